/*
 * Holds a wallpaper settings list response on top of BaseResultBody: a URL and an int usage flag
 * for the user's own wallpaper, the same pair for liked wallpapers, and a list of followed users,
 * each with their own wallpaper URL and usage flag. The class only stores values; getters return
 * the stored objects themselves, so changing the list returned by getFollowList changes this bean.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import com.gartelin.netmodule.basebeans.BaseResultBody;

import java.util.List;

public class WallpaperSettingListBean extends BaseResultBody{

    /**
     * Usage flags are plain ints here; nothing in this class limits their values.
     */
    private int myWallpaperIsUsed;
    private String myWallpaperUrl;
    private String likeWallpaperUrl;
    private int likeWallpaperIsUsed;
    /**
     * Left as set by the caller or the deserializer; no default list is created, so it may be
     * null.
     */
    private List<FollowBean> followList;

    public int getMyWallpaperIsUsed() {
        return myWallpaperIsUsed;
    }

    public void setMyWallpaperIsUsed(int myWallpaperIsUsed) {
        this.myWallpaperIsUsed = myWallpaperIsUsed;
    }

    public int getLikeWallpaperIsUsed() {
        return likeWallpaperIsUsed;
    }

    public void setLikeWallpaperIsUsed(int likeWallpaperIsUsed) {
        this.likeWallpaperIsUsed = likeWallpaperIsUsed;
    }

    public String getMyWallpaperUrl() {
        return myWallpaperUrl;
    }

    public void setMyWallpaperUrl(String myWallpaperUrl) {
        this.myWallpaperUrl = myWallpaperUrl;
    }

    public String getLikeWallpaperUrl() {
        return likeWallpaperUrl;
    }

    public void setLikeWallpaperUrl(String likeWallpaperUrl) {
        this.likeWallpaperUrl = likeWallpaperUrl;
    }

    public List<FollowBean> getFollowList() {
        return followList;
    }

    public void setFollowList(List<FollowBean> followList) {
        this.followList = followList;
    }

    /**
     * One followed user's entry; userId is an int, unlike the string ids used elsewhere in this
     * package, such as WallpaperListAuthorInfo.authorId.
     */
    public static class FollowBean {

        private int userId;
        private String nickName;
        private String sign;
        private String wallpaperUrl;
        private int isUsed;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getWallpaperUrl() {
            return wallpaperUrl;
        }

        public void setWallpaperUrl(String wallpaperUrl) {
            this.wallpaperUrl = wallpaperUrl;
        }

        public int getIsUsed() {
            return isUsed;
        }

        public void setIsUsed(int isUsed) {
            this.isUsed = isUsed;
        }
    }
}
