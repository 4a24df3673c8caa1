/*
 * Holds the second version of the settings list response: for each wallpaper source it keeps an
 * int usage flag and, for most sources, the list of items that source offers. The sources are
 * subscriptions, official albums, the user's own works, liked wallpapers, followed people and
 * official picks; the picks section has only a flag and no list. Subscriptions also carry a long
 * index. Every accessor just reads or writes its field.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import com.gartelin.netmodule.basebeans.BaseResultBody;

import java.util.List;

public class WallpaperSettingListBeanV2 extends BaseResultBody {
    /**
     * 订阅的
     */
    private long subscribeWallpaperIndex;
    /**
     * Subscription section flag; its index and list sit beside it and are read and set
     * independently.
     */
    private int subscribeWallpaperIsUsed;
    /**
     * Subscribed entries reuse the fan type from ResponseBody_MyFans, while followed people below
     * use BasePersonBean.
     */
    private List<ResponseBody_MyFans.Fans> subscribeWallpaperList;

    /**
     * 官方画册
     */
    private int albumIsUsed;
    private List<AlbumInfoBean> albumList;

    /**
     * 我的作品
     */
    private int wallpaperIsUsed;
    /**
     * Own works and liked wallpapers share the DetailPageBean element type, so the same item code
     * can read both lists.
     */
    private List<DetailPageBean> wallpaperList;

    /**
     * 我的喜欢
     */
    private int collectWallpaperIsUsed;
    private List<DetailPageBean> collectWallpaperList;

    /**
     * 关注的人
     */
    private int followWallpaperIsUsed;
    private List<BasePersonBean> followWallpaperList;

    /**
     * 官方精选
     */
    private int choicerWallpaperIsUsed;

    /**
     * Getters hand back the stored references; a section that was never set stays null.
     */
    public long getSubscribeWallpaperIndex() {
        return subscribeWallpaperIndex;
    }

    public void setSubscribeWallpaperIndex(long subscribeWallpaperIndex) {
        this.subscribeWallpaperIndex = subscribeWallpaperIndex;
    }

    public int getSubscribeWallpaperIsUsed() {
        return subscribeWallpaperIsUsed;
    }

    public void setSubscribeWallpaperIsUsed(int subscribeWallpaperIsUsed) {
        this.subscribeWallpaperIsUsed = subscribeWallpaperIsUsed;
    }

    public List<ResponseBody_MyFans.Fans> getSubscribeWallpaperList() {
        return subscribeWallpaperList;
    }

    public void setSubscribeWallpaperList(List<ResponseBody_MyFans.Fans> subscribeWallpaperList) {
        this.subscribeWallpaperList = subscribeWallpaperList;
    }

    public List<AlbumInfoBean> getAlbumList() {
        return albumList;
    }

    public void setAlbumList(List<AlbumInfoBean> albumList) {
        this.albumList = albumList;
    }

    public int getAlbumIsUsed() {
        return albumIsUsed;
    }

    public void setAlbumIsUsed(int albumIsUsed) {
        this.albumIsUsed = albumIsUsed;
    }

    public int getWallpaperIsUsed() {
        return wallpaperIsUsed;
    }

    public void setWallpaperIsUsed(int wallpaperIsUsed) {
        this.wallpaperIsUsed = wallpaperIsUsed;
    }

    public List<DetailPageBean> getWallpaperList() {
        return wallpaperList;
    }

    public void setWallpaperList(List<DetailPageBean> wallpaperList) {
        this.wallpaperList = wallpaperList;
    }

    public int getCollectWallpaperIsUsed() {
        return collectWallpaperIsUsed;
    }

    public void setCollectWallpaperIsUsed(int collectWallpaperIsUsed) {
        this.collectWallpaperIsUsed = collectWallpaperIsUsed;
    }

    public List<DetailPageBean> getCollectWallpaperList() {
        return collectWallpaperList;
    }

    public void setCollectWallpaperList(List<DetailPageBean> collectWallpaperList) {
        this.collectWallpaperList = collectWallpaperList;
    }

    public int getFollowWallpaperIsUsed() {
        return followWallpaperIsUsed;
    }

    public void setFollowWallpaperIsUsed(int followWallpaperIsUsed) {
        this.followWallpaperIsUsed = followWallpaperIsUsed;
    }

    public List<BasePersonBean> getFollowWallpaperList() {
        return followWallpaperList;
    }

    public void setFollowWallpaperList(List<BasePersonBean> followWallpaperList) {
        this.followWallpaperList = followWallpaperList;
    }

    /**
     * Reports the picks flag only; there is no matching list field to fill.
     */
    public int getChoicerWallpaperIsUsed() {
        return choicerWallpaperIsUsed;
    }

    public void setChoicerWallpaperIsUsed(int choicerWallpaperIsUsed) {
        this.choicerWallpaperIsUsed = choicerWallpaperIsUsed;
    }
}
