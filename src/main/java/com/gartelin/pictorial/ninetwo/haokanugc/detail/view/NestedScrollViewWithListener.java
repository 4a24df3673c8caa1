/*
 * Extends NestedScrollView to tell one listener when scrolling reaches the top, reaches the
 * bottom, or starts moving, judged on each onScrollChanged call. The start and end flags suppress
 * repeat edge callbacks. A Handler message clears each of them 200 ms after it is set.
 * isScrollBegin limits onScrollChangeBegin to once until an edge is reached again. No flag changes
 * while no listener is set.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.detail.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.gartelin.pictorial.utils.SLog;

public class NestedScrollViewWithListener extends NestedScrollView {
    private String TAG = "NestedScrollViewWithListener";

    private boolean isScrollToStart = false;
    private boolean isScrollToEnd = false;
    private boolean isScrollBegin = false;

    private static final int CODE_TO_START = 1;
    private static final int CODE_TO_END = 2;
    /**
     * Created with the current thread's looper, so the delayed flag clears run on the thread that
     * built the view.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CODE_TO_START:
                    isScrollToStart = false;
                    break;
                case CODE_TO_END:
                    isScrollToEnd = false;
                    break;
            }
        }
    };


    public NestedScrollViewWithListener(@NonNull Context context) {
        super(context);
    }

    public NestedScrollViewWithListener(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedScrollViewWithListener(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangeListener == null) {
            return;
        }

        SLog.i(TAG,  "scrollY:" + getScrollY());
        // At the top, the first hit in a 200 ms window fires onScrollToStart. A further call at 0
        // inside that window fires onScrollChangeBegin instead, once.
        if (getScrollY() == 0) {
            if (!isScrollToStart) {
                isScrollToStart = true;
                isScrollBegin = false;

                mHandler.sendEmptyMessageDelayed(CODE_TO_START, 200);
                SLog.e(TAG, "toStart");
                mOnScrollChangeListener.onScrollToStart();
            } else if (!isScrollBegin) {
                mOnScrollChangeListener.onScrollChangeBegin();
                isScrollBegin = true;
            }
        } else if (getChildAt(0) != null && getChildAt(0).getMeasuredHeight() == getScrollY() + getHeight()) {
            if (!isScrollToEnd) {
                isScrollToEnd = true;
                mHandler.sendEmptyMessageDelayed(CODE_TO_END, 200);
                SLog.e(TAG, "toEnd,scrollY:" + getScrollY());
                isScrollBegin = false;
                mOnScrollChangeListener.onScrollToEnd();
            }
        } else if (!isScrollBegin) {
            mOnScrollChangeListener.onScrollChangeBegin();
            isScrollBegin = true;
        }
    }

    public void setOnScrollChangeListener(OnScrollChangeListener onScrollChangeListener) {
        this.mOnScrollChangeListener = onScrollChangeListener;
    }

    private OnScrollChangeListener mOnScrollChangeListener;

    public interface OnScrollChangeListener {
        void onScrollToStart();

        void onScrollToEnd();

        void onScrollChangeBegin();
    }
}
