/*
 * Event holding an album id and an integer action code as the result of pulling images.
 */
package com.gartelin.pictorial.strategyb.event;

public class EventPullImgResult {

    public int albumId;
    public int action;

    public EventPullImgResult(int albumId, int action) {
        this.albumId = albumId;
        this.action = action;
    }
}
