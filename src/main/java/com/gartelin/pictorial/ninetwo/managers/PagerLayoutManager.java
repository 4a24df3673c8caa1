/*
 * A LinearLayoutManager that scrolls one item per page. It attaches a PagerSnapHelper when its
 * RecyclerView attaches. The scroll methods save the last non-zero delta in mDrift, and the
 * callbacks read its sign as the direction: zero or more counts as "next". OnPagerListener hears
 * onInitComplete when a child attaches as the only child, onPageRelease for each detached child,
 * and onPageSelected when scrolling goes idle with one child laid out. Horizontal scrolling can
 * also be switched off.
 */
package com.gartelin.pictorial.ninetwo.managers;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 类介绍：支持Vertical和Horizontal布局的分页滚动。
 */
public class PagerLayoutManager extends LinearLayoutManager {
    private RecyclerView mRecyclerView;
    private PagerSnapHelper mPagerSnapHelper;
    private OnPagerListener mOnViewPagerListener;
    /**
     * Starts at 0, so callbacks that fire before any scroll report isNext as true.
     */
    private int mDrift;//位移，用来判断移动方向

    private boolean canScrollHorizontally = true;

    public PagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
        init();
    }

    public PagerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        init();
    }

    public void setCanScrollHorizontally(boolean canScrollHorizontally) {
        this.canScrollHorizontally = canScrollHorizontally;
    }

    @Override
    public boolean canScrollHorizontally() {
        // Horizontal scrolling needs both a horizontal orientation and the flag; setting the flag
        // to true cannot make a vertical layout scroll sideways.
        return canScrollHorizontally && super.canScrollHorizontally();
    }

    private void init() {
        mPagerSnapHelper = new PagerSnapHelper();
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        // The check comes before the super call, so a null view never reaches the base class.
        if (view == null) {
            throw new IllegalArgumentException("The attach RecycleView must not null!!");
        }

        super.onAttachedToWindow(view);
        mRecyclerView = view;
        if (mPagerSnapHelper == null) {//mPagerSnapHelper为空时重新初始化
            init();
        }

        // 要先判断mRecyclerView有没有FlingListener，不然无法attach成功，因为在setFlingListener的时候做了判断
        try {
            if (mRecyclerView.getOnFlingListener() == null) {
                mPagerSnapHelper.attachToRecyclerView(mRecyclerView);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        // Added on every attach and removed in onDetachedFromWindow, so repeated attach and detach
        // cycles do not pile up listeners.
        view.addOnChildAttachStateChangeListener(mChildAttachStateChangeListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        // mRecyclerView is still null if the manager was never attached.
        if (mRecyclerView != null) {
            mRecyclerView.removeOnChildAttachStateChangeListener(mChildAttachStateChangeListener);
        }
    }

    // IndexOutOfBoundsException: Inconsistency detected. Invalid view holder adapter positionViewHolder
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        // onPageSelected fires only when the snap view is found and exactly one child is laid out,
        // meaning one page fills the view. isBottom is true for the last adapter position: with 5
        // items, settling on position 4 reports isBottom as true.
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            View viewIdle = mPagerSnapHelper.findSnapView(this);
            if (viewIdle != null) {
                int position = getPosition(viewIdle);
                if (mOnViewPagerListener != null && getChildCount() == 1) {
                    mOnViewPagerListener.onPageSelected(mDrift >= 0, position, position == getItemCount() - 1);
                }
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // An empty layout or a zero delta returns 0 without touching mDrift, so the direction from
        // the last real scroll stays in place.
        if (getChildCount() == 0 || dy == 0) {
            return 0;
        }
        this.mDrift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Unlike the vertical path, horizontal scrolling catches any exception, prints it and
        // reports that 0 pixels were used.
        try {
            if (getChildCount() == 0 || dx == 0) {
                return 0;
            }
            this.mDrift = dx;
            return super.scrollHorizontallyBy(dx, recycler, state);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    private final RecyclerView.OnChildAttachStateChangeListener mChildAttachStateChangeListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            // Fires only when the attached view is the only child, which is the case for the first
            // page laid out into an empty list.
            if (mOnViewPagerListener != null && getChildCount() == 1) {
                mOnViewPagerListener.onInitComplete();
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            if (mOnViewPagerListener != null) {
                // The release reports the adapter position of the view that is leaving and the
                // direction taken from the last scroll delta.
                mOnViewPagerListener.onPageRelease(mDrift >= 0, getPosition(view));
            }
        }
    };


    public void setOnViewPagerListener(OnPagerListener listener) {
        this.mOnViewPagerListener = listener;
    }
}
