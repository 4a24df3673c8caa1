package com.gartelin.pictorial.ninetwo.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Tab indicator line under a ViewPager: the width is split into count slots and a line is drawn
 * under the selected slot, shifted by the scroll offset in px.
 */
public class ViewPagerIndicaterLineView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mCount = 1;
    private int mPosition;
    private int mOffset;

    public ViewPagerIndicaterLineView(Context context) {
        this(context, null);
    }

    public ViewPagerIndicaterLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewPagerIndicaterLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(0xFF000000);
    }

    public void setCount(int count) {
        mCount = Math.max(1, count);
        invalidate();
    }

    public void setSelectPoint(int position, int offset) {
        mPosition = position;
        mOffset = offset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float slot = (float) getWidth() / mCount;
        float left = mPosition * slot + (float) mOffset / mCount;
        canvas.drawRect(left, 0, left + slot, getHeight(), mPaint);
    }
}
