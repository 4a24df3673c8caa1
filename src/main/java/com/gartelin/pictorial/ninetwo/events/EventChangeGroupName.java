/*
 * Carries an album id, an album name and an int permissions value, all public and set once by the
 * constructor.
 */
package com.gartelin.pictorial.ninetwo.events;

public class EventChangeGroupName {

    public String albumId;
    public String name;
    public int permissions;

    public EventChangeGroupName(String msgAlbumId, String albumName, int permissions) {
        this.albumId = msgAlbumId;
        name = albumName;
        this.permissions = permissions;
    }

}
