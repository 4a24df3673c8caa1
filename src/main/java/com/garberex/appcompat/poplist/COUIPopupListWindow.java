/*
 * Shows a list of menu items in a floating popup placed relative to an anchor view, and can open a
 * second-level popup for items that carry a sub-array. configPopupValue does the setup: it picks
 * the adapter, registers a root layout listener, initialises FollowHandManager with the anchor and
 * offsets, reads any bottom-sheet limit and measures the window. Then show or showAtAbove places
 * the window and records its coordinate. calculatePivot turns that coordinate and the click point
 * into the pivot of the enter scale animation. dismiss either plays an alpha fade whose listener
 * finishes the close through superDismiss, or closes at once.
 */
package com.garberex.appcompat.poplist;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.core.view.ViewCompat;

import com.garberex.appcompat.contextutil.COUIContextUtil;
import com.garberex.appcompat.list.COUIForegroundListView;
import com.garberex.appcompat.uiutil.FollowHandManager;
import com.garberex.appcompat.uiutil.UIUtil;
import com.garberex.component.responsiveui.unit.Dp;
import com.garberex.component.responsiveui.window.WindowHeightSizeClass;
import com.garberex.component.responsiveui.window.WindowSizeClass;
import com.garberex.component.responsiveui.window.WindowWidthSizeClass;
import com.support.appcompat.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 基于 ListView 展示菜单项的 popupWindow
 *
 * @Features:
 * 1、支持静态添加menu，menu项可以设置icon以及title属性，参见{@setItemList(List)}
 * 2、支持设置点击事件，参见{@AdapterView.OnItemClickListener}
 * 3、支持动态添加menu，参见{@setAdapter(BaseAdapter adapter)}
 * 4、支持带子菜单的menu项，点击后展示二级菜单
 *
 * @Configurations:
 * 1、popUpWindow的显示位置支持跟随View向下显示和向上显示，分别通过 show(View)和showAtAbove(View)实现。
 * 2、popUpWindow的页面内偏移支持setOffset(int left, int top, int right, int bottom)配置.
 * 3、popUpWindow的大小根据内容大小和可用空间自适应，参见measurePopupWindow()
 */
public class COUIPopupListWindow extends COUIPopupWindow implements View.OnLayoutChangeListener {

    /**
     * Relative pivot for the animation centre, used when the window's horizontal centre equals the
     * click X.
     */
    private static final float POINT_FIVE = 0.5f;
    /**
     * Relative Y pivot used when the window top is at or below the click point, so the scale grows
     * from the top edge.
     */
    private static final float ZERO_FLOAT = 0;


    private Context mContext; // 上下文句柄
    private BaseAdapter mAdapter; // 列表适配器
    private List<PopupListItem> mItemList;  // 菜单项对象列表
    private ListView mListView; // 列表view
    private ViewGroup mContentView; // 菜单整体容器

    // 整体菜单区域的配置，支持尺寸配置和icon区域的大小配置
    private int mIconExtraMarginStart; // icon额外的起始间距
    /**
     * Lower bound on the measured content width; measurePopupWindow takes the larger of this and
     * the widest item, before adding background padding.
     */
    private int mPopupListWindowMinWidth; // 最小宽度
    /**
     * Zero means the summed item heights decide the content height; any other value replaces that
     * sum in measurePopupWindow.
     */
    private int mPopupHeight; //高度

    //页内动画相关
    private Interpolator mScaleAnimationInterpolator; // scale动画插值器
    private Interpolator mAlphaAnimationInterpolator; // 透明度动画插值器
    private int mScaleAnimationDuration; // scale动画时长
    private int mAlphaAnimationDuration; // 透明度动画时长


    // 配置项 -- 页面偏移量
    private int[] mPopupWindowOffset = new int[4]; // 页面偏移量，0:左, 1:上, 2:右, 3:下
    private boolean mIsDismissing; // 正在dismiss过程中

    /**
     * When true and no offset is active, the window starts at the anchor bottom and its height is
     * capped to the space below the anchor.
     */
    private boolean mIsBelowAnchor = false;
    /**
     * Stays null unless a bottom-sheet view is found in the anchor's root view while
     * mShowInBottomSheetDialog is true.
     */
    private Rect mLimitRectInWindow; // 底部弹窗场景下，弹窗位置受限的区域

    // 背景边距与二级菜单
    private Rect mBackgroundPaddingRect; // 背景的阴影及上下边距
    /**
     * Created lazily on the first click of an item that has a sub-array, then reused for later
     * clicks.
     */
    private COUIPopupListWindow mSubPopupWindow; // 二级菜单弹窗
    /**
     * Added to the computed sub-menu x and y, so the default placement can be nudged by
     * setSubMenuOffset.
     */
    private int mSubPopupOffsetX = 0;
    private int mSubPopupOffsetY = 0;

    /**
     * Serves only as the parent passed to adapter.getView while measuring; it is never added to
     * the shown layout.
     */
    private ListView mListViewUsedToMeasure; // only used for measure popupWindow
    /**
     * Written by the five-argument showAtLocation after any clamping, and read by calculatePivot.
     */
    private Point mCoordinate = new Point(); // 记录弹出窗口的位置 用于计算中心点，保证scale动画的中心点在手指位置

    private float mPivotX; // 动画相对于手指中心点的x
    private float mPivotY; // 动画相对于手指中心点的y
    private boolean mShowInBottomSheetDialog = true; // 是否在dialog中显示，目前只针对底部弹窗，仅在该场景下才进行位置校验
    /**
     * The caller's listener; mItemClickListener forwards to it before handling sub-menus.
     */
    private AdapterView.OnItemClickListener mOnItemClickListener;
    /**
     * When non-null it takes priority over mDefaultAdapter in configListView.
     */
    private BaseAdapter mCustomAdapter;
    /**
     * Rebuilt from the list each time setItemList receives a non-null list.
     */
    private BaseAdapter mDefaultAdapter;
    private COUISubMenuClickListener mSubMenuClickListener;
    /**
     * Set by configPopupValue or setAnchorView; show() without arguments does nothing while it is
     * null.
     */
    private View mAnchorView;

    /**
     * Attached only to the exit fade, so the dismissing flag covers the span from the fade's start
     * to the real window close.
     */
    private Animation.AnimationListener mAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            // While this is true, a second dismiss() call skips the fade and closes at once.
            mIsDismissing = true; // 动画开始防止dismiss被重复调用
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Clears the content view and closes the window once the fade has finished.
            superDismiss();
            mIsDismissing = false;
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    /**
     * 点击事件回调处理
     */
    private final AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // 添加自定义Item click event
            mOnItemClickListener.onItemClick(adapterView, view, position, id);

            // Items shown through a custom adapter may have no matching entry in mItemList, so
            // sub-menu handling stops when the position is outside the list or the entry is null.
            if (mItemList.isEmpty() || mItemList.size() <= position || mItemList.get(position) == null) {
                return;
            }

            // 如果该item包含子菜单，点击后展示子菜单
            if (!mItemList.get(position).hasSubArray()) {
                return;
            }

            // The sub window is built with the anchor's context, not the context passed to this
            // window's constructor.
            Context context = getAnchorView().getContext();
            // click时创建,记录subPopupWindow的位置
            configSubWindow(position, context);
            // 如果为小屏场景，关闭当前菜单，在锚点处显示子菜单
            if (isSmallScreen(mContext, FollowHandManager.getDecorViewRectInWindow().width(), FollowHandManager.getDecorViewRectInWindow().height())) {
                // On a compact window this menu closes first, and the sub-menu then opens at the
                // anchor with the same four offsets, in the way show(View) places any menu.
                dismiss();
                mSubPopupWindow.setOffset(mPopupWindowOffset[0], mPopupWindowOffset[1], mPopupWindowOffset[2], mPopupWindowOffset[3]);
                mSubPopupWindow.show(getAnchorView());
                return;
            }

            // 非小屏时，子菜单显示在当前菜单旁边
            view.setBackgroundColor(COUIContextUtil.getAttrColor(context, R.attr.couiColorPressBackground));

            // Horizontal gap kept between the clicked item and the sub-menu on whichever side it
            // opens.
            int marginEnd = context.getResources().getDimensionPixelOffset(R.dimen.coui_sub_action_menu_rtl_offset);

            // The sub-menu top is raised by this amount above the clicked item's top.
            int dialogDy = context.getResources().getDimensionPixelOffset(R.dimen.coui_sub_action_menu_offset_top);

            // 1.获取到该item在页面内的x和y
            int[] location = new int[2];
            // Converts the screen position of the clicked row to window coordinates by subtracting
            // the window's screen origin, because showAtLocation below takes window coordinates.
            view.getLocationOnScreen(location);
            // Example for the x axis: a row at screen x 140 in a window whose screen origin x is
            // 100 gives 40.
            location[0] = location[0] - FollowHandManager.getWindowLocationOnScreen()[0];
            location[1] = location[1] - FollowHandManager.getWindowLocationOnScreen()[1];
            // 2.在该item左侧创建的弹窗应距离该item左侧一个间距
            int leftDx = location[0] - mSubPopupWindow.getWidth() - marginEnd + mSubPopupOffsetX;
            // 2.在该item右侧创建的弹窗应距离列表右侧一个间距
            int rightDx = location[0] + adapterView.getWidth() + marginEnd + mSubPopupOffsetX;
            // 3.当sub弹窗出现在左侧时，x变为负值或者rtl，且右侧放得下时，放在右侧
            boolean isRTL = ViewCompat.getLayoutDirection(getAnchorView()) == View.LAYOUT_DIRECTION_RTL;
            // The left side is the default. Example: item x 40, sub width 200, gap 8 gives leftDx
            // -168, which is negative. With a list width of 300, rightDx is 348, and 348 + 200 =
            // 548 fits inside a decor right edge of 1080, so dx becomes 348.
            int dx = leftDx;
            // In RTL layouts the right side is also preferred, but only if it fits. Otherwise dx
            // stays on the left even when negative.
            if ((leftDx < 0 || isRTL) && ((mSubPopupWindow.getWidth() + rightDx) <= FollowHandManager.getDecorViewRectInWindow().right)) {
                dx = rightDx;
            }
            // 4. dy为位置顶部y
            int dy = location[1] - dialogDy + mSubPopupOffsetY;
            // 如果仍有足够空间容纳子菜单，则在计算出的位置显示
            if ((getMaxAvailableHeight() - dy) > mSubPopupWindow.getHeight()) {
                // Configures the sub window again for the current anchor so its size is measured
                // before it is placed at dx, dy.
                mSubPopupWindow.configPopupValue(getAnchorView(), false);
                mSubPopupWindow.showAtLocation(getAnchorView(), Gravity.NO_GRAVITY, dx, dy);
            } else {
                // When the space between dy and the available bottom cannot hold the sub-menu,
                // this falls back to the same anchor-based placement used on compact windows.
                dismiss();
                mSubPopupWindow.setOffset(mPopupWindowOffset[0], mPopupWindowOffset[1], mPopupWindowOffset[2], mPopupWindowOffset[3]);
                mSubPopupWindow.show(getAnchorView());
            }
        }
    };

    /**
     * Sizes and animation settings are read from resources once here; later calls to
     * setContentWidth and setContentHeight override the size values.
     */
    public COUIPopupListWindow(Context context) {
        super(context);
        this.mContext = context;
        mItemList = new ArrayList<>();
        Resources resources = context.getResources();
        mPopupListWindowMinWidth = resources.getDimensionPixelSize(R.dimen.coui_popup_list_window_min_width);
        mIconExtraMarginStart = mContext.getResources().getDimensionPixelSize(R.dimen.coui_popup_list_window_item_icon_extra_width);
        // No divider is set on this measuring list, so item measurements do not include divider
        // height.
        mListViewUsedToMeasure = new ListView(context);
        mListViewUsedToMeasure.setDivider(null);
        mListViewUsedToMeasure.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // createContentView also assigns mListView and mBackgroundPaddingRect, which
        // configListView and measurePopupWindow depend on.
        mContentView = createContentView(context);
        // The window itself is transparent. The visible background and shadow are set on the
        // inflated list view.
        setBackgroundDrawable(new ColorDrawable(0));
        // Window transitions are turned off, and the animation style of 0 below makes
        // isCustomerAnimation false, so the in-window scale and fade animations are the ones that
        // run.
        setExitTransition(null);
        setEnterTransition(null);

        // 页面内动画
        mScaleAnimationDuration = context.getResources().getInteger(R.integer.coui_animation_time_move_veryfast);
        mAlphaAnimationDuration = context.getResources().getInteger(R.integer.coui_animation_time_move_veryfast);
        mScaleAnimationInterpolator = AnimationUtils.loadInterpolator(context, R.anim.coui_curve_opacity_inout);
        mAlphaAnimationInterpolator = AnimationUtils.loadInterpolator(context, R.anim.coui_curve_opacity_inout);
        // 弹出窗口的动画开关
        setAnimationStyle(0);
    }

    /**
     * The layout must hold a view with id coui_popup_list_view of type COUIForegroundListView,
     * because that view is cast below to set its corner radius.
     */
    private ViewGroup createContentView(Context context) {
        ViewGroup viewGroup = (FrameLayout) LayoutInflater.from(context).
                inflate(R.layout.coui_popup_list_window_layout, null);

        mListView = viewGroup.findViewById(R.id.coui_popup_list_view);

        //获取style定义中的popup背景
        int[] attributeResourceId = new int[] {R.attr.couiPopupWindowBackground};
        // The theme attribute wins. The drawable resource is only a fallback when the attribute
        // resolves to no drawable.
        TypedArray attributeArray = context.getTheme().obtainStyledAttributes(attributeResourceId);
        Drawable background = attributeArray.getDrawable(0);
        if (background == null) {
            background = context.getResources().getDrawable(R.drawable.coui_popup_window_background);
        }
        // The shadow size forms the left and right padding, and the top and bottom margins form
        // the vertical padding. measurePopupWindow adds these to the content size, and
        // getPopupWindowMaxWidth subtracts them from the decor width.
        int shadow = context.getResources().getDimensionPixelOffset(R.dimen.support_shadow_size_level_three);
        int paddingBottom = context.getResources().getDimensionPixelOffset(R.dimen.coui_popup_list_window_margin_bottom);
        int paddingTop = context.getResources().getDimensionPixelOffset(R.dimen.coui_popup_list_window_margin_top);
        mBackgroundPaddingRect = new Rect(shadow, paddingTop, shadow, paddingBottom);
        mListView.setBackground(background);
        ((COUIForegroundListView) mListView).setRadius(mContext.getResources().getDimensionPixelOffset(R.dimen.support_shadow_size_level_three));
        UIUtil.setElevationToView(mListView,
                context.getResources().getDimensionPixelOffset(R.dimen.support_shadow_size_level_three),
                context.getResources().getColor(R.color.coui_popup_outline_spot_shadow_color));
        // The typed array is recycled only after its drawable has been read.
        attributeArray.recycle();
        return viewGroup;
    }

    // 更新最小宽度 单位为px
    public void setContentWidth(int minWidth) {
        // Takes effect at the next configPopupValue, since the measured width is only computed
        // there.
        mPopupListWindowMinWidth = minWidth;
    }

    // 更新高度 单位为px
    public void setContentHeight(int height) {
        // Zero restores height from content. The value is still capped by the available height in
        // measurePopupWindow.
        mPopupHeight = height;
    }

    /**
     * Reuses the last anchor given through configPopupValue or setAnchorView.
     */
    public void show() {
        if (mAnchorView != null) {
            show(mAnchorView);
        }
    }

    /**
     * 根据anchorView展示popupWindow的接口
     * @param anchorView 锚点view
     */
    public void show(View anchorView) {
        // Showing a window for a finishing activity is skipped entirely.
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            return;
        }
        // Configuration must come before showAsMeasure, because that call reads the width, height
        // and anchor set here.
        configPopupValue(anchorView, false);
        // The pivot is computed after showing, because it needs the coordinate recorded by the
        // five-argument showAtLocation.
        showAsMeasure();

        calculatePivot(); // 计算锚点位
        animateEnter(); // 开始动画
    }

    /**
     * configPopValue
     * @param anchorView popWindow的锚点view，所有位置参数的计算都基于anchor的位置
     * @param isAbove 是否显示在锚点上方
     */
    public void configPopupValue(View anchorView, boolean isAbove) {
        // With no anchor, or with neither adapter set, nothing is configured and the previous
        // anchor and size are kept.
        if (anchorView == null) {
            return;
        }

        if (mDefaultAdapter == null && mCustomAdapter == null) {
            return;
        }

        // Stored before configListView and the measurement, which read the anchor through
        // FollowHandManager and isDialogScene.
        mAnchorView = anchorView;

        // Removing before adding keeps a single registration of this listener even when the popup
        // is configured several times.
        configListView();
        // 监听根view的布局变化，布局变化时关闭弹窗
        mAnchorView.getRootView().removeOnLayoutChangeListener(this);
        mAnchorView.getRootView().addOnLayoutChangeListener(this);

        // 计算的位置基于anchor的rect，offset在其基础上偏移
        FollowHandManager.init(anchorView, -mPopupWindowOffset[0], -mPopupWindowOffset[1]);
        // 查询底部弹窗场景下的受限区域
        setLimitRect();
        // 测量最大可用宽高, 根据实际列表的宽高调整window尺寸,
        measurePopupWindow(isAbove);

        // 设置content view
        setContentView(mContentView);
    }

    /**
     * 跟随View，在锚点上方显示
     * @param anchorView 锚点view
     */
    public void showAtAbove(View anchorView) {
        // showAtAbove passes true so the height is also capped by the space above the anchor, less
        // the status bar.
        configPopupValue(anchorView, true);
        // Uses the size just set by measurePopupWindow.
        Point point = calculatePostionAtAbove(getWidth(), getHeight());
        // The y clamp to the top boundary is skipped in dialog scenes.
        showAtLocation(mAnchorView, Gravity.NO_GRAVITY, point.x, point.y, !isDialogScene());
        calculatePivot();
        animateEnter();
    }

    /**
     * Centres the window on the anchor horizontally and puts its bottom on the anchor top.
     * Example: anchor centreX 500 and width 300 give dx 350. A right boundary of 700 allows at
     * most 400, so 350 stands. A left boundary of 16 leaves it at 350.
     */
    private Point calculatePostionAtAbove(int width, int height) {
        // Integer division, so an odd width shifts the window half a pixel left.
        int dx = FollowHandManager.getAnchorRectInWindow().centerX() - width / 2;
        int dy = FollowHandManager.getAnchorRectInWindow().top - height;

        // The right-boundary cap is applied first and the left-boundary floor last, so when the
        // window is wider than the space, the left boundary wins.
        int margin = Math.min(dx, FollowHandManager.getBoundaryRightInWindow() - width);
        margin = Math.max(FollowHandManager.getBoundaryLeftInWindow(), margin);
        return new Point(margin, dy);
    }

    /**
     * The window coordinate drives the relative pivot in calculatePivot.
     */
    private void setShowLocation(int dx, int dy) {
        mCoordinate.set(dx, dy);
    }

    /**
     * The position comes from FollowHandManager using the current window size; only the y value
     * may be replaced below.
     */
    private void showAsMeasure() {
        // The final false argument matches the one used in updatePosition, so a resize keeps the
        // same placement rule.
        Point point = FollowHandManager.calculatePosition(mAnchorView.getContext(), getWidth(), getHeight(), false);
        int dx = point.x;
        int dy = point.y;
        // With an offset active, the click y stands in for the anchor bottom.
        int checkDy = ifSetOffset() ? FollowHandManager.getClickPositionYInWindow() : FollowHandManager.getAnchorRectInWindow().bottom;
        // 始终显示在锚点下方且未设置偏移时，从锚点底部开始显示
        if (mIsBelowAnchor && !ifSetOffset()) {
            // Here the window starts exactly at the anchor bottom instead of the computed y, which
            // pairs with the height cap applied in measurePopupWindow.
            showAtLocation(mAnchorView, Gravity.NO_GRAVITY, dx, checkDy, true);
        } else {
            showAtLocation(mAnchorView, Gravity.NO_GRAVITY, dx, dy, true);
        }
    }

    /**
     * 在指定位置显示，并记录显示位置用于计算动画中心点
     *
     * @param parent 父view
     * @param gravity 相对父view的重力方向
     * @param x 绝对x位置
     * @param y 绝对y位置
     * @param checkAboveValid 是否将y限制在可用区域顶部边界以下
     */
    public void showAtLocation(View parent, int gravity, int x, int y, boolean checkAboveValid) {
        // Keeps the window top from going above the top of the available area.
        if (checkAboveValid) {
            // Example: a boundary top of 100 and a requested y of 60 give y 100, and this clamped
            // value is the one recorded.
            y = Math.max(FollowHandManager.getBoundaryTopInWindow(), y);
        }
        // Recorded before the window is shown, so calculatePivot sees the same position the window
        // actually gets.
        setShowLocation(x, y);
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * A non-zero animation style means the window animation replaces the in-window animations on
     * both enter and exit.
     */
    private boolean isCustomerAnimation() {
        // 如果style设置了非默认动画，弹出时采用页外动画，不再执行页内动画
        return getAnimationStyle() != 0;
    }

    // 页内动画相关
    private void animateEnter() {
        // With a custom style the content appears with no in-window animation.
        if (isCustomerAnimation()) {
            return;
        }
        // （1）原始位置 scale 0.9 透明度 0
        // （2）显示动画 scale 0.9-1 透明度 0-1
        // （3）最终效果 scale 1 透明度 1
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.9f, 1.0f,
                0.9f, 1.0f, Animation.RELATIVE_TO_SELF,
                mPivotX , Animation.RELATIVE_TO_SELF, mPivotY);
        // 透明度动画一致
        Animation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        scaleAnimation.setDuration(mScaleAnimationDuration);
        scaleAnimation.setInterpolator(mScaleAnimationInterpolator);
        alphaAnimation.setDuration(mAlphaAnimationDuration);
        alphaAnimation.setInterpolator(mAlphaAnimationInterpolator);

        // The false argument lets each child keep its own interpolator rather than share one.
        AnimationSet enterSet = new AnimationSet(false);
        enterSet.addAnimation(scaleAnimation);
        enterSet.addAnimation(alphaAnimation);
        // The animation runs on the container, so the list and its background scale and fade
        // together.
        mContentView.startAnimation(enterSet);
    }

    /**
     * The real close happens in mAnimationListener.onAnimationEnd, not here.
     */
    private void animateExit() {
        Animation hideAnimation = new AlphaAnimation(1.0f, 0.0f);
        hideAnimation.setDuration(mAlphaAnimationDuration);
        hideAnimation.setInterpolator(mAlphaAnimationInterpolator);
        // The listener sets mIsDismissing at the start of the fade.
        hideAnimation.setAnimationListener(mAnimationListener);
        mContentView.startAnimation(hideAnimation);
    }

    /**
     * 以手指为中心的位置计算
     */
    private void calculatePivot() {
        // 1.水平方向上，根据弹窗中心位置和手指位置，计算pivotX的相对位置
        int centerX = mCoordinate.x + getWidth() / 2;
        // Example: window x 100 and width 200 give centreX 200. A click at x 250 gives (250 - 200)
        // / 200 + 0.5 = 0.75, so the scale grows from three quarters across.
        if (centerX == FollowHandManager.getClickPositionXInWindow()) {
            mPivotX = POINT_FIVE;
        } else {
            // The result can fall outside 0 to 1 when the click lies beyond the window's
            // horizontal edges.
            mPivotX = (float) (FollowHandManager.getClickPositionXInWindow() - centerX) / getWidth() + POINT_FIVE;
        }

        // 2.竖直方向上，弹窗顶部不在手指上方时，以顶部为锚点
        if (mCoordinate.y >= FollowHandManager.getClickPositionYInWindow()) {
            // The window opens downward from the finger, so it scales from its top edge.
            mPivotY = ZERO_FLOAT;
        } else {
            // 3.弹窗顶部在手指上方时，锚点为手指相对弹窗顶部的位置
            mPivotY = (float) (FollowHandManager.getClickPositionYInWindow() - mCoordinate.y) / getHeight();
        }
    }

    /**
     * Must run after FollowHandManager.init, because it passes the limit rect on to
     * FollowHandManager for the measurement that follows.
     */
    private void setLimitRect() {
        // 底部弹窗场景下，以bottom sheet的可见区域作为弹窗位置的限制区域
        if (!mShowInBottomSheetDialog) {
            return;
        }
        View rootView = mAnchorView.getRootView();
        // Looks up a bottom-sheet view anywhere in the anchor's root view.
        View contentView = rootView.findViewById(R.id.design_bottom_sheet);
        // With no such view, the limit rect is left as it was.
        if (contentView != null) {
            mLimitRectInWindow = new Rect();
            contentView.getGlobalVisibleRect(mLimitRectInWindow);
            FollowHandManager.setLimitRectInWindow(mLimitRectInWindow);
        }
    }

    private void configListView() {
        // Source data callback priority:
        // Add the registered callback data first,
        // if the registered callback data is empty, then register the default callback data
        mAdapter = mCustomAdapter == null ? mDefaultAdapter : mCustomAdapter;
        mListView.setAdapter(mAdapter);
        // mItemClickListener calls the caller's listener first, so it is attached only when one
        // has been set.
        if (mOnItemClickListener != null) {
            mListView.setOnItemClickListener(mItemClickListener);
        }
    }

    /**
     * The absolute values let callers pass rect sizes without checking their sign.
     */
    public static boolean isSmallScreen(Context context, int realWidth, int realHeight) {
        WindowSizeClass windowSizeClass = WindowSizeClass.Companion.calculateFromSize(Dp.Companion.pixel2Dp(context, Math.abs(realWidth)),
                Dp.Companion.pixel2Dp(context, Math.abs(realHeight)));
        // Small if either dimension is compact. A window that is wide but short still counts as
        // small.
        return windowSizeClass.getWindowWidthSizeClass() == WindowWidthSizeClass.Compact
                || windowSizeClass.getWindowHeightSizeClass() == WindowHeightSizeClass.Compact;
    }

    // ================================ 子菜单相关 ====================
    // 创建二级菜单，仅在尚未创建时创建
    private void configSubWindow(int position, Context context) {
        if (mSubPopupWindow == null) {
            mSubPopupWindow = new COUIPopupListWindow(context);
            // The sub-menu does not need the input method and closes on an outside touch.
            mSubPopupWindow.setInputMethodMode(INPUT_METHOD_NOT_NEEDED);
            mSubPopupWindow.setDismissTouchOutside(true);
            // The sub-menu's items come from the clicked entry's sub-array, and that list also
            // becomes its default adapter.
            mSubPopupWindow.setItemList(mItemList.get(position).getSubArray());
            // A click in the sub-menu goes to the sub-menu listener, then closes both the sub-menu
            // and this menu.
            mSubPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    if (mSubMenuClickListener != null) {
                        mSubMenuClickListener.onItemClick(adapterView, view, i, l);
                    }
                    // The sub window is dismissed before this one, so its dismiss listener runs
                    // while this list's rows are still attached.
                    mSubPopupWindow.dismiss();
                    dismiss();
                }
            });

            // Undoes the pressed colour that mItemClickListener put on the clicked row when it
            // opened the sub-menu beside the list.
            mSubPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Restores the pressed background set on the clicked row. getChildAt counts
                    // only the list's attached children, so the position is offset by the first visible one.
                    getListView().getChildAt(position - getListView().getFirstVisiblePosition()).setBackgroundColor(
                            context.getResources().getColor(R.color.coui_popup_list_background_color));
                }
            });
            // Measures the sub window right away, so its width and height are known to the
            // placement code in mItemClickListener.
            mSubPopupWindow.configPopupValue(getAnchorView(), false);
        }
    }

    /**
     * setSubPopupWindowOffset 二级菜单的偏移有默认的计算方式，通过该方法可以微调偏移量
     * @param xOffset 微调的x偏移
     * @param yOffset 微调的y偏移
     */
    public void setSubMenuOffset(int xOffset, int yOffset){
        // Both values are added to the computed position on every later sub-menu placement.
        mSubPopupOffsetX = xOffset;
        mSubPopupOffsetY = yOffset;
    }

    // ================================ 尺寸相关 ====================
    // 配置popup整体的最大可用
    public void measurePopupWindow(boolean isAbove) {
        // mAdapter is set by configListView, which configPopupValue calls before this method.
        ListAdapter adapter = mAdapter;
        // Items may be no wider than the decor width less the background padding, and each item
        // may pick any height.
        final int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(getPopupWindowMaxWidth(),
                View.MeasureSpec.AT_MOST);
        int heightMeasureSpec =
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int maxWidth = 0;
        int itemHeight = 0;
        int totalHeight = 0;
        View itemView = null;
        // With zero items the content width is 0, so the minimum width applies, and the height is
        // only the background padding.
        final int itemCount = adapter.getCount();
        // 循环测量每个item的尺寸
        for (int i = 0; i < itemCount; i++) {
            // Passing null as the convert view inflates a new view for each item, and
            // mListViewUsedToMeasure supplies the layout params.
            itemView = adapter.getView(i, null, mListViewUsedToMeasure);
            AbsListView.LayoutParams lp = (AbsListView.LayoutParams) itemView.getLayoutParams();
            // Layout params are cast to the list type; a fixed item height becomes an exact
            // measure spec.
            if (lp.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                // The height was specified, so we should treat this like
                // the height is EXACTLY XX dp.
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(lp.height,
                        View.MeasureSpec.EXACTLY);
            }
            itemView.measure(widthMeasureSpec, heightMeasureSpec);

            if ((itemView.getMeasuredWidth()) > maxWidth) {
                maxWidth = itemView.getMeasuredWidth();
            }
            // Heights add up while the width keeps the maximum, which matches one item per row.
            itemHeight = itemView.getMeasuredHeight();
            totalHeight += itemHeight;
        }

        int contentHeight = totalHeight;
        // A non-zero height from setContentHeight replaces the measured sum.
        if (mPopupHeight != 0) {
            contentHeight = mPopupHeight;
        }

        // Available height is the difference between the bottom and top boundaries.
        int maxAvailableHeight = getMaxAvailableHeight();
        // Example: boundary bottom 2000, boundary top 100 and anchor bottom 1500. Available height
        // is 1900 and the space below the anchor is 500.
        int anchorBottom = FollowHandManager.getBoundaryBottomInWindow() - FollowHandManager.getAnchorRectInWindow().bottom;
        // In always-below mode that gives 500. Otherwise the full 1900 is allowed.
        int height = mIsBelowAnchor && (maxAvailableHeight > anchorBottom) ? anchorBottom : maxAvailableHeight;
        // Example: widest item 180, minimum 200 and shadow 10 on each side give 220.
        int width = Math.max(maxWidth, mPopupListWindowMinWidth) + mBackgroundPaddingRect.left + mBackgroundPaddingRect.right;
        // Content plus vertical padding, but never more than the allowed height.
        int maxHeight = Math.min(height, contentHeight + mBackgroundPaddingRect.top + mBackgroundPaddingRect.bottom);
        // Placement above also limits the height to the space between the status bar and the
        // anchor top or click y.
        if (isAbove) {
            int anchorY = ifSetOffset() ? FollowHandManager.getClickPositionYInWindow() : FollowHandManager.getAnchorRectInWindow().top;
            // In a dialog the window's screen y is added, so the measure from the screen top
            // matches the status bar height.
            int dialogOffset = isDialogScene() ? FollowHandManager.getWindowLocationOnScreen()[1] : 0;
            // Example: anchor top 600, dialog offset 0 and status bar 80 leave 520 px above the
            // anchor.
            int tempMaxHeight = anchorY + dialogOffset - UIUtil.getStatusBarHeight(mContext);
            maxHeight = Math.min(tempMaxHeight, maxHeight);
        }

        // 设置width和 padding左右摆放的大小
        width += getIconExtraWidth();
        // Resizing a window that is already showing happens before the new size is stored, so
        // updatePosition can compare against the old size.
        updatePosition(isAbove, width, maxHeight);
        // Icon space from getIconExtraWidth is added after the padding, outside any cap.
        setWidth(width);
        setHeight(maxHeight);
    }

    /***
     *  获取icon额外的空间， 如果没有的话需要补齐
     * @return icon额外的宽度，没有icon时为0
     */
    private int getIconExtraWidth() {
        // The first item with an icon decides the extra width for the whole list.
        for (PopupListItem item : mItemList) {
            if (item.getIconId() != 0 || item.getIcon() != null) {
                // 有一项有icon，那么整体都要空出来icon的位置
                Drawable icon = item.getIcon() == null ? mContext.getResources().getDrawable(item.getIconId()) : item.getIcon();
                // Example: a 24 px icon with an extra margin of 8 px adds 32 px.
                return icon.getIntrinsicWidth() + mIconExtraMarginStart;
            }
        }
        // Zero when no item has an icon, including an empty list or rows from a custom adapter
        // alone.
        return 0;
    }

    // Update the position
    private void updatePosition(boolean isAbove, int width, int height) {
        // Only a visible window whose size changed is moved and resized.
        if (!isShowing() || (height == getHeight() && width == getWidth())) {
            return;
        }
        // 这里的位置计算依赖于anchor或者手指的位置， 因此需要按新的尺寸重新计算位置后再update
        if (isAbove) {
            Point point = calculatePostionAtAbove(width, height);
            update(point.x, point.y, width, height);
        } else {
            // Uses the same FollowHandManager rule and false argument as showAsMeasure.
            Point point = FollowHandManager.calculatePosition(mAnchorView.getContext(), width, height, false);
            update(point.x, point.y, width, height);
        }
    }

    /**
     * Read by showAsMeasure and measurePopupWindow at the next show.
     */
    public void setAlwaysBelowAnchor(boolean alwaysBelowAnchor) {
        mIsBelowAnchor = alwaysBelowAnchor;
    }

    // 最大宽度为decorView宽度减去背景左右边距
    private int getPopupWindowMaxWidth() {
        // Example: decor from 0 to 1080 with shadow 10 on each side gives 1060.
        return FollowHandManager.getDecorViewRectInWindow().right - FollowHandManager.getDecorViewRectInWindow().left
                - mBackgroundPaddingRect.left - mBackgroundPaddingRect.right;
    }


    // ================================ 对外接口 ====================
    public ListAdapter getAdapter() {
        // Returns the adapter last attached by configListView, which may still be null before the
        // first configuration.
        return mListView != null ? mListView.getAdapter() : null;
    }

    /**
     * Only stores the anchor; the layout listener and measurement wait for configPopupValue.
     */
    public void setAnchorView(View anchorView) {
        mAnchorView = anchorView;
    }

    public View getAnchorView() {
        return mAnchorView;
    }

    // 页面大小发生变化时，关闭弹窗
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
            int oldLeft, int oldTop, int oldRight, int oldBottom) {

        // Fired by the anchor's root view, so any change in the root bounds while showing closes
        // the popup.
        Rect newRect = new Rect(left, top, right, bottom);
        Rect oldRect = new Rect(oldLeft, oldTop, oldRight, oldBottom);

        if (isShowing() && !newRect.equals(oldRect)) {
            dismiss();
        }
    }

    /**
     * Also runs on outside touches and when the sub-menu opens, so in the default style each close
     * plays the fade first.
     */
    @Override
    public void dismiss() {
        // 如果style设置了非默认动画，弹出时采用页外动画，不再执行页内动画
        if (mIsDismissing || isCustomerAnimation()) {
            // Unregisters the root layout listener that configPopupValue added.
            if (mAnchorView != null) {
                mAnchorView.getRootView().removeOnLayoutChangeListener(this);
            }
            // Immediate close: a second call during the fade, or a window with a custom animation
            // style.
            superDismiss();
        } else {
            // Default path: the fade's end callback performs the real close.
            animateExit();
        }
    }

    /**
     * Detaching the content first lets the same container be set again at the next
     * configPopupValue.
     */
    public void superDismiss() {
        super.setContentView(null);
        super.dismiss();
    }

    public List<PopupListItem> getItemList() {
        return mItemList;
    }

    /**
     * A null list is ignored and the previous list and adapter stay.
     */
    public void setItemList(List<PopupListItem> itemList) {
        if (itemList != null) {
            mItemList = itemList;
            // The list is held as passed in, not copied, so later changes to it appear in the
            // default adapter.
            mDefaultAdapter = new DefaultAdapter(mContext, itemList);
        }
    }

    /**
     * Takes effect at the next configListView; with null set there, no item click handler is
     * attached.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.mOnItemClickListener = itemClickListener;
    }

    public void setSubMenuClickListener(COUISubMenuClickListener subMenuClickListener) {
        this.mSubMenuClickListener = subMenuClickListener;
    }

    /**
     * Takes priority over the item-list adapter from the next configPopupValue on.
     */
    public void setAdapter(BaseAdapter adapter) {
        mCustomAdapter = adapter;
    }

    public ListView getListView() {
        return mListView;
    }

    /**
     * 设置popup的偏移量
     * @param leftOffset 左偏移
     * @param topOffset 上偏移
     * @param rightOffset 右偏移
     * @param bottomOffset   下偏移
     */
    public void setOffset(int leftOffset, int topOffset, int rightOffset, int bottomOffset) {
        // Left and top are passed negated to FollowHandManager.init, while all four are copied to
        // the sub-menu in the fallback placement.
        mPopupWindowOffset[0] = leftOffset;
        mPopupWindowOffset[1] = topOffset;
        mPopupWindowOffset[2] = rightOffset;
        mPopupWindowOffset[3] = bottomOffset;
    }

    /**
     * Clears all four offsets.
     */
    public void resetOffset() {
        setOffset(0, 0, 0, 0);
    }

    /**
     * Whether an offset counts as set is decided by FollowHandManager, not by reading
     * mPopupWindowOffset.
     */
    private boolean ifSetOffset() {
        return FollowHandManager.ifSetOffset();
    }

    /**
     * Re-reads the themed background, for example after a theme change, and applies it to the
     * outer container.
     */
    public void refresh() {
        //获取style定义中的popup背景
        int[] attributeResourceId = new int[] {R.attr.couiPopupWindowBackground};
        TypedArray attributeArray = mContext.getTheme().obtainStyledAttributes(attributeResourceId);
        Drawable background =  attributeArray.getDrawable(0);
        if (background == null) {
            background = mContext.getResources().getDrawable(R.drawable.coui_popup_window_bg);
        }

        mContentView.setBackground(background);
        attributeArray.recycle();
    }

    /**
     * 是否在底部弹窗中显示，默认是true。
     * true 时以bottom sheet的可见区域限制弹窗位置
     * @param inDialog 是否在dialog中显示
     */
    public void setShowInBottomSheetDialog(boolean inDialog) {
        // With false, no bottom-sheet limit rect is looked up.
        mShowInBottomSheetDialog = inDialog;
    }

    // 计算最大高度，为可用区域上下边界之差
    private int getMaxAvailableHeight() {
        // The same value caps the window height and decides where the sub-menu is placed.
        return FollowHandManager.getBoundaryBottomInWindow() - FollowHandManager.getBoundaryTopInWindow();
    }

    /**
     * 锚点所在的视图树中存在parentPanel时视为dialog场景
     * @return dialog场景
     */
    private boolean isDialogScene() {
        // The dialog check changes the status-bar maths in measurePopupWindow and turns off the
        // top clamp in showAtAbove.
        return mAnchorView.getRootView().findViewById(R.id.parentPanel) != null;
    }

    public void setItemTextColor(ColorStateList textColor) {
        // Has no effect when the default adapter is unset or is not a DefaultAdapter, for example
        // before setItemList.
        if (mDefaultAdapter instanceof DefaultAdapter) {
            ((DefaultAdapter) mDefaultAdapter).setItemTextColor(textColor);
        }
    }

    /**
     * Like the text colour, this applies only to the default adapter and is ignored for custom
     * adapters.
     */
    public void setSelectItemColor(int color) {
        if (mDefaultAdapter instanceof DefaultAdapter) {
            ((DefaultAdapter) mDefaultAdapter).setSelectItemColor(color);
        }
    }
}
