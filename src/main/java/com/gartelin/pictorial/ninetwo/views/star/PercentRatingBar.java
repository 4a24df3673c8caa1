/*
 * Draws a row of star outlines and fills each one from the left according to the score. The score
 * comes from setScore, setTotalScore or setStep, and each change triggers a redraw. Measuring
 * takes the height from padding or a 12dp default and makes the view wide enough for one square
 * star per point. Each draw rebuilds a single star path at the current size and reuses it for
 * every star.
 */
package com.gartelin.pictorial.ninetwo.views.star;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of totalScore stars filled up to score. The step splits each star into that many parts
 * (2 gives half stars) and the score is rounded to the nearest part; a step of 0 fills exactly.
 */
public class PercentRatingBar extends View {

    private final Paint mEmptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStar = new Path();
    private int mStep;
    /**
     * At least 1 after setTotalScore, so the per-star width division in onDraw never divides by
     * zero.
     */
    private int mTotalScore = 5;
    private float mScore;

    public PercentRatingBar(Context context) {
        this(context, null);
    }

    public PercentRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PercentRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mEmptyPaint.setColor(0xFFD8D8D8);
        mFillPaint.setColor(0xFFFFB400);
    }

    public void setStep(@RatingStep int step) {
        mStep = Math.max(0, step);
        invalidate();
    }

    public void setTotalScore(int totalScore) {
        mTotalScore = Math.max(1, totalScore);
        // The measured width depends on the star count, so a new layout is needed, not only a
        // redraw.
        requestLayout();
        invalidate();
    }

    public void setScore(float score) {
        mScore = score;
        invalidate();
    }

    private float shownScore() {
        // Clamps to 0..total, then rounds to the nearest 1/step; for example, score 3.3 with step
        // 2 gives round(6.6) = 7, which becomes 3.5, and with step 0 it stays 3.3.
        float score = Math.max(0f, Math.min(mScore, mTotalScore));
        return mStep > 0 ? Math.round(score * mStep) / (float) mStep : score;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With density 2 the default star size is 24px, so five stars want 120px plus horizontal
        // padding.
        int defaultSize = Math.round(12 * getResources().getDisplayMetrics().density);
        int h = resolveSize(defaultSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        int starSize = Math.max(0, h - getPaddingTop() - getPaddingBottom());
        int w = resolveSize(starSize * mTotalScore + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Takes the smaller of the height and the per-star width so the stars stay square and fit
        // both ways.
        float size = Math.min(getHeight() - getPaddingTop() - getPaddingBottom(),
                (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / mTotalScore);
        if (size <= 0) {
            return;
        }
        buildStar(size);
        float score = shownScore();
        for (int i = 0; i < mTotalScore; i++) {
            canvas.save();
            // Translation and clip add up, so save and restore keep each star from inheriting the
            // previous star's offset and clip.
            canvas.translate(getPaddingLeft() + i * size, getPaddingTop());
            canvas.drawPath(mStar, mEmptyPaint);
            // For a shown score of 3.5, star index 3 gets fill 0.5 (its left half), and index 4
            // gets -0.5, which is clamped to 0 so it is not filled.
            float fill = Math.max(0f, Math.min(1f, score - i));
            if (fill > 0) {
                canvas.clipRect(0, 0, size * fill, size);
                canvas.drawPath(mStar, mFillPaint);
            }
            canvas.restore();
        }
    }

    private void buildStar(float size) {
        mStar.reset();
        float cx = size / 2f;
        float cy = size / 2f;
        // The outer radius is 0.48 of the size, so the points stay just inside the square, and the
        // inner radius is 0.4 of that.
        float outer = size * 0.48f;
        float inner = outer * 0.4f;
        for (int i = 0; i < 10; i++) {
            // Ten vertices 36 degrees apart, starting at -90 degrees (the top), alternating outer
            // point and inner notch.
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = i % 2 == 0 ? outer : inner;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (i == 0) {
                mStar.moveTo(x, y);
            } else {
                mStar.lineTo(x, y);
            }
        }
        mStar.close();
    }
}
