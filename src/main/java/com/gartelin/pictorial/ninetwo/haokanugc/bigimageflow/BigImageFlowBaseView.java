/*
 * Drives a vertical, paged feed of DetailPageBean items that can be pulled to refresh. init wires
 * the top bar, the RecyclerView with its adapter, and the swipe layout, and registers this view on
 * the default EventBus, so it must run before any scrolling or loading. loadData allows one
 * request at a time and hands off to the subclass's getDataFromModel. The answer comes back
 * through this view's onDataResponseListener methods, which grow or replace mData (the same list
 * the adapter draws) and switch the prompt layouts. Bus subscribers update matching items in mData
 * in place and tell the adapter; onDestory unregisters from the bus and releases the adapter.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.bigimageflow;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gartelin.base.BaseHanlder;
import com.gartelin.base.log.LogHelper;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.multilang.MultiLang;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.base.PromptLayoutHelper;
import com.gartelin.pictorial.ninetwo.events.EditDescEvent;
import com.gartelin.pictorial.ninetwo.events.EventChangeVolume;
import com.gartelin.pictorial.ninetwo.events.EventCollectChange;
import com.gartelin.pictorial.ninetwo.events.EventDeleteComment;
import com.gartelin.pictorial.ninetwo.events.EventDeleteImg;
import com.gartelin.pictorial.ninetwo.events.EventFollowTagChange;
import com.gartelin.pictorial.ninetwo.events.EventFollowUserChange;
import com.gartelin.pictorial.ninetwo.events.EventLikeCommentChange;
import com.gartelin.pictorial.ninetwo.events.EventReleaseComment;
import com.gartelin.pictorial.ninetwo.events.EventSaveSuccess;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.BasePersonBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.Item6RecommTagResultBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_CommentList;
import com.gartelin.pictorial.ninetwo.http.models.DetailPageBaseViewModel;
import com.gartelin.pictorial.ninetwo.utils.ToastManager;
import com.gartelin.pictorial.ninetwo.views.CV_HkSwipeRefreshLayout;
import com.gartelin.pictorial.ninetwo.views.container.BaseCustomView;
import com.gartelin.pictorial.ninetwo.views.container.ICustomScrollView;
import com.gartelin.pictorial.ninetwo.views.container.ICustomView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses supply the actual page request and setSubscribe; the view itself listens for the back
 * click, scroll changes and page responses.
 */
public abstract class BigImageFlowBaseView extends BaseCustomView implements View.OnClickListener, ICustomView, ICustomScrollView, onDataResponseListener<List<DetailPageBean>> {
    public static final String TAG = "DetailPageBaseView";
    protected Base92Activity mActivity;
    /**
     * Next page to request: a refresh sets it back to 1, and it goes up after each successful page
     * and after each empty page that onDataSucess skips.
     */
    protected int mPage = 1;
    /**
     * Only onDataEmpty sets this to false, and any later non-empty page sets it true again;
     * onScrollStateChanged checks it before loading more.
     */
    protected boolean mHasMoreData = true;
    protected int anchorId;

    /**
     * createAdapter gives this same list to the adapter, so each change here is followed by a
     * notify call on mAdapter.
     */
    protected ArrayList<DetailPageBean> mData = new ArrayList<>();//用于保存历史请求的广告组装后的数据
    protected LinearLayoutManager mManager;
    protected BigImageFlowRecyclerAdapter mAdapter;
    protected MyBaseDetailPageRecycleView mRecyView;

    //顶部bar
    protected ConstraintLayout mTopBar;
    protected TextView mTitle;
    protected View mBackView;
    public Object mSubscribe;

    protected CV_HkSwipeRefreshLayout mRefreshLayout;
    protected FrameLayout mSwipContainer;

    //常量
    protected int AD_ITEM_SPACE = 6;//广告间隔
    protected int MAX_AD_COUNT_SPACE = 10;//允许存在的最大广告间隔
    /**
     * Integer division computed once when the object is built: 6 / 3 gives 2, and later changes to
     * AD_ITEM_SPACE do not update it.
     */
    protected int START_CURSOR = AD_ITEM_SPACE / 3;//广告起始游标

    protected int mlastLeave = 0;//上次距离AD_ITEM_SPACE有一个的距离
    protected int currentSpace = 0;//广告适应调节

    /**
     * Filled by the attempAddVideo overloads as pages arrive.
     */
    public List<DetailPageBean> mVideoList = new ArrayList<>();

    public BaseItem0Manager baseItem0Manager;

    public BaseItemMultiManager mMultiManager;

    /**
     * True while a request is out. loadData and onBegin set it, each of the four response
     * callbacks clears it, and loadData returns at once while it is set.
     */
    public boolean mIsLoadingData;
    /**
     * Set by a refresh so that the next success or empty response replaces mData instead of adding
     * to it.
     */
    protected boolean mIsClearData;
    public final long mLoadAdStayTime = 2000;

    /**
     * Set to false when a refresh starts and to true by any success, empty, failure or
     * network-error response.
     */
    public boolean isRequestResponse = false;//是否收到接口数据

    private int mCurrentClickPosition = 0;

    public BigImageFlowBaseView(Context context) {
        this(context, null);
    }

    public BigImageFlowBaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The two shorter constructors pass null attrs and style 0 to this one; the layout is attached
     * to this view, so init can find its children with findViewById.
     */
    public BigImageFlowBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.cv_detailpagebaseview, this, true);
    }

    public void init(Base92Activity activity) {
        mActivity = activity;

        // Registering the same subscriber twice makes EventBus throw, so a second call to init
        // skips registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The prompt helper shows the loading, error and empty layouts inside contentlayout and
        // uses this listener to reach the adapter's footer.
        setPromptLayoutHelper(mActivity, (ViewGroup) findViewById(R.id.contentlayout), new PromptLayoutHelper.onPromptListener() {
            @Override
            public void onPromptClick(int type) {
                // A retry tap shows the loading layout and waits 500 ms. If items are already
                // shown it asks for the next page; if not, it does a full refresh from page 1.
                showLoadingLayout();
                BigImageFlowBaseView.this.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mData != null && mData.size() > 0) {
                            LogHelper.d(TAG, "loadData 555555555");
                            loadData(false);
                        } else {
                            LogHelper.d(TAG, "loadData 6666666666");
                            loadData(true);
                        }
                    }
                }, 500);
            }

            @Override
            public boolean isFooterPrompt() {
                // True only when the adapter exists and mData holds at least one item.
                return mAdapter != null && mData != null && mData.size() > 0;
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

        mTopBar = (ConstraintLayout) findViewById(R.id.topbar);
        mTitle = (TextView) mTopBar.findViewById(R.id.title);
        mTitle.setText(MultiLang.getString("post", R.string.post));
        mBackView = mTopBar.findViewById(R.id.back);
        mBackView.setOnClickListener(this);
        mRecyView = (MyBaseDetailPageRecycleView) findViewById(R.id.recycleview);
        mManager = new LinearLayoutManager(mActivity);
        mManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyView.setLayoutManager(mManager);

        mRecyView.setHasFixedSize(true);

        mRecyView.setItemAnimator(new DefaultItemAnimator());
        // The adapter is created through an overridable method before it is attached, so
        // subclasses can supply their own.
        mAdapter = createAdapter();
        mRecyView.setAdapter(mAdapter);

        // The anonymous listener only forwards to this view's public methods, so subclasses can
        // override the scroll handling.
        mRecyView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                BigImageFlowBaseView.this.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                BigImageFlowBaseView.this.onScrolled(recyclerView, dx, dy);
            }
        });


        mRefreshLayout = (CV_HkSwipeRefreshLayout) findViewById(R.id.swiperefreshview);
        mSwipContainer = (FrameLayout) mRefreshLayout.findViewById(R.id.swiperefresh_container);

        mRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // A pull gesture runs refresh, which jumps to the top and reloads page 1.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                refresh();
            }
        });
        mRecyView.setActivity(mActivity);
        mRecyView.setOriId(R.id.basedetail_imageview);
        makeSureVideoManager();

        // The item managers are created last and share the same activity.
        baseItem0Manager = new BaseItem0Manager(activity);
        mMultiManager = new BaseItemMultiManager(activity);
    }

    private long sLastClickTime;

    /**
     * Returns true when called less than 500 ms after the last call that returned false. Only
     * accepted calls move the timestamp: accepted at 1000, a call at 1400 returns true, and a call
     * at 1600 returns false and becomes the new base. onClick uses CommonUtil.isQuickClick
     * instead.
     */
    public boolean isQuickClick() {
        synchronized (this) {
            long time = SystemClock.uptimeMillis();
            long timeInterval = time - sLastClickTime;
            if (timeInterval < 500) {
                return true;
            } else {
                sLastClickTime = time;
                return false;
            }
        }
    }

    /**
     * After this, mTitle and mBackView are detached from the bar, though the fields still point to
     * them.
     */
    protected void replaceTobarView(View v, ConstraintLayout.LayoutParams layoutParams) {
        mTopBar.removeView(mTitle);
        mTopBar.removeView(mBackView);
        mTopBar.addView(v, layoutParams);
    }

    protected BigImageFlowRecyclerAdapter createAdapter() {
        // mData is passed by reference, together with whatever mAliyunLogViewId holds at this
        // moment.
        BigImageFlowRecyclerAdapter adapter = new BigImageFlowRecyclerAdapter(mActivity, this, mData, mAliyunLogViewId);
        setAdapterToPromptLayout(adapter);
        return adapter;
    }

    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (mAdapter != null) {
            mAdapter.onScrolled(recyclerView, mManager, dx, dy);
        }
        // Records the direction of the last scroll; a positive dy means the content moved toward
        // later items. onScrollStateChanged reads this.
        isUpScroll = dy > 0;
    }

    private boolean isUpScroll;

    /**
     * @param recyclerView
     * @param newState     recycleview滑动状态监听
     */
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (mAdapter != null) {
            mAdapter.onScrollStateChange(recyclerView, mManager, newState);
        }

        // The load-more check runs when scrolling goes idle or a drag starts. It skips while a
        // request is out, when no more data is expected, while the error layout shows, or at rest
        // on the top row. Otherwise it loads when the last visible row is within 15 of the end:
        // with 20 items, last visible 5 gives 5 + 15 = 20 >= 20 and loads, while last visible 4
        // gives 19 and waits.
        int lastVisibleItemPosition = mManager.findLastVisibleItemPosition();
        int firstVisibleItemPosition = mManager.findFirstVisibleItemPosition();
        boolean isTop = firstVisibleItemPosition == 0 && !isUpScroll;
        if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            // 加载下一页数据
            if (mHasMoreData && !mIsLoadingData && !isShowErrorLayout() && !isTop && lastVisibleItemPosition + 15 >= mData.size()) {
                LogHelper.d(TAG, "getRefreshData isRefreshAction 33333333");
                loadData(false);
            }
        }
    }

    /**
     * 刷新
     */
    @Override
    public void refresh() {
        // Starts the end listener's animation and shows the spinner if it is not already spinning,
        // then jumps to the top and loads page 1. If a request is already out, loadData ignores
        // this call, and the spinner is stopped by that request's own callback.
        CV_HkSwipeRefreshLayout.onRefreshEndListener l = mRefreshLayout.getOnRefreshEndListener();
        if (l != null) {
            l.startAnim();
        }
        if (!mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(true);
        }
        scrollTop();
        LogHelper.d(TAG, "getRefreshData refresh 111111");
        loadData(true);
    }

    public void scrollBy(int y) {
        if (mRecyView != null) {
            // Animated vertical scroll by y pixels; does nothing before init.
            mRecyView.smoothScrollBy(0, y);
        }
    }

    @Override
    public void scrollTop() {

        // When the list is far down it first jumps to row 3 and then to row 0; both are instant
        // jumps, with no animation.
        int lastItem = mManager.findLastVisibleItemPosition();
        if (lastItem > 3) {
            mRecyView.scrollToPosition(3);
        }
        mRecyView.scrollToPosition(0);
    }

    public void smoothScrollTop() {
        if (mRecyView != null) {
            // From 5 or more rows down it jumps to row 3 and then animates to 0, so the animation
            // covers only a few rows. From 12 rows down: jump to 3, then glide to 0.
            int firstItem = mManager.findFirstVisibleItemPosition();

            if (firstItem >= 10) {
                mRecyView.scrollToPosition(3);
                mRecyView.smoothScrollToPosition(0);
            } else if (firstItem >= 5) {
                mRecyView.scrollToPosition(3);
                mRecyView.smoothScrollToPosition(0);
            } else {
                // When the list is near the top it jumps straight to 0, unless the first item is
                // null or has type 11; then it animates. It does nothing when mData is empty.
                if (mData != null && mData.size() > 0) {
                    DetailPageBean bean = mData.get(0);
                    if (bean != null && bean.type != 11) {
                        mRecyView.scrollToPosition(0);
                    } else {
                        mRecyView.smoothScrollToPosition(0);
                    }
                }
            }
        }
    }

    /**
     * refresh calls the listener's startAnim when a refresh begins. This call does nothing before
     * init creates mRefreshLayout.
     */
    public void setRefershListener(CV_HkSwipeRefreshLayout.onRefreshEndListener l) {
        if (mRefreshLayout != null) {
            mRefreshLayout.setOnRefreshEndListener(l);
        }
    }

    /**
     * Subclasses send the request for mPage and report back through this view's onBegin,
     * onDataSucess, onDataEmpty, onDataFailed or onNetError. When isRefresh is true, mPage has
     * already been set back to 1.
     */
    protected abstract void getDataFromModel(boolean isRefresh);

    /**
     * Adds every item of videoList to mVideoList, whether or not it has a video URL.
     */
    public void attempAddVideo(List<DetailPageBean> videoList) {

        for (int i = 0; i < videoList.size(); i++) {
            DetailPageBean bean = videoList.get(i);
            String videoUrl = bean.videoUrl;
            if (!TextUtils.isEmpty(bean.videoUrl)) {
                makeSureVideoManager();
                for (int j = 0; j < mVideoList.size(); j++) {
                    if (videoUrl.equals(mVideoList.get(j).videoUrl)) {
                        videoUrl = "";
                    }
                }
            }
        }
        mVideoList.addAll(videoList);
    }

    /**
     * Adds the bean only when its videoUrl is non-empty and no item in mVideoList has an equal
     * videoUrl. On a match the local copy is blanked and the loop stops, so the check below
     * rejects the bean.
     */
    public void attempAddVideo(DetailPageBean bean) {
        if (!TextUtils.isEmpty(bean.videoUrl)) {
            makeSureVideoManager();
            // 2,不存在就添加
            String videoUrl = bean.videoUrl;
            for (int j = 0; j < mVideoList.size(); j++) {
                if (videoUrl.equals(mVideoList.get(j).videoUrl)) {
                    videoUrl = "";
                    break;
                }
            }
            if (!TextUtils.isEmpty(videoUrl)) {
                mVideoList.add(bean);
            }
        }
    }

    private void makeSureVideoManager() {
    }

    @Override
    public void onBegin() {
        // The full loading layout appears only when neither the pull spinner nor an existing
        // loading layout is already showing.
        mIsLoadingData = true;
        if (!mRefreshLayout.isRefreshing() && !isShowLoadingLayout()) {
            showLoadingLayout();
        }
    }

    @Override
    public void onDataSucess(List<DetailPageBean> data) {
        isRequestResponse = true;
        // An empty page while mPage is below 5 is skipped: the counter moves on and the next page
        // is requested at once. Starting from page 1 with all pages empty, pages 1 to 4 are
        // skipped; page 5 falls through, adds nothing and leaves mPage at 6. The loading flag is
        // cleared first because loadData would return early otherwise. mIsClearData stays set, so
        // a later non-empty page still replaces the list.
        if (data.size() == 0) {
            if (mPage < 5) {
                mPage++;
                mIsLoadingData = false;
                LogHelper.d(TAG, "loadData 77777777");
                loadData(false);
                return;
            }
        }
        // The spinner is stopped one second later through the main handler, not immediately.
        BaseHanlder.mainHanlder.postDelayed(() -> mRefreshLayout.setRefreshing(false), 1000);
        if (mIsClearData) {
            mData.clear();
            // Re-running the load-more check after the list was
            // replaced lets a short first page fetch the next one without any scroll.
            BaseHanlder.mainHanlder.postDelayed(() -> onScrollStateChanged(mRecyView, RecyclerView.SCROLL_STATE_IDLE) , 400);
        }

        // Starting from an empty list, the whole adapter is redrawn and video playback begins;
        // otherwise only the new range is announced. With 10 items and 8 new ones, that range is 8
        // items starting at position 10.
        int oldSize = mData.size();
        mData.addAll(data);
        attempAddVideo(data);
        if (oldSize == 0) {
            mAdapter.notifyDataSetChanged();
            mAdapter.playVideo();
        } else {
            mAdapter.notifyContentItemRangeInserted(oldSize, data.size());
        }
        // The flags are reset and mPage moves on, so the next loadData(false) asks for the
        // following page.
        mIsClearData = false;
        mIsLoadingData = false;
        mPage++;
        mHasMoreData = true;
        if (mData.size() > 2) {
            showLoadingLayout();
        } else {
            dismissAllPromptLayout();
        }
    }

    /**
     * Stops further paging. After a refresh it also empties the list and redraws, then shows the
     * no-content layout in either case.
     */
    @Override
    public void onDataEmpty() {
        mIsLoadingData = false;
        mHasMoreData = false;
        isRequestResponse = true;
        mRefreshLayout.setRefreshing(false);
        if (mIsClearData) {
            mIsClearData = false;
            mData.clear();
            mAdapter.notifyDataSetChanged();
        }
        showNoContentLayout();
    }

    @Override
    public void onDataFailed(String s) {
        // mData, mPage and mIsClearData are left as they were, so a retry after a failed refresh
        // still replaces the list when it succeeds.
        mRefreshLayout.setRefreshing(false);
        mIsLoadingData = false;
        isRequestResponse = true;
        showDataErrorLayout();
    }

    @Override
    public void onNetError() {
        // Same handling as onDataFailed, but the network-error layout is shown.
        mRefreshLayout.setRefreshing(false);
        mIsLoadingData = false;
        isRequestResponse = true;
        showNetErrorLayout();
    }

    private long mStartTime;

    protected void loadData(boolean isRefresh) {
        // Only one request can be out at a time; an extra call while one is running is dropped
        // without notice.
        if (mIsLoadingData) {
            return;
        }
        mStartTime = System.currentTimeMillis();
        mIsLoadingData = true;
        // The refresh state is set before the request is made, so the response callbacks already
        // see page 1 and the clear flag.
        if (isRefresh) {
            mPage = 1;
            mIsClearData = true;
            isRequestResponse = false;
            getDataFromModel(isRefresh);
        } else {
            LogHelper.d(TAG, "loadData getRefreshNormalData：" + isRefresh);
            getDataFromModel(isRefresh);
        }
    }

    private void getRefreshNormalData(boolean isRefresh) {

        LogHelper.d(TAG, " adResult getRefreshNormalData isClearData：" + isRefresh);
        getDataFromModel(isRefresh);
    }

    @Override
    public void onClick(View v) {
        // Taps that come too quickly after the last one are ignored.
        if (CommonUtil.isQuickClick(v)) {
            return;
        }
        // The back button navigates back through the activity (or the base view if there is none),
        // then calls onDestory to unregister from the bus and release the adapter.
        if (v.getId() == R.id.back) {
            if (mActivity != null) {
                mActivity.onBackPressed();
            } else {
                super.onBackPress();
            }
            onDestory();
        }

    }

    protected abstract void setSubscribe(Object o);

    /**
     * Runs on the main thread for deletions posted by any subscriber, including deleteImg here,
     * and removes each item whose groupId matches, telling the adapter each removed index.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteImage(EventDeleteImg event) {
        String deleteGroupId = event.mGroupId;
        boolean isChange = false;
        for (int i = 0; i < mData.size(); i++) {
            DetailPageBean bean = mData.get(i);
            if (!TextUtils.isEmpty(bean.groupId) && bean.groupId.equals(deleteGroupId)) {
                mData.remove(bean);
                mAdapter.notifyContentItemRemoved(i);
                isChange = true;
            }
        }
        if (isChange) {
            if (mData.size() > 0) {
                // If none of the items left has type 0, 9 or 10, or type 13 with an adWrapper, the
                // rest are cleared as well.
                boolean needRefresh = true;
                for (int i = 0; i < mData.size(); i++) {
                    DetailPageBean pageBean = mData.get(i);
                    if (pageBean.type == 0
                            || pageBean.type == 9
                            || pageBean.type == 10
                            || (pageBean.type == 13 && pageBean.adWrapper != null)) {
                        needRefresh = false;
                        break;
                    }
                }

                if (needRefresh) {
                    mData.clear();
                    mAdapter.notifyDataSetChanged();
                }
            }

            // Once the list is empty, the no-content layout shows and the footer hides. A
            // SingImgBigImageFlowView then navigates back; any other flow reloads from page 1.
            if (mData.size() == 0) {
                showNoContentLayout();
                mAdapter.hideFooter();
                if (this instanceof SingImgBigImageFlowView) {
                    onBackPress();
                } else {
                    LogHelper.d(TAG, "loadData 44444444444");
                    loadData(true);
                }
            }
        }

    }

    public Integer mAliyunLogViewId;

    /**
     * Asks the server to delete the group. On success it only posts EventDeleteImg, so the local
     * removal happens when onDeleteImage receives that event. Errors dismiss the prompt and show a
     * toast.
     */
    public void deleteImg(DetailPageBean bean) {
        DetailPageBaseViewModel.deleteImgs(mActivity, bean.groupId, new onDataResponseListener<Object>() {
            @Override
            public void onBegin() {
                showLoadingLayout();
            }

            @Override
            public void onDataSucess(Object data) {
                dismissAllPromptLayout();
                EventBus.getDefault().post(new EventDeleteImg(bean.groupId, bean.getWorkType()));
            }

            @Override
            public void onDataEmpty() {
                dismissAllPromptLayout();
            }

            @Override
            public void onDataFailed(String fail) {
                dismissAllPromptLayout();
                ToastManager.showToastWindow(mActivity, "onDataFailed = " + fail);
            }

            @Override
            public void onNetError() {
                dismissAllPromptLayout();
                ToastManager.showNetErrorToast(mActivity);
            }
        });

    }

    /**
     * Copies the collect state and count onto every item with the same groupId, then asks the
     * adapter to refresh only the collect views for that group.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectChange(EventCollectChange event) {
        String targetGroupId = event.mGroupId;
        boolean isChange = false;
        for (int i = 0; i < mData.size(); i++) {
            DetailPageBean bean = mData.get(i);
            if (targetGroupId.equals(bean.groupId)) {
                bean.isCollect = event.mCollectstate;
                bean.collectNum = event.mCollectNum;
                isChange = true;
            }
        }
        if (isChange) {
            mAdapter.refreshTvCollectState(targetGroupId);
        }
    }

    /**
     * Maps the follow flag to 1 or 0 and sets it on every item by that author, and on matching
     * userIds inside the person list of type-1 items; the follow views are refreshed only if
     * something changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowChange(EventFollowUserChange event) {
        String authorId = event.mAuthorId;
        int isFollow = event.mIsFollowAdd ? 1 : 0;
        boolean isChange = false;
        LogHelper.d("   ", "onFollowChange");
        for (int i = 0; i < mData.size(); i++) {
            DetailPageBean bean = mData.get(i);
            if (!TextUtils.isEmpty(bean.authorId) && bean.authorId.equals(authorId)) {
                LogHelper.d("userFollow", "bean.authorId:" + bean.authorId);
                bean.isFllow = isFollow;
                mData.get(i).isFllow = isFollow;
                isChange = true;
            }
            if (bean.type == 1) {
                if (bean.type1List != null) {
                    for (int j = 0; j < bean.type1List.size(); j++) {
                        BasePersonBean personBean = bean.type1List.get(j);
                        if (authorId.equals(personBean.userId)) {
                            personBean.isFollowed = isFollow;
                            isChange = true;
                        }
                    }
                }
            }
        }
        if (isChange) {
            mAdapter.refreshFollowState();
        }
    }

    /**
     * Items whose origin is "1" and whose tagId matches get the 1 or 0 flag; entries in the tag
     * list of type-8 items get the same state as a boolean.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagFollowChange(EventFollowTagChange event) {
        int isFollowInt = event.mIsFollowAdd ? 1 : 0;
        String followTagId = event.mTagFollowId;
        boolean isChange = false;
        for (int i = 0; i < mData.size(); i++) {
            DetailPageBean bean = mData.get(i);
            if ("1".equals(bean.origin) && followTagId.equals(bean.tagId)) {
                bean.isFllow = isFollowInt;
                isChange = true;
            }
            if (bean.type == 8) {
                if (bean.type8List != null && bean.type8List.size() > 0) {
                    for (int j = 0; j < bean.type8List.size(); j++) {
                        Item6RecommTagResultBean resultBean = bean.type8List.get(j);
                        if (followTagId.equals(resultBean.tagId)) {
                            resultBean.followed = (isFollowInt == 1);
                            isChange = true;
                        }
                    }
                }
            }
        }
        if (isChange) {
            mAdapter.refreshFollowState();
        }
    }

    /**
     * Looks only at the first item with the groupId and always updates its comment count. It stops
     * with no redraw when the item has no comment list or the event has no comment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentSuccess(EventReleaseComment event) {
        String mGroupId = event.mGroupId;
        boolean isChange = false;
        int mFrom = event.getFromType();
        int targetPosition = 0;

        for (int i = 0; i < mData.size(); i++) {
            if (mGroupId.equals(mData.get(i).groupId)) {
                mData.get(i).commentNum = event.mCommentNum;

                if (mData.get(i).comments == null || event.mComment == null) {
                    break;
                }
                // When the item has no comments yet, or the event's comment is not already first,
                // the comment is placed first, but only when the event comes from type 0. The
                // change is still marked for any source, so the count views get refreshed.
                if (mData.get(i).comments.size() <= 0) {
                    //没有评论置顶
                    if (mFrom == 0) {
                        mData.get(i).comments.add(0, event.mComment);
                        targetPosition = i;
                    }
                    isChange = true;
                    break;
                }

                if (!mData.get(i).comments.get(0).commentId.equals(event.mComment.commentId)) {
                    // 置顶
                    if (mFrom == 0) {
                        mData.get(i).comments.add(0, event.mComment);
                        targetPosition = i;
                    }
                    isChange = true;
                    break;
                }
                break;
            }
        }

        if (isChange) {
            mAdapter.refreshTvCommentNum();
            mAdapter.notifyContentItemChanged(targetPosition);
        }
    }

    /**
     * Only the first item with the groupId is considered. When its count is above zero, the count
     * is replaced and the matching inline comment, if any, is removed; bean stays null when
     * nothing is removed from the inline list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteComment(EventDeleteComment event) {
        String targetGroupId = event.mGroupId;
        DetailPageBean bean = null;
        boolean isChange = false;
        for (int i = 0; i < mData.size(); i++) {
            if (targetGroupId.equals(mData.get(i).groupId)) {
                if (mData.get(i).commentNum > 0) {
                    mData.get(i).commentNum = event.mCommentCount;
                    isChange = true;
                    if (mData.get(i).comments != null && mData.get(i).comments.size() > 0) {
                        ResponseBody_CommentList.Comment deleteComment = null;
                        for (ResponseBody_CommentList.Comment comment : mData.get(i).comments) {
                            if (event.mCommentId.equals(comment.commentId)) {
                                deleteComment = comment;
                                break;
                            }
                        }

                        if (deleteComment != null) {
                            mData.get(i).comments.remove(deleteComment);
                            bean = mData.get(i);
                        }
                    }
                }
                break;
            }
        }
        if (isChange) {
            mAdapter.refreshTvCommentNum();
            mAdapter.refreshItemCommentLayout(bean);
            // Besides the targeted refreshes, the whole adapter is redrawn.
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Copies the new text onto the first item with the groupId and blanks transContent. The
     * adapter's onEditDesc is called only when an item was found.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditDesc(EditDescEvent event) {
        String targetGroupId = event.mGroupId;

        boolean isChange = false;
        if (!TextUtils.isEmpty(targetGroupId)) {
            for (int i = 0; i < mData.size(); i++) {
                DetailPageBean bean = mData.get(i);
                if (targetGroupId.equals(bean.groupId)) {
                    bean.content = event.mBean.content;
                    bean.contentExtra = event.mBean.contentExtra;
                    bean.transContent = "";
                    mAdapter.notifyContentItemChanged(i);
                    isChange = true;
                    break;
                }
            }
        }

        if (mAdapter != null && isChange) {
            LogHelper.d("TAG", "bigImageFlow EditDescEvent onEditDesc");
            mAdapter.onEditDesc(event);
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLikeCommentChange(EventLikeCommentChange event) {
        String targetCommentId = event.getCommentId();
        String targetGroupId = event.getGroupId();
        int isLike = event.getIsLike();
        DetailPageBean detailPageBean = null;
        boolean isChange = false;
        LogHelper.d("TAG", "onLikeCommentChange  targetGroupId:" + targetGroupId + ",mBean.commentId:" + targetCommentId);
        // Events missing either id are ignored. The search stops at the first matching comment in
        // any item, so detailPageBean afterwards is the item that changed.
        if (TextUtils.isEmpty(targetCommentId) || TextUtils.isEmpty(targetGroupId)) {
            return;
        }

        for (int i = 0; i < mData.size(); i++) {
            detailPageBean = mData.get(i);
            if (targetGroupId.equals(detailPageBean.groupId)) {
                List<ResponseBody_CommentList.Comment> commentArrayList = detailPageBean.comments;
                if (commentArrayList != null && commentArrayList.size() > 0) {
                    for (int j = 0; j < commentArrayList.size(); j++) {
                        ResponseBody_CommentList.Comment commentBean = commentArrayList.get(j);
                        if (targetCommentId.equals(commentBean.commentId)) {
                            commentBean.isLike = isLike;
                            isChange = true;

                            mAdapter.notifyContentItemChanged(i);
                            break;
                        }
                    }
                }
            }
            if (isChange) {
                break;
            }
        }
        LogHelper.d("TAG", "onLikeCommentChange  isChange:" + isChange);
        if (isChange) {
            LogHelper.d("TAG", "onLikeCommentChange  refreshItemCommentLayout:");
            mAdapter.refreshItemCommentLayout(detailPageBean);
        }

    }

    /**
     * With no threadMode given, EventBus delivers this on the thread that posted the event. Every
     * item with the groupId gets the saved text, authority, coordinates, address and place title.
     */
    @Subscribe
    public void onWallpaperSaveSuccess(EventSaveSuccess event) {
        if (event == null || TextUtils.isEmpty(event.getGroupId())) {
            return;
        }
        for (int i = 0; i < mData.size(); i++) {
            DetailPageBean bean = mData.get(i);
            if (event.getGroupId().equals(bean.groupId)) {
                bean.content = event.getContent();
                bean.setAuthority(event.getAuthority());
                bean.lanlon = event.getLanlon();
                bean.addr = event.getAddr();
                bean.poiTitle = event.getPoiTitle();
                if (mAdapter != null) {
                    mAdapter.notifyItemChanged(i);
                }
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        LogHelper.d("AdAppUtils", "BigImageFlowBaseView onResume");
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeVolume(EventChangeVolume e) {

    }

    @Override
    public void onDestory() {
        // The bus registration is dropped before the adapter is released, so after this no events
        // update mData.
        EventBus.getDefault().unregister(this);
        if(mAdapter != null){
            mAdapter.onDestory();
        }
        super.onDestory();

    }

    private int getItemViewType(int pos) {
        return 0;
    }
}
