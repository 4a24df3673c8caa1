/*
 * A single wallpaper to release: an image path and its description text.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

public class ReleaseWallpaperSingle {

    public String imagePath;
    public String description;
}
