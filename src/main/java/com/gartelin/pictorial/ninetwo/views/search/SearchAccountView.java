/*
 * Shows account search results in a RecyclerView and, when the keyword is blank, shows hot
 * accounts and recently clicked accounts instead. search() either starts a SearchTaskV2, which
 * calls back into clearData, addData and the prompt layouts, or loads history and then hot data,
 * and that path always ends in showHotHistory rebuilding mData with header rows. init must run
 * before search or any data method, because it creates the adapter, the loading title and the
 * prompt helper wiring. Clicked accounts go into a static history list shared by every instance,
 * kept most-recent-first and trimmed at index 15 on each click.
 */
package com.gartelin.pictorial.ninetwo.views.search;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartelin.database.tables.HistorySearchAccountModel;
import com.gartelin.multilang.MultiLang;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.netmodule.callbacks.onDataResponseListenerAdapter;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.base.PromptLayoutHelper;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.BasePersonBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.SearchResultBean;
import com.gartelin.pictorial.ninetwo.http.models.SearchAccountModel;
import com.gartelin.pictorial.ninetwo.http.models.SearchModelV2;
import com.gartelin.pictorial.ninetwo.views.container.BaseCustomView;
import com.gartelin.pictorial.ninetwo.views.onItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class SearchAccountView extends BaseCustomView implements onItemClickListener, ISearchLayout<SearchResultBean> {
    private Base92Activity mActivity;

    private RecyclerView mRecyclerView;
    private SearchAccountAdapter mAdapter;
    /**
     * The list the adapter renders. In search mode it holds result accounts; in blank mode it
     * holds header rows (mType 2 and 3) followed by hot and history accounts. The adapter holds
     * this same instance, so it is changed in place and never reassigned.
     */
    private ArrayList<BasePersonBean> mData = new ArrayList<>();
    private LinearLayoutManager mManager;

    /**
     * Null means blank-keyword mode. showHotHistory and the history empty callback check it so
     * late history or hot responses do not overwrite search results.
     */
    private SearchTaskV2 mSearchTask; //从搜索框搜索而来
    /**
     * Set once blank-mode content has been requested, so repeated blank keywords return early
     * instead of reloading; a real keyword clears it.
     */
    private boolean mShowEmptyData;
    private TextView mTvLoadingTitle;

    public SearchAccountView(Context context) {
        this(context, null);
    }

    public SearchAccountView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchAccountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.cv_searchaccountview, this, true);
    }

    public void init(Base92Activity activity) {
        mActivity = activity;
        // Retry from an error prompt shows the loading layout and, after 500 ms, asks the current
        // task for its next page; search(false) keeps the page number, so the failed page is
        // requested again.
        setPromptLayoutHelper(activity, this, new PromptLayoutHelper.onPromptListener() {
            @Override
            public void onPromptClick(int whichPrompt) {
                showLoadingLayout();
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (null != mSearchTask) {
                            mSearchTask.search(false);
                        }
                    }
                }, 500);
            }

            @Override
            public boolean isFooterPrompt() {
                // When rows are already shown, the helper presents the state as a list footer
                // instead of replacing the whole view.
                return mData != null && mData.size() > 0;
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
        TextView tvNodata = findViewById(R.id.layout_nocontent);
        mPromptLayoutHelper.replaceLayout(4, tvNodata);
        tvNodata.setText(MultiLang.getString("notFoundAccount", R.string.notFoundAccount));

        View loadingLayout = findViewById(R.id.layout_loading);
        mTvLoadingTitle = loadingLayout.findViewById(R.id.tv_loadingtitle);
        mTvLoadingTitle.setText(MultiLang.getString("searching", R.string.searching));
        mPromptLayoutHelper.replaceLayout(1, loadingLayout);

        mRecyclerView = findViewById(R.id.recycleview);
        mManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(mManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(null);

        mAdapter = new SearchAccountAdapter(mActivity, mData, this);
        setAdapterToPromptLayout(mAdapter);
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Paging is checked only when scrolling stops or a drag starts, not on every
                // scrolled pixel.
                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (null != mSearchTask && mSearchTask.canLoadingMore()) {
                        // Loads more when the last visible row is within 15 of the end: with 40
                        // rows, position 25 gives 25+15=40, not below 40, so it loads; position 24
                        // gives 39, so it does not.
                        boolean isBottom = mManager.findLastVisibleItemPosition() + 15 < mData.size() ? false : true;
                        if (isBottom) {
                            mSearchTask.search(false);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * aliyun上报
     */
    public String mAliyunLogViewId = "8";


    @Override
    public void search(String keyword) {
        String searchKeyStr = keyword.trim();
        // A keyword equal to the current task's keyword does nothing, so retyping the same text
        // does not restart paging from page 1.
        if (null == mSearchTask || !mSearchTask.getSearchKeyStr().equals(searchKeyStr)) {

            if (TextUtils.isEmpty(searchKeyStr)) {
                if (mShowEmptyData)
                    return;

                // Dropping the task first matters, because showHotHistory and the history empty
                // callback both do nothing while a task exists.
                mSearchTask = null;
                clearData();
                loadHistoryData();
                mShowEmptyData = true;
            } else {
                mShowEmptyData = false;
                // Each new keyword gets a fresh task; responses still in flight for the old task
                // are ignored because it is no longer returned by getSearchTask.
                mSearchTask = new SearchTaskV2(mActivity, searchKeyStr, 1, this);
                mSearchTask.search(true);
            }
        }
    }

    @Override
    public void showLoadingLayout() {
        String title = "";
        if (null != mSearchTask) {
            // The loading title includes the current keyword; with no task it is set to an empty
            // string.
            String keyword = null == mSearchTask ? "" : mSearchTask.getSearchKeyStr();
            title = MultiLang.getStubText("searchfooter", R.string.searchfooter, keyword);
        }
        mTvLoadingTitle.setText(title);

        super.showLoadingLayout();
    }

    @Override
    public void onItemClick(Object data) {
        if (data == null || !(data instanceof BasePersonBean))
            return;

        // Every clicked account is stored in persistent history and also moved to the front of the
        // in-memory list, so blank mode shows it first.
        BasePersonBean bean = (BasePersonBean) data;
        //记录下数据
        SearchAccountModel.addHistoryData(mActivity, bean);

        BasePersonBean repeatBean = null;
        // Finds an entry with the same userId; if several match, the last one wins, and only that
        // one is removed.
        for (int i = 0; i < sHistoryData.size(); i++) {
            BasePersonBean tag = sHistoryData.get(i);
            if (null != tag.userId && tag.userId.equals(bean.userId)) {
                repeatBean = tag;
            }
        }

        if (null != repeatBean) {
            sHistoryData.remove(repeatBean);
        }

        sHistoryData.add(0, bean.copyself());

        // Only index 15 is removed, so after the 16th distinct click the oldest entry is dropped
        // and the size stays 15.
        if (sHistoryData.size() > 15) {
            sHistoryData.remove(15);
        }
    }

    @Override
    public BaseSearchTask getSearchTask() {
        return mSearchTask;
    }

    @Override
    public void clearData() {
        // Notifies the adapter only when rows were actually removed.
        if (mData.size() > 0) {
            mData.clear();
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void addData(List<SearchResultBean> data) {
        if (null != data && data.size() > 0) {
            List<BasePersonBean> hisDatas = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                BasePersonBean personBean = new BasePersonBean();
                SearchResultBean resultBean = data.get(i);
                SearchModelV2.resultToPersonBean(resultBean, personBean);
                hisDatas.add(personBean);
            }

            // The first page does a full refresh; later pages insert a range at the old size.
            // Example: 20 rows plus 10 results inserts 10 rows starting at position 20.
            int last = mData.size();
            mData.addAll(hisDatas);
            if (last == 0) {
                mAdapter.notifyDataSetChanged();
            } else {
                mAdapter.notifyContentItemRangeInserted(last, data.size());
            }
        }
    }

    @Override
    public List getData() {
        return mData;
    }


    //------------------------cache-----------------------------
    public static List<BasePersonBean> sHistoryData = new ArrayList<>();
    /**
     * Per-instance cache; it is fetched again whenever it holds fewer than 5 accounts.
     */
    public List<BasePersonBean> mHotData = new ArrayList<>();

    private void loadHotSearch() {
        // Every outcome ends in showHotHistory, so blank mode always leaves the loading state even
        // when the hot list fails.
        SearchAccountModel.getHotSearchPersonList(mActivity, 1, new onDataResponseListener<List<BasePersonBean>>() {
            @Override
            public void onBegin() {

            }

            @Override
            public void onDataSucess(List<BasePersonBean> data) {
                mHotData.clear();
                mHotData.addAll(data);
                showHotHistory();
            }

            @Override
            public void onDataEmpty() {
                showHotHistory();
            }

            @Override
            public void onDataFailed(String message) {
                showHotHistory();
            }

            @Override
            public void onNetError() {
                showHotHistory();
            }
        });
    }

    public void loadHistoryData() {
        // In-memory history skips the storage read.
        if (sHistoryData.size() > 0) {
            if (mHotData.size() < 5) {
                loadHotSearch();
            } else {
                showHotHistory();
            }
        } else {
            SearchAccountModel.getHistoryKeyWordData(mActivity, new onDataResponseListenerAdapter<List<HistorySearchAccountModel>>() {

                @Override
                public void onDataSucess(List<HistorySearchAccountModel> data) {
                    sHistoryData.clear();
                    // Iterates the stored rows in reverse, so the last row returned becomes the
                    // first entry shown.
                    for (int i = data.size() - 1; i >= 0; i--) {
                        BasePersonBean bean = new BasePersonBean();
                        HistorySearchAccountModel model = data.get(i);
                        bean.userId = model.userId;
                        bean.userName = model.userName;
                        bean.userUrl = model.userUrl;
                        // vipLevel is turned into a String by concatenation.
                        bean.vipLevel = "" + model.vipLevel;
                        bean.vType = model.vType;
                        bean.userSign = model.userSign;
                        bean.recommSource = model.recommSource;
                        bean.userMobile = model.userMobile;
                        bean.authEct = model.authEct;

                        sHistoryData.add(bean);
                    }

                    if (mHotData.size() < 5) {
                        loadHotSearch();
                    } else {
                        showHotHistory();
                    }
                }

                @Override
                public void onDataEmpty() {
                    // Stops if a search began while storage was being read. The success path does
                    // not check this here; its showHotHistory call does.
                    if (null != mSearchTask)
                        return;

                    sHistoryData.clear();
                    //加载热搜
                    if (mHotData.size() < 5) {
                        loadHotSearch();
                    } else {
                        showHotHistory();
                    }
                }

                @Override
                public void onBegin() {
                }
            });
        }
    }

    /**
     * Builds header type 2, up to 5 hot accounts, header type 3, then all history. Example: 8 hot
     * and 3 history give 1+5+1+3 = 10 rows. A header is left out when its list is empty.
     */
    private void showHotHistory() {
        if (null != mSearchTask)
            return;

        mData.clear();

        if (mHotData.size() > 0) {
            BasePersonBean person = new BasePersonBean();
            person.mType = 2;
            mData.add(person);
            if (mHotData.size() > 5) {
                mData.addAll(mHotData.subList(0, 5));
            } else {
                mData.addAll(mHotData);
            }
        }

        if (sHistoryData.size() > 0) {
            BasePersonBean person = new BasePersonBean();
            person.mType = 3;
            mData.add(person);
            mData.addAll(sHistoryData);
        }

        mAdapter.notifyDataSetChanged();
        // Hides the loading or error prompt now that the list content is in place.
        dismissAllPromptLayout();
    }
}
