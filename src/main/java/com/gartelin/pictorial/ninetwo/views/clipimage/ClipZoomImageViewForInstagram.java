package com.gartelin.pictorial.ninetwo.views.clipimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.AttributeSet;

import java.util.Random;

/**
 * Square preview crop for posts. Fill mode 0 clips the whole square; fill mode 1 clips the fitted
 * picture, kept between 4:5 and 1.91:1. A fixed clip rect (multi-select) overrides the mode so
 * every picture gets the same ratio. The picture always covers the clip rect once a gesture ends.
 */
public class ClipZoomImageViewForInstagram extends ZoomClipImageView {

    private static final float MIN_RATIO = 4f / 5f;
    private static final float MAX_RATIO = 1.91f;

    public interface ZoomMoveListener {
        /** dx and dy: shown picture size minus clip size, negative while it is smaller. */
        void zoom(double dx, double dy);

        void onMove(double dx, double dy);

        void zoomEnd();
    }

    private ZoomMoveListener mZoomMoveListener;
    private int mFillMode;
    private boolean mClipFixed;
    private final RectF mFixedRect = new RectF();
    private boolean mZooming;
    private final Random mRandom = new Random();

    public ClipZoomImageViewForInstagram(Context context) {
        this(context, null);
    }

    public ClipZoomImageViewForInstagram(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipZoomImageViewForInstagram(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setZoomMoveListener(ZoomMoveListener listener) {
        mZoomMoveListener = listener;
    }

    public void setImageBitmap(Bitmap bmp, int mode) {
        mFillMode = mode;
        setImageBitmap(bmp);
    }

    public void setFillMode(int mode) {
        mFillMode = mode;
        updateClipRect();
        resetMatrix();
    }

    public int getmFillMode() {
        return mFillMode;
    }

    /** Locks the clip rect to rect (fixed true) or returns it to the fill mode (fixed false). */
    public void fixClipRect(boolean fixed, RectF rect) {
        mClipFixed = fixed && rect != null;
        if (mClipFixed) {
            mFixedRect.set(rect);
        }
        updateClipRect();
        resetMatrix();
    }

    /** Restores a saved translation and scale. */
    public void setClipInitInfo(float offsetX, float offsetY, float scale) {
        mMatrix.reset();
        mMatrix.postScale(scale, scale);
        mMatrix.postTranslate(offsetX, offsetY);
        fixBounds();
        applyMatrix();
    }

    /** Zooms to a random scale up to twice the cover scale at a random position. */
    public void setRandomZoom() {
        if (getDrawable() == null) {
            return;
        }
        resetMatrix();
        float factor = 1f + mRandom.nextFloat();
        mMatrix.postScale(factor, factor, mClipRect.centerX(), mClipRect.centerY());
        RectF rect = getDisplayRect();
        float dx = (rect.width() - mClipRect.width()) * (mRandom.nextFloat() - 0.5f);
        float dy = (rect.height() - mClipRect.height()) * (mRandom.nextFloat() - 0.5f);
        mMatrix.postTranslate(dx, dy);
        fixBounds();
        applyMatrix();
    }

    @Override
    protected void updateClipRect() {
        int w = getWidth();
        int h = getHeight();
        if (mClipFixed) {
            mClipRect.set(mFixedRect);
        } else if (mFillMode > 0 && getDrawable() != null && getDrawable().getIntrinsicHeight() > 0 && w > 0 && h > 0) {
            float ratio = (float) getDrawable().getIntrinsicWidth() / getDrawable().getIntrinsicHeight();
            ratio = Math.max(MIN_RATIO, Math.min(ratio, MAX_RATIO));
            float cw = w;
            float ch = w / ratio;
            if (ch > h) {
                ch = h;
                cw = h * ratio;
            }
            mClipRect.set((w - cw) / 2f, (h - ch) / 2f, (w + cw) / 2f, (h + ch) / 2f);
        } else {
            mClipRect.set(0, 0, w, h);
        }
    }

    @Override
    protected void onZooming() {
        mZooming = true;
        if (mZoomMoveListener != null) {
            RectF rect = getDisplayRect();
            mZoomMoveListener.zoom(rect.width() - mClipRect.width(), rect.height() - mClipRect.height());
        }
    }

    @Override
    protected void onMoved(float dx, float dy) {
        if (mZoomMoveListener != null) {
            mZoomMoveListener.onMove(dx, dy);
        }
    }

    @Override
    protected void onTouchEnd() {
        if (mZooming) {
            mZooming = false;
            if (mZoomMoveListener != null) {
                mZoomMoveListener.zoomEnd();
            }
        }
    }
}
