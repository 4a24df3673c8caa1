/*
 * Holds a decoded lock wallpaper and its cached copy's path and file.
 */
package com.gartelin.pictorial.ninetwo.dialogs;

import android.graphics.Bitmap;

import java.io.File;

class LockScreen {
    Bitmap bitmap;
    String path;
    File clipImgFile;
}
