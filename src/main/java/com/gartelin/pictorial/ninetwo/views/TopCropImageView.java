/*
 * Scales the drawable so it covers the whole view and keeps the image's top edge pinned to the
 * view's top. The image matrix is rebuilt whenever the view size or the drawable changes.
 */
package com.gartelin.pictorial.ninetwo.views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class TopCropImageView extends AppCompatImageView
{
    public TopCropImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public TopCropImageView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public TopCropImageView(Context context)
    {
        super(context);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        initCenterTopMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable)
    {
        super.setImageDrawable(drawable);
        initCenterTopMatrix();
    }

    Matrix mMatrix;
    private void initCenterTopMatrix()
    {
        // With no drawable there is nothing to scale. A zero width means layout has not happened
        // yet, and onSizeChanged will call this again once it has.
        if (getDrawable() == null)
            return;
        if (mMatrix == null)
            mMatrix = getMatrix();

        if (mMatrix == null)
            mMatrix = new Matrix();

        if (getWidth() == 0)
            return;

        float dx = (float) getWidth() / (float) getDrawable().getIntrinsicWidth();
        float dy = (float) getHeight() / (float) getDrawable().getIntrinsicHeight();

        // Taking the larger ratio makes the image cover both dimensions, so any excess is cropped.
        float scale = Math.max(dx, dy);

        // Scaling around (0,0) keeps the top-left corner fixed, so any extra height hangs below
        // the view.
        mMatrix.setScale(scale, scale, 0, 0);

        // When scaled to fill the height, center horizontally and keep the top aligned.
        if (scale == dy) {
            // For a 100x200 view and a 100x100 drawable, the scale is 2, the scaled width is 200
            // and the image shifts left by 50.
            float offset = (scale * getDrawable().getIntrinsicWidth() - getWidth()) * 0.5f;
            mMatrix.postTranslate(-offset, 0);
        }

        setImageMatrix(mMatrix);
    }
}
