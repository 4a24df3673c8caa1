package com.gartelin.pictorial.ninetwo.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * SwipeRefreshLayout that tells an end listener when a refresh stops, so a host can end its own
 * refresh animation (the caller starts it through getOnRefreshEndListener().startAnim()).
 */
public class CV_HkSwipeRefreshLayout extends SwipeRefreshLayout {

    public interface onRefreshEndListener {
        void startAnim();

        void end();
    }

    private onRefreshEndListener mOnRefreshEndListener;

    public CV_HkSwipeRefreshLayout(Context context) {
        super(context);
    }

    public CV_HkSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshEndListener(onRefreshEndListener l) {
        mOnRefreshEndListener = l;
    }

    public onRefreshEndListener getOnRefreshEndListener() {
        return mOnRefreshEndListener;
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        boolean wasRefreshing = isRefreshing();
        super.setRefreshing(refreshing);
        if (wasRefreshing && !refreshing && mOnRefreshEndListener != null) {
            mOnRefreshEndListener.end();
        }
    }
}
