/*
 * Reads android:maxHeight once in the constructor and applies it in onMeasure by rewriting the
 * height spec before NestedScrollView measures; the two shorter constructors delegate to the
 * three-argument one.
 */
package com.garberex.appcompat.dialog.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * A NestedScrollView that grows with its content up to the height given by android:maxHeight in
 * the layout, and scrolls beyond it.
 */
public class COUIMaxHeightNestedScrollView extends NestedScrollView {

    private static final int[] ATTRS = new int[]{android.R.attr.maxHeight};

    private int mMaxHeight; // px, 0 for no cap

    public COUIMaxHeightNestedScrollView(Context context) {
        this(context, null);
    }

    public COUIMaxHeightNestedScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUIMaxHeightNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing defStyleAttr lets a theme style supply maxHeight when the layout does not set
        // it.
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS, defStyleAttr, 0);
        mMaxHeight = a.getDimensionPixelSize(0, 0);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mMaxHeight > 0) {
            int mode = MeasureSpec.getMode(heightMeasureSpec);
            int size = MeasureSpec.getSize(heightMeasureSpec);
            // An unspecified height or one above the cap is replaced by the cap; EXACTLY keeps its
            // mode and anything else becomes AT_MOST, e.g. UNSPECIFIED with a 400px cap gives
            // AT_MOST 400 and EXACTLY 900 gives EXACTLY 400.
            if (mode == MeasureSpec.UNSPECIFIED || size > mMaxHeight) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(mMaxHeight,
                        mode == MeasureSpec.EXACTLY ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
