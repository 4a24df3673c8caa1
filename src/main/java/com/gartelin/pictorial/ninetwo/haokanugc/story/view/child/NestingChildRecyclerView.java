/*
 * Keeps a nested RecyclerView's drags from being taken by its scrolling parent, except when the
 * drag runs along an axis this list's layout manager cannot scroll. A press always asks the parent
 * not to intercept. Each move before dragging starts compares its offsets from the recorded start
 * point: the parent stays blocked when the dominant axis is scrollable here and is released
 * otherwise. onInterceptTouchEvent and onTouchEvent share the tracked pointer id, the start
 * coordinates and a local copy of the touch slop, so both measure from the same origin.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.story.view.child;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class NestingChildRecyclerView extends RecyclerView {
    private String TAG = "NestingChildRecyclerView";

    public NestingChildRecyclerView(@NonNull Context context) {
        super(context);
        init();
    }

    public NestingChildRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NestingChildRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Seeds the local slop with the default scaled touch slop, so the move checks have a threshold
     * even if setScrollingTouchSlop is never called.
     */
    private void init() {
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * Distance in pixels that a move must exceed along its dominant axis before this view claims
     * the gesture; setScrollingTouchSlop keeps it in step with the slop handed to RecyclerView.
     */
    private int mTouchSlop;

    @Override
    public void setScrollingTouchSlop(int slopConstant) {
        final ViewConfiguration vc = ViewConfiguration.get(getContext());
        // Copies the chosen constant's slop into mTouchSlop before passing the constant on; any
        // other constant leaves the local value unchanged while super still receives it.
        switch (slopConstant) {
            case TOUCH_SLOP_DEFAULT:
                mTouchSlop = vc.getScaledTouchSlop();
                break;
            case TOUCH_SLOP_PAGING:
                mTouchSlop = vc.getScaledPagingTouchSlop();
                break;
            default:
                break;
        }
        super.setScrollingTouchSlop(slopConstant);
    }

    /**
     * Stores the pointer's id rather than its index, because indices shift as fingers go down and
     * up; each move looks the index up again.
     */
    private int mScrollPointerId;

    /**
     * Start point in view pixels, rounded to nearest by adding 0.5 before truncating; every down
     * and pointer-down resets it, so dx and dy are measured from the most recent finger.
     */
    private int mInitialTouchX;

    private int mInitialTouchY;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Both axis checks query the layout manager unconditionally, so one must be attached
        // before touch input arrives.
        final boolean supportsHScroll = getLayoutManager().canScrollHorizontally();
        final boolean supportsVScroll = getLayoutManager().canScrollVertically();
        final int action = e.getActionMasked();
        final int actionIndex = e.getActionIndex();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Blocks the parent at once, so it cannot take the gesture before the first move
                // is judged.
                getParent().requestDisallowInterceptTouchEvent(true);
                mScrollPointerId = e.getPointerId(0);
                mInitialTouchX = (int) (e.getX() + 0.5f);
                mInitialTouchY = (int) (e.getY() + 0.5f);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A new finger takes over tracking and resets the origin, so a 40 px gap between
                // two fingers is not read as a 40 px drag.
                mScrollPointerId = e.getPointerId(actionIndex);
                mInitialTouchX = (int) (e.getX(actionIndex) + 0.5f);
                mInitialTouchY = (int) (e.getY(actionIndex) + 0.5f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting or cancelling hands interception back to the parent for the next
                // gesture.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_MOVE:
                final int index = e.findPointerIndex(mScrollPointerId);
                // A negative index means the tracked pointer is absent from this event, for
                // instance after its finger lifted, since pointer-up does not change the tracked
                // id; the move is then not intercepted.
                if (index < 0) {
                    Log.e(TAG, "Error processing scroll; pointer index for id " + mScrollPointerId + " not found. Did any MotionEvents get skipped?");
                    return false;
                }

                final int x = (int) (e.getX(index) + 0.5f);
                final int y = (int) (e.getY(index) + 0.5f);
                // The gate applies only before dragging starts; once RecyclerView is dragging,
                // moves go straight to it.
                if (getScrollState() != SCROLL_STATE_DRAGGING) {
                    final int dx = x - mInitialTouchX;
                    final int dy = y - mInitialTouchY;
                    boolean startScroll = false;
                    final int touchSlop = mTouchSlop;
                    // Ties count as neither axis: with dx = dy = 12 both flags are false, so
                    // startScroll stays false and the parent is released.
                    boolean isHorizontalDominant = Math.abs(dy) < Math.abs(dx);
                    boolean isVerticalDominant = Math.abs(dy) > Math.abs(dx);
                    // Example with slop 8: dx = 30, dy = 10 on a horizontal list is
                    // horizontal-dominant and beyond slop, so startScroll is true; on a vertical
                    // list neither test passes.
                    if (supportsHScroll && Math.abs(dx) > touchSlop && isHorizontalDominant) {
                        startScroll = true;
                    }
                    if (supportsVScroll && Math.abs(dy) > touchSlop && isVerticalDominant) {
                        startScroll = true;
                    }

                    // Parent blocking depends only on direction, not on slop, so even a small move
                    // along a scrollable axis keeps the parent out; on a vertical list the dx =
                    // 30, dy = 10 move releases the parent.
                    if ((isVerticalDominant && supportsVScroll) || (isHorizontalDominant && supportsHScroll)) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    Log.d(TAG, "startScroll :" + startScroll);
                    // Because && short-circuits, super is not called when startScroll is false,
                    // and RecyclerView does not process that move.
                    return startScroll && super.onInterceptTouchEvent(e);
                }
                return super.onInterceptTouchEvent(e);
            default:
                return super.onInterceptTouchEvent(e);
        }
        // Down, pointer-down, up and cancel reach this call after their bookkeeping, so
        // RecyclerView still receives them.
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        final boolean supportsHScroll = getLayoutManager().canScrollHorizontally();
        final boolean supportsVScroll = getLayoutManager().canScrollVertically();
        final int action = e.getActionMasked();
        final int actionIndex = e.getActionIndex();
        boolean startScroll;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                mScrollPointerId = e.getPointerId(0);
                mInitialTouchX = (int) (e.getX() + 0.5f);
                mInitialTouchY = (int) (e.getY() + 0.5f);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                mScrollPointerId = e.getPointerId(actionIndex);
                mInitialTouchX = (int) (e.getX(actionIndex) + 0.5f);
                mInitialTouchY = (int) (e.getY(actionIndex) + 0.5f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_MOVE:
                // The drag gate runs only while at most two item views are attached; with more,
                // moves pass straight to RecyclerView.
                if (getChildCount() <= 2) {
                    final int index = e.findPointerIndex(mScrollPointerId);
                    if (index < 0) {
                        Log.e(TAG, "Error processing scroll; pointer index for id " + mScrollPointerId + " not found. Did any MotionEvents get skipped?");
                        return false;
                    }

                    final int x = (int) (e.getX(index) + 0.5f);
                    final int y = (int) (e.getY(index) + 0.5f);
                    if (getScrollState() != SCROLL_STATE_DRAGGING) {
                        final int dx = x - mInitialTouchX;
                        final int dy = y - mInitialTouchY;
                        startScroll = false;
                        final int touchSlop = mTouchSlop;
                        boolean isHorizontalDominant = Math.abs(dy) < Math.abs(dx);
                        boolean isVerticalDominant = Math.abs(dy) > Math.abs(dx);
                        if (supportsHScroll && Math.abs(dx) > touchSlop && isHorizontalDominant) {
                            startScroll = true;
                        }
                        if (supportsVScroll && Math.abs(dy) > touchSlop && isVerticalDominant) {
                            startScroll = true;
                        }

                        if ((isVerticalDominant && supportsVScroll) || (isHorizontalDominant && supportsHScroll)) {
                            getParent().requestDisallowInterceptTouchEvent(true);
                        } else {
                            getParent().requestDisallowInterceptTouchEvent(false);
                        }

                        // Uses the same decision as onInterceptTouchEvent; when startScroll is
                        // false the move is not consumed and RecyclerView's handling of it is
                        // skipped.
                        return startScroll && super.onTouchEvent(e);
                    }
                    return super.onTouchEvent(e);
                }
                return super.onTouchEvent(e);
            default:
                return super.onTouchEvent(e);
        }
        return super.onTouchEvent(e);
    }
}
