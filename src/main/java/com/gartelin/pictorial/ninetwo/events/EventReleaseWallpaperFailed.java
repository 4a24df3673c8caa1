/*
 * Wraps one ReleaseWallpaperTask, stored as given in a public field; the progress and success
 * classes hold a task the same way, so only the class tells them apart.
 */
package com.gartelin.pictorial.ninetwo.events;

import com.gartelin.pictorial.ninetwo.haokanugc.publish.ReleaseWallpaperTask;

/**
 * <p>Title: EventReleaseWallpaperFailed</p>
 * <p>Description: 发布画报任务失败</p>
 */
public class EventReleaseWallpaperFailed {

    public ReleaseWallpaperTask mReleaseWallpaperTask;

    public EventReleaseWallpaperFailed(ReleaseWallpaperTask task) {
        mReleaseWallpaperTask = task;
    }

}
