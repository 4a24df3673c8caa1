package com.gartelin.pictorial.ninetwo.haokanugc.cloud;

import android.view.View;

/**
 * Click listener that passes a click on to the wrapped listener only when the last passed click on
 * the view lies at least intervalMs back.
 */
public class SingleClickListener implements View.OnClickListener {

    private final View mView;
    private final long mIntervalMs;
    private final View.OnClickListener mListener;
    private long mLastClickTime;

    public SingleClickListener(View view, long intervalMs, View.OnClickListener listener) {
        mView = view;
        mIntervalMs = intervalMs;
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - mLastClickTime < mIntervalMs) {
            return;
        }
        mLastClickTime = now;
        if (mListener != null) {
            mListener.onClick(v != null ? v : mView);
        }
    }
}
