package com.gartelin.pictorial.ninetwo.views.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.gartelin.pictorial.ninetwo.views.clipimage.ZoomClipImageView;

/**
 * Preview page image: fitted inside the view, pinch or double tap to zoom, drag when zoomed; a
 * single tap performs a click.
 */
public class PhotoView extends ZoomClipImageView {

    private static final float DOUBLE_TAP_SCALE = 2.5f;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mCoverClip = false;
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected boolean holdTouchOnDown() {
        // At the fitted size the pager keeps its swipe.
        return getCurrentScale() > mMinScale * 1.01f;
    }

    @Override
    protected boolean onDoubleTap(MotionEvent e) {
        float scale = getCurrentScale();
        float target = scale > mMinScale * 1.01f ? mMinScale : mMinScale * DOUBLE_TAP_SCALE;
        float factor = target / scale;
        mMatrix.postScale(factor, factor, e.getX(), e.getY());
        fixBounds();
        applyMatrix();
        return true;
    }
}
