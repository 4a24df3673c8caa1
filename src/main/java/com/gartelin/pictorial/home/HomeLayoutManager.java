/*
 * Lays out the home pager as a LinearLayoutManager that snaps one page at a time and reports page
 * changes. The PagerSnapHelper is attached when the RecyclerView reaches a window. Once scrolling
 * becomes idle, onScrollStateChanged asks the helper which view is snapped. mLastPosition holds
 * the page last reported, so the listener fires only when the settled page really changes.
 */
package com.gartelin.pictorial.home;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Page-by-page layout manager for the home pager: a PagerSnapHelper snaps one page into place and,
 * once scrolling stops on a new page, the listener gets the new and the previous position.
 */
public class HomeLayoutManager extends LinearLayoutManager {

    private final PagerSnapHelper mPagerSnapHelper = new PagerSnapHelper();
    private OnViewPagerListener mOnViewPagerListener;
    /**
     * Starts at NO_POSITION, so the first page that settles is reported with NO_POSITION as its
     * previous position.
     */
    private int mLastPosition = RecyclerView.NO_POSITION;

    public HomeLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        mOnViewPagerListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // attachToRecyclerView throws if the RecyclerView already has a different fling listener,
        // so the helper is attached only when none is set.
        if (view.getOnFlingListener() == null) {
            mPagerSnapHelper.attachToRecyclerView(view);
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // An IndexOutOfBoundsException during layout is printed and swallowed. That layout pass
        // then ends early instead of crashing.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        // findSnapView returns null when there are no children to snap, and then nothing is
        // reported.
        View snapView = mPagerSnapHelper.findSnapView(this);
        if (snapView == null) {
            return;
        }
        int position = getPosition(snapView);
        if (position != mLastPosition) {
            // For example, settling on page 3 after page 2 calls onPageSelector(3, 2). Settling on
            // 3 again calls nothing.
            int last = mLastPosition;
            mLastPosition = position;
            if (mOnViewPagerListener != null) {
                mOnViewPagerListener.onPageSelector(position, last);
            }
        }
    }
}
