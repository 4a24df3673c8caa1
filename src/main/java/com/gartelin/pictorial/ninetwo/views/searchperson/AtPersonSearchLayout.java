/*
 * A popup that watches a host EditText for an "@" token ending at the cursor and runs a paged user
 * search for the text after it. The results are listed through AtPersonRecycleAdapter. When the
 * user picks one, the token is replaced with the chosen name and the mention is recorded with its
 * character range. setEditTextView must be called first, because the watcher, onItemClick and the
 * mention bookkeeping all use the EditText it supplies. While this view is visible the host
 * CardView is hidden, and it is shown again when the popup hides. mData is shared with the adapter
 * and changed through the ISearchLayout methods clearData and addData. mSearchTask is replaced for
 * every new keyword and set to null when the token disappears.
 */
package com.gartelin.pictorial.ninetwo.views.searchperson;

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
import com.gartelin.pictorial.ninetwo.views.search.AtPersonSearchTask;
import com.gartelin.pictorial.ninetwo.views.search.BaseSearchTask;
import com.gartelin.pictorial.ninetwo.views.search.ISearchLayout;
import com.gartelin.pictorial.ninetwo.views.search.SearchTaskV2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class AtPersonSearchLayout extends BaseCustomView implements ISearchLayout<SearchResultBean> {
    private EditText mEditText;
    private Context mContext;
    private CardView mCardView;

    private RecyclerView mRecyclerView;
    private LinearLayoutManager mManager;
    private AtPersonRecycleAdapter mAdapter;
    private List<SearchResultBean> mData = new ArrayList<>();
    private SearchTaskV2 mSearchTask;
    /**
     * Mentions recorded on each pick. checkAtPersonList recomputes their start and end against the
     * current text.
     */
    private ArrayList<AtPersonKeyWordBean> mAtPersonList = new ArrayList<>();
    private boolean mAbortChange;


    public void setAbortChange(boolean mAbortChange) {
        this.mAbortChange = mAbortChange;
    }

    public AtPersonSearchLayout(Context context) {
        this(context, null);
    }

    public AtPersonSearchLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AtPersonSearchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.cv_atpersonlayout, this, true);

        // On a prompt click, the loading layout is shown and the current task's search is retried
        // after 500 ms.
        setPromptLayoutHelper(mContext, AtPersonSearchLayout.this, new PromptLayoutHelper.onPromptListener() {
            @Override
            public void onPromptClick(int promptType) {
                showLoadingLayout();
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Checked when the delayed runnable runs, because the task may have been
                        // set to null during the delay.
                        if (mSearchTask != null) {
                            mSearchTask.search(false);
                        }
                    }
                }, 500);
            }

            @Override
            public boolean isFooterPrompt() {
                // Reports footer-prompt mode once any results are listed. The footer methods below
                // forward to the adapter, each guarded against a null adapter.
                return mData != null && mData.size() > 0;
            }

            @Override
            public void hideFooter() {
                if (mAdapter != null) {
                    mAdapter.hideFooter();
                }
            }

            @Override
            public void showFooterNoMore() {
                if (mAdapter != null) {
                    mAdapter.setFooterNoMore();
                }
            }

            @Override
            public void showFooterError() {
                if (mAdapter != null) {
                    mAdapter.setFooterError();
                }
            }

            @Override
            public void showFooterLoading() {
                if (mAdapter != null) {
                    mAdapter.setFooterLoading();
                }
            }
        });

        mRecyclerView = findViewById(R.id.recycleview);
        mManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // Receives the very list held in mData, so adding to mData and then notifying the adapter
        // updates the rows.
        mAdapter = new AtPersonRecycleAdapter(mContext, mData, this);
        setAdapterToPromptLayout(mAdapter);
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                //该方法在滚动状态码发生变化的时候调用
                //RecyclerView滚动状态码（静止、正在被用户拖动,或则惯性滑动）
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //判断滚动到底部
                    if (mSearchTask != null && mSearchTask.canLoadingMore() && !mRecyclerView.canScrollVertically(1)) {
                        mSearchTask.search(false); // 请求下一页
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Returns the live field after re-validation, not a copy, so callers see later changes.
     */
    public ArrayList<AtPersonKeyWordBean> getAtPersonList() {
        checkAtPersonList();
        return mAtPersonList;
    }

    //在页面设置、发送时候，对数据进行计算，尽量保证正确性
    private ArrayList<AtPersonKeyWordBean> checkAtPersonList() {
        // With no editor or no mentions there is nothing to validate.
        if (mEditText == null || mAtPersonList == null || mAtPersonList.size() == 0) {
            return mAtPersonList;
        }
        String editString = mEditText.getText().toString();
        if (TextUtils.isEmpty(editString)) {
            // Empty text means every mention was deleted.
            mAtPersonList.clear();
            return mAtPersonList;
        }
        //输入可能出现同名的用户，同名的只保留第一个，并校准它的start和end
        HashSet<String> tempSet = new HashSet<>();
        ArrayList<AtPersonKeyWordBean> redundantList = new ArrayList<>();
        // Example: the text is "hi @Ann @Ann" and there are two entries with userName "@Ann". The
        // first entry gets start 3 and end 7; the second is a duplicate and is dropped. An entry
        // whose name no longer occurs in the text (indexOf gives -1) is dropped too. Because
        // indexOf returns the first match, kept ranges always point at the first occurrence.
        for (int i = 0; i < mAtPersonList.size(); i++) {
            AtPersonKeyWordBean keyWordBean = mAtPersonList.get(i);
            if (tempSet.contains(keyWordBean.userName)) { // 同名,并且已经获取到了indexof
                redundantList.add(keyWordBean);
                continue;
            }
            int start = editString.indexOf(keyWordBean.userName);
            if (start < 0) {
                redundantList.add(keyWordBean);
            } else {
                keyWordBean.start = start;
                keyWordBean.end = start + keyWordBean.userName.length();
                tempSet.add(keyWordBean.userName);
            }
        }
        if (redundantList != null && redundantList.size() > 0) {
            // Removed after the loop, so the indexed loop never runs over a list that is
            // shrinking.
            mAtPersonList.removeAll(redundantList);
        }
        tempSet.clear();
        return mAtPersonList;
    }

    public void setEditTextView(EditText editText, CardView cardView) {
        mEditText = editText;
        mCardView = cardView;
        // Mentions from any previous editor are discarded.
        mAtPersonList.clear();

        mEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Looks back from the cursor for the token. Example: the text is "hi @jo" with the
                // cursor at 6. 'o' is not whitespace, so the scan reaches '@' at 3, giving left 4,
                // right 6 and searchStr "jo". Hitting whitespace first, or finding no '@', leaves
                // searchStr null, which hides the popup.
                int cursorPos = mEditText.getSelectionStart();
                int left = -1, rigth = -1;//当前光标左边和右边的位置
                String searchStr = null;//搜索字符串

                if (cursorPos < 1) {
                    setSearchStr(searchStr, left, rigth);
                    return;
                }

                char curChar = s.charAt(cursorPos - 1);
                if (curChar == '@') {// 如果光标所在位置的前1位为@则关联通讯录
                    // A bare "@" produces an empty string, which setSearchStr treats like null.
                    // The popup therefore stays hidden until a character follows the "@".
                    searchStr = "";
                    rigth = left = cursorPos;
                } else if (!Character.isWhitespace(curChar)) {// 搜索
                    for (int i = cursorPos - 2; i >= 0; i--) {
                        curChar = s.charAt(i);
                        if (Character.isWhitespace(curChar)) {
                            break;
                        } else if (curChar == '@') {
                            rigth = cursorPos;
                            left = i + 1;
                            searchStr = s.toString().substring(left, rigth);
                            break;
                        }
                    }
                }
                setSearchStr(searchStr, left, rigth);
            }
        });
        // Any finger lift in the editor hides the popup and drops the task. Returning false lets
        // the EditText still handle the touch.
        mEditText.setOnTouchListener((v, me) -> {
            if (me.getAction() == MotionEvent.ACTION_UP) {//抬起判断
                setSearchStr(null, 0, 0);
            }
            return false;
        });
    }

    public void onItemClick(SearchResultBean searchResultBean) {
        gone();
        String nick = searchResultBean.targetName;
        String keyWordStr = mSearchTask.getSearchKeyStr();
        Editable editable = mEditText.getText();
        int start = editable.toString().lastIndexOf(keyWordStr, mEditText.getSelectionEnd());
        if (start >= 0 && keyWordStr.length() >= 0) {
            int end = start + keyWordStr.length();
            editable.replace(start, end, nick + " ");

            AtPersonKeyWordBean keyWordBean = new AtPersonKeyWordBean(start, start + nick.length(), "@" + nick, searchResultBean.targetId);
            mAtPersonList.add(keyWordBean);
        }
    }

    // 发出修改、搜索信号
    public void setSearchStr(String str, int left, int rigth) {
        // A non-empty key shows the popup and starts a fresh task at page 1 with search(true).
        // left and right only go into SearchKey. Any other key hides the popup and drops the task,
        // which also stops scroll paging and retries.
        if (str != null && !TextUtils.isEmpty(str)) {
            visible();

            AtPersonSearchTask.SearchKey temp = new AtPersonSearchTask.SearchKey(str, left, rigth);
            mAdapter.setKeyWord(temp.key);
            mSearchTask = new SearchTaskV2(mContext, temp.key, 1, this);
            mSearchTask.search(true);
        } else {
            gone();
            mSearchTask = null;
        }
    }


    /**
     * Fades out only if currently visible, then always shows the host card again.
     */
    public void gone() {
        if (getVisibility() == View.VISIBLE) {
            Animation animationOut = AnimationUtils.loadAnimation(mContext, R.anim.view_fade_out);
            startAnimation(animationOut);
            setVisibility(View.GONE);
        }
        if (mCardView != null) {
            mCardView.setVisibility(VISIBLE);
        }
    }

    /**
     * Mirrors gone: the card is hidden first, and the fade-in runs only when the view was not
     * already visible.
     */
    public void visible() {
        if (mCardView != null) {
            mCardView.setVisibility(GONE);
        }
        if (getVisibility() != View.VISIBLE) {
            setVisibility(VISIBLE);
            Animation animationIn = AnimationUtils.loadAnimation(mContext, R.anim.view_fade_in);
            startAnimation(animationIn);
        }
    }


    @Override
    public void clearData() {
        mData.clear();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void addData(List<SearchResultBean> list) {
        if (list.size() > 0) {
            // The background colour is applied only once some results arrive.
            setBackgroundColor(mContext.getResources().getColor(R.color.bai));
        }
        int position = mData.size();
        mData.addAll(list);

        // The first batch refreshes everything. Later batches notify only the inserted range, so
        // 20 existing rows plus 10 new ones means an insert at 20 with count 10.
        if (position == 0) {
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter.notifyContentItemRangeInserted(position, list.size());
        }
    }

    @Override
    public List getData() {
        return mData;
    }

    @Override
    public BaseSearchTask getSearchTask() {
        return mSearchTask;
    }

    @Override
    public void search(String key) {
    }


    @Override
    public void showNoContentLayout() {
        // With results, the prompt overlays are dismissed. With none, the whole popup is hidden
        // instead of showing an empty-state prompt.
        if (mData != null && mData.size() > 0) {
            dismissAllPromptLayout();
        } else {
            gone();
        }
    }

}
