/*
 * Wraps one ReleaseWallpaperTask in a public field, with the same shape as the failed and success
 * classes.
 */
package com.gartelin.pictorial.ninetwo.events;

import com.gartelin.pictorial.ninetwo.haokanugc.publish.ReleaseWallpaperTask;

public class EventReleaseWallpaperProgress {

    public ReleaseWallpaperTask mReleaseWallpaperTask;

    public EventReleaseWallpaperProgress(ReleaseWallpaperTask task) {
        mReleaseWallpaperTask = task;
    }

}
