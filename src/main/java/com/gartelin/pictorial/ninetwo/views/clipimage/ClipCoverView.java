/*
 * Draws a dim overlay with a rectangular hole. setGap stores the four insets and redraws. onDraw
 * builds a path from the whole view plus the inner rectangle and fills it with the even-odd rule,
 * so only the band between the two rectangles is painted translucent black.
 */
package com.gartelin.pictorial.ninetwo.views.clipimage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Dimmed mask with a clear window inset from the edges by the given gaps (the crop frame).
 */
public class ClipCoverView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private int mGapLeft, mGapTop, mGapRight, mGapBottom;

    public ClipCoverView(Context context) {
        this(context, null);
    }

    public ClipCoverView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(0x99000000);
    }

    public void setGap(int left, int top, int right, int bottom) {
        mGapLeft = left;
        mGapTop = top;
        mGapRight = right;
        mGapBottom = bottom;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPath.reset();
        // Under even-odd, the area covered by both rectangles is crossed twice and stays unfilled.
        // With the default winding rule the whole view would be dimmed, because both rectangles
        // run clockwise.
        mPath.setFillType(Path.FillType.EVEN_ODD);
        mPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        // The inner rectangle is computed from the current size on each draw, so it follows size
        // changes without new gaps.
        mPath.addRect(mGapLeft, mGapTop, getWidth() - mGapRight, getHeight() - mGapBottom, Path.Direction.CW);
        canvas.drawPath(mPath, mPaint);
    }
}
