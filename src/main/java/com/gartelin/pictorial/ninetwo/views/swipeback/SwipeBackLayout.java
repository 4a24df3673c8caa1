/*
 * A LinearLayout takes over an activity's content view and turns drags into three gestures: a
 * right pull from the left edge, a downward pull and an upward pull. onInterceptTouchEvent watches
 * the first moves of each gesture, locks mScrollDirection to one direction and then steals the
 * event stream. onTouchEvent then scrolls the content for right and down pulls, and on release
 * either snaps it back or animates it off screen through the Scroller. computeScroll drives that
 * animation and finishes the activity once an off-screen run ends. The upward pull never scrolls
 * anything and only calls OnSwipeUpListener at release. Each direction stays off until its setter
 * enables it, and touches on ignore views or an EditText are never intercepted.
 */
package com.gartelin.pictorial.ninetwo.views.swipeback;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 挂载到 Activity 上，支持右滑、下拉关闭及上滑退出的手势布局
 */
public class SwipeBackLayout extends LinearLayout {

    private final static String TAG = "SwipeBackLayout";
    private static final int DEFAULT_DURATION = 400;
    private static final boolean DEBUG = false;
    /**
     * Compared against VelocityTracker values computed per 1000 ms, so the unit is pixels per
     * second.
     */
    private static float mMinFlingVelocity = 300;
    private final Rect mRect = new Rect();
    /**
     * Holds -1 until a move goes more than 30 px from the down point, then 0 when horizontal
     * travel dominates and 1 otherwise. It is reset on each down.
     */
    private int orientation = -1;
    /**
     * The view that is scrolled. attachToActivity sets it to this layout, and onLayout falls back
     * to this layout if it is still unset.
     */
    private View mContentView;
    private OnSwipeBackListener mOnSwipeBackListener;
    /**
     * Set at release when the content is sent off screen. computeScroll finishes the activity only
     * when this is true and the animation has ended.
     */
    private boolean mIsFinish;
    private Activity mActivity;
    private int mViewWidth;
    private int mViewHeight;
    private Scroller mScroller;
    private int mTouchSlop;
    private boolean mIsSliding;
    private int mFullDuration = DEFAULT_DURATION;
    /**
     * Last raw touch position, used to turn each move into an incremental scroll delta.
     */
    private int mTempX;
    private int mTempY;
    private VelocityTracker mVelocityTracker = null;
    /**
     * Filled on layout changes with every ViewPager in the subtree. It decides whether a pager
     * under the finger blocks a pull.
     */
    private List<ViewPager> mViewPagers = new LinkedList<>();
    /**
     * Becomes true once a downward pull has actually scrolled the content, and is passed to
     * onMoving as isSlideDown.
     */
    private boolean mIsDraggingYView = false;
    private boolean mIsDraggingXView = false;
    /**
     * Chosen at most once per gesture while still undefined. It stays locked until the next down.
     */
    private int mScrollDirection = ISwipeBackListener.SCROLL_UNDEFINED;
    private int mDownX;
    private int mDownY;
    /**
     * The left-edge zone for right pulls, 3.5% of the width. For example, a width of 1080 gives
     * 37.8 px.
     */
    private double mXMargin;
    private List<View> mIgnoreViews = new ArrayList<>();
    private boolean mIsPullBottomEnabled = false;
    private boolean mIsPullRightEnabled = false;
    private boolean mIsPullUpEnabled = false;
    private boolean enable = true;
    private ISwipeBackListener mListener;
    private OnSwipeUpListener mOnSwipeUpListener;
    //多指触摸中手指抬起时的坐标
    private int mPointerUpY;
    /**
     * Raw position of the latest up or cancel handled by onTouchEvent.
     */
    private int mUpY;
    private int mUpX;
    //多指触摸中手指抬起时的坐标
    private int mPointerUpX;
    /**
     * Touch target found at the last down. It is held weakly so a removed view can still be
     * collected.
     */
    private WeakReference<View> wrTargetView;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mScroller = new Scroller(context);
    }

    public void setOnSwipeBackListener(OnSwipeBackListener onSwipeBackListener) {
        mOnSwipeBackListener = onSwipeBackListener;
    }

    public void setSwipeListener(ISwipeBackListener listener) {
        this.mListener = listener;
    }

    public void setOnSwipeUpListener(OnSwipeUpListener mOnSwipeUpListener) {
        this.mOnSwipeUpListener = mOnSwipeUpListener;
    }

    /**
     * Returns the gesture orientation tracked above, not the LinearLayout axis.
     */
    @Override
    public int getOrientation() {
        return orientation;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Sizes and pagers are refreshed only when the bounds change.
        if (changed) {
            mViewWidth = getWidth();
            mViewHeight = getHeight();
            mXMargin = mViewWidth * 0.035;
            if (mContentView == null) {
                mContentView = SwipeBackLayout.this;
            }
            getAlLViewPager(mViewPagers, this);
        }
    }

    /**
     * 查找触摸点所在的子 View
     */
    private View getTouchTarget(ViewGroup vg, int x, int y) {
        for (int i = 0, childCount = vg.getChildCount(); i < childCount; i++) {
            View child = vg.getChildAt(i);
            if (child.getLeft() <= x && child.getTop() <= y
                    && x < child.getRight() && y < child.getBottom()) {
                if (child instanceof ViewGroup) {
                    View viewGroup = getTouchTarget((ViewGroup) child, x - child.getLeft(), y - child.getTop());
                    wrTargetView = new WeakReference<>(viewGroup);
                    return viewGroup;
                }
                return child;
            }
        }
        return this;
    }

    /**
     * 解析出所有的ViewPager
     */
    private void getAlLViewPager(List<ViewPager> result, ViewGroup vg) {
        for (int i = 0, childCount = vg.getChildCount(); i < childCount; i++) {
            View child = vg.getChildAt(i);
            if (child instanceof ViewPager) {
                result.add((ViewPager) child);
            } else if (child instanceof ViewGroup) {
                getAlLViewPager(result, (ViewGroup) child);
            }
        }
    }

    public void enable(boolean enable) {
        this.enable = enable;
    }

    /**
     * Returns the first pager whose on-screen bounds contain the event's raw point, or null when
     * none does.
     */
    private ViewPager getTouchViewPager(List<ViewPager> viewPagers, MotionEvent event) {
        if (viewPagers == null || viewPagers.size() == 0) {
            return null;
        }
        ViewPager result = null;
        Rect r = new Rect();
        int[] location = new int[2];
        for (ViewPager viewPager : viewPagers) {
            viewPager.getLocationOnScreen(location);
            r.set(location[0], location[1], location[0] + viewPager.getWidth(), location[1] + viewPager.getHeight());
            if (r.contains((int) event.getRawX(), (int) event.getRawY())) {
                result = viewPager;
                break;
            }
        }
        return result;
    }

    /**
     * Returns the first ignore view whose bounds contain the event point, or null. It reuses the
     * shared mRect.
     */
    private View isTouchIgnoreViews(MotionEvent event) {
        View result = null;
        int[] location = new int[2];
        if (!mIgnoreViews.isEmpty()) {
            for (View view : mIgnoreViews) {
                view.getLocationInWindow(location);
                mRect.set(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
                if (mRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    result = view;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * The root content is removed from the decor before being added here, because a view with a
     * parent cannot be added to another group. This layout then takes the root content's place in
     * the decor.
     */
    public void attachToActivity(Activity activity) {
        mActivity = activity;
        ViewGroup viewGroup = (ViewGroup) activity.getWindow().getDecorView();
        ViewGroup rootContentView = (ViewGroup) viewGroup.getChildAt(0);
        viewGroup.removeView(rootContentView);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.weight = 1;
        addView(rootContentView, params);
        // Must run after addView: setContentView takes the content's parent, which by then is this
        // layout.
        setContentView(rootContentView);

        viewGroup.addView(this);
        int mLayoutDir = getResources().getConfiguration().getLayoutDirection();
        // Right-to-left layouts never get the right pull.
        if (View.LAYOUT_DIRECTION_RTL == mLayoutDir) {
            mIsPullRightEnabled = false;
        }
    }

    /**
     * Stores the parent of contentView rather than the view itself, so the whole layout scrolls.
     */
    private void setContentView(View contentView) {
        // make sure to attach to a Linearlayout.
        mContentView = (View) contentView.getParent();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!enable) {
            return super.onInterceptTouchEvent(event);
        }
        // A new target is looked up only on down, using coordinates local to this layout. Later
        // events in the gesture reuse it.
        if (MotionEvent.ACTION_DOWN == event.getAction()) {
            View mTouchTarget = getTouchTarget(this, (int) event.getX(), (int) event.getY());
            wrTargetView = new WeakReference<>(mTouchTarget);
        }
        // 如果触摸的是EditText则不拦截事件
        if (wrTargetView != null) {
            View touTarget = wrTargetView.get();
            if (touTarget != null && touTarget instanceof EditText) {
                return super.onInterceptTouchEvent(event);
            }
        }
        // Returns false directly, so children keep the whole gesture while it stays over an ignore
        // view.
        if (isTouchIgnoreViews(event) != null) {
            return false;
        }
        // ANDing the masked action with the raw action leaves the masked value, so
        // ACTION_POINTER_UP matches whatever pointer index the event carries.
        int action = event.getActionMasked() & event.getAction();
        int diffX, diffY;
        switch (action) {
            case MotionEvent.ACTION_POINTER_UP:
                //多指触摸up
                mPointerUpX = (int) event.getRawX();
                mPointerUpY = (int) event.getRawY();
                log(TAG, "ACTION_POINTER_UP " + "pointerUPY =" + mPointerUpY + ",mmPointerUpX =" + mPointerUpX);
                break;
            case MotionEvent.ACTION_DOWN:
                // Per-gesture state is cleared so the direction can be decided again.
                orientation = -1;
                mScrollDirection = ISwipeBackListener.SCROLL_UNDEFINED;
                int downX = (int) event.getRawX();
                int downY = (int) event.getRawY();
                mDownX = mTempX = downX;
                mDownY = mTempY = downY;
                log(TAG, "ACTION_DOWN " + "mDownY =" + mDownY);
                log(TAG, "onInterceptTouchEvent " + "mDownX =" + mDownX + ",mXMargin =" + mXMargin);
                // A right pull may only begin inside the left-edge zone. The flag is reset on each
                // down and cleared at up or cancel in onTouchEvent.
                mIsDraggingXView = false;
                if (mDownX < mXMargin) {
                    mIsDraggingXView = true;
                }
                if (mListener != null) {
                    mListener.onActionDown();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Once the direction is locked, including locked to SCROLL_NONE, no further moves
                // are examined here.
                if (mScrollDirection == ISwipeBackListener.SCROLL_UNDEFINED) {
                    int x = (int) event.getRawX();
                    int y = (int) event.getRawY();

                    diffX = x - mDownX;
                    diffY = y - mDownY;
                    int absDiffY = Math.abs(diffY);
                    int absDiffX = Math.abs(diffX);
                    // For example, a move of dx 40 and dy 10 sets orientation 0. A move of dx 10
                    // and dy 20 leaves it unchanged.
                    if (absDiffX > 30 || absDiffY > 30) {
                        orientation = absDiffX > absDiffY ? 0 : 1;
                    }
                    moveListener(mIsDraggingYView, diffX, diffY, absDiffX, absDiffY);
                    if (mIsDraggingXView && canScrollByX(event) && mIsPullRightEnabled) {
                        // For example, with a touch slop of 24, a move of diffX 50 and diffY 10
                        // locks to SCROLL_X and intercepts.
                        if (mDownX != mPointerUpX && diffX > mTouchSlop && (absDiffY < mTouchSlop || absDiffY < absDiffX)) {
                            //在viewPager里面，且非第一页及ViewPager里面不可以左右滑动，可以支持右滑动销毁page
                            mScrollDirection = ISwipeBackListener.SCROLL_X;
                            return true;
                        }
                        // An upward move of at least the slop rules out every direction for the
                        // rest of the gesture.
                        if (diffY < 0
                                && absDiffY >= mTouchSlop) {
                            mScrollDirection = ISwipeBackListener.SCROLL_NONE;
                        }
                    }
                    if (canScrollByY(event) && mIsPullBottomEnabled) {
                        if (diffY > mTouchSlop && (absDiffX < mTouchSlop || absDiffX < absDiffY)) {
                            mScrollDirection = ISwipeBackListener.SCROLL_Y;
                            return true;
                        }
                        // A leftward move of at least the slop likewise rules out every direction.
                        if (diffX < 0
                                && absDiffX >= mTouchSlop) {
                            mScrollDirection = ISwipeBackListener.SCROLL_NONE;
                        }
                    }
                    if (canScrollByY(event) && mIsPullUpEnabled) {
                        if (mDownY != mPointerUpY && diffY < 0
                                && absDiffY >= mTouchSlop
                                && absDiffX < absDiffY) {
                            // Without a listener the upward pull never intercepts, because the
                            // listener's active-area check is required.
                            if (mOnSwipeUpListener != null && mOnSwipeUpListener.isTouchInActiveArea(mDownX, mDownY, mUpX, mUpY)) {
                                log(TAG, String.format("Touch intercept. scroll direction: Y. diffX:%d, diffY:%d,mScrollDirection:%d",
                                        diffX, diffY, ISwipeBackListener.SCROLL_Y_UP));
                                mScrollDirection = ISwipeBackListener.SCROLL_Y_UP;
                                return true;
                            }
                        }
                    }
                }
                break;
        }
        // Without a lock, the choice to intercept is left to the superclass.
        return super.onInterceptTouchEvent(event);
    }

    /**
     * Only moves where vertical travel dominates reach the listener, and it gets the absolute
     * vertical distance. A tie counts as horizontal.
     */
    private void moveListener(boolean isSlideDown, int diffX, int diffY, int absDiffX, int absDiffY
    ) {
        if (mListener != null) {
            if (absDiffX >= absDiffY) {
                String info = diffX > 0 ? "slide right" : "slide left";
                log(TAG, info);
            } else {
                String info = diffY > 0 ? "slide down" : "slide up";
                log(TAG, info);
                mListener.onMoving(isSlideDown, absDiffY);
            }
        }
    }

    /**
     * Allowed when the touch is not over a pager, or the pager is on its first item and cannot
     * scroll further left.
     */
    private boolean canScrollByX(MotionEvent event) {
        ViewPager pager = getTouchViewPager(mViewPagers, event);
        return (pager == null) || (pager != null && pager.getCurrentItem() == 0 && !pager.canScrollHorizontally(-1));
    }

    /**
     * Allowed when the touch is not over a pager, or the pager cannot scroll up.
     */
    private boolean canScrollByY(MotionEvent event) {
        ViewPager pager = getTouchViewPager(mViewPagers, event);
        return pager == null || (pager != null && !pager.canScrollVertically(-1));
    }


    /**
     * Receives the stream after interception, or when no child consumed the down. Returning true
     * keeps every later event of the gesture here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enable) {
            return super.onTouchEvent(event);
        }
        // Obtained lazily on the first event and reused for later gestures.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Records the start point for the case where the layout itself receives the down.
                mDownX = (int) event.getRawX();
                mDownY = (int) event.getRawY();

                if (mListener != null) {
                    mListener.onActionTouchDown();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mIsDraggingYView = false;
                mIsDraggingXView = false;
                mIsSliding = false;
                //获取瞬时速度，即计算每秒移动多少个像素。
                mVelocityTracker.computeCurrentVelocity(1000);
                mUpX = (int) event.getRawX();
                mUpY = (int) event.getRawY();
                int diffY;
                int diffX;
                log(TAG, "onTouchEvent " + " ACTION_UP " + "mUpY " + mUpY);
                // The content finishes off screen when it is scrolled at least half the width, or
                // flung right faster than mMinFlingVelocity while offset. For example, a width of
                // 1080 needs a scrollX of -540 or less.
                if (mIsPullRightEnabled && mScrollDirection == ISwipeBackListener.SCROLL_X) {
                    if (mContentView.getScrollX() <= -mViewWidth / 2
                            || (mVelocityTracker.getXVelocity(0) > mMinFlingVelocity && mContentView.getScrollX() < 0)) {
                        mIsFinish = true;
                        scrollToRight();
                    } else {
                        scrollOrigin();
                        mIsFinish = false;
                    }
                } else if (mIsPullBottomEnabled && mScrollDirection == ISwipeBackListener.SCROLL_Y) {
                    Log.i(TAG, "[onTouchEvent] tracker = " + mVelocityTracker.getYVelocity(0) + " scrollY = " + mContentView.getScrollY() + ", viewheight = " + -(mViewHeight / 10) * 2);
                    // The integer division happens first. For example, a height of 2000 gives a
                    // threshold of -400.
                    if (mContentView.getScrollY() <= -(mViewHeight / 10) * 2
                            || (Math.abs(mVelocityTracker.getYVelocity(0)) > mMinFlingVelocity && mContentView.getScrollY() < 0)) {
                        mIsFinish = true;
                        scrollBottom();
                    } else {
                        scrollOriginY();
                        mIsFinish = false;
                        if (mListener != null) {
                            mListener.onActionUpTop();
                        }
                    }
                } else if (mIsPullUpEnabled
                        && mScrollDirection == ISwipeBackListener.SCROLL_Y_UP) {
                    // The upward pull scrolls nothing, so the finger's raw travel is measured
                    // instead. For example, a height of 2000 needs diffY of -400 or less, or a
                    // speed above 900 px/s with diffY below 0.
                    diffY = mUpY - mDownY;
                    Log.i(TAG, "[onTouchEvent] tracker = " + mVelocityTracker.getYVelocity(0) +
                            " diffY = " + diffY
                            + ", viewheight = " + -(mViewHeight / 10) * 2 + ",diffY =" + diffY);
                    if (diffY <= -(mViewHeight / 10) * 2
                            || (Math.abs(mVelocityTracker.getYVelocity(0)) > mMinFlingVelocity * 3 && diffY < 0)) {
                        Log.i(TAG, "onScrollUp");
                        if (mOnSwipeUpListener != null) {
                            mOnSwipeUpListener.onScrollUp();
                        }
                    }
                }
                // Fires on every up or cancel, whatever the direction.
                if (mListener != null) {
                    mListener.onActionUp();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Here diffX and diffY hold raw positions, not differences.
                diffX = (int) event.getRawX();
                diffY = (int) event.getRawY();
                moveListener(mIsDraggingYView, diffX - mDownX, diffY - mDownY, Math.abs(diffX - mDownX), Math.abs(diffY - mDownY));
                // dX is positive when the finger moves left. Because the scroll offset is negative
                // while pulled, content follows the finger to the right.
                int dX = mTempX - diffX;
                int dY = mTempY - diffY;
                mTempX = diffX;
                mTempY = diffY;
                if (mIsPullRightEnabled && ISwipeBackListener.SCROLL_X == mScrollDirection) {
                    if (!canScrollByX(event)) {
                        break;
                    }
                    if (Math.abs(diffX - mDownX) > mTouchSlop) {
                        mIsSliding = true;
                    }
                    if (Math.abs(diffX - mDownX) >= 0 && mIsSliding) {
                        // 不越过初始位置
                        if (mContentView.getScrollX() + dX <= 0) {
                            mContentView.scrollBy(dX, 0);
                        }
                    }
                } else if (mIsPullBottomEnabled && ISwipeBackListener.SCROLL_Y == mScrollDirection) {
                    if (!canScrollByY(event)) {
                        break;
                    }
                    if (Math.abs(diffY - mDownY) > mTouchSlop) {
                        mIsSliding = true;
                    }
                    if (Math.abs(diffY - mDownY) >= 0 && mIsSliding) {
                        // The same rule on the Y axis lets the content move only downward.
                        if (mContentView.getScrollY() + dY <= 0) {
                            mContentView.scrollBy(0, dY);
                            mIsDraggingYView = true;
                        }
                    }
                }
                break;
        }
        return true;
    }

    /**
     * Animates to -mViewWidth + 1. For example, a width of 1080 and a scrollX of -600 gives a
     * delta of 480 and ends at -1079.
     */
    private void scrollToRight() {
        final int delta = mViewWidth + mContentView.getScrollX();
        // 调用startScroll方法来设置一些滚动的参数，我们在computeScroll()方法中调用scrollTo来滚动item
        mScroller.startScroll(mContentView.getScrollX(), 0, -delta + 1, 0,
                computeDuration(delta));
        postInvalidate();
    }

    /**
     * Animates to -mViewHeight + 1, with the duration scaled to the remaining distance.
     */
    private void scrollBottom() {
        final int delta = mViewHeight + mContentView.getScrollY();
        // 调用startScroll方法来设置一些滚动的参数，我们在computeScroll()方法中调用scrollTo来滚动item
        mScroller.startScroll(0, mContentView.getScrollY(), 0, -delta + 1,
                computeDurationY(delta));
        postInvalidate();
    }

    /**
     * Animates the horizontal offset back to 0.
     */
    private void scrollOrigin() {
        int delta = mContentView.getScrollX();
        mScroller.startScroll(mContentView.getScrollX(), 0, -delta, 0,
                computeDuration(delta));
        postInvalidate();
    }

    private void scrollOriginY() {
        int delta = mContentView.getScrollY();
        mScroller.startScroll(0, mContentView.getScrollY(), 0, -delta,
                computeDurationY(delta));
        postInvalidate();
    }

    /**
     * Called during drawing. Each frame posts another invalidate until the Scroller stops, and on
     * the final frame computeScrollOffset still returns true while isFinished turns true.
     */
    @Override
    public void computeScroll() {
        // 调用startScroll的时候scroller.computeScrollOffset()返回true，
        if (mScroller.computeScrollOffset()) {
            mContentView.scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();

            // 滚动动画结束的时候调用回调接口
            if (mScroller.isFinished() && mIsFinish) {
                if (mOnSwipeBackListener != null) {
                    // Called after both the right-pull and the bottom-pull off-screen animations.
                    mOnSwipeBackListener.onScrollBottom();
                }
                if (mActivity != null) {
                    // activity滚动到底部后自动关闭并去掉动画效果
                    mActivity.finish();
                    mActivity.overridePendingTransition(-1, -1);
                }
            }
        }
    }

    /**
     * The duration grows linearly with distance and is capped at mFullDuration. For example, a
     * delta of 480 on a width of 1080 gives 480 × 400 / 1080 = 177 ms.
     */
    private int computeDuration(int delta) {
        final int width = getWidth();
        int duration = Math.abs(delta) * mFullDuration / width;
        duration = duration <= mFullDuration ? duration : mFullDuration;
        return duration;
    }

    /**
     * Same scaling against the height. For example, a delta of 1000 on a height of 2000 gives 200
     * ms.
     */
    private int computeDurationY(int delta) {
        final int height = getHeight();
        int duration = Math.abs(delta) * mFullDuration / height;
        duration = duration <= mFullDuration ? duration : mFullDuration;
        return duration;
    }


    /**
     * Writes only when DEBUG is true, so these calls are silent as shipped.
     */
    private void log(String tag, String info) {
        if (DEBUG) {
            Log.d(tag, info);
        }
    }

    /**
     * The same view may be added more than once, and only the first match is used.
     */
    public void addIgnoreView(View view) {
        if (mIgnoreViews == null) {
            mIgnoreViews = new ArrayList<>();
        }
        mIgnoreViews.add(view);
    }

    public void setPullBottomEnabled(boolean isEnabled) {
        mIsPullBottomEnabled = isEnabled;
    }

    /**
     * Each pull direction is off until its setter turns it on.
     */
    public void setPullUpEnabled(boolean isEnabled) {
        mIsPullUpEnabled = isEnabled;
    }

    public void setPullRightEnabled(boolean isEnabled) {
        mIsPullRightEnabled = isEnabled;
    }

    /**
     * Despite its name, this fires after both the right-pull and the bottom-pull finish
     * animations.
     */
    public interface OnSwipeBackListener {
        void onScrollBottom();
    }

    public interface OnSwipeUpListener {
        void onScrollUp();

        /**
         * Consulted during interception with the down point. The default accepts any point.
         */
        default boolean isTouchInActiveArea(int downX, int downY, int upX, int upY) {
            return true;
        }
    }
}
