/*
 * Binds one multi-image post in the big-image flow: a ViewPager of the post's child images, sized
 * from the post's width and height, plus a dot indicator and a page counter that hides itself.
 * renderContentViews runs for each bound bean and rebuilds the pager adapter only when the group
 * id changes. onPageSelected keeps the dots, the counter and the selected index in step. A single
 * tap opens a full-screen PhotoPreview, or the story callback for workType 2; a double tap
 * collects the post and plays a heart animation. Four entry views route to onStoryClick.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.bigimageflow;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.gartelin.base.BaseConstant;
import com.gartelin.base.BaseHanlder;
import com.gartelin.base.log.LogHelper;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.base.utils.DisplayUtil;
import com.gartelin.multilang.MultiLang;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.ninetwo.haokanugc.login.LoginHelper;
import com.gartelin.pictorial.ninetwo.utils.MyAnimationUtil;
import com.gartelin.pictorial.ninetwo.views.OnDoubleClickListener;
import com.gartelin.pictorial.ninetwo.views.ViewPagerIndicatePointsView;
import com.gartelin.pictorial.ninetwo.views.preview.OnDismissListener;
import com.gartelin.pictorial.ninetwo.views.preview.PhotoPreview;

public class BaseItem0Image extends BaseItem0 implements ViewPager.OnPageChangeListener {
    private FrameLayout contentLayout;

    public ViewPager mViewPager;
    public ViewPagerIndicatePointsView mImgPointsView;
    public TextView mTvProgress;

    public boolean mTrackPageScrolled;
    private int mPagerInnerSelectedPosition; // 作为点击时判断的position，点击时需要判断一下数据里的childs数据是否正确，这个position才是准确无误的当前周真机显示的图片是第几张的position

    private DetailPageBaseViewItemVpAdapter itemVpAdapter;

    private ImageView mIvDoubleClickView;

    private ImageView mIvCollect;

    public BaseItem0Image(Base92Activity context, ViewGroup rootView, BaseItem0CallBack callBack) {
        super(context, rootView, callBack);
        init();
    }

    /**
     * Group id the current pager adapter was built for; renderContentViews compares against it so
     * rebinding the same group keeps the existing adapter and its pages.
     */
    private String lastGroupId = "";

    private void init() {
        // All four entry views share clickListener, so each of them opens the story for the
        // current bean.
        ll_stroy_or_wp.setOnClickListener(clickListener);
        ll_stroy_or_wp_rtl.setOnClickListener(clickListener);
        ll_goto_bigflow.setOnClickListener(clickListener);
        rl_goto_bigflow.setOnClickListener(clickListener);
    }

    @Override
    protected void initContentViews() {
        // Hides the video container because this item shows images only; the page listener is
        // added once here and serves every bean bound later.
        itemView.findViewById(R.id.videolayout).setVisibility(View.GONE);
        mViewPager = itemView.findViewById(R.id.viewpager);
        mViewPager.addOnPageChangeListener(this);
        mImgPointsView = itemView.findViewById(R.id.point_group);
        mTvProgress = itemView.findViewById(R.id.tv_progress);
        contentLayout = itemView.findViewById(R.id.contentlayout);
        mIvDoubleClickView = itemView.findViewById(R.id.iv_double_click);
        mIvCollect = itemView.findViewById(R.id.collect);

        // Touches on the pager go to OnDoubleClickListener, which reports single and double taps
        // to the two callbacks below.
        mViewPager.setOnTouchListener(new OnDoubleClickListener(mContext, new OnDoubleClickListener.MyClickCallBack(){
            @Override
            public void oneClick() {
                // Repeated single taps on the pager inside CommonUtil's debounce window are
                // dropped.
                if (CommonUtil.isQuickClick(mViewPager)) {
                    return;
                }
                if (mCallBack != null) {
                    TextUtils.isEmpty(mCallBack.getAliyunViewId());
                }
                // workType 2 posts go to the host's story handler instead of the image preview.
                if (mBean.workType == 2) {
                    if (mCallBack != null) {
                        mCallBack.onStoryClick(mPosition, mBean);
                    }
                } else {
                    if (mCallBack != null) {
                        // Tells the host the preview is opening; onDismiss below reports false
                        // when it closes.
                        mCallBack.isShowImageDetail(true);
                    }
                    // 点击预览大图
                    PhotoPreview
                            .with(mContext)
                            .indicatorType(1)
                            .selectIndicatorColor(mContext.getResources().getColor(R.color.bai))
                            .normalIndicatorColor(mContext.getResources().getColor(R.color.bai_60))
                            .delayShowProgressTime(200)
                            .imageLoader((context, object, view) -> {
                                // Preview items are the bean's ChildImage entries, loaded from
                                // their full url.
                                DetailPageBean.ChildImage vo = (DetailPageBean.ChildImage) object;
                                Glide.with(mContext).load(vo.url).into(view);
                            }) // 加载图片
                            .sources(mBean.childs) // 源数据列表
                            .flowPosition(mPosition) // 流页面position
                            .defaultShowPosition(mPagerInnerSelectedPosition) // 默认显示位置
                            .animDuration(350) // 动画时间
                            .fullScreen(true)
                            .onPagerItemClickListener((context, position) -> {
                                // Clicking an item in the preview moves the inline pager to the
                                // same index, so both show the same image.
                                mViewPager.setCurrentItem(position);
                            })
                            .onDismissListener(new OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    if (mCallBack != null) {
                                        mCallBack.isShowImageDetail(false);
                                    }
                                }
                            })
                            .build().show(currentPosition -> {
                        ImageView imageView = null;
                        View view = null;

                        DetailPageBaseViewItemVpAdapter adapter = (DetailPageBaseViewItemVpAdapter) mViewPager.getAdapter();
                        if (adapter != null) {
                            view = adapter.getCurrentView();
                            if (view != null) {
                                imageView = view.findViewById(R.id.basedetail_imageview);
                            }
                        }
                        return mViewPager;
                    });
                }
            }

            @Override
            public void doubleClick() {
                // Ignored while the previous double tap is still within CommonUtil's animation
                // debounce window.
                if (CommonUtil.isAnimaQuickClick(mViewPager)) {
                    return;
                }
                if (LoginHelper.needLogin(LoginHelper.BusinessType.BusinessType_Normal)) { // 点赞需要先进入登录页
                    LoginHelper.showGuideLoginDialog(() -> {
                        // After login the tap is replayed through onClick with the pager as the
                        // clicked view.
                        onClick(mViewPager);
                    });
                } else {
                    if ("0".equals(mBean.isCollect)) { // 未收藏
                        collect(mIvCollect);
                    } // 已收藏不做处理
                    LogHelper.d("imageClick", "doubleClick image:");
                    // The heart animation plays on every accepted double tap, whether or not the
                    // post was already collected.
                    mIvDoubleClickView.setVisibility(View.VISIBLE);
                    MyAnimationUtil.doubleClickBigSmallAnimation(mIvDoubleClickView);
                }
            }
        }));
    }

    @Override
    protected void renderContentViews() {
        // Per-bean pager state is reset before binding the current mBean.
        mTrackPageScrolled = false;
        mPagerInnerSelectedPosition = 0;

        // Pager height is screen width times height/width, capped at 1.333. On a 1080 px screen a
        // 1080x1920 image gives 1.777, clamped to 1.333, for a height of 1439; a 1000x500 image
        // gives 0.5 and 540 px. A zero width or height falls back to a square pager.
        boolean hasHeightWidth = mBean.width != 0 && mBean.height != 0;
        float widthHeightRation;
        int height;
        if (hasHeightWidth) {
            widthHeightRation  = (float) mBean.height / (float) mBean.width;
            if (widthHeightRation > 1.333f) {
                widthHeightRation = 1.333f;
            }
            height = (int) (((float)BaseConstant.sScreenW) * widthHeightRation);
        } else {
            height = BaseConstant.sScreenW;
        }
        // The cast requires the pager's parent to be a FrameLayout.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mViewPager.getLayoutParams();
        lp.height = height;
        mViewPager.setLayoutParams(lp);

        // 只有组变化时才重新设置适配器
        if (!TextUtils.equals(lastGroupId, mBean.groupId) && mBean.childs != null && mBean.childs.size() > 0) {
            // When the same group is rebound, the adapter is kept so its pages are not reloaded.
            itemVpAdapter = new DetailPageBaseViewItemVpAdapter(mContext, mBean.childs, this);
            mViewPager.setAdapter(itemVpAdapter);
            // Recorded only after a new adapter has been set.
            lastGroupId = mBean.groupId;
        }

        // Every render starts at the first image, even when the adapter was kept.
        mViewPager.setCurrentItem(0);

        // With fewer than two images, neither dots nor counter are shown.
        if (mBean.childs == null || mBean.childs.size() < 2) {
            mImgPointsView.setVisibility(View.GONE);
            mTvProgress.setVisibility(View.GONE);
        } else {
            mImgPointsView.setVisibility(View.VISIBLE);
            mImgPointsView.setPoints(mBean.childs.size(),
                    DisplayUtil.dip2px(mContext, R.dimen.dp_4), DisplayUtil.dip2px(mContext, R.dimen.dp_2),
                    0);
            mImgPointsView.setSelectPoint(0);

            // Cancels any pending hide from an earlier bean or page, so the counter stays up a
            // full 4000 ms from now.
            BaseHanlder.mainHanlder.removeCallbacks(mTvProgressRunGone);
            mTvProgress.setVisibility(View.VISIBLE);
            // The counter starts at page 1 of childs.size().
            mTvProgress.setText(MultiLang.getStubText("tvProgress", R.string.tvProgress, String.valueOf(1), String.valueOf(mBean.childs.size())));
            BaseHanlder.mainHanlder.postDelayed(mTvProgressRunGone, 4000);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mImgPointsView.setSelectPoint(position);
        mPagerInnerSelectedPosition = position;

        BaseHanlder.mainHanlder.removeCallbacks(mTvProgressRunGone);
        mTvProgress.setVisibility(View.VISIBLE);
        // position is zero-based, so the counter shows position + 1; the third page shows 3 of N.
        mTvProgress.setText(MultiLang.getStubText("tvProgress", R.string.tvProgress, String.valueOf(position + 1), String.valueOf(mBean.childs.size())));
        BaseHanlder.mainHanlder.postDelayed(mTvProgressRunGone, 4000);

        // Becomes true on the first page change after a render and stays true until the next
        // render resets it.
        if (!mTrackPageScrolled) {
            mTrackPageScrolled = true;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Shared by the four entry views wired in init. Quick repeats on a view are dropped, and
     * nothing happens without a callback.
     */
    private View.OnClickListener clickListener = view -> {
        if (mCallBack != null) {
            if (CommonUtil.isQuickClick(view)) {
                return;
            }
            mCallBack.onStoryClick(mPosition, mBean);
        }
    };

    /**
     * Hides the counter at once; a still-pending mTvProgressRunGone only sets GONE again.
     */
    public void hideTvProgress() {
        mTvProgress.setVisibility(View.GONE);
    }

    /**
     * Posted on the main handler with a 4000 ms delay after every counter update.
     */
    private Runnable mTvProgressRunGone = new Runnable() {
        @Override
        public void run() {
            mTvProgress.setVisibility(View.GONE);
        }
    };
}
