package com.gartelin.pictorial.ninetwo.views.clipimage;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Wallpaper crop view: the picture is pinched and dragged under a clip rect (given as insets) and
 * always covers it; the maximum zoom is a multiple of the cover scale.
 */
public class ClipZoomImageViewForWallpaper extends ZoomClipImageView {

    public interface OnFingerTouchListener {
        void onTouchDown();

        void onTouchUp();
    }

    private OnFingerTouchListener mOnFingerTouchListener;

    public ClipZoomImageViewForWallpaper(Context context) {
        this(context, null);
    }

    public ClipZoomImageViewForWallpaper(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipZoomImageViewForWallpaper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.MATRIX);
    }

    /** @param maxScale the largest zoom as a multiple of getZoomMinScale(); below 1 allows none */
    public void setZommMaxScale(float maxScale) {
        mMaxScaleFactor = Math.max(1f, maxScale);
    }

    public void setOnFingerTouchListener(OnFingerTouchListener listener) {
        mOnFingerTouchListener = listener;
    }

    @Override
    protected void onTouchStart() {
        if (mOnFingerTouchListener != null) {
            mOnFingerTouchListener.onTouchDown();
        }
    }

    @Override
    protected void onTouchEnd() {
        if (mOnFingerTouchListener != null) {
            mOnFingerTouchListener.onTouchUp();
        }
    }
}
