/*
 * Shows one user's posts as a scrolling flow, either from a list the caller already has or by
 * fetching it page by page for the given uid. init stores the paging state, delivers or requests
 * the first data, then scrolls to the chosen post. It also registers a one-shot layout listener
 * that installs the empty-state page and sizes all prompt layouts to the screen space below the
 * view. getDataFromModel pages by using the last loaded post's groupId as the anchor for the next
 * request. The view registers with BlockInjectManager on construction and releases it in
 * onDestory; in between, clearCommentsAfterBlockAccout strips a blocked user's comments from every
 * loaded post.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.bigimageflow;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartelin.base.BaseConstant;
import com.gartelin.base.log.LogHelper;
import com.gartelin.base.utils.DisplayUtil;
import com.gartelin.blockinject.BlockAccount;
import com.gartelin.blockinject.BlockInjectManager;
import com.gartelin.multilang.MultiLang;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_CommentList;
import com.gartelin.pictorial.ninetwo.http.models.MyImgModel;

import java.util.ArrayList;
import java.util.List;

/*
 * 个人中心的帖子流界面
 */

public class MyBigImgFlowViewPersonal extends BigImageFlowBaseView {
    private boolean mIsSelf;
    private String mUid;

    public MyBigImgFlowViewPersonal(Context context) {
       this(context, null);
    }

    public MyBigImgFlowViewPersonal(Context context, AttributeSet attrs) {
        super(context, attrs);
        BlockInjectManager.getInstance().inject(this);
    }

    public void init(Base92Activity activity, ArrayList<DetailPageBean> data, int position, DetailPageBean bean, String uid, int loadedPageNo, boolean hasMoreData) {
        mAliyunLogViewId = 0;
        super.init(activity);
        mActivity = activity;
        mHasMoreData = hasMoreData;
        mPage = loadedPageNo;
        mUid = uid;
        // isEmpty is checked first, so a null uid short-circuits before mUid.equals is reached; an
        // empty uid also counts as the current account.
        mIsSelf = TextUtils.isEmpty(uid) || mUid.equals(HkAccount.getInstance().mUID);
        mTopBar.setVisibility(VISIBLE);
        mIsClearData = true; // 调用getPostList()获取帖子列表的数据，每次都要清空mData中原有的数据
        if (mPromptLayoutHelper != null) {
            // The screen position is only valid after layout, so the work waits for the first
            // global layout and then removes the listener so it runs once.
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    readEmptyPager();
                    int[] location = new int[2];
                    getLocationOnScreen(location);
                    // Height left from the view's top to the screen bottom, minus the dp_48
                    // offset; e.g. sScreenH 1920, top 300 and an offset of 144 px leave 1476 px
                    // for the prompts.
                    int leftH = BaseConstant.sScreenH - location[1] - DisplayUtil.dip2px(mActivity, R.dimen.dp_48);
                    mPromptLayoutHelper.setAllPromptH(leftH);
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }

        if (data == null) {
            loadData(true);
        } else {
            mIsLoadingData = true;
            onDataSucess(data);
        }

        // When a target bean is given, its index in mData, filled by onDataSucess just above,
        // overrides the passed position; a bean not found keeps the original position.
        if (bean != null && mData != null) {
            int index = mData.indexOf(bean);
            if (index >= 0 && mData != null) {
                position = index;
            }
        }

        mRecyView.scrollToPosition(position);

        // Applied again after the data callback so the caller's flag decides whether the footer
        // shows "no more".
        mHasMoreData = hasMoreData;
        if (!mHasMoreData) {
            mAdapter.setFooterNoMore();
        }
    }

    @Override
    public void refresh() {
        super.refresh();
    }

    /**
     * 个人中心帖子流界面，没有帖子时显示的加载项
     */
    private void readEmptyPager() {
        View emptyPager = getEmptyPager(R.layout.cv_personcenter_releaseprompt);
        ImageView emptyImg = emptyPager.findViewById(R.id.img_empty);
        emptyImg.setImageResource(R.drawable.empty_posts);

        TextView emptyText = (TextView) emptyPager.findViewById(R.id.tv_empty_tip);
        String empty_tip = MultiLang.getString("emptyPostsInflow", R.string.emptyPostsInflow);
        emptyText.setText(empty_tip);

        LogHelper.d("userCenter", "replace Layout MyImgRecycleView");
        mPromptLayoutHelper.replaceLayout(4, emptyPager);
    }

    private View getEmptyPager(int layout) {
        return LayoutInflater.from(mActivity).inflate(layout, this, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mActivity != null) {
            mActivity.isDestory();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 拉取“帖子流”的数据
     */
    @Override
    protected void getDataFromModel(boolean needReset) {
        // 根据当前数据的集合mData，获取最后一个帖子的id
        if (mPage == 1) {
            // Page 1 starts from anchor 0; later pages continue after the last loaded post, and an
            // empty mData leaves the previous anchorId unchanged.
            anchorId = 0;
        } else {
            if (mData != null && mData.size() > 0) {
                // groupId must be a numeric string, or parseInt throws NumberFormatException.
                anchorId = Integer.parseInt(mData.get(mData.size() - 1).groupId);
            }
        }

        // Each request asks the model for this many posts.
        int everyPageCount = 1;// 每1页的数据量
        MyImgModel.getPostList(getContext(), mUid, anchorId, "down", everyPageCount, this);
    }

    @Override
    protected void setSubscribe(Object data) {
        this.mSubscribe = this;
    }

    @Override
    public void onDestory() {
        BlockInjectManager.getInstance().release(this);
        super.onDestory();
    }

    @BlockAccount
    public void clearCommentsAfterBlockAccout() {
        // Matches go into a separate list and are removed afterwards, because removing from
        // bean.comments while iterating it would throw ConcurrentModificationException.
        for (DetailPageBean bean : mData) {
            if (bean != null && bean.comments != null) {
                List<ResponseBody_CommentList.Comment> removeComments = new ArrayList<>();
                for (ResponseBody_CommentList.Comment comment : bean.comments) {
                    if (comment != null) {
                        if (TextUtils.equals(comment.fromUid, BlockInjectManager.getInstance().getUserIdForBlock())) {
                            removeComments.add(comment);
                        }
                    }
                }

                for (ResponseBody_CommentList.Comment comment : removeComments) {
                    bean.comments.remove(comment);
                }
            }
        }
        
        // Any post may have lost comments, so the whole adapter is refreshed.
        mAdapter.notifyDataSetChanged();
    }
}
