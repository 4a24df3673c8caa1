/*
 * Holds a bitmap, a path string and a file together, with no behavior.
 */
package com.gartelin.pictorial.detainment;

import android.graphics.Bitmap;

import java.io.File;

class OuterLockScreen {
    Bitmap bitmap;
    String path;
    File clipImgFile;
}
