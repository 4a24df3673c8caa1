package com.garberex.appcompat.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.support.appcompat.R;

/**
 * An ImageView that draws its content clipped to a rounded rectangle. The corner radius comes
 * from the layout attribute couiBorderRadius; without it the view is drawn as a circle (the radius
 * is half of its shorter side).
 */
public class COUIRoundImageView extends AppCompatImageView {

    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();
    private int mBorderRadius; // px, negative for a circle

    public COUIRoundImageView(Context context) {
        this(context, null);
    }

    public COUIRoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUIRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.COUIRoundImageView, defStyleAttr, 0);
        mBorderRadius = a.getDimensionPixelSize(R.styleable.COUIRoundImageView_couiBorderRadius, -1);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            super.onDraw(canvas);
            return;
        }
        float radius = mBorderRadius < 0 ? Math.min(width, height) / 2f : mBorderRadius;
        mRect.set(0, 0, width, height);
        mClipPath.reset();
        mClipPath.addRoundRect(mRect, radius, radius, Path.Direction.CW);
        int saveCount = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
