/*
 * Shows a pull-to-refresh, scrolling list of recommended people, paging through one of three
 * sources chosen by whether a related uid is set and by the data type. init must run first: it
 * registers for follow-change events, wires the prompt layout to the adapter footer, and builds
 * the refresh layout and recycler. Each page of person beans is converted into tag result beans
 * and appended to mData, which the adapter reads directly. mPage, mIsLoading and mHasMoreData
 * decide when scrolling or resuming starts another load. Follow events update items in place, and
 * removing an item reports it to the server, then reloads once the list is empty.
 */
package com.gartelin.pictorial.ninetwo.views.recommend;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gartelin.netmodule.basebeans.BaseResultBody;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.base.PromptLayoutHelper;
import com.gartelin.pictorial.ninetwo.events.EventFollowUserChange;
import com.gartelin.pictorial.ninetwo.haokanugc.account.RecommendPersonActivity;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.BasePersonBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.RecommendPersonTagResultBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.RecommendPersonTagResultImage;
import com.gartelin.pictorial.ninetwo.http.models.EmptyResultModel;
import com.gartelin.pictorial.ninetwo.http.models.RecommendDataUnlikeModel;
import com.gartelin.pictorial.ninetwo.http.models.RecommendPersonModel;
import com.gartelin.pictorial.ninetwo.views.container.BaseCustomView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 九几的推荐人view
 */
public class RecommendPersonView extends BaseCustomView {

    /**
     * Set by init and used as the context for the models, the layout manager and the adapter.
     */
    private RecommendPersonActivity mActivity;

    private RecyclerView mRecyclerView;
    private LinearLayoutManager mManager;
    private RecommendPersonViewAdapter mAdapter;
    private SwipeRefreshLayout mRefreshLayout;

    /**
     * Set in onBegin and cleared in every result callback, so scroll and resume checks skip
     * starting a second request while one is in flight.
     */
    private boolean mIsLoading;
    /**
     * Turns false only on an empty response and back to true on the next success, so an empty page
     * stops scroll-triggered paging.
     */
    private boolean mHasMoreData = true;
    /**
     * The next page to request; a refresh resets it to 1 and each successful page advances it.
     */
    private int mPage = 1;

    /**
     * The same list instance is handed to the adapter, so it must be changed in place and never
     * reassigned.
     */
    private List<RecommendPersonTagResultBean> mData = new ArrayList<>();
    public String mAliyunViewId = "15";

    public String mRelatedUid;
    public int mDataType = 0; // uid为空时 1：最新的人；uid不为空时为相关的推荐

    public RecommendPersonView(Context context) {
        this(context, null);
    }

    public RecommendPersonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecommendPersonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.cv_recommendperson_recommendview, this, true);
    }

    /**
     * Must be called before onResume can start a load, because the load callbacks use mAdapter and
     * mRefreshLayout without null checks.
     */
    public void init(RecommendPersonActivity activity, String relatedUid, int dataType) {
        mActivity = activity;
        mRelatedUid = relatedUid;
        mDataType = dataType;

        // EventBus throws if the same subscriber registers twice, so a repeated init skips
        // registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        setPromptLayoutHelper(mActivity, this, new PromptLayoutHelper.onPromptListener() {
            @Override
            public void onPromptClick(int type) {
                // A retry from the prompt shows the loading layout, then requests the current page
                // after 500 ms without resetting it.
                showLoadingLayout();
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadData(false);
                    }
                }, 500);
            }

            @Override
            public boolean isFooterPrompt() {
                // Footer-style prompts apply once the list has at least one item.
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

        mRefreshLayout = findViewById(R.id.swiperefreshview);
        mRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });

        mRecyclerView = findViewById(R.id.recycleview);
        mManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(mManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // Starts with no header; setHeaderCount can add or remove it later.
        mAdapter = new RecommendPersonViewAdapter(mActivity, this, mData, 0);
        setAdapterToPromptLayout(mAdapter);

        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads ahead when the last visible position is within 15 of the end; e.g. with 30
                // items and position 15 visible, 15 + 15 >= 30 triggers the next page.
                if ((newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING)
                        && mHasMoreData && !mIsLoading) {
                    int lastVisiblePosition = mManager.findLastVisibleItemPosition();

                    if (lastVisiblePosition + 15 >= mData.size()) {
                        loadData(false);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        });
    }

    public void setHeaderCount(int headerCount) {
        if (mAdapter != null) {
            mAdapter.setHeaderCount(headerCount);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only the first resume with an empty list and no request in flight starts a refresh;
        // later resumes with data do nothing.
        if (mData.size() == 0 && !mIsLoading) {
            loadData(true);
        }
    }

    /**
     * A refresh resets mPage to 1; the chosen source then fetches mPage, and the success callback
     * replaces or extends mData.
     */
    private void loadData(boolean isRefresh) {
        if (isRefresh) {
            mPage = 1;
        }

        onDataResponseListener onDataResponseListener = new onDataResponseListener<List<BasePersonBean>>() {
            @Override
            public void onBegin() {
                mIsLoading = true;
                showLoadingLayout();
            }

            @Override
            public void onDataSucess(List<BasePersonBean> result) {
                mIsLoading = false;
                mHasMoreData = true;

                // Page 1 replaces the list, so a refresh discards earlier pages.
                if (mPage == 1) {
                    mData.clear();
                }

                // Size is taken before appending so the insert notification covers exactly the new
                // rows.
                int currSize = mData.size();
                for (int i = 0; i < result.size(); i++) {
                    BasePersonBean person = result.get(i);
                    RecommendPersonTagResultBean bean = new RecommendPersonTagResultBean();
                    bean.targetType = 3; //人
                    bean.targetId = person.userId;
                    bean.targetName = person.userName;
                    bean.targetUrl = person.userUrl;
                    bean.isFollowed = person.isFollowed;
                    bean.recommReason = person.recommSource;
                    bean.vType = person.vType;

                    // groupList is always non-null, left empty when the person has no latest
                    // images.
                    List<RecommendPersonTagResultImage> groupList = new ArrayList<>();
                    bean.groupList = groupList;
                    List<BasePersonBean.ResultImage> latestImages  = person.latestImages;
                    if (latestImages != null) {
                        for (int j = 0; j < latestImages.size(); j++) {
                            BasePersonBean.ResultImage resultImage = latestImages.get(j);
                            RecommendPersonTagResultImage tagImage = new RecommendPersonTagResultImage();
                            tagImage.groupId = resultImage.groupId;
                            tagImage.url = resultImage.smallUrl;
                            groupList.add(tagImage);
                        }
                    }

                    mData.add(bean);
                }

                // An empty list before this page gets a full refresh; otherwise only the appended
                // range is announced.
                if (currSize == 0) {
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.notifyContentItemRangeInserted(currSize, result.size());
                }

                mPage++;

                // Keeps chaining requests until the list holds at least 10 items or the page
                // counter reaches 10; e.g. page 1 with 4 items makes mPage 2 and loads again, and
                // if page 2 adds 7 the size of 11 stops it and the prompts are dismissed.
                if (mPage < 10 && mData.size() < 10) {
                    loadData(false);
                } else {
                    dismissAllPromptLayout();
                }

                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onDataEmpty() {
                mIsLoading = false;
                // An empty page ends scroll-triggered paging until a later success sets this back
                // to true.
                mHasMoreData = false;

                showNoContentLayout();
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onDataFailed(String data) {
                // mPage and mHasMoreData stay unchanged, so a retry requests the same page.
                mIsLoading = false;
                showDataErrorLayout();
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onNetError() {
                mIsLoading = false;
                showNetErrorLayout();
                mRefreshLayout.setRefreshing(false);
            }
        };

        // Created on first load and reused for every later request.
        if (recommendPersonModel == null) {
            recommendPersonModel = new RecommendPersonModel();
        }

        // Empty uid with type 1 loads the newest people; empty uid with any other type uses
        // EmptyResultModel; a non-empty uid loads recommendations related to that user.
        if (TextUtils.isEmpty(mRelatedUid)) {
            //最新的人
            if (mDataType == 1) {
                recommendPersonModel.getRecommPersonNew(mActivity, mPage, onDataResponseListener);
            } else {
                EmptyResultModel emptyModel = new EmptyResultModel();
                emptyModel.getResult(mActivity, mPage, onDataResponseListener);
            }

        } else {
            //相关的推荐
            recommendPersonModel.getRecommPersonRelated(mActivity, mRelatedUid, mPage, onDataResponseListener);
        }
    }
    private RecommendPersonModel recommendPersonModel;

    /**
     * Delivered on the main thread. Sets isFollowed to 1 or 0 on every item whose targetId
     * matches, duplicates included, then has the adapter re-render follow state on its holders. A
     * null mAuthorId would throw here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowChange(EventFollowUserChange bean) {
        String userId = bean.mAuthorId;
        boolean isAdd = bean.mIsFollowAdd;

        for (int i = 0; i < mData.size(); i++) {
            RecommendPersonTagResultBean tempBean = mData.get(i);
            if (userId.equals(tempBean.targetId)) {
                if (isAdd) {
                    tempBean.isFollowed = 1;
                } else {
                    tempBean.isFollowed = 0;
                }
            }
        }

        mAdapter.refreshFollows();
    }

    /**
     * indexOf and remove both match with equals, so only the first matching item is removed. The
     * row disappears before the server call, and the unlike request is sent only when the item was
     * found.
     */
    public void removeBean(RecommendPersonTagResultBean bean) {
        int position = mData.indexOf(bean);
        if (position >= 0) {
            mData.remove(bean);
            mAdapter.notifyContentItemRemoved(position);

            //传递到服务端
            RecommendDataUnlikeModel model = new RecommendDataUnlikeModel();
            // Every outcome, success or failure, reloads from page 1 once the list is empty, so
            // removing the last item always refills the view.
            model.unLike(mActivity, bean.targetType, bean.targetId, new onDataResponseListener<BaseResultBody>() {
                @Override
                public void onBegin() {

                }

                @Override
                public void onDataSucess(BaseResultBody result) {
                    if (mData.size() == 0) {
                        loadData(true);
                    }
                }

                @Override
                public void onDataEmpty() {
                    if (mData.size() == 0) {
                        loadData(true);
                    }
                }

                @Override
                public void onDataFailed(String data) {
                    if (mData.size() == 0) {
                        loadData(true);
                    }
                }

                @Override
                public void onNetError() {
                    if (mData.size() == 0) {
                        loadData(true);
                    }
                }
            });
        }
    }

    @Override
    public void onDestory() {
        // Unregistered before the base teardown so no follow events reach a destroyed view.
        EventBus.getDefault().unregister(this);
        super.onDestory();
    }
}
