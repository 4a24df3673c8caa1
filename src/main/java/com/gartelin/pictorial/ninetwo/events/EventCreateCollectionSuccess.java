/*
 * Carries an int album id and an album name, both public and set by the constructor.
 */
package com.gartelin.pictorial.ninetwo.events;

public class EventCreateCollectionSuccess {
    public int albumId;
    public String albumName;

    public EventCreateCollectionSuccess(int albumId, String albumName) {
        this.albumId = albumId;
        this.albumName = albumName;
    }
}
