/*
 * Lets the user search for an account and pick one to open a private-letter conversation with.
 * Typing starts a SearchAccountTask, which reports back through clearData and addData; these edit
 * mData, the same list the AddUserAdapter reads, and notify the adapter. Scrolling near the end
 * asks the task for another page, and tapping a row opens PrivateLetterDetailView and then removes
 * this page from its container. init must run before the page is resumed or used, since search,
 * the scroll listener and the keyboard helpers rely on the fields it assigns.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.pirvateletter.add;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartelin.base.BaseHanlder;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.multilang.MultiLang;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.base.PromptLayoutHelper;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.BasePersonBean;
import com.gartelin.pictorial.ninetwo.haokanugc.pirvateletter.detail.PrivateLetterDetailView;
import com.gartelin.pictorial.ninetwo.views.container.BaseCustomView;
import com.gartelin.pictorial.ninetwo.views.container.BaseViewContainer;
import com.gartelin.pictorial.ninetwo.views.search.BaseSearchTask;
import com.gartelin.pictorial.ninetwo.views.search.ISearchLayout;
import com.gartelin.pictorial.ninetwo.views.search.SearchAccountTask;

import java.util.ArrayList;
import java.util.List;

public class AddUserPage extends BaseCustomView implements ISearchLayout<BasePersonBean>, View.OnClickListener {
    private Base92Activity mActivity;
    private View mEditClose;
    private EditText mEditText;
    private RecyclerView mRecyclerView;
    private TextView mTvLoadingTitle;
    private AddUserAdapter mAdapter;
    private LinearLayoutManager mManager;
    private SearchAccountTask mSearchTask;
    private ArrayList<BasePersonBean> mData = new ArrayList<>();

    public AddUserPage(Context context) {
        this(context, null);
    }

    public AddUserPage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddUserPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates the layout straight into this view, so init can find its children with
        // findViewById.
        LayoutInflater.from(context).inflate(R.layout.cv_addletterpage, this, true);
    }

    public void init(Base92Activity activity) {
        mActivity = activity;
        setPromptLayoutHelper(activity, this, new PromptLayoutHelper.onPromptListener() {
            @Override
            public void onPromptClick(int currType) {
                // A retry shows the loading layout, then after 500 ms asks the current task, if
                // there is one, to search again with false.
                showLoadingLayout();
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mSearchTask != null) {
                            mSearchTask.search(false);
                        }
                    }
                }, 500);
            }

            @Override
            public boolean isFooterPrompt() {
                // True only while at least one result is listed.
                return mData != null && mData.size() > 0;
            }


            @Override
            public void hideFooter() {
                // The footer callbacks check mAdapter because it is assigned further down in init,
                // after this listener is installed.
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

        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(MultiLang.getString("chooseFriend", R.string.chooseFriend));

        TextView layout = (TextView) findViewById(R.id.layout_nocontent);
        // 4: no-content prompt layout
        mPromptLayoutHelper.replaceLayout(4, layout);
        layout.setText(MultiLang.getString("notFoundAccount", R.string.notFoundAccount));

        View loadingView = findViewById(R.id.layout_loading);
        mTvLoadingTitle = loadingView.findViewById(R.id.tv_loadingtitle);
        mTvLoadingTitle.setText(MultiLang.getString("searching", R.string.searching));
        // 1: loading prompt layout
        mPromptLayoutHelper.replaceLayout(1, loadingView);

        findViewById(R.id.back).setOnClickListener(this);
        mEditText  = findViewById(R.id.searchperson_et);
        mEditClose = findViewById(R.id.iv_edit_clear);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit searches with the full text, and the clear icon is visible only while
                // there is text.
                String keyword = mEditText.getText().toString();
                search(keyword);

                if (TextUtils.isEmpty(keyword)) {
                    mEditClose.setVisibility(View.GONE);
                } else {
                    mEditClose.setVisibility(View.VISIBLE);
                }
            }
        });
        mEditClose.setOnClickListener(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycleview);
        mManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(mManager);
        mRecyclerView.setHasFixedSize(true);
        // With no item animator, notifyDataSetChanged and range inserts redraw without animations.
        mRecyclerView.setItemAnimator(null);

        // The adapter receives mData itself, so clearData and addData change what it shows and
        // must notify it.
        mAdapter = new AddUserAdapter(mActivity, mData, this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                int size = mData.size();
                // Starting a drag over a non-empty list hides the keyboard, posted to the main
                // handler rather than run inside the scroll callback.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && size > 0) {
                    BaseHanlder.mainHanlder.post(new Runnable() {
                        @Override
                        public void run() {
                            hideSoftInput();
                        }
                    });
                }
                // isScrolledStateIdle holds for idle or dragging, and scrolledToBottom holds while
                // more than ten rows lie past the last visible one. A next page is requested once
                // the task can load more and the last visible index reaches size - 10. With 30
                // rows, index 19 gives 29 < 30, so nothing loads; index 20 gives 30, not below 30,
                // so search(false) runs.
                boolean isScrolledStateIdle = newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING;
                boolean isLoadingMore = mSearchTask != null && mSearchTask.canLoadingMore();
                boolean scrolledToBottom = mManager.findLastVisibleItemPosition() + 10 < size;
                if (isScrolledStateIdle && isLoadingMore && !scrolledToBottom) {
                    mSearchTask.search(false);
                }
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // The first resume with nothing loaded and no task starts a search for the empty key;
        // later resumes keep the existing results.
        if (mData.size() == 0 && mSearchTask == null) {
            search("");
        }
    }

    @Override
    public void search(String  searchKey) {
        // A key equal to the current task's key returns early, leaving the running task and its
        // results alone.
        if (mSearchTask != null) {
            if (mSearchTask.getSearchKeyStr().equals(searchKey)) {
                return;
            }
        }
        // Otherwise the task is replaced and started with true, whereas retries and paging call
        // search(false) on the existing task.
        mSearchTask = new SearchAccountTask(mActivity, searchKey, this);
        mSearchTask.search(true);
    }

    @Override
    public BaseSearchTask getSearchTask() {
        return mSearchTask;
    }

    @Override
    public void showLoadingLayout() {
        super.showLoadingLayout();
    }

    @Override
    public void clearData() {
        // Notifies only when something was removed, so clearing an empty list causes no redraw.
        if (mData.size() > 0) {
            mData.clear();
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void addData(List<BasePersonBean> data) {
        int caseListSize = mData.size();
        mData.addAll(data);
        // The first batch redraws everything, and later batches insert just the new range after
        // the old end. With 20 rows and 10 new ones, items 20 to 29 are reported as inserted.
        if (caseListSize == 0) {
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter.notifyContentItemRangeInserted(caseListSize, data.size());
        }
    }

    @Override
    public List<BasePersonBean> getData() {
        return mData;
    }

    public void showSoftInput() {
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != imm) {
            mEditText.requestFocus();
            imm.showSoftInput(mEditText, 0);
        }
    }


    /**
     * Returns true only when the input method manager exists and reports that it hid the keyboard.
     */
    public boolean hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        return null != imm && imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    @Override
    public void onClick(View v) {
        if (CommonUtil.isQuickClick(v)) {
            return;
        }

        int id = v.getId();
        if (id == R.id.back) {
            onBackPress();
        } else if (id == R.id.iv_edit_clear) {
            // Emptying the text fires the TextWatcher, which searches with the empty key and hides
            // this clear icon.
            mEditText.setText("");
        }
    }

    public void itemClick(BasePersonBean bean) {
        PrivateLetterDetailView detailView = new PrivateLetterDetailView(mActivity);
        detailView.init(mActivity, bean.userId, bean.userName, bean.userUrl);
        startNavigatorView(detailView);
        // Removal is posted to the main handler so that it runs after the current click and
        // navigation calls return. It drops this page from the container's view list and view
        // hierarchy, then calls onDestory.
        BaseHanlder.mainHanlder.post(new Runnable() {
            @Override
            public void run() {
                BaseViewContainer container = getContainer();
                container.getBaseViews().remove(AddUserPage.this);
                container.removeView(AddUserPage.this);
                onDestory();
            }
        });
    }
}
