/*
 * Caps the list's height and decides whether to take a touch gesture from its children based on
 * the gesture's angle. init reads the height cap and the touch slop, and onMeasure applies the
 * cap. On each down, onInterceptTouchEvent records the tracked pointer and its start point. On
 * later moves it compares the drag slope, computed by tan, with the 50-degree line before
 * deferring to RecyclerView's own intercept logic.
 */
package com.gartelin.pictorial.ninetwo.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.gartelin.base.log.LogHelper;
import com.gartelin.pictorial.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Objects;

public class NestingRecycler extends RecyclerView {
    private static final String TAG = "NestingRecycler";
    private int mTouchSlop;
    /**
     * -1 means no cap, since onMeasure only applies values above zero.
     */
    private int mMaxHeight = -1;
    private int mScrollPointerId;
    private int mInitialTouchY;
    private int mInitialTouchX;
    /**
     * About 1.19; a move whose |dy|/|dx| is above this is steeper than 50 degrees from horizontal
     * and counts as vertical.
     */
    private double tan50;

    public NestingRecycler(Context context) {
        super(context);
        init(context, null);
    }

    public NestingRecycler(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public NestingRecycler(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        tan50 = Math.tan(Math.toRadians(50));
        if(attrs == null) {
            return;
        }
        // Reads the first attribute of the MaxHeightRecyclerView styleable as a layout dimension;
        // if the attribute is absent, mMaxHeight stays -1.
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.MaxHeightRecyclerView);
        mMaxHeight = a.getLayoutDimension(0,
                mMaxHeight);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The incoming height spec is replaced, not combined, so the list may measure shorter than
        // mMaxHeight but never taller.
        if (mMaxHeight > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(
                    mMaxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }

    @Override
    public void setScrollingTouchSlop(int slopConstant) {
        final ViewConfiguration vc = ViewConfiguration.get(getContext());
        switch (slopConstant) {
            case TOUCH_SLOP_DEFAULT:
                mTouchSlop = vc.getScaledTouchSlop();
                mTouchSlop = vc.getScaledPagingTouchSlop();
                break;

            case TOUCH_SLOP_PAGING:
                mTouchSlop = vc.getScaledPagingTouchSlop();
                break;
            default:
                LogHelper.w(TAG, "setScrollingTouchSlop(): bad argument constant "
                        + slopConstant + "; using default value");
                break;
        }

        super.setScrollingTouchSlop(slopConstant);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Throws NullPointerException when no layout manager is set, so one must be attached
        // before touches arrive.
        final boolean canScrollHorizontally = Objects.requireNonNull(getLayoutManager()).canScrollHorizontally();
        final boolean canScrollVertically = getLayoutManager().canScrollVertically();

        final int action = ev.getActionMasked();
        final int actionIndex = ev.getActionIndex();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mScrollPointerId = ev.getPointerId(0);
                // Adding 0.5 before the int cast rounds non-negative coordinates to the nearest
                // pixel, the same way move positions are taken below.
                mInitialTouchX = (int) (ev.getX() + 0.5f);
                mInitialTouchY = (int) (ev.getY() + 0.5f);

                return super.onInterceptTouchEvent(ev);
            case MotionEvent.ACTION_POINTER_DOWN:
                // A newly landed finger becomes the tracked pointer, and the drag is measured from
                // where it touched down.
                mScrollPointerId = ev.getPointerId(actionIndex);
                mInitialTouchX = (int) (ev.getX(actionIndex) + 0.5f);
                mInitialTouchY = (int) (ev.getY(actionIndex) + 0.5f);

                return super.onInterceptTouchEvent(ev);
            case MotionEvent.ACTION_MOVE:
                final int index = ev.findPointerIndex(mScrollPointerId);
                // The tracked pointer is missing from this event, so the gesture is left to the
                // children.
                if (index < 0) {
                    LogHelper.e("NestingRecycler", "Error processing scroll; pointer index for id " +
                            mScrollPointerId + " not found. Did any MotionEvents get skipped?");
                    return false;
                }

                final int x = (int) (ev.getX(index) + 0.5f);
                final int y = (int) (ev.getY(index) + 0.5f);
                // Once the list is already dragging, the angle test is skipped and control falls
                // through to the default branch.
                if (getScrollState() != RecyclerView.SCROLL_STATE_DRAGGING) {
                    final int dx = x - mInitialTouchX;
                    final int dy = y - mInitialTouchY;
                    // Example with a slop of 8: dx 30, dy 20 gives a slope of 0.67, below about
                    // 1.19, so only a horizontally scrolling list starts; dx 10, dy 40 gives 4.00,
                    // so only a vertical list starts.
                    boolean startScroll = false;
                    // 按滑动角度区分，部分是横向，部分是竖向
                    if (canScrollHorizontally && (Math.abs(dx) > mTouchSlop && tan(Math.abs(dy), Math.abs(dx)) < tan50)) {
                        startScroll = true;
                    }

                    if (canScrollVertically && Math.abs(dy) > mTouchSlop && tan(Math.abs(dy), Math.abs(dx)) > tan50) {
                        startScroll = true;
                    }
                    LogHelper.d("NestingRecycler", "canX:" + canScrollHorizontally + "--canY" + canScrollVertically + "--dx:" + dx + "--dy:" + dy + "--startScorll:" + startScroll + "--mTouchSlop" + mTouchSlop);
                    // Because of the short-circuit, super sees this move only when the angle test
                    // passes, and both must agree for the list to take the gesture.
                    return (startScroll && super.onInterceptTouchEvent(ev));
                }
            default:
                return super.onInterceptTouchEvent(ev);
        }

    }

    /**
     * Returns y/x to two decimals, rounded half down; 20 over 30 gives 0.67. A y of zero returns
     * 0, so a flat move always reads as shallow, and an x of zero returns more than tan50, so a
     * straight vertical move reads as steep without dividing by zero.
     */
    private double tan(int y, int x) {
        if(y == 0) {
            return 0;
        }
        if(x == 0) {
            return tan50 + 1;
        }

        BigDecimal bigX = BigDecimal.valueOf(y);
        BigDecimal bigY = BigDecimal.valueOf(x);
        return bigX.divide(bigY, 2, RoundingMode.HALF_DOWN).doubleValue();
    }
}
