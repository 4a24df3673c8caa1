/*
 * Event holding an album id and a float progress value for pulling that album's images.
 */
package com.gartelin.pictorial.strategyb.event;

public class EventPullImgProgress {

    public int albumId;
    public float progress;

    public EventPullImgProgress(int albumId, float progress) {
        this.albumId = albumId;
        this.progress = progress;
    }
}
