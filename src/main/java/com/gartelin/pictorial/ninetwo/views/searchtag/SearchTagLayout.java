/*
 * Shows a list of hashtag suggestions under a text field while the user types a '#' word, and
 * extracts the '#' topics from that text. A TextWatcher added in setEditTextView reads the word
 * before the cursor and calls search. search creates a new SearchTaskV2 for each keyword, and the
 * task fills the list through clearData and addData. Scrolling to the bottom asks the same task
 * for its next page. Choosing a row replaces the typed keyword in the field with the tag name and
 * records the tag in mSearchTopicList. The list and the given CardView are toggled so that showing
 * the list hides the card, and hiding the list shows it.
 */
package com.gartelin.pictorial.ninetwo.views.searchtag;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.base.PromptLayoutHelper;
import com.gartelin.pictorial.ninetwo.haokanugc.account.AtPersonKeyWordBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.SearchResultBean;
import com.gartelin.pictorial.ninetwo.views.container.BaseCustomView;
import com.gartelin.pictorial.ninetwo.views.search.BaseSearchTask;
import com.gartelin.pictorial.ninetwo.views.search.ISearchLayout;
import com.gartelin.pictorial.ninetwo.views.search.SearchTaskV2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class SearchTagLayout extends BaseCustomView implements ISearchLayout<SearchResultBean> {
    /**
     * Character 35 is '#', the marker that starts a topic in the edited text.
     */
    private static final int CODE_C = 35;

    private RecyclerView mRecyclerView;
    private SearchTagRecycleAdapter mAdapter;
    /**
     * The same list object is handed to mAdapter, so rows added here are exactly the rows the
     * adapter shows.
     */
    private List<SearchResultBean> mData = new ArrayList<>();
    private Context mContext;
    private EditText mEditText;
    private CardView mCardView;
    /**
     * Null when no keyword is being searched, which also turns off paging on scroll and the
     * delayed retry.
     */
    private SearchTaskV2 mSearchTask;

    private ArrayList<AtPersonKeyWordBean> mSearchTopicList = new ArrayList<>();

    /**
     * While true, text edits start no search and leave the suggestion list as it is.
     */
    private boolean mAbortChange;

    private LinearLayoutManager mManager;

    public void setAbortChange(boolean abortChange) {
        this.mAbortChange = abortChange;
    }

    public SearchTagLayout(Context context) {
        this(context, null);
    }

    public SearchTagLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.cv_atpersonlayout, this, true);
        setPromptLayoutHelper(mContext, this, new PromptLayoutHelper.onPromptListener() {
            @Override
            public void onPromptClick(int clickTypeCodePrompt) {
                showLoadingLayout();
                // Shows the loading state, then after 500 ms asks whichever task is current at
                // that moment for data again, doing nothing if it was dropped meanwhile.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (null != mSearchTask) {
                            mSearchTask.search(false);
                        }
                    }
                }, 500);
            }

            /**
             * 判断adapter里是否装有荐片的footerview
             */
            @Override
            public boolean isFooterPrompt() {
                // When rows are already shown, prompts go into the list footer instead of covering
                // the whole layout.
                if (mData != null && mData.size() > 0) {
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void hideFooter() {
                if (mAdapter != null)
                    mAdapter.hideFooter();
            }

            @Override
            public void showFooterNoMore() {
                if (mAdapter != null)
                    mAdapter.setFooterNoMore();
            }

            @Override
            public void showFooterError() {
                if (mAdapter != null)
                    mAdapter.setFooterError();
            }

            @Override
            public void showFooterLoading() {
                if (mAdapter != null)
                    mAdapter.setFooterLoading();
            }
        });

        mRecyclerView = findViewById(R.id.recycleview);
        mManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(mManager);
        mRecyclerView.setHasFixedSize(true);

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new SearchTagRecycleAdapter(mContext, mData, this);
        setAdapterToPromptLayout(mAdapter);

        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 如果页面不能滑动，则请求下一页数据

                    boolean b = null != mSearchTask && mSearchTask.canLoadingMore()
                            && !mRecyclerView.canScrollVertically(1);
                    // canScrollVertically(1) is false once the list cannot move further down, so
                    // an idle list at its bottom requests more while the task allows it.
                    if (b) {
                        mSearchTask.search(false);

                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 如果页面不能滑动，则不会进入该逻辑
            }
        });
    }

    /**
     * The topics are rebuilt from the current text before they are returned, so entries added by
     * onItemClick are cleared and replaced by parsed ones whose last constructor argument is
     * empty.
     */
    public ArrayList<AtPersonKeyWordBean> getAtPersonList() {
        generalTopicList();
        return mSearchTopicList;
    }

    /**
     * Each '#' followed by letters or digits, and ended by another '#', a space or the end of the
     * text, becomes a bean that spans from the '#' to the end. For example, "hi #cat #dog" gives
     * "#cat" at 3..7 and "#dog" at 8..12.
     */
    public ArrayList<AtPersonKeyWordBean> generalTopicList() {
        if (mSearchTopicList == null) {
            mSearchTopicList = new ArrayList<>();
        }

        // With no edit text set, the list is returned as it stands and is not cleared.
        if (mEditText == null) {
            return mSearchTopicList;
        }
        mSearchTopicList.clear();


        String text = mEditText.getText().toString();
        if (TextUtils.isEmpty(text)) {
            return mSearchTopicList;
        }

        HashSet<String> hashSet = new HashSet<>();
        char codeC = (char) CODE_C;
        int length = text.length();


        for (int i = 0; i < length; i++) {
            char c = text.charAt(i);
            if (c != codeC) { // 不是#
                continue;
            }

            int start = i;
            // Scans forward from the character after this '#'. Later '#' characters are still
            // visited by the outer loop, so "#ab#cd" gives both "#ab" and "#cd".
            for (int x = i + 1; ; x++) { // #后面
                if (x >= length) {
                    break;
                }

                c = text.charAt(x);
                boolean isLastC = false;
                // A letter or digit in the last position belongs to the topic, so x is moved to
                // length to keep that character inside the substring.
                if (x == length - 1 && Character.isLetterOrDigit(c)) {
                    isLastC = true;
                }

                if (c == codeC || Character.isSpaceChar(c) || isLastC) {
                    if (isLastC) {
                        x = length;
                    }
                    // Requires at least one character after the '#', so a lone "#" or "##" adds
                    // nothing.
                    if (x > start + 1) {
                        String topic = text.substring(start, x);
                        // Topics longer than 15 characters, counting the '#', are dropped, and a
                        // repeated topic keeps only its first position.
                        if (topic.length() <= 15 && !hashSet.contains(topic)) {
                            AtPersonKeyWordBean bean = new AtPersonKeyWordBean(start, x, topic, "");
                            bean.type = 1;
                            mSearchTopicList.add(bean);
                            hashSet.add(topic);
                        }
                    }
                    break;
                } else if (!Character.isLetterOrDigit(c)) {
                    // Any other character, such as punctuation, ends the scan and discards this
                    // topic.
                    break;
                }
            }
        }
        hashSet.clear();
        return mSearchTopicList;
    }

    public void setEditTextView(EditText editText, CardView cardView) {
        mEditText = editText;
        mCardView = cardView;

        mSearchTopicList.clear();
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mAbortChange) {
                    return;
                }

                // The keyword is the run of letters and digits between a '#' and the cursor. For
                // "hi #ca" with the cursor at 6, the backward walk finds '#' at 3 and searches
                // "ca".
                int curCursorIndex = mEditText.getSelectionStart();

                String searchStr = null;
                if (curCursorIndex > 1) {
                    int end = curCursorIndex - 1;
                    char c = s.charAt(end);
                    // 正在输入
                    if (Character.isLetterOrDigit(c)) {
                        // Walks back from the character before c and stops at the first character
                        // that is neither a letter nor a digit.
                        for (int x = curCursorIndex - 2; x >= 0; x--) { // # 后面
                            char cChar = s.charAt(x);
                            if (cChar == '#') {
                                int start = -1;
                                int stop = -1;
                                if (c != '#') { // #
                                    start = x + 1;
                                    stop = curCursorIndex;
                                } else {
                                    int realStart = x + 1;
                                    int realEnd = end;
                                    if (realStart < realEnd) {
                                        start = realStart;
                                        stop = realEnd;
                                    }
                                }
                                if (start < stop) {
                                    searchStr = s.toString().substring(start, stop);
                                }
                                break;
                            }

                            if (!Character.isLetterOrDigit(cChar)) { //  立马空格或者符号，不再继续往前找#
                                break;
                            }
                        }
                    } else if (c == '#') {
                        // A cursor right after a '#' searches with an empty keyword, so
                        // suggestions appear before any letter is typed.
                        searchStr = "";
                    }
                } else if (curCursorIndex == 1) {
                    char curC = s.charAt(curCursorIndex - 1);
                    if (curC == '#') {
                        searchStr = "";
                    }
                }

                // A null keyword, meaning the cursor is not inside a '#' word, hides the list and
                // drops the task.
                search(searchStr);
            }
        });


        mEditText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A tap may move the cursor, so it hides the suggestions. Returning false lets the
                // EditText still handle the touch.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    search(null);
                }
                return false;
            }
        });
    }


    /**
     * Needs mSearchTask and mEditText to be set. The typed keyword nearest before the selection
     * end is replaced by the tag name and a space.
     */
    public void onItemClick(SearchResultBean b) {
        gone();
        String sName = b.targetName;
        if (null != sName && sName.indexOf("#") == 0) {
            sName = sName.substring(1);
        }

        String searchKeyStr = mSearchTask.getSearchKeyStr();
        // For "hi #ca" with keyword "ca" and the cursor at 6, indexOf is 4 and the text becomes
        // "hi #cat ". An empty keyword matches at the cursor, so the name is inserted right after
        // the '#'.
        int indexOf = mEditText.getText().toString().lastIndexOf(searchKeyStr, mEditText.getSelectionEnd());
        mEditText.getText().replace(indexOf, indexOf + searchKeyStr.length(), sName + " ");

        // The start is where the keyword began, just after the '#', and the end covers the name
        // but not the added space.
        AtPersonKeyWordBean bean = new AtPersonKeyWordBean(indexOf, indexOf + sName.length(), "#" + sName, String.valueOf(b.targetId));
        bean.type = 1;
        mSearchTopicList.add(bean);

    }


    @Override
    public void search(String searchStr) {
        // A null keyword hides the list and clears the task, so scroll paging and the retry stop.
        if (searchStr == null) {
            gone();
            mSearchTask = null;
            return;
        }
        // The background stays transparent until addData receives results.
        setBackgroundColor(mContext.getResources().getColor(R.color.touming));
        visible();

        mAdapter.setKeyWord(searchStr);
        // Each keyword gets a new task that replaces the old one, so later paging and retries use
        // the latest keyword.
        mSearchTask = new SearchTaskV2(mContext, searchStr, 2, this);
        mSearchTask.search(true);
    }

    public void gone() {
        // The list fades out only if it is currently shown, but the card view is made visible in
        // every case.
        if (getVisibility() == View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.view_fade_out);
            startAnimation(animation);
            setVisibility(GONE);
        }
        if (mCardView != null) {
            mCardView.setVisibility(View.VISIBLE);
        }
    }

    public void visible() {
        if (mCardView != null) {
            mCardView.setVisibility(View.GONE);
        }

        // The card is hidden in every case, while the fade-in runs only when the list was not
        // already visible.
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.view_fade_in);
            startAnimation(animation);
        }
    }

    @Override
    public void clearData() {
        mData.clear();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void addData(List<SearchResultBean> data) {
        if (data.size() > 0) {
            // The background turns white only once a non-empty batch arrives.
            setBackgroundColor(mContext.getResources().getColor(R.color.bai));
        }
        int oldLength = mData.size();
        mData.addAll(data);
        // The first batch refreshes the whole list, and later batches are inserted after the old
        // rows. For example, 10 shown rows plus 5 new ones inserts 5 rows at position 10.
        if (oldLength == 0) {
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter.notifyContentItemRangeInserted(oldLength, data.size());
        }
    }

    @Override
    public List<SearchResultBean> getData() {
        return mData;
    }

    @Override
    public BaseSearchTask getSearchTask() {
        return mSearchTask;
    }

    @Override
    public void showNoContentLayout() {
        // With rows present, only the prompts are removed. With none, the whole suggestion list is
        // hidden.
        if (null != mData && mData.size() > 0) {
            dismissAllPromptLayout();
        } else {
            gone();
        }
    }
}
