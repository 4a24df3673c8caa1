/*
 * Holds the ReleaseWallpaperTask passed to the constructor in a public field that is set once
 * there.
 */
package com.gartelin.pictorial.ninetwo.events;

import com.gartelin.pictorial.ninetwo.haokanugc.publish.ReleaseWallpaperTask;

public class EventReleaseWallpaperSuccess {

    public ReleaseWallpaperTask mReleaseWallpaperTask;

    public EventReleaseWallpaperSuccess(ReleaseWallpaperTask mReleaseWallpaperTask) {
        this.mReleaseWallpaperTask = mReleaseWallpaperTask;
    }
}
