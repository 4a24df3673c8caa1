/*
 * Holds an album id plus an isAdd flag, both set at construction and changeable later; the flag is
 * read and written through isAdd() and setAdd().
 */
package com.gartelin.pictorial.ninetwo.events;

public class EventSubscribeCollectionSuccess {
    private int albumId;
    private boolean isAdd;
    public EventSubscribeCollectionSuccess(int albumId, boolean isAdd){
        this.albumId = albumId;
        this.isAdd = isAdd;
    }

    public int getAlbumId() {
        return albumId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

}
