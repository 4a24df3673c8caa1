/*
 * Shows the image through mMatrix, which maps the drawable into view coordinates; applyMatrix
 * passes it to the ImageView. Each size change, new drawable or new set of insets rebuilds the
 * clip rect and resets the matrix to the minimum scale, centred. onTouchEvent feeds a scale
 * detector for pinches around the focus point and a gesture detector for drags, taps and double
 * taps. When the finger lifts, the scale is raised back to at least the minimum and fixBounds
 * pulls the picture into place. Subclasses hook in through the protected callbacks and may replace
 * updateClipRect.
 */
package com.gartelin.pictorial.ninetwo.views.clipimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Pinch-zoom and drag image view with a clip rect, shared by the clip views and the photo preview.
 * In cover mode the image always covers the clip rect (its minimum scale is the cover scale); in
 * fit mode the minimum scale fits the image inside the clip rect and a smaller image is centred.
 * The gestures only act while the scale type is MATRIX.
 */
public class ZoomClipImageView extends AppCompatImageView {

    /**
     * This single matrix holds the image transform. Code that edits it must then call applyMatrix,
     * because that is the only step that shows the change.
     */
    protected final Matrix mMatrix = new Matrix();
    /**
     * The clip rect is in view coordinates and is rebuilt by updateClipRect from the insets or
     * from a subclass's rule.
     */
    protected final RectF mClipRect = new RectF();
    private int mInsetLeft, mInsetTop, mInsetRight, mInsetBottom;
    /**
     * resetMatrix recomputes this value. It stays 1 until a drawable with an intrinsic size and a
     * non-empty clip rect both exist.
     */
    protected float mMinScale = 1f;
    /** Maximum scale as a multiple of the minimum scale. */
    protected float mMaxScaleFactor = 4f;
    /**
     * resetMatrix and fixBounds choose between the cover and fit rules from this flag.
     */
    protected boolean mCoverClip = true;
    /**
     * Only bitmaps passed to setImageBitmap are stored here; a drawable set any other way leaves
     * this field unchanged.
     */
    protected Bitmap mBitmap;
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;

    public ZoomClipImageView(Context context) {
        this(context, null);
    }

    public ZoomClipImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomClipImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getCurrentScale();
                float factor = detector.getScaleFactor();
                // The upper limit is the minimum times the factor, and never below the minimum; a
                // minimum of 0.5 with a factor of 4 allows 2.0.
                float max = mMinScale * Math.max(1f, mMaxScaleFactor);
                // A pinch may shrink the picture down to half its minimum, and onTouchEvent scales
                // it back up on lift. For example, at scale 1.8 with a maximum of 2.0, a pinch
                // factor of 1.25 would reach 2.25, so the target becomes 2.0 and the applied
                // factor about 1.11.
                float target = Math.max(mMinScale / 2f, Math.min(scale * factor, max));
                // postScale multiplies the current scale, so the clamped target is turned back
                // into a relative step.
                factor = target / scale;
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                onZooming();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Drags are ignored during a pinch, because the pinch already moves the picture
                // around its focus point.
                if (mScaleDetector.isInProgress()) {
                    return false;
                }
                // distanceX and distanceY are the previous position minus the new one, so the
                // picture moves by their negation to follow the finger.
                mMatrix.postTranslate(-distanceX, -distanceY);
                // While the picture is below its minimum scale, its bounds are left free until the
                // finger lifts.
                if (getCurrentScale() >= mMinScale) {
                    fixBounds();
                }
                applyMatrix();
                onMoved(-distanceX, -distanceY);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return ZoomClipImageView.this.onDoubleTap(e);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A confirmed single tap becomes a normal click, so an OnClickListener still runs
                // even though onTouchEvent consumes every event.
                return performClick();
            }
        });
    }

    /** Clip rect as insets from the view's edges. */
    public void setClipRect(int left, int top, int right, int bottom) {
        // Insets are stored instead of a rect so that onSizeChanged can rebuild the clip rect for
        // a new size. The reset drops any current zoom or drag.
        mInsetLeft = left;
        mInsetTop = top;
        mInsetRight = right;
        mInsetBottom = bottom;
        updateClipRect();
        resetMatrix();
    }

    public RectF getClipRect() {
        return new RectF(mClipRect);
    }

    /** The image matrix (scale and translation of the bitmap in view coordinates). */
    @Override
    public Matrix getMatrix() {
        // Calling getMatrix on this view returns a copy of the image matrix instead of the view
        // transform that View.getMatrix normally gives.
        return new Matrix(mMatrix);
    }

    public float getZoomMinScale() {
        return mMinScale;
    }

    public Bitmap getCurrentBmp() {
        return mBitmap;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        mBitmap = bm;
        super.setImageBitmap(bm);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Also called from the ImageView constructor, before the fields exist.
        if (mMatrix != null) {
            // Each new picture starts at the minimum scale, centred on the clip rect.
            updateClipRect();
            resetMatrix();
        }
    }

    protected void updateClipRect() {
        // The insets are subtracted from the current size, so the rect stays empty until the view
        // has been laid out.
        mClipRect.set(mInsetLeft, mInsetTop, getWidth() - mInsetRight, getHeight() - mInsetBottom);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateClipRect();
        resetMatrix();
    }

    protected float getCurrentScale() {
        float[] values = new float[9];
        mMatrix.getValues(values);
        // Only the X scale is read. This holds because every operation in this class scales
        // uniformly, so the X and Y scales stay equal.
        return values[Matrix.MSCALE_X];
    }

    /** Puts the image at its minimum scale, centred on the clip rect. */
    protected void resetMatrix() {
        Drawable d = getDrawable();
        // Nothing happens before layout, without a drawable, or for drawables without an intrinsic
        // size; in those cases the previous matrix is kept.
        if (d == null || getWidth() == 0 || mClipRect.width() <= 0 || mClipRect.height() <= 0
                || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        float dw = d.getIntrinsicWidth();
        float dh = d.getIntrinsicHeight();
        float sw = mClipRect.width() / dw;
        float sh = mClipRect.height() / dh;
        // For a 2000×1000 image in a 1000×750 clip rect, sw is 0.5 and sh is 0.75. Cover mode
        // picks 0.75, giving 1500×750, wider than the clip. Fit mode picks 0.5, giving 1000×500.
        mMinScale = mCoverClip ? Math.max(sw, sh) : Math.min(sw, sh);
        mMatrix.reset();
        mMatrix.postScale(mMinScale, mMinScale);
        // The translation aligns the two centres. In the cover example above, the image's left
        // edge ends up 250 px to the left of the clip rect's left edge.
        mMatrix.postTranslate(mClipRect.centerX() - dw * mMinScale / 2f, mClipRect.centerY() - dh * mMinScale / 2f);
        applyMatrix();
    }

    protected RectF getDisplayRect() {
        Drawable d = getDrawable();
        RectF rect = new RectF();
        if (d != null) {
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            // mapRect gives the drawable's bounds in view coordinates after scaling and
            // translation. Without a drawable the rect is empty and sits at the origin.
            mMatrix.mapRect(rect);
        }
        return rect;
    }

    /** Moves the image so that it covers the clip rect (cover mode) or stays centred (fit mode). */
    protected void fixBounds() {
        RectF rect = getDisplayRect();
        float dx = 0, dy = 0;
        // In fit mode, an axis on which the picture is no larger than the clip is centred.
        // Otherwise an edge that has moved inside the clip is pulled back to it; a display left of
        // 30 against a clip left of 0 gives dx = −30.
        if (rect.width() <= mClipRect.width() && !mCoverClip) {
            dx = mClipRect.centerX() - rect.centerX();
        } else if (rect.left > mClipRect.left) {
            dx = mClipRect.left - rect.left;
        } else if (rect.right < mClipRect.right) {
            dx = mClipRect.right - rect.right;
        }
        if (rect.height() <= mClipRect.height() && !mCoverClip) {
            dy = mClipRect.centerY() - rect.centerY();
        } else if (rect.top > mClipRect.top) {
            dy = mClipRect.top - rect.top;
        } else if (rect.bottom < mClipRect.bottom) {
            dy = mClipRect.bottom - rect.bottom;
        }
        // This step only computes the correction; callers must still call applyMatrix to show it.
        mMatrix.postTranslate(dx, dy);
    }

    protected void applyMatrix() {
        // For other scale types the matrix is kept but not shown, so the ImageView's own scaling
        // stays in effect.
        if (getScaleType() == ScaleType.MATRIX) {
            setImageMatrix(mMatrix);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Outside matrix mode, or without a drawable, touches get the normal ImageView handling.
        if (getScaleType() != ScaleType.MATRIX || getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // A subclass decides through holdTouchOnDown whether one finger already stops the
            // parent from intercepting. A second finger always stops it, so a pinch cannot be
            // taken over by the parent.
            getParent().requestDisallowInterceptTouchEvent(holdTouchOnDown());
            onTouchStart();
        } else if (action == MotionEvent.ACTION_POINTER_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // The scale detector sees each event first, so isInProgress is already up to date when
        // onScroll checks it.
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            float scale = getCurrentScale();
            // A pinch that ended below the minimum is undone around the clip centre; a scale of
            // 0.4 with a minimum of 0.5 is multiplied by 1.25.
            if (scale < mMinScale) {
                float factor = mMinScale / scale;
                mMatrix.postScale(factor, factor, mClipRect.centerX(), mClipRect.centerY());
            }
            // In cover mode, with the scale now at least the minimum, this step leaves the clip
            // rect covered after every gesture.
            fixBounds();
            applyMatrix();
            // The parent is released so that later touches can scroll it again.
            getParent().requestDisallowInterceptTouchEvent(false);
            onTouchEnd();
        }
        // In matrix mode every event is consumed, so this view receives the whole gesture.
        return true;
    }

    /** Whether a touch keeps the parent from intercepting from its first finger on. */
    protected boolean holdTouchOnDown() {
        return true;
    }

    /**
     * This is the double-tap hook; returning false leaves the tap unhandled.
     */
    protected boolean onDoubleTap(MotionEvent e) {
        return false;
    }

    /**
     * Runs once on ACTION_DOWN, before either detector sees the event.
     */
    protected void onTouchStart() {
    }

    /**
     * Runs after each pinch step has been applied to the matrix.
     */
    protected void onZooming() {
    }

    /**
     * Receives the finger's movement, which can differ from the real shift if fixBounds has
     * corrected it.
     */
    protected void onMoved(float dx, float dy) {
    }

    /**
     * Runs after the lift correction has been applied and the parent has been released.
     */
    protected void onTouchEnd() {
    }
}
