package com.gartelin.pictorial.blur;

import android.graphics.Bitmap;

/**
 * Receives the blurred bitmap, or null when blurring failed. May be called on any thread.
 */
public interface OnGetBlurBitmap {
    void OnGetBlurBitmap(Bitmap blurred);
}
