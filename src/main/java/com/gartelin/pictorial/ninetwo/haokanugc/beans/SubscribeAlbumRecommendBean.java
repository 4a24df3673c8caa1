/*
 * A read-only holder of a recommended album's id, name, score, cover list and payType, all exposed
 * through getters only.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import java.util.List;

/**
 * A recommended album on the subscribe pages.
 */
public class SubscribeAlbumRecommendBean {
    private int albumId;
    private String albumName;
    private double score;
    private List<String> coverList;
    /**
     * payType is kept as the raw int; no values are checked or interpreted here.
     */
    private int payType;

    public int getAlbumId() {
        return albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public double getScore() {
        return score;
    }

    /**
     * Returns the stored list itself, not a copy, and it may be null.
     */
    public List<String> getCoverList() {
        return coverList;
    }

    public int getPayType() {
        return payType;
    }
}
