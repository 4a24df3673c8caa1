/*
 * Plain data for one album: id, type, permissions, name, address, creation time, and image and
 * user counts.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

public class  SimpleCollectionBean {
    public int albumId;
    public long createTime;
    public int permissions;
    public int albumType;
    public String albumName;
    public String albumUrl;
    public int albumImageCount;
    public int albumUserCount;
}
