/*
 * Carries an album card's id, name, description, follow state and image list. isFollow is the only
 * value with a setter, so it is the only one that can change after the bean is built.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import java.util.List;

/**
 * An album card inserted into the story flow.
 */
public class StoryInsertCardBean {
    private int albumId;
    private String albumName;
    private String albumDesc;
    private int isFollow;
    private List<String> imageList;

    public int getAlbumId() {
        return albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getAlbumDesc() {
        return albumDesc;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    /**
     * Returns the stored list itself, not a copy, and it is null when no list was set.
     */
    public List<String> getImageList() {
        return imageList;
    }
}
