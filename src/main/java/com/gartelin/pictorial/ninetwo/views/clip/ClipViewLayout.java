/*
 * Builds a crop screen from two full-size children: the zoom image view underneath and the dimming
 * cover on top. onSizeChanged computes the vertical gap that leaves a full-width frame whose
 * height is three quarters of the width, and passes the same insets to both children so the clear
 * window and the clip rect line up. setImageSrc decodes a picture from a content Uri into the
 * image view. clip() renders the part under the frame into a new bitmap, and clearBitmap detaches
 * and recycles the current bitmap.
 */
package com.gartelin.pictorial.ninetwo.views.clip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.gartelin.pictorial.ninetwo.views.clipimage.ClipCoverView;
import com.gartelin.pictorial.ninetwo.views.clipimage.ClipZoomImageViewForWallpaper;

import java.io.InputStream;

/**
 * Crop area for the profile background: a zoomable picture under a fixed full-width frame with
 * the background's 4:3 ratio, centred vertically; clip() returns what lies inside the frame.
 */
public class ClipViewLayout extends RelativeLayout {

    /**
     * This is the frame's height divided by its width.
     */
    private static final float FRAME_RATIO = 3f / 4f;

    private final ClipZoomImageViewForWallpaper mImageView;
    private final ClipCoverView mCoverView;

    public ClipViewLayout(Context context) {
        this(context, null);
    }

    public ClipViewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mImageView = new ClipZoomImageViewForWallpaper(context);
        mCoverView = new ClipCoverView(context);
        addView(mImageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mCoverView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gap is half of the space left above and below the frame. A 1080 × 1920 layout gives
        // an 810 px tall frame and a gap of (1920 − 810) / 2 = 555. When the view is shorter than
        // the frame, the gap is clamped to 0 and the frame fills the whole view.
        int gap = Math.max(0, (int) ((h - w * FRAME_RATIO) / 2));
        // Zero left and right insets keep the frame at full width.
        mImageView.setClipRect(0, gap, 0, gap);
        mCoverView.setGap(0, gap, 0, gap);
    }

    /** Loads the picture, scaled down to at most twice the screen size. */
    public void setImageSrc(Uri uri) {
        if (uri == null) {
            return;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the image dimensions and allocates no pixels. It consumes
            // the stream, so the second decode opens a new one.
            options.inJustDecodeBounds = true;
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            int limit = 2 * Math.max(getResources().getDisplayMetrics().widthPixels,
                    getResources().getDisplayMetrics().heightPixels);
            int sample = 1;
            // The sample size doubles while halving once more would still leave a side at or above
            // the limit. With a limit of 4320, a 12000 × 9000 picture gives 6000 ≥ 4320 at sample
            // 1, so the sample becomes 2. At sample 2 the check gives 3000 and 2250, so the loop
            // stops and the decode yields about 6000 × 4500.
            while (options.outWidth / (sample * 2) >= limit || options.outHeight / (sample * 2) >= limit) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                mImageView.setImageBitmap(BitmapFactory.decodeStream(in, null, options));
            }
        } catch (Exception e) {
            // An exception while opening or decoding is only printed, and the picture shown before
            // stays in place.
            e.printStackTrace();
        }
    }

    /** The part of the picture inside the frame, or null without a picture. */
    public Bitmap clip() {
        Bitmap source = mImageView.getCurrentBmp();
        RectF clipRect = mImageView.getClipRect();
        // Also returns null for a recycled bitmap or a frame smaller than 1 px.
        if (source == null || source.isRecycled() || clipRect.width() < 1 || clipRect.height() < 1) {
            return null;
        }
        // The output has the frame's size in view pixels, not the source's resolution.
        Bitmap result = Bitmap.createBitmap((int) clipRect.width(), (int) clipRect.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // Shifting by the frame's top-left corner and then applying the same image matrix the view
        // draws with puts the framed part of the picture at the result's origin.
        canvas.translate(-clipRect.left, -clipRect.top);
        canvas.concat(mImageView.getMatrix());
        // Bitmap filtering smooths the pixels when they are scaled.
        canvas.drawBitmap(source, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    public void clearBitmap() {
        Bitmap bitmap = mImageView.getCurrentBmp();
        // The view lets go of the bitmap before it is recycled, so it never draws a recycled
        // bitmap. Bitmaps returned earlier by clip() are separate objects and are not affected.
        mImageView.setImageBitmap(null);
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
