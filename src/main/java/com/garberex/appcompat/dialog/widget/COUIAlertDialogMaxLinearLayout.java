/*
 * Caps the width a LinearLayout measures itself at and forwards size changes to a single optional
 * listener. setMaxWidth stores the cap and requests a new layout; onMeasure rewrites the width
 * spec before LinearLayout measures, and onSizeChanged calls the listener after the superclass has
 * run.
 */
package com.garberex.appcompat.dialog.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The dialog's parentPanel: a LinearLayout whose width can be capped, and which reports its size
 * changes to one listener.
 */
public class COUIAlertDialogMaxLinearLayout extends LinearLayout {

    private int mMaxWidth; // px, 0 for no cap
    private OnSizeChangeListener mOnSizeChangeListener;

    public COUIAlertDialogMaxLinearLayout(Context context) {
        super(context);
    }

    public COUIAlertDialogMaxLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxWidth(int maxWidth) {
        mMaxWidth = maxWidth;
        requestLayout();
    }

    public void setOnSizeChangeListener(OnSizeChangeListener listener) {
        mOnSizeChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mMaxWidth > 0) {
            int mode = MeasureSpec.getMode(widthMeasureSpec);
            int size = MeasureSpec.getSize(widthMeasureSpec);
            // An unspecified width becomes AT_MOST the cap, so narrower content keeps its size;
            // otherwise only the size shrinks and the mode stays, e.g. EXACTLY 1200 with a cap of
            // 800 becomes EXACTLY 800, while AT_MOST 600 is untouched.
            if (mode == MeasureSpec.UNSPECIFIED) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(mMaxWidth, MeasureSpec.AT_MOST);
            } else if (size > mMaxWidth) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(mMaxWidth, mode);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mOnSizeChangeListener != null) {
            mOnSizeChangeListener.onSizeChange(w, h, oldw, oldh);
        }
    }

    public interface OnSizeChangeListener {
        void onSizeChange(int w, int h, int oldw, int oldh);
    }
}
