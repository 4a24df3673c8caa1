/*
 * A RecyclerView meant to sit inside another scrolling parent, which decides for each gesture
 * whether it or the parent handles the touch. On ACTION_DOWN it forbids the parent from
 * intercepting. Before it starts dragging, each move measures the offset from the initial touch
 * point: it keeps the parent blocked when the dominant direction is one its layout manager can
 * scroll, and releases the parent otherwise. ACTION_UP and ACTION_CANCEL release the parent again.
 * When scrolling settles it records the first and last fully visible positions and the child
 * count, which isSlideToBound combines with the data size the owner sets through setDataSize.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartelin.pictorial.utils.SLog;

public class InnerNestingRecyclerView extends RecyclerView {

    private String TAG = "InnerNestingRecyclerView";
    /**
     * Touch origin in view pixels, rounded by adding 0.5 before the int cast (12.6 becomes 13); it
     * is reset on ACTION_DOWN and ACTION_POINTER_DOWN.
     */
    private int mInitialTouchX;
    private int mInitialTouchY;
    /**
     * Distance an axis must exceed before a move counts as a scroll; setScrollingTouchSlop keeps
     * it in step with RecyclerView's own slop.
     */
    private int mTouchSlop;
    /**
     * Id of the pointer whose movement is measured; the newest pointer to go down replaces it.
     */
    private int mScrollPointerId;
    private boolean hasMoreData = true;
    private boolean isScrollToLast = false;
    private boolean isScrollToFirst = false;
    private double tan50;
    private final int Slide_Type_Left_Bound = 101;
    private final int Slide_Type_Right_Bound = 102;
    private final int Slide_Type_Default = 0;
    /**
     * The edge the last qualifying horizontal swipe headed toward, as set by isSlideToBound;
     * ACTION_DOWN in onInterceptTouchEvent resets it to the default.
     */
    private int Slide_Type = Slide_Type_Default;
    /**
     * Snapshots taken when scrolling goes idle; they are -1 until the first idle state, and a
     * position stays -1 when no item is fully visible.
     */
    private int mFirstCompletelyVisibleItemPosition = -1;
    private int mLastCompletelyVisibleItemPosition = -1;
    private int mDataSize;
    private int mChildCount = -1;

    public InnerNestingRecyclerView(Context context) {
        super(context);
        init();
    }

    /**
     * Item count used for the last-item check in isSlideToBound; the view does not read it from
     * its adapter.
     */
    public void setDataSize(int dataSize) {
        mDataSize = dataSize;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMoreData = hasMore;
    }

    public InnerNestingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InnerNestingRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Only the idle state is recorded, so the snapshots describe where a drag or fling came to
        // rest; a layout manager that is not a LinearLayoutManager or a subclass leaves the
        // previous values in place.
        if(state == RecyclerView.SCROLL_STATE_IDLE) {
            RecyclerView.LayoutManager layoutManager = getLayoutManager();

            if(layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                int firstCompletelyVisibleItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                int lastCompletelyVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                int childCount = getLayoutManager().getChildCount();

                mFirstCompletelyVisibleItemPosition = firstCompletelyVisibleItemPosition;
                mLastCompletelyVisibleItemPosition = lastCompletelyVisibleItemPosition;
                mChildCount = childCount;

                SLog.d(TAG, "firstCompletelyVisibleItemPosition:"+firstCompletelyVisibleItemPosition+",lastCompletelyVisibleItemPosition:"+lastCompletelyVisibleItemPosition+",childCount:"+childCount+",mDataSize:"+mDataSize);
            }
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
    }

    private void init() {
        ViewConfiguration vc = ViewConfiguration.get(getContext());
        // Starts at the default scaled slop; setScrollingTouchSlop may later swap in the paging
        // slop.
        mTouchSlop = vc.getScaledTouchSlop();

        tan50 = Math.tan(Math.toRadians(50));
    }

    @Override
    public void setScrollingTouchSlop(int slopConstant) {
        final ViewConfiguration vc = ViewConfiguration.get(getContext());
        // Mirrors RecyclerView's choice of slop so this class compares against the same threshold
        // as the superclass; an unknown constant leaves mTouchSlop unchanged but is still passed
        // to super.
        switch(slopConstant) {
            case TOUCH_SLOP_DEFAULT:
                mTouchSlop = vc.getScaledTouchSlop();
                break;
            case TOUCH_SLOP_PAGING:
                mTouchSlop = vc.getScaledPagingTouchSlop();
                break;
        }
        super.setScrollingTouchSlop(slopConstant);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // A layout manager must be set before any touch arrives, since both capabilities are read
        // from it on every event.
        boolean canScrollHorizontally = getLayoutManager().canScrollHorizontally();
        boolean canScrollVertically = getLayoutManager().canScrollVertically();

        boolean needCallSuperVerticalResult = false;
        boolean innerHorizontalScroll = false;


        final int action = e.getActionMasked();
        final int actionIndex = e.getActionIndex();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                Slide_Type = Slide_Type_Default;
                // Blocks the parent at the start of every gesture so that the first moves reach
                // this view; the move branch then decides whether to keep or lift that block.
                getParent().requestDisallowInterceptTouchEvent(true);
                mScrollPointerId = e.getPointerId(0);
                mInitialTouchX = (int) (e.getX() + 0.5f);
                mInitialTouchY = (int) (e.getY() + 0.5f);

                needCallSuperVerticalResult = super.onInterceptTouchEvent(e);
                break;

            // A second finger takes over tracking and restarts the offset from its own position.
            case MotionEvent.ACTION_POINTER_DOWN:
                mScrollPointerId = e.getPointerId(actionIndex);
                mInitialTouchX = (int) (e.getX(actionIndex) + 0.5f);
                mInitialTouchY = (int) (e.getY(actionIndex) + 0.5f);
                needCallSuperVerticalResult = super.onInterceptTouchEvent(e);
                break;
            case MotionEvent.ACTION_MOVE: {
                // If the tracked pointer is no longer in the event, the move is not intercepted.
                final int index = e.findPointerIndex(mScrollPointerId);
                if (index < 0) {
                    Log.e(TAG, "Error processing scroll; pointer index for id " +
                            mScrollPointerId + " not found. Did any MotionEvents get skipped?");
                    return false;
                }

                final int x = (int) (e.getX(index) + 0.5f);
                final int y = (int) (e.getY(index) + 0.5f);
                // Direction is decided only before dragging starts; once dragging, every move goes
                // to the superclass.
                if (getScrollState() != SCROLL_STATE_DRAGGING) {
                    final int dx = x - mInitialTouchX;
                    final int dy = y - mInitialTouchY;
                    // A tie, where |dx| equals |dy|, counts as neither direction, so the else
                    // branch below releases the parent.
                    boolean startInnerHorizontalScroll = Math.abs(dy) < Math.abs(dx);
                    boolean startVerticalScroll = Math.abs(dy) > Math.abs(dx);
                    // Together with the vertical check below, the flag turns true whenever the
                    // move passes slop along the dominant axis and that axis is scrollable,
                    // whether horizontal or vertical.
                    innerHorizontalScroll = (canScrollHorizontally && Math.abs(dx) > mTouchSlop && startInnerHorizontalScroll);
                    if (canScrollVertically && Math.abs(dy) > mTouchSlop && startVerticalScroll) {
                        innerHorizontalScroll = innerHorizontalScroll || true;
                    }
                    // Worked examples with slop 24 in a horizontal list. With dx 30 and dy 10, the
                    // parent stays blocked and super's decision is returned. With dx 15 and dy 5,
                    // the parent stays blocked but false is returned, since the move is below
                    // slop. With dx 10 and dy 30, the parent is released and false is returned, so
                    // the parent can take the vertical scroll.
                    if ((startVerticalScroll && canScrollVertically) || startInnerHorizontalScroll && canScrollHorizontally) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }else {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }

                    SLog.d(TAG, "dx :"+dx+",dy:"+dy+",hasMoreData:"+hasMoreData+"，mTouchSlop："+mTouchSlop+",canScrollHorizontally:"+canScrollHorizontally);
                    SLog.d(TAG, "startScroll :"+innerHorizontalScroll + ",super.onInterceptTouchEvent(e):"+super.onInterceptTouchEvent(e));
                    return (innerHorizontalScroll) && super.onInterceptTouchEvent(e);
                }
                needCallSuperVerticalResult = super.onInterceptTouchEvent(e);
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Each gesture ends by lifting the block so that the parent can intercept the next
                // gesture normally.
                getParent().requestDisallowInterceptTouchEvent(false);
                needCallSuperVerticalResult = super.onInterceptTouchEvent(e);// 必须super

                break;
            default:
                needCallSuperVerticalResult = super.onInterceptTouchEvent(e);// 必须super
                break;
        }


        return needCallSuperVerticalResult;
    }

    /**
     * Tells whether a horizontal move past slop pushes against an edge. For dx > 0 the target is
     * the left edge, a bound when the first fully visible item is 0. For dx < 0 it is the right
     * edge, a bound when the last fully visible item is mDataSize - 1. A recorded child count of 1
     * or 2 is a bound either way. For example, dx 40 with slop 24 and the first fully visible item
     * at 0 returns true; the edge is also stored in Slide_Type.
     */
    private boolean isSlideToBound(boolean canScrollHorizontally, int dx, boolean startHorizontalScroll) {
        boolean bound = false;
        if (canScrollHorizontally && ((Math.abs(dx) > mTouchSlop && startHorizontalScroll))) {
            SLog.d(TAG, "isSlideToBound dx:"+dx);
            if (dx > 0 ) {
                Slide_Type = Slide_Type_Left_Bound;
            } else if (dx < 0) {
                Slide_Type = Slide_Type_Right_Bound;
            }
            // && binds tighter than ||, so this reads as four alternatives: left edge reached,
            // right edge reached, one child, or two children.
            if (Slide_Type == Slide_Type_Left_Bound && mFirstCompletelyVisibleItemPosition == 0 || Slide_Type == Slide_Type_Right_Bound && mLastCompletelyVisibleItemPosition == mDataSize-1 || mChildCount ==1 || mChildCount ==2 ){
                bound = true;
            }
        }
        return bound;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        boolean canScrollHorizontally = getLayoutManager().canScrollHorizontally();
        boolean canScrollVertically = getLayoutManager().canScrollVertically();

        boolean needCallSuperVerticalResult = false;
        boolean innerHorizontalScroll = false;

        final int action = e.getActionMasked();
        final int actionIndex = e.getActionIndex();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                mScrollPointerId = e.getPointerId(0);
                mInitialTouchX = (int) (e.getX() + 0.5f);
                mInitialTouchY = (int) (e.getY() + 0.5f);

                needCallSuperVerticalResult = super.onTouchEvent(e);
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                mScrollPointerId = e.getPointerId(actionIndex);
                mInitialTouchX = (int) (e.getX(actionIndex) + 0.5f);
                mInitialTouchY = (int) (e.getY(actionIndex) + 0.5f);
                needCallSuperVerticalResult = super.onTouchEvent(e);
                break;
            case MotionEvent.ACTION_MOVE: {
                // Uses the live child count, not the mChildCount snapshot taken at the last idle
                // state.
                if (getChildCount() <= 2) {
                    final int index = e.findPointerIndex(mScrollPointerId);
                    if (index < 0) {
                        SLog.e(TAG, "Error processing scroll; pointer index for id " +
                                mScrollPointerId + " not found. Did any MotionEvents get skipped?");
                        return false;
                    }

                    final int x = (int) (e.getX(index) + 0.5f);
                    final int y = (int) (e.getY(index) + 0.5f);
                    if (getScrollState() != SCROLL_STATE_DRAGGING) {
                        final int dx = x - mInitialTouchX;
                        final int dy = y - mInitialTouchY;
                        boolean startInnerHorizontalScroll = Math.abs(dy) < Math.abs(dx);
                        boolean startVerticalScroll = Math.abs(dy) > Math.abs(dx);
                        innerHorizontalScroll = (canScrollHorizontally && Math.abs(dx) > mTouchSlop && startInnerHorizontalScroll);
                        if (canScrollVertically && Math.abs(dy) > mTouchSlop && startVerticalScroll) {
                            innerHorizontalScroll = innerHorizontalScroll || true;
                        }
                        if ((startVerticalScroll && canScrollVertically) || (startInnerHorizontalScroll && canScrollHorizontally)) {
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }else {
                            getParent().requestDisallowInterceptTouchEvent(false);
                        }

                        // When the move is not yet past slop on a scrollable dominant axis, the &&
                        // skips super.onTouchEvent and returns false, so this move is not handled
                        // by the list.
                        return (innerHorizontalScroll) && super.onTouchEvent(e);
                    }
                }
                needCallSuperVerticalResult = super.onTouchEvent(e);// 必须super
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Lifts the parent block at the end of the gesture, as onInterceptTouchEvent does.
                getParent().requestDisallowInterceptTouchEvent(false);
                needCallSuperVerticalResult = super.onTouchEvent(e);// 必须super

                break;
            default:
                needCallSuperVerticalResult = super.onTouchEvent(e);// 必须super
                break;
        }


        return needCallSuperVerticalResult;
    }
}
