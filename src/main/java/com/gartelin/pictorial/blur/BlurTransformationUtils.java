/*
 * Blurs a bitmap on a background thread and passes the result, or null on failure, to the
 * callback. blur() scales the image down by SAMPLING and scales the radius the same way. It then
 * runs three rounds of horizontal and vertical box blur over an int pixel array and writes the
 * pixels back into the small bitmap. The result stays at the reduced size.
 */
package com.gartelin.pictorial.blur;

import android.content.Context;
import android.graphics.Bitmap;

import com.gartelin.pictorial.utils.Executor;
import com.gartelin.pictorial.utils.SLog;

/**
 * Blurs a bitmap in the background: the image is scaled down, box-blurred three times (close to
 * a Gaussian blur of the given radius) and handed to the callback.
 */
public final class BlurTransformationUtils {
    private static final String TAG = "BlurTransformationUtils";
    /** The image is blurred at 1/SAMPLING of its size, which widens the blur as much. */
    private static final int SAMPLING = 4;

    private BlurTransformationUtils() {
    }

    public static void transform(Context context, Bitmap src, int radius, OnGetBlurBitmap callback) {
        // The work runs through Executor, so the callback is reached off the caller's thread.
        Executor.execute(new Executor.RunNoThrowable() {
            @Override
            public void rundo() {
                Bitmap result = null;
                // Any Throwable, OutOfMemoryError included, is logged, and the callback then gets
                // null.
                try {
                    result = blur(src, radius);
                } catch (Throwable t) {
                    SLog.e(TAG, "blur failed", t);
                }
                if (callback != null) {
                    callback.OnGetBlurBitmap(result);
                }
            }
        });
    }

    static Bitmap blur(Bitmap src, int radius) {
        // A null or recycled source gives null and no work is done.
        if (src == null || src.isRecycled()) {
            return null;
        }
        // A 1080x1920 source becomes 270x480. The max(1, …) keeps a source narrower than 4 pixels
        // at least 1 pixel wide.
        int w = Math.max(1, src.getWidth() / SAMPLING);
        int h = Math.max(1, src.getHeight() / SAMPLING);
        // The scaled bitmap is copied as mutable ARGB_8888 so that setPixels can write the result
        // back into it.
        Bitmap small = Bitmap.createScaledBitmap(src, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        // The radius shrinks with the image: 25 becomes 6, and any radius below 8 becomes 1.
        int r = Math.max(1, radius / SAMPLING);
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        // Each round blurs rows from pixels into tmp, then columns from tmp back into pixels, so
        // the final result is in pixels.
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, tmp, w, h, r, true);
            boxBlur(tmp, pixels, w, h, r, false);
        }
        small.setPixels(pixels, 0, w, 0, 0, w, h);
        return small;
    }

    /** One box-blur pass along rows (horizontal) or columns, from in to out. */
    private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            long a = 0, red = 0, g = 0, b = 0;
            int count = 0;
            for (int i = -r; i <= r; i++) {
                int c = in[index(line, clamp(i, len), w, horizontal)];
                a += c >>> 24; red += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff;
                count++;
            }
            for (int i = 0; i < len; i++) {
                // Each channel is the window average rounded down by integer division, packed back
                // into ARGB. Alpha was read with >>> so it is never negative.
                out[index(line, i, w, horizontal)] = (int) (a / count) << 24 | (int) (red / count) << 16
                        | (int) (g / count) << 8 | (int) (b / count);
                int cOut = in[index(line, clamp(i - r, len), w, horizontal)];
                int cIn = in[index(line, clamp(i + r + 1, len), w, horizontal)];
                a += (cIn >>> 24) - (cOut >>> 24);
                red += ((cIn >> 16) & 0xff) - ((cOut >> 16) & 0xff);
                g += ((cIn >> 8) & 0xff) - ((cOut >> 8) & 0xff);
                b += (cIn & 0xff) - (cOut & 0xff);
            }
        }
    }

    private static int clamp(int i, int len) {
        return i < 0 ? 0 : (i >= len ? len - 1 : i);
    }

    private static int index(int line, int i, int w, boolean horizontal) {
        // The array is row-major with width w: a row pass steps along a row, a column pass steps
        // by w.
        return horizontal ? line * w + i : i * w + line;
    }
}
