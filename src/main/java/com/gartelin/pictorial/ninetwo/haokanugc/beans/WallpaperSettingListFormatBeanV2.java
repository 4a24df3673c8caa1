/*
 * Holds a formatted settings list response that keeps one isUsed flag and one type code for the
 * whole body, rather than a flag per section as WallpaperSettingListBeanV2 does. It carries lists
 * of albums, collected wallpapers, followed people and own works, plus a subscription index
 * declared after the accessors. Each accessor only reads or writes its field.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import com.gartelin.netmodule.basebeans.BaseResultBody;

import java.util.List;

public class WallpaperSettingListFormatBeanV2 extends BaseResultBody {

    private List<AlbumInfoBean> albumListWallpaper;

    private List<DetailPageBean> collectWallpaperList;//收藏

    /**
     * Followed people here use the ResponseBody_MyFans fan type, not the BasePersonBean type that
     * WallpaperSettingListBeanV2 uses for its follow list.
     */
    private List<ResponseBody_MyFans.Fans> followWallpaperList;

    private int isUsed;

    private List<DetailPageBean> wallpaperList;

    /**
     * Plain int code; this class does not interpret it or tie it to any list.
     */
    private int type;

    public List<AlbumInfoBean> getAlbumListWallpaper() {
        return albumListWallpaper;
    }

    public void setAlbumListWallpaper(List<AlbumInfoBean> albumListWallpaper) {
        this.albumListWallpaper = albumListWallpaper;
    }

    public List<DetailPageBean> getCollectWallpaperList() {
        return collectWallpaperList;
    }

    public void setCollectWallpaperList(List<DetailPageBean> collectWallpaperList) {
        this.collectWallpaperList = collectWallpaperList;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<DetailPageBean> getWallpaperList() {
        return wallpaperList;
    }

    public void setWallpaperList(List<DetailPageBean> wallpaperList) {
        this.wallpaperList = wallpaperList;
    }

    public List<ResponseBody_MyFans.Fans> getFollowWallpaperList() {
        return followWallpaperList;
    }

    public void setFollowWallpaperList(List<ResponseBody_MyFans.Fans> followWallpaperList) {
        this.followWallpaperList = followWallpaperList;
    }

    public int getIsUsed() {
        return isUsed;
    }

    public void setIsUsed(int isUsed) {
        this.isUsed = isUsed;
    }

    private long subscribeWallpaperIndex;

    public long getSubscribeWallpaperIndex() {
        return subscribeWallpaperIndex;
    }

    public void setSubscribeWallpaperIndex(long subscribeWallpaperIndex) {
        this.subscribeWallpaperIndex = subscribeWallpaperIndex;
    }
}
