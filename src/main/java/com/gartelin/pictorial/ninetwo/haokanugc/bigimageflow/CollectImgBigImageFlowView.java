/*
 * Big-image flow view for one user id. It is seeded with an already loaded list of posts and then
 * pages further posts for that uid through MyImgModel. It registers with BlockInjectManager when
 * built and releases itself in onDestory. In between, a block-account event removes the blocked
 * user's posts and comments from the list.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.bigimageflow;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.gartelin.blockinject.BlockAccount;
import com.gartelin.blockinject.BlockInjectManager;
import com.gartelin.multilang.MultiLang;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_CommentList;
import com.gartelin.pictorial.ninetwo.http.models.MyImgModel;

import java.util.ArrayList;
import java.util.List;

public class CollectImgBigImageFlowView extends BigImageFlowBaseView {
    private String mUid;
    public CollectImgBigImageFlowView(Context context) {
        this(context, null);
    }

    public CollectImgBigImageFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        BlockInjectManager.getInstance().inject(this);
    }

    public void init(Base92Activity activity, ArrayList<DetailPageBean> beans, int position,
                     String uid, int page, boolean hasMore) {
        // init must run before any paging, because it sets the mUid and mPage that
        // getDataFromModel reads.
        mAliyunLogViewId = 0;
        super.init(activity);
        mActivity = activity;

        mHasMoreData = hasMore;
        mIsLoadingData = true;
        mPage = page;
        mUid = uid;
        mTitle.setText(MultiLang.getString("likePostsTitle", R.string.likePostsTitle));
        mTopBar.setVisibility(View.VISIBLE);
        mIsClearData = true;
        onDataSucess(beans);
        // Scrolls only after the beans are handed over, so the target position exists.
        mRecyView.scrollToPosition(position);
        // Set again after onDataSucess so the caller's hasMore is the value that stays in effect;
        // it also decides the no-more footer.
        mHasMoreData = hasMore;
        if (!mHasMoreData) {
            mAdapter.setFooterNoMore();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void getDataFromModel(boolean showToat) {
        if (mPage == 1) { // 这里的下拉刷新是：再从头加载一遍
            anchorId = 0; // 刷新从头开始
        } else {
            if (mData != null && mData.size() > 0) {
                // Later pages anchor on the last post's groupId: a last groupId of "1534" gives
                // anchorId 1534. parseInt throws if the id is not a decimal integer, and with no
                // data the previous anchorId is reused.
                anchorId = Integer.parseInt(mData.get(mData.size() - 1).groupId);
            }
        }
        MyImgModel.getPostList(getContext(), mUid, anchorId, "down", 3, this);
    }

    @Override
    protected void setSubscribe(Object subscribe) {
        this.mSubscribe = this;
    }

    @Override
    public void onDestory() {
        BlockInjectManager.getInstance().release(this);
        super.onDestory();
    }

    @BlockAccount
    public void clearDatasAfterBlockAccout() {
        // Matches are gathered first and removed after the loop, because removing from mData or
        // comments while iterating them would throw ConcurrentModificationException.
        List<DetailPageBean> beanArrayList = new ArrayList<>();
        for (DetailPageBean bean : mData) {
            // Posts by the blocked user are removed entirely, while other posts only lose that
            // user's comments; null beans stay in place.
            if (bean != null && TextUtils.equals(bean.authorId, BlockInjectManager.getInstance().getUserIdForBlock())) {
                beanArrayList.add(bean);
            } else if (bean != null && bean.comments != null) {
                List<ResponseBody_CommentList.Comment> commentList = new ArrayList<>();
                for (ResponseBody_CommentList.Comment comment : bean.comments) {
                    if (comment != null && TextUtils.equals(comment.fromUid, BlockInjectManager.getInstance().getUserIdForBlock())) {
                        commentList.add(comment);
                    }
                }
                for (ResponseBody_CommentList.Comment comment : commentList) {
                    bean.comments.remove(comment);
                }
            }
        }

        for (DetailPageBean bean : beanArrayList) {
            mData.remove(bean);
        }
        mAdapter.notifyDataSetChanged();
    }
}
