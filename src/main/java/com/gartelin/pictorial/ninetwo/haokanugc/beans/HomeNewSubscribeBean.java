/*
 * Album entry for the newest subscription component. It adds album, price, subscription and
 * promotion fields to the inherited Home2Bean data, all held in public fields with no checks or
 * logic.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import java.util.List;

public class HomeNewSubscribeBean extends Home2Bean {

    public int showTagPageType;//类型 1访问动态页面 2访问原有页面
    public String albumName;//专辑名称
    public int subNum;//专辑订阅人数
    public double score;//评分，分10分
    public String price;//金钱
    public String oriPrice;//原始金钱
    public long expire;//到期后端会将当前专辑终止，禁止订阅
    public int marking;//订阅的专辑的标签：1： New , 2：Free
    public int fastPay;//快速订阅标识 0否 1是

    public int payType;//0免费   1按月   2按年
    public int payCycle;
    public String googlePid;
    public int needPay;//是否要支付    1-是   0-否

    /**
     * The element type is the nested publicize class below, so the field and its type share one
     * name.
     */
    public List<publicize> publicize;
    public int publicizeType;


    @Override
    public String toString() {
        // Prints only part of the state. It skips showTagPageType, oriPrice, expire, fastPay and
        // publicizeType, but adds inherited Home2Bean fields such as sId, sName, list and banner.
        return "HomeNewSubscribeBean{" +
                "albumName='" + albumName + '\'' +
                ", subNum=" + subNum +
                ", score=" + score +
                ", price='" + price + '\'' +
                ", marking=" + marking +
                ", payCycle=" + payCycle +
                ", publicize=" + publicize +
                ", googlePid='" + googlePid + '\'' +
                ", payType=" + payType +
                ", needPay=" + needPay +
                ", sId=" + sId +
                ", sName='" + sName + '\'' +
                ", sType=" + sType +
                ", hasMore=" + hasMore +
                ", list=" + list +
                ", followed=" + followed +
                ", permissions=" + permissions +
                ", albumId=" + albumId +
                ", identity=" + identity +
                ", banner=" + banner +
                '}';
    }

    /**
     * Static nested, so an item can be built without a HomeNewSubscribeBean instance.
     */
    public static class publicize{
        public int contentType; // 1 大图 //5 gif
        public String smallUrl;
        public String url;
    }
}
