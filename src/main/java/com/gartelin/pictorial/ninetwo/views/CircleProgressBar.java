/*
 * Draws a circular progress ring. The setters clamp and store their values and then call
 * invalidate. onDraw paints a translucent full ring and, on top of it, a round-capped arc whose
 * sweep is the progress share of 360 degrees, starting at the top. Both paints share the stroke
 * width set in the constructor.
 */
package com.gartelin.pictorial.ninetwo.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring progress indicator: a faint full ring with an arc for progress / maxProgress
 * (max defaults to 100).
 */
public class CircleProgressBar extends View {

    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mMaxProgress = 100;
    private float mProgress;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The stroke is 3 dp converted to pixels, so it keeps the same physical thickness on any
        // density; a density of 2 gives 6 px.
        float stroke = 3 * getResources().getDisplayMetrics().density;
        mBgPaint.setStyle(Paint.Style.STROKE);
        mBgPaint.setStrokeWidth(stroke);
        mBgPaint.setColor(0x4DFFFFFF);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(stroke);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(Color.WHITE);
    }

    public void setMaxProgress(int maxProgress) {
        // A zero or negative maximum falls back to 100, which keeps the divisor in onDraw above
        // zero.
        mMaxProgress = maxProgress <= 0 ? 100 : maxProgress;
        invalidate();
    }

    public void setProgress(int progress) {
        setProgress((float) progress);
    }

    public void setProgress(float progress) {
        // Progress is clamped to the range 0 to max; with max 100, a value of 150 becomes 100 and
        // -5 becomes 0.
        mProgress = Math.max(0f, Math.min(progress, mMaxProgress));
        invalidate();
    }

    public float getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The rect is inset by half the stroke because a stroke is centred on its path; without
        // the inset the outer half of the ring would be cut off at the view's edges.
        float half = mBgPaint.getStrokeWidth() / 2f;
        mRect.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawArc(mRect, 0, 360, false, mBgPaint);
        // Minus 90 degrees is twelve o'clock, and the sweep runs clockwise. Progress 25 of 100
        // sweeps 90 degrees, ending at three o'clock.
        canvas.drawArc(mRect, -90, 360f * mProgress / mMaxProgress, false, mProgressPaint);
    }
}
