/*
 * Smooth scroller that ends with the target child's start edge aligned to the list's start, both
 * vertically and horizontally, rather than the nearest edge.
 */
package com.gartelin.pictorial.ninetwo.views;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class RecycleScrollTopScroller extends LinearSmoothScroller {

    public RecycleScrollTopScroller(Context context) {
        super(context);
    }
    //让头部子View滚动到RecyclerView最顶部
    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }
    @Override
    protected int getHorizontalSnapPreference() {
        return SNAP_TO_START;
    }
}
