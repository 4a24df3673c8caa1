/*
 * Draws a row of indicator dots. setPoints sets the count, diameter, gap and selected index, then
 * requests both a layout and a redraw, because the view's size depends on these values.
 * setSelectPoint only redraws. onMeasure asks for exactly the row plus padding, and onDraw centres
 * the row in the view.
 */
package com.gartelin.pictorial.ninetwo.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of dots for a multi-image pager; the selected dot is opaque, the others translucent.
 */
public class ViewPagerIndicatePointsView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mCount;
    private int mPointSize;
    private int mGap;
    private int mSelected;

    public ViewPagerIndicatePointsView(Context context) {
        this(context, null);
    }

    public ViewPagerIndicatePointsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewPagerIndicatePointsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param count     number of dots
     * @param pointSize dot diameter in px
     * @param gap       space between dots in px
     * @param selected  index of the dot selected at first
     */
    public void setPoints(int count, int pointSize, int gap, int selected) {
        // A negative count is treated as zero, which measures to width 0 and draws nothing.
        mCount = Math.max(0, count);
        mPointSize = pointSize;
        mGap = gap;
        // The selected index is not range-checked; an index outside 0 to count-1 leaves every dot
        // translucent.
        mSelected = selected;
        requestLayout();
        invalidate();
    }

    public void setSelectPoint(int position) {
        mSelected = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The row width is n dots plus n-1 gaps. For example, 5 dots of 12 px with 8 px gaps give
        // 60 + 32 = 92 px. resolveSize then applies the parent's spec to that width.
        int w = mCount == 0 ? 0 : mCount * mPointSize + (mCount - 1) * mGap;
        setMeasuredDimension(resolveSize(w + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(mPointSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCount == 0) {
            return;
        }
        float total = mCount * mPointSize + (mCount - 1) * mGap;
        // x starts at the first dot's centre, which is the left margin that centres the row plus
        // one radius. In a 200 px wide view the 92 px row above starts at 54, so the first centre
        // is at 60.
        float x = (getWidth() - total) / 2f + mPointSize / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < mCount; i++) {
            mPaint.setColor(i == mSelected ? Color.WHITE : 0x66FFFFFF);
            canvas.drawCircle(x, cy, mPointSize / 2f, mPaint);
            x += mPointSize + mGap;
        }
    }
}
