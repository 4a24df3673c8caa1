/*
 * Shows a paged three-column grid of DetailPageBean items that fetches pages through
 * getDataFromModel and takes results through the onDataResponseListener callbacks. init must run,
 * with the activity, before anything else. It resets paging, registers with EventBus, and sets up
 * the prompt helper, grid, spacing, adapter and a scroll listener that asks for the next page near
 * the end. mIsLoading, mHasMoreData, mPage and mData are shared by the scroll listener, loadData,
 * onResume and the callbacks. EventBus subscribers change items in mData in place, or remove
 * deleted ones.
 */
package com.gartelin.pictorial.ninetwo.views.container;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gartelin.base.log.LogHelper;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.base.PromptLayoutHelper;
import com.gartelin.pictorial.ninetwo.events.EventCollectChange;
import com.gartelin.pictorial.ninetwo.events.EventDeleteImg;
import com.gartelin.pictorial.ninetwo.events.EventFollowUserChange;
import com.gartelin.pictorial.ninetwo.events.EventLikeCommentChange;
import com.gartelin.pictorial.ninetwo.events.EventReleaseComment;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_CommentList;
import com.gartelin.pictorial.ninetwo.views.onItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseImgRecycleView extends BaseCustomView implements onItemClickListener, ICustomView, ICustomScrollView, onDataResponseListener<List<DetailPageBean>> {

    /**
     * Set only by init; createAdapter and cacheImages read it, so init must come before any load.
     */
    protected Base92Activity mActivity;

    protected RecyclerView mRecyclerView;
    protected BaseImgRecycleAdapter mAdapter;
    protected GridLayoutManager mManager;

    /**
     * Set true in onBegin and cleared by every result callback; loadData returns early while it is
     * true, so overlapping requests are dropped.
     */
    protected boolean mIsLoading;
    // 是否有更多
    protected boolean mHasMoreData = true;
    // 当前页码
    protected int mPage = 1;
    // 存放数据
    protected ArrayList<DetailPageBean> mData = new ArrayList<>();
    protected int anchorId;
    private String mViewId = "0";
    /**
     * Kept so a repeated init can remove the previous decoration and scroll listener before adding
     * new ones; otherwise spacing would stack and each scroll would trigger duplicate loads.
     */
    private RecyclerView.ItemDecoration mItemDecoration;
    private RecyclerView.OnScrollListener mScrollListener;

    /**
     * Both getLogViewId and getAliyunLogViewId return this same value, "0" until set.
     */
    public void setLogViewId(String textTag) {
        mViewId = textTag;
    }

    public String getLogViewId() {
        return mViewId;
    }

    public String getAliyunLogViewId() {
        return mViewId;
    }

    public BaseImgRecycleView(@NonNull Context context) {
        this(context, null);
    }

    public BaseImgRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseImgRecycleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 加载视图
        LayoutInflater.from(context).inflate(R.layout.cv_baseimgrecycleview, this, true);
    }

    public void init(Base92Activity activity) {
        this.mActivity = activity;

        // EventBus throws if a subscriber registers twice, and init may run more than once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mPage = 1;
        mIsLoading = false;
        mHasMoreData = true;
        mData.clear();

        // PromptLayoutHelper
        setPromptLayoutHelper(mActivity, this, new PromptLayoutHelper.onPromptListener() {
            // 点击提示
            @Override
            public void onPromptClick(int from) {
                showLoadingLayout();
                // Retries after 500 ms with isClean false, so the page that failed is requested
                // again.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //按点击事件处理
                        loadData(false);
                    }
                }, 500);
            }

            @Override
            public boolean isFooterPrompt() {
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

        // 初始化RecyclerView
        mRecyclerView = findViewById(R.id.baserecycleview);
        // The item decoration below relies on exactly three spans, indexes 0 to 2.
        mManager = new GridLayoutManager(mActivity, 3);
        mRecyclerView.setLayoutManager(mManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        if (mItemDecoration != null) {
            mRecyclerView.removeItemDecoration(mItemDecoration);
        }
        mItemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Left column gets 1px on its right, right column 1px on its left, middle 1px on
                // both, so neighbouring columns sit 2px apart, matching the 2px bottom gap of
                // every row.
                int spanIndex = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
                if (spanIndex == 0) {
                    outRect.set(0, 0, 1, 2);
                } else if (spanIndex == 2) {
                    outRect.set(1, 0, 0, 2);
                } else {
                    outRect.set(1, 0, 1, 2);
                }
            }
        };
        mRecyclerView.addItemDecoration(mItemDecoration);
        // The adapter receives mData itself, and the code below notifies it after each change to
        // mData.
        mAdapter = createAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // 设置条目点击
        mAdapter.setOnItemClickListener(this);

        // 监听recyclerView的滚动（实现滚动到底部时实现回调）
        if (mScrollListener != null) {
            mRecyclerView.removeOnScrollListener(mScrollListener);
        }
        mScrollListener = new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //设置recyclerview的滚动时的回调（滚动停止或拖动时实现回调）
                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // 最后一个在屏幕显示出来的条目位置
                    if (mHasMoreData && !mIsLoading) {
                        // Example: with 30 items and position 20 visible last, 20 + 10 >= 30 loads
                        // the next page; with an empty grid the position is -1 and -1 + 10 >= 0
                        // also loads.
                        int position = mManager.findLastVisibleItemPosition();
                        // 剩余10个item时，开始加载下一页数据
                        if ((position + 10) >= mData.size()) {
                            loadData(false);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
        };
        mRecyclerView.addOnScrollListener(mScrollListener);
    }

    @Override
    public void refresh() {
        // Ignored while a load is running.
        if (!mIsLoading) {
            loadData(true);
        }
    }

    @Override
    public void scrollTop() {
        // Any exception, such as a call before init has set mRecyclerView, is swallowed.
        try {
            mRecyclerView.smoothScrollToPosition(0);
        } catch (java.lang.Exception e) {
        }
    }

    public void onTopLayoutScroll(float percent) {
    }

    @Override
    public void onItemClick(Object o) {

    }

    /**
     * Empty here; a subclass issues the request for mPage and reports back through onBegin and the
     * result callbacks on this object.
     */
    protected void getDataFromModel(boolean isClean) {

    }

    // adapter，重写可以替换子类adapter
    protected BaseImgRecycleAdapter createAdapter() {
        BaseImgRecycleAdapter adapter = new BaseImgRecycleAdapter(mActivity, this, mData);
        setAdapterToPromptLayout(adapter);
        return adapter;
    }

    /**
     * Does not set mIsLoading itself; the guard only takes effect once onBegin is called.
     */
    protected final void loadData(boolean isClean) {
        if (mIsLoading) {
            return;
        }
        showLoadingLayout();

        // 刷新数据，显示第一页
        if (isClean) {
            // Only resets the page number; mData is replaced later, in onDataSucess, when a page-1
            // result arrives.
            mPage = 1;
        }

        getDataFromModel(isClean);
    }

    @Override
    public void onBegin() {
        mIsLoading = true;
        showLoadingLayout();
    }

    @Override
    public void onDataSucess(List<DetailPageBean> data) {
        // Responses arriving after destruction are dropped.
        if (isDestoryed()) {
            return;
        }

        mIsLoading = false;
        // Any success, even a short page, sets more data as available; only onDataEmpty clears it.
        mHasMoreData = true;

        cacheImages(data);
        if (mPage == 1) {
            mData.clear();
        }

        int curIndx = mData.size();
        mData.addAll(data);

        // A full refresh when the list started empty, otherwise a range insert at the old size;
        // for example 18 items plus 12 new inserts 12 items at 18.
        if (curIndx == 0) {
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter.notifyContentItemRangeInserted(curIndx, data.size());
        }

        // Chains further loads while fewer than 15 items are held: a first page of 6 moves mPage
        // to 2 and loads again; it stops once mPage reaches 20, so at most 19 pages are fetched
        // this way.
        if (++mPage < 20 && mData.size() < 15) {
            LogHelper.e("----------image/personal", "onDataSucess: next page");
            loadData(false);
        } else {
            showLoadingLayout();
        }
    }

    /**
     * Preloads each item's smallUrl into Glide's disk cache as unmodified source data, checking
     * per item that the activity is still alive; a null or empty list does nothing.
     */
    private void cacheImages(List<DetailPageBean> data) {
        if (data == null) {
            return;
        }
        if (data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                if (!mActivity.isDestory()) {
                    Glide.with(mActivity).load(data.get(i).smallUrl)
                            .diskCacheStrategy(DiskCacheStrategy.DATA) // 获取原始的、未经变换的数据
                            .preload();
                }
            }
        }
    }

    @Override
    public void onDataEmpty() {
        mIsLoading = false;
        // Stops the scroll listener and onResume from requesting more; refresh still loads page 1,
        // and its success sets the flag again.
        mHasMoreData = false;
        LogHelper.d("userCenter", "BaseImgRecycle onDataEmpty:");
        showNoContentLayout();
    }

    @Override
    public void onDataFailed(String errorMsg) {
        // mPage and mHasMoreData stay as they were, so the next scroll or prompt click asks for
        // the same page again.
        mIsLoading = false;
        // 显示错误
        showDataErrorLayout();
    }

    @Override
    public void onNetError() {
        mIsLoading = false;
        showNetErrorLayout();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads the first page on resume only when nothing is held, more data is expected and no
        // load is running.
        if (mData.size() == 0 && mHasMoreData && !mIsLoading) {
            loadData(true);
        }
        if (mAdapter != null) {
            mAdapter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mAdapter != null) {
            mAdapter.onPause();
        }
    }

    @Override
    public void onDestory() {
        super.onDestory();
        // Resets paging flags but keeps mData.
        mPage = 1;
        mIsLoading = false;
        mHasMoreData = true;
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowChange(EventFollowUserChange event) {
        // Runs on the main thread and changes matching items in place without notifying the
        // adapter, so visible cells show the change only when they are rebound.
        String authorId = event.mAuthorId;
        boolean isFollow = event.mIsFollowAdd;
        int isFllow = isFollow ? 1 : 0;
        for (int i = 0; i < mData.size(); i++) {
            DetailPageBean bean = mData.get(i);
            if (authorId.equals(bean.authorId)) {
                bean.isFllow = isFllow;
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteImage(EventDeleteImg event) {
        String groupId = event.mGroupId;
        // Matches are collected first and removed afterwards, so mData is not shrunk while the
        // loop walks it by index.
        final ArrayList<DetailPageBean> tmp = new ArrayList<>();
        // 找出被删除的图片
        for (int i = 0; i < mData.size(); i++) {
            DetailPageBean bean = mData.get(i);
            if (groupId.equals(bean.groupId)) {
                tmp.add(bean);
            }
        }

        if (tmp.size() > 0) {
            mData.removeAll(tmp);
            mAdapter.notifyDataSetChanged();
            // Deleting the last item hides the footer and shows the empty-content layout.
            if (mData.size() == 0) {
                // 隐藏Footer
                mAdapter.hideFooter();
                showNoContentLayout();
            }
        }
    }

    /**
     * 评论成功后，更新评论数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentSuccess(EventReleaseComment releaseComment) {
        String groupId = releaseComment.mGroupId;
        // 更新评论数
        for (int i = 0; i < mData.size(); i++) {
            DetailPageBean bean = mData.get(i);
            if (groupId.equals(bean.groupId)) {
                // Takes the count carried by the event rather than incrementing it.
                bean.commentNum = releaseComment.mCommentNum;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectChange(EventCollectChange collectChange) {
        String groupId = collectChange.mGroupId;
        // 更新收藏数和收藏状态
        for (int i = 0; i < mData.size(); i++) {
            DetailPageBean bean = mData.get(i);
            if (groupId.equals(bean.groupId)) {
                bean.collectNum = collectChange.mCollectNum;
                bean.isCollect = collectChange.mCollectstate;
            }
        }

    }

    /**
     * 评论我喜欢了，EventLikeCommentChange
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLikeCommentChange(EventLikeCommentChange event) {
        String commentId = event.getCommentId();
        String groupId = event.getGroupId();
        int isLike = event.getIsLike();
        // Events without a comment id or group id are ignored.
        if (TextUtils.isEmpty(commentId)) {
            return;
        }
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        for (int i = 0; i < mData.size(); i++) {
            DetailPageBean pageBean = mData.get(i);
            // Only items with a positive comment count are searched; the like state of a matching
            // comment is set in place without an adapter notification.
            if (groupId.equals(pageBean.groupId) && pageBean.commentNum > 0) {
                List<ResponseBody_CommentList.Comment> comments = pageBean.comments;
                if (comments != null && comments.size() > 0) {
                    for (int j = 0; j < comments.size(); j++) {
                        ResponseBody_CommentList.Comment comment = comments.get(j);
                        if (commentId.equals(comment.commentId)) {
                            comment.isLike = isLike;
                            // 更新第j个comment
                        }
                    }
                }
            }
        }
    }

}
