/*
 * Carries an album id and an int subscription status as a plain mutable holder; both are set by
 * the constructor and can be changed later through the setters.
 */
package com.gartelin.pictorial.ninetwo.events;

public class EventSubscribeAlbumSuccess {
    private int albumId;
    private int subscribeStatus;
    public EventSubscribeAlbumSuccess(int albumId, int subscribeStatus){
        this.albumId = albumId;
        this.subscribeStatus = subscribeStatus;
    }

    public int getAlbumId() {
        return albumId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public int getSubscribeStatus() {
        return subscribeStatus;
    }

    public void setSubscribeStatus(int subscribeStatus) {
        this.subscribeStatus = subscribeStatus;
    }
}
