/*
 * One recommendation entry, a user or tag chosen by targetType, with follow state, reason, count
 * and preview images.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import java.util.List;

public class RecommendPersonTagResultBean {

    public String targetUrl;
    public String targetName;
    public String targetId;
    public String recommReason;
    /**
     * isFollowed is an int here, while Item6RecommTagResultBean uses a boolean followed.
     */
    public  int isFollowed;
    public int count;
    public int targetType;//推荐的是 0=用户 1=标签 2=营销标签
    public String vType;//vip类型，10=vip

    public List<RecommendPersonTagResultImage> groupList;//被推荐的壁纸及个数

}
