/*
 * Runs a photo picker screen whose square preview panel sits above an image list and collapses
 * upward by shifting its top margin between 0 and a negative minimum, either by dragging or by 150
 * ms snap animations. dispatchTouchEvent tells each gesture's region by comparing the finger's Y
 * with the tracked preview bottom. It drags the panel when the list is at its top and the user
 * pulls down, and on release calls openPreView or closePreView against a quarter-of-range
 * threshold. The function bar and wallpaper cover share one listener that drags or taps the
 * collapsed panel open. Callers switch the colour scheme and empty-state views per
 * SelectBeanFileType, and the touch paths and animations share previewMarginTop, mPreviewLyBottom
 * and isPreViewOpen as the record of the panel's position.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.publish;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartelin.base.BaseConstant;
import com.gartelin.base.BaseHanlder;
import com.gartelin.base.utils.DisplayUtil;
import com.gartelin.multilang.MultiLang;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.views.clipimage.ClipZoomImageViewForWallpaper;
import com.gartelin.pictorial.utils.StatusBarUtil;

/**
 * Field initializers run after the super constructor and before initView, so defaults such as
 * canScroll and mAnimDuration are already set when initView measures sizes.
 */
public class SelectImgView extends RelativeLayout {
    private String TAG = "SelectImgView";

    private Activity mActivity;

    /**
     * While true, the preview panel's own touch listener declines every event, but
     * dispatchTouchEvent still applies its pull-down and snap logic.
     */
    public void setShow_SelectFolderLayout(boolean show_SelectFolderLayout) {
        isShow_SelectFolderLayout = show_SelectFolderLayout;
    }

    private View mActionBar;
    private TextView mTvCancel;
    private TextView mFolderName;
    private ImageView mIvArrow;

    private TextView mTvNext;

    public SelectImgView(Context context) {
        this(context, null);
    }

    public SelectImgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectImgView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SelectImgView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // The cast throws ClassCastException for a non-Activity context; initView needs the
        // Activity to read the status bar height.
        mActivity = (Activity) context;
        LayoutInflater.from(context).inflate(R.layout.cv_selectimg_view, this, true);
        initView();
    }

    /**
     * Length in milliseconds of both snap animations; reset also uses it as the delay before
     * posting its scroll.
     */
    private int mAnimDuration = 150;

    private RecyclerView mRecyclerView;
    /**
     * Set by the owner to report whether the list is scrolled to its top; a pull-down only drags
     * the preview while this is true.
     */
    private boolean recyclerToTop = true;

    private View mPreviewLayout;
    private View funcbar, funcbar_bg;
    private int mTitleBarH;
    private int mNaviBarH;
    private int mPreViewH;

    private int mStatusBarH;
    private int mTopGap;
    /**
     * Bottom edge of the preview panel, title bar + preview height + topMargin; touch regions are
     * split at this Y.
     */
    private int mPreviewLyBottom;

    /**
     * topMargin of the preview panel, where 0 (the max) is fully open and the negative minimum is
     * collapsed; drags add their offset to the value captured at ACTION_DOWN.
     */
    private int previewMarginTop  = 0;
    private int previewMarginTop_max  = 0;
    private int previewMarginTop_min  = 0;
    private RelativeLayout.LayoutParams layoutParams_preview;

    /**
     * Region of the finger at down, move and up, judged against mPreviewLyBottom.
     */
    private FingerAre fingerAre_down, fingerAre_move, fingerAre_up;

    private enum FingerAre {
        PREVIEW,
        RECYCLERVIEW,
    }

    /**
     * While set, ACTION_UP snaps by the pull distance rather than by the resting margin.
     */
    private boolean fingerUpType_TOP_RECYCLERVIEW = false; //从主界面recyclerView使用间接滑动手势

    /**
     * 下拉手势的偏移量，用于计算预览布局的topMargin
     */
    private int offsetY = 0;
    /**
     * Raw Y at ACTION_DOWN, from which the pull-down distance is measured.
     */
    private float Y_start = 0.0f;

    private boolean isShow_SelectFolderLayout = false; //是否正在显示选择文件夹的布局
    /**
     * True when the panel is open or opening; pull-down and the function bar drag act only while
     * it is false.
     */
    private boolean isPreViewOpen = true;

    /**
     * Function bar press times; a gap under 100 ms counts as a tap.
     */
    private long time_funcbar_down = 0L;
    private long time_funcbar_up = 0L;

    //预览图收起时，拖动功能栏展开或收起预览图
    private final View.OnTouchListener touchListenerFuncBar = new View.OnTouchListener() {
        // These fields shadow the outer offsetY, so a function bar drag leaves the pull-down
        // distance used by dispatchTouchEvent untouched.
        int moveY;
        int move_topMargin;
        int offsetY;
        int orgY;

        @Override
        public boolean onTouch(View view, MotionEvent ev) {
            // Only a collapsed panel can be dragged from the function bar; returning false leaves
            // the event to the view's normal handling.
            if (isPreViewOpen) {
                return false;
            }

            if (!canScroll) {
                return false;
            }

            int action = ev.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                time_funcbar_down = System.currentTimeMillis();
                // previewMarginTop was captured by dispatchTouchEvent for this same ACTION_DOWN
                // before the event reached this bar, so the drag starts from the current margin.
                orgY = (int) ev.getRawY();
                offsetY = 0;
            } else if (action == MotionEvent.ACTION_UP) {
                time_funcbar_up = System.currentTimeMillis();
                // This runs after the ACTION_UP branch of dispatchTouchEvent, which may already
                // have started an animation; the bottom edge is recomputed from the present
                // margin.
                layoutParams_preview = (RelativeLayout.LayoutParams) mPreviewLayout.getLayoutParams();
                previewMarginTop = layoutParams_preview.topMargin;
                mPreviewLyBottom = mTitleBarH + mPreViewH + layoutParams_preview.topMargin;

                // Otherwise a downward drag beyond a quarter of the collapse range opens the
                // panel, e.g. with a minimum of -1044 the threshold is 261 px; anything less,
                // including an upward drag, collapses it again.
                if (time_funcbar_up - time_funcbar_down < 100) { //轻点则展开
                    openPreView();
                } else if (offsetY > Math.abs(previewMarginTop_min) / 4) {
                    openPreView(null);
                } else {
                    closePreView();
                }
            } else if (action == MotionEvent.ACTION_MOVE) {
                moveY = (int) ev.getRawY();
                offsetY = moveY - orgY;
                move_topMargin = previewMarginTop + offsetY;

                // Clamp so the panel moves neither below fully open (0) nor above the collapsed
                // minimum.
                if (move_topMargin > previewMarginTop_max) { //最大
                    move_topMargin = previewMarginTop_max;
                }
                if (move_topMargin < previewMarginTop_min) { //最小
                    move_topMargin = previewMarginTop_min;
                }

                layoutParams_preview = (RelativeLayout.LayoutParams) mPreviewLayout.getLayoutParams();
                layoutParams_preview.topMargin = move_topMargin;
                mPreviewLayout.setLayoutParams(layoutParams_preview);
            }
            // Consuming every event from DOWN on keeps the MOVE and UP events of the gesture
            // coming to this bar.
            return true;
        }
    };

    //=========================================================================================
    private LinearLayout ll_empty;
    private TextView tv_empty;
    private TextView tv_empty_tips;


    //壁纸模式
    private View mWallpaperCover;
    private View mWallpaperLine1;
    private View mWallpaperLine2;
    private View mWallpaperLine3;
    private View mWallpaperLine4;
    private ClipZoomImageViewForWallpaper mClipZoomImageViewForWallpaper;
    private View mWallpaperClipViewParent;
    private View mClipViewParent;
    private ImageView mClipOutLine;

    private SelectBeanFileType mCurrentSelectFileType;


    /**
     * Finds the child views, sets localized labels and computes the sizes the gesture code depends
     * on.
     */
    private void initView() {
        mTvNext = this.findViewById(R.id.tv_next);
        mTvNext.setText(MultiLang.getString("carryOn", R.string.carryOn));
        mPreviewLayout = this.findViewById(R.id.preview_layout);
        //ActionBar
        mActionBar = this.findViewById(R.id.action_bar);
        // Setting a listener makes the bar clickable, so it consumes taps instead of passing them
        // to views beneath it.
        mActionBar.setOnClickListener(v -> {

        });
        mTvCancel = this.findViewById(R.id.back);
        mFolderName = this.findViewById(R.id.tv_foldername);
        mFolderName.setText(MultiLang.getString("selectimgall", R.string.selectimgall));
        mIvArrow = this.findViewById(R.id.iv_arrow);

        mRecyclerView = this.findViewById(R.id.recycleview);
        funcbar = this.findViewById(R.id.funcbar);
        funcbar_bg = this.findViewById(R.id.funcbar_bg);
        ((TextView) this.findViewById(R.id.tv_select_more)).setText(MultiLang.getString("selectMore", R.string.selectMore));

        mTopGap = DisplayUtil.dip2px(getContext(), R.dimen.dp_60);

        mStatusBarH = StatusBarUtil.getStatusBarHeight(mActivity);
        mTitleBarH = DisplayUtil.dip2px(getContext(), R.dimen.dp_48);
        mNaviBarH = 0;
        // The preview is as tall as the screen is wide, making it square.
        mPreViewH = BaseConstant.sScreenW;
        mPreviewLyBottom = mTitleBarH + mPreViewH;
        // The default collapse limit leaves only the dp_60 height showing: with a 144 px title
        // bar, a 1080 px preview and 180 px for dp_60, the minimum is -(144 + 1080 - 180) = -1044
        // and the collapsed bottom edge sits at 180.
        previewMarginTop_min = -(mTitleBarH + mPreViewH - DisplayUtil.dip2px(getContext(), R.dimen.dp_60));

        //============================================================
        ll_empty = this.findViewById(R.id.ll_empty);
        tv_empty = this.findViewById(R.id.tv_empty);
        tv_empty_tips = this.findViewById(R.id.tv_empty_tips);

        //============================================================
        mWallpaperCover = this.findViewById(R.id.wallpaper_cover);
        mWallpaperLine1 = this.findViewById(R.id.line1);
        mWallpaperLine2 = this.findViewById(R.id.line2);
        mWallpaperLine3 = this.findViewById(R.id.line3);
        mWallpaperLine4 = this.findViewById(R.id.line4);
        mClipZoomImageViewForWallpaper = this.findViewById(R.id.wallpaper_clip_imageview);
        mClipOutLine = this.findViewById(R.id.iv_clipoutline);
        mWallpaperClipViewParent = this.findViewById(R.id.clip_wallpaper_parent);
        mClipViewParent = this.findViewById(R.id.clipview_parent);

        // The screen starts in NORMAL mode until changeUIMode is called.
        mCurrentSelectFileType = SelectBeanFileType.NORMAL;

        // The four guide lines over the wallpaper clip image are shown only while a finger is on
        // it.
        mClipZoomImageViewForWallpaper.setOnFingerTouchListener(new ClipZoomImageViewForWallpaper.OnFingerTouchListener() {
            @Override
            public void onTouchDown() {
                mWallpaperLine1.setVisibility(VISIBLE);
                mWallpaperLine2.setVisibility(VISIBLE);
                mWallpaperLine3.setVisibility(VISIBLE);
                mWallpaperLine4.setVisibility(VISIBLE);
            }

            @Override
            public void onTouchUp() {
                mWallpaperLine1.setVisibility(GONE);
                mWallpaperLine2.setVisibility(GONE);
                mWallpaperLine3.setVisibility(GONE);
                mWallpaperLine4.setVisibility(GONE);
            }
        });

        initTouchListenerForPreView();
    }

    //==============================================================API====================
    public void reset() {
        // A collapsed panel is opened first and the list scroll is posted after the animation's
        // duration, so it runs once the panel is in place; an open panel gets the scroll posted at
        // once.
        int delay = 0;
        if (!isPreViewOpen) {
            delay = mAnimDuration;
            openPreView(null);
        }

        BaseHanlder.mainHanlder.postDelayed(() -> {
            mRecyclerView.scrollBy(0, 0);
        }, delay);
    }


    /**
     * Returns true only when it started opening a collapsed panel, so callers can tell whether it
     * acted.
     */
    public boolean openPreView() {
        if (!isPreViewOpen) {
            openPreView(null);
            return true;
        }

        return false;
    }

    //根据冒泡事件图片展开还是定位recyclerview位置
    public void showPreviewLayoutAndArrange(View view) {
        // A collapsed panel is opened first and the item is scrolled to the list top when the
        // animation ends; an open panel scrolls at once.
        if (!isPreViewOpen) {
            openPreView(view);
        } else {
            // indexOfChild gives -1 for a view that is not a current child and getChildAt then
            // returns null, so nothing scrolls; scrolling by the child's top brings it to the
            // list's top edge.
            int index = mRecyclerView.indexOfChild(view);
            if (mRecyclerView.getChildAt(index) != null) {
                int top = mRecyclerView.getChildAt(index).getTop();
                mRecyclerView.scrollBy(0, top);
            }
        }
    }

    public void setStatusBarH(int statusBarH) {
        mStatusBarH = statusBarH;
    }
    public void setNaviBartH(int naviBarH) {
        mNaviBarH = naviBarH;
    }

    /**
     * Re-arms checkCanScrollAndMarginMin so the next touch recomputes scrollability and the
     * collapse limit for the new list, then applies the light scheme for NORMAL or the dark
     * scheme, with the wallpaper clip frame shown only for WALLPAPER.
     */
    public void changeUIMode(SelectBeanFileType fileType) {
        mCurrentSelectFileType = fileType;

        checkCanScrollAndMarginMin = true;
        mNaviBarH = 0;


        switch (mCurrentSelectFileType) {
            case NORMAL:
                mPreviewLayout.setBackgroundColor(getResources().getColor(R.color.bai));
                mWallpaperClipViewParent.setVisibility(GONE);
                mClipViewParent.setVisibility(VISIBLE);

                mActionBar.setBackgroundColor(getResources().getColor(R.color.bai));
                mTvCancel.setTextColor(getResources().getColor(R.color.color262626));
                mFolderName.setTextColor(getResources().getColor(R.color.color262626));
                mIvArrow.setImageResource(R.drawable.ic_arrow_down);

                mRecyclerView.setBackground(getResources().getDrawable(R.drawable.drawable_selectimg_bai));
                break;
            case STORY:
                mPreviewLayout.setBackgroundColor(getResources().getColor(R.color.hei));
                mWallpaperClipViewParent.setVisibility(GONE);
                mClipViewParent.setVisibility(INVISIBLE);

                mActionBar.setBackgroundColor(getResources().getColor(R.color.color222222));
                mTvCancel.setTextColor(getResources().getColor(R.color.bai));
                mFolderName.setTextColor(getResources().getColor(R.color.bai));
                mIvArrow.setImageResource(R.drawable.ic_arrow_down_white);
                mRecyclerView.setBackground(getResources().getDrawable(R.drawable.drawable_selectimg_hei));
                break;
            case WALLPAPER:
                mPreviewLayout.setBackgroundColor(getResources().getColor(R.color.hei));
                mWallpaperClipViewParent.setVisibility(VISIBLE);
                mClipViewParent.setVisibility(INVISIBLE);

                mActionBar.setBackgroundColor(getResources().getColor(R.color.color222222));
                mTvCancel.setTextColor(getResources().getColor(R.color.bai));
                mFolderName.setTextColor(getResources().getColor(R.color.bai));
                mIvArrow.setImageResource(R.drawable.ic_arrow_down_white);
                mRecyclerView.setBackground(getResources().getDrawable(R.drawable.drawable_selectimg_hei));
                break;
        }

    }


    /**
     * NORMAL hides the function bar and wallpaper frame, while STORY and WALLPAPER keep the
     * wallpaper frame but hide the clip image and cover and show the plain background outline.
     */
    public void showEmptyView(SelectBeanFileType fileType) {
        mTvNext.setVisibility(INVISIBLE);
        ll_empty.setVisibility(VISIBLE);

        // Made visible first so that only NORMAL ends with it hidden.
        funcbar.setVisibility(VISIBLE);
        switch (fileType) {
            case NORMAL:
                funcbar.setVisibility(GONE);
                mPreviewLayout.setBackgroundColor(getResources().getColor(R.color.color_fafafa));
                mWallpaperClipViewParent.setVisibility(GONE);
                mWallpaperCover.setVisibility(GONE);
                tv_empty.setText(MultiLang.getString("emptyImageTips", R.string.emptyImageTips));
                tv_empty_tips.setText(MultiLang.getString("publishEmptyAllTip", R.string.publishEmptyAllTip));
                mRecyclerView.setBackground(getResources().getDrawable(R.drawable.drawable_selectimg_bai));
                break;
            case STORY:
                mPreviewLayout.setBackgroundColor(getResources().getColor(R.color.hei));
                tv_empty.setText(MultiLang.getString("emptyStoryTips", R.string.emptyStoryTips));
                tv_empty_tips.setText(MultiLang.getString("publishEmptyStoryTip", R.string.publishEmptyStoryTip));

                mWallpaperClipViewParent.setVisibility(VISIBLE);
                mClipZoomImageViewForWallpaper.setVisibility(GONE);
                mWallpaperCover.setVisibility(GONE);
                mClipOutLine.setImageResource(R.drawable.drawable_clip_wallpaper_bg);
                mRecyclerView.setBackground(getResources().getDrawable(R.drawable.drawable_selectimg_hei));
                break;
            case WALLPAPER:
                mPreviewLayout.setBackgroundColor(getResources().getColor(R.color.hei));
                tv_empty.setText(MultiLang.getString("emptyWallpaperTips", R.string.emptyWallpaperTips));
                tv_empty_tips.setText(MultiLang.getString("ensureWallpaperTip", R.string.ensureWallpaperTip));

                mWallpaperClipViewParent.setVisibility(VISIBLE);
                mClipZoomImageViewForWallpaper.setVisibility(GONE);
                mWallpaperCover.setVisibility(GONE);
                mClipOutLine.setImageResource(R.drawable.drawable_clip_wallpaper_bg);
                mRecyclerView.setBackground(getResources().getDrawable(R.drawable.drawable_selectimg_hei));
                break;
        }

    }
    /**
     * Undoes showEmptyView for the same mode: restores the function bar in NORMAL, the clip
     * outline in STORY and WALLPAPER, and also the clip image and cover in WALLPAPER.
     */
    public void hideEmptyView(SelectBeanFileType fileType) {
        mTvNext.setVisibility(VISIBLE);
        ll_empty.setVisibility(GONE);

        switch (fileType) {
            case NORMAL:
                funcbar.setVisibility(VISIBLE);
                mPreviewLayout.setBackgroundColor(getResources().getColor(R.color.bai));
                break;
            case STORY:
                mClipOutLine.setImageResource(R.drawable.drawable_clip_outline);
                break;
            case WALLPAPER:
                mClipOutLine.setImageResource(R.drawable.drawable_clip_outline);
                mClipZoomImageViewForWallpaper.setVisibility(VISIBLE);
                mWallpaperCover.setVisibility(VISIBLE);

                break;
        }


    }

    //=========================================================================================

    public void setRecyclerToTop(boolean top) {
        this.recyclerToTop = top;
    }

    /**
     * dispatchTouchEvent forwards to this listener the moves of a drag that crosses from the list
     * into the panel area.
     */
    private void initTouchListenerForPreView() {
        mPreviewLayout.setOnTouchListener(new OnTouchListener() {
            int move_topMargin; //移动layout的topMargin
            int moveY;
            int offsetY;

            @Override
            public boolean onTouch(View view, MotionEvent ev) {
                if (!canScroll) {
                    return false;
                }

                if (isShow_SelectFolderLayout) {
                    return false;
                }

                int action = ev.getAction();
                if (action == MotionEvent.ACTION_MOVE) {
                    moveY = (int) ev.getRawY();
                    // The panel's bottom edge follows the finger: with the bottom at 1224 and the
                    // finger at 1000 the offset is -224, so a margin of 0 becomes -224, then
                    // clamped to the range.
                    offsetY = moveY - mPreviewLyBottom; // 相对预览布局底部的偏移量
                    move_topMargin = previewMarginTop + offsetY;

                    if (move_topMargin > previewMarginTop_max) { //最大
                        move_topMargin = previewMarginTop_max;
                    }
                    if (move_topMargin < previewMarginTop_min) { //最小
                        move_topMargin = previewMarginTop_min;
                    }

                    layoutParams_preview = (RelativeLayout.LayoutParams) mPreviewLayout.getLayoutParams();
                    layoutParams_preview.topMargin = move_topMargin;
                    mPreviewLayout.setLayoutParams(layoutParams_preview);
                }
                // Consumes every event, including DOWN, so later events of the gesture keep
                // arriving here.
                return true;
            }

        });

        // The three views share one listener instance and thus the same drag state.
        funcbar.setOnTouchListener(touchListenerFuncBar);
        funcbar_bg.setOnTouchListener(touchListenerFuncBar);
        mWallpaperCover.setOnTouchListener(touchListenerFuncBar);
    }

    /**
     * 设置FingerAre规则,处理split手势;
     *
     * @param event
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Does its work only once after construction or a mode change, before any gesture logic,
        // so canScroll and the collapse limit match the list's current content.
        checkCanScrollAndMarginMin();

        final int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                time_touch_down = System.currentTimeMillis();

                isMoveFromRecyclerToPre = false;

                // Raw screen Y decides the region; a point exactly on the bottom edge counts as
                // preview.
                Y_start = event.getRawY();
                if (Y_start > mPreviewLyBottom) {
                    fingerAre_down = FingerAre.RECYCLERVIEW;
                } else {
                    fingerAre_down = FingerAre.PREVIEW;
                }

                // Capture the margin at the gesture start; every drag here and in the listeners
                // adds its offset to this value.
                layoutParams_preview = (RelativeLayout.LayoutParams) mPreviewLayout.getLayoutParams();
                previewMarginTop = layoutParams_preview.topMargin;

                break;
            case MotionEvent.ACTION_MOVE:
                float RawY = event.getRawY();
                if (RawY < mPreviewLyBottom) {
                    fingerAre_move = FingerAre.PREVIEW;
                } else {
                    fingerAre_move = FingerAre.RECYCLERVIEW;
                }

                //上推pre布局，下往rv的冲突问题
                if (fingerAre_down == FingerAre.RECYCLERVIEW && fingerAre_move == FingerAre.PREVIEW) {
                    isMoveFromRecyclerToPre = true;
                    mPreviewLayout.dispatchTouchEvent(event);
                }


                /*
                 * 下拉预览图
                 */
                if (canScroll //列表可以滚动
                        && recyclerToTop //需要消费的条件是:列表在最顶部
                        && RawY - Y_start > 50 //是个向下移动的手势
                        && !isPreViewOpen) {
                    // The panel moves by the full distance from the down point, including the
                    // first 50 px that only arm the gesture: start 600, finger 900 and margin
                    // -1044 give -744.
                    offsetY = (int) ((int) event.getRawY() - Y_start);

                    int move_topMargin = previewMarginTop + offsetY;
                    if (move_topMargin > previewMarginTop_max) { //最大
                        move_topMargin = previewMarginTop_max;
                    }
                    if (move_topMargin < previewMarginTop_min) { //最小
                        move_topMargin = previewMarginTop_min;
                    }

                    layoutParams_preview = (RelativeLayout.LayoutParams) mPreviewLayout.getLayoutParams();

                    layoutParams_preview.topMargin = move_topMargin;
                    mPreviewLayout.setLayoutParams(layoutParams_preview);

                    fingerUpType_TOP_RECYCLERVIEW = true;

                    // Returning without calling super withholds these moves from the list, so it
                    // does not scroll while the panel is being pulled.
                    return true;
                }
                break;

            case MotionEvent.ACTION_UP:
                //上下滑动未完全划过消失或者展示一半的情况(手指抬起后执行吸附动画)
                layoutParams_preview = (RelativeLayout.LayoutParams) mPreviewLayout.getLayoutParams();
                previewMarginTop = layoutParams_preview.topMargin; //0 or negative
                // Recompute the bottom edge from the margin where the finger left it.
                mPreviewLyBottom = mTitleBarH + mPreViewH + layoutParams_preview.topMargin;

                // Unlike down and move, the release region is judged with the view-relative Y.
                if (event.getY() > mPreviewLyBottom) {
                    fingerAre_up = FingerAre.RECYCLERVIEW;
                } else {
                    fingerAre_up = FingerAre.PREVIEW;
                }

                if (fingerUpType_TOP_RECYCLERVIEW) { //下拉问题
                    fingerUpType_TOP_RECYCLERVIEW = false;
                    // With a minimum of -1044, a 300 px pull opens and a 200 px pull snaps back
                    // closed; returning true skips super, so the list never gets this release.
                    if (Math.abs(offsetY) > Math.abs(previewMarginTop_min) / 4) { //下拉距离超过最小topMargin绝对值的1/4,则展开预览图
                        openPreView(null);
                        isPreViewOpen = true;
                    } else {
                        closePreView();
                    }

                    return true;
                }
                // A release within a quarter of the range from fully open reopens the panel;
                // openPreView returns at once when the panel is already recorded as open, so taps
                // on an open panel change nothing.
                if (Math.abs(previewMarginTop) > Math.abs(previewMarginTop_min) / 4) { //预览图收起超过最小topMargin绝对值的1/4,则关闭预览图,轻点列表时交给列表处理
                    // A tap under 100 ms that started and ended in the list, made while the list
                    // is too short for the panel to collapse fully, is sent to the list directly
                    // instead of collapsing the panel again.
                    if (fingerAre_up == FingerAre.RECYCLERVIEW
                        && !isMoveFromRecyclerToPre
                        && !canAllClose
                        && (System.currentTimeMillis() - time_touch_down < 100)) {
                        mRecyclerView.dispatchTouchEvent(event);
                    } else {
                        closePreView();
                    }

                } else { //已有部分预览图显示，或者，已全部显示
                    openPreView(null);
                    isPreViewOpen = true;
                }

                break;
        }

        // Every path except the pull-down finishes through the normal dispatch, so children still
        // see the event.
        return super.dispatchTouchEvent(event);
    }

    /**
     * True when the list content is taller than the list view; when false the three touch
     * listeners decline, the pull-down is skipped and neither animation runs.
     */
    private boolean canScroll = true; //是否可以roll up/down
    private boolean checkCanScrollAndMarginMin = true; //每次切换模式，equals true
    /**
     * False when the list is too short to let the panel collapse to its default minimum.
     */
    private boolean canAllClose = true; //预览图是否可以完全收起
    private long time_touch_down = 0L; //按下的时间
    private boolean isMoveFromRecyclerToPre = false;

    /**
     * Marks the panel closed and animates its margin to previewMarginTop_min, recording the bottom
     * edge as the dp_60 height, which is the collapsed bottom for the default minimum.
     */
    private void closePreView() {
        isPreViewOpen = false;
        // A second call while already recorded as closed does nothing more.
        if (mPreviewLyBottom == DisplayUtil.dip2px(getContext(), R.dimen.dp_60)) {
            return;
        }

        mPreviewLyBottom = DisplayUtil.dip2px(getContext(), R.dimen.dp_60);

        // When the list cannot scroll the panel stays put, but the closed state and bottom edge
        // are still recorded.
        if (!canScroll) {
            return;
        }

        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mPreviewLayout.getLayoutParams();

        ValueAnimator vaSetUp = ValueAnimator.ofInt(layoutParams.topMargin, previewMarginTop_min);
        vaSetUp.setDuration(mAnimDuration);
        vaSetUp.setInterpolator(new LinearInterpolator());
        vaSetUp.addUpdateListener(valueAnimator -> {
            // Each frame keeps previewMarginTop equal to the margin on screen.
            previewMarginTop = (Integer) valueAnimator.getAnimatedValue();
            layoutParams.topMargin = previewMarginTop;
            mPreviewLayout.setLayoutParams(layoutParams);
        });
        vaSetUp.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                // The whole view is disabled while the animation runs and re-enabled when it ends
                // or is cancelled.
                setEnabled(true);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                setEnabled(true);
            }

            @Override
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
                setEnabled(false);
            }
        });
        vaSetUp.start();
    }

    /**
     * Returns early when the bottom edge is already recorded as open or the list cannot scroll,
     * leaving isPreViewOpen unchanged in both cases.
     */
    private void openPreView(View item_current) {
        if (mPreviewLyBottom == mTitleBarH + mPreViewH) {
            return;
        }

        if (!canScroll) {
            return;
        }
        isPreViewOpen = true;
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mPreviewLayout.getLayoutParams();

        ValueAnimator vaSetDown = ValueAnimator.ofInt(layoutParams.topMargin, 0);
        vaSetDown.setDuration(mAnimDuration);
        vaSetDown.setInterpolator(new LinearInterpolator());

        vaSetDown.addUpdateListener(valueAnimator -> {
            previewMarginTop = (Integer) valueAnimator.getAnimatedValue();
            layoutParams.topMargin = previewMarginTop;
            mPreviewLayout.setLayoutParams(layoutParams);
        });

        vaSetDown.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                setEnabled(true);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                setEnabled(true);

                // The scroll waits for the animation's end so the item's top is read after the
                // list has moved down with the panel.
                if (item_current != null) {
                    int top = item_current.getTop();
                    mRecyclerView.scrollBy(0, top);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                setEnabled(false);
            }
        });

        vaSetDown.start();
        // The open bottom edge is recorded as soon as the animation starts, so touches during it
        // already see the panel as open.
        mPreviewLyBottom = mTitleBarH + mPreViewH;
    }


    /**
     * Scrolling is allowed only when the content is taller than the view. When content is at least
     * as tall, the panel collapses only as far as the extra content allows: a 1000 px list with
     * 1400 px content gives marginMin -400, so with default -1044 the minimum becomes -400 and
     * canAllClose false; with 2500 px content marginMin is -1500 and -1044 stays.
     */
    private void checkCanScrollAndMarginMin() {
        if (!checkCanScrollAndMarginMin) {
            return;
        }
        int recyclerview_verticalRange = mRecyclerView.computeVerticalScrollRange();

        int recyclerview_h = mRecyclerView.getHeight();
        canScroll = recyclerview_verticalRange > recyclerview_h ? true : false;

        // Starts from the default limit so a previous mode's narrower limit does not carry over;
        // canAllClose keeps its old value when the content is shorter than the view.
        previewMarginTop_min = -(mTitleBarH + mPreViewH - DisplayUtil.dip2px(getContext(), R.dimen.dp_60));

        if (recyclerview_verticalRange >= recyclerview_h) {
            int marginMin = recyclerview_h - recyclerview_verticalRange;
            canAllClose = previewMarginTop_min < marginMin ? false : true;
            previewMarginTop_min = Math.max(previewMarginTop_min, marginMin);
        }
        // Cleared so the measurement runs once until changeUIMode arms it again.
        checkCanScrollAndMarginMin = false;
    }

}
