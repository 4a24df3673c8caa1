/*
 * Plain data holder for the author shown on a wallpaper list item; the follow and company flags
 * are ints, not booleans.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

/**
 * 壁纸列表作者信息
 */
public class WallpaperListAuthorInfo {
    public String authorId;
    public String authorUrl;
    public String authorName;
    public String pAuth;
    public int vipLevel;
    public String vType;//认证字段
    public int comAuth;//是否是企业号
    public String authStatus;
    public int isFollow;//是否关注
}
