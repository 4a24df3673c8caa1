/*
 * Plain holder for one subscription album's detail: prices, pay and subscription settings, expiry,
 * publicity items, feature rows, user comments, score and page styling, plus an ad configuration,
 * all in public fields with no logic.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import java.util.List;

//获取订阅专辑的详情
public class SubscribeAlbumDetailBeanV2 {
    public List<String> imgDesc;
    public String oriPrice;
    public String price;
    public String albumId;
    public String albumName;
    public List<SubscribePublicizeBean> publicize;
    public  String googlePid;
    public AdConfig adConfig;
    public List<Features> features;
    public int subNum;
    public long expire;
    public int rangeFlag;
    public String albumDesc;
    public String skipDesc;
    public String skipDs;
    public int identity;
    public int payType;
    public String updateDs;
    public String updateDesc;
    public int payCycle; //周期类型
    public List<Comment> comments;
    public int marking;
    public int needPay;
    public double score;
    public int followed;
    public String bgColor;
    public int showTagPageType;
    public String bgImgUrl;

    /**
     * The nested Comment, Features and AdConfig types are static, so each can be created and
     * filled on its own without an enclosing detail object.
     */
    public static class Comment{
        public String comment;
        public String userName;
        public String userCover;
    }
    public static class Features{
        public String sign;
        public String desc;
    }
    public static class AdConfig{
        public String adId;
        public String adType;
        public int num;
    }
}
