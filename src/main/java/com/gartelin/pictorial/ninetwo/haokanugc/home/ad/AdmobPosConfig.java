/*
 * Groups the native ad slots parsed for one region. The constructor copies the given list's
 * elements into this object's own list, so later changes to the caller's list do not reach it.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.home.ad;

import java.util.ArrayList;

public class AdmobPosConfig {

    public String region;
    public ArrayList<AdmobPos> admobPosArrayList = new ArrayList<>();

    public AdmobPosConfig(String region, ArrayList<AdmobPos> admobPosArrayList) {
        this.region = region;
        this.admobPosArrayList.addAll(admobPosArrayList);
    }

    @Override
    public String toString() {
        return "AdmobPosConfig{" +
                "region='" + region + '\'' +
                ", admobPosArrayList=" + admobPosArrayList +
                '}';
    }

    /**
     * One slot as read from the JSON config. The parser drops entries whose pos is negative or
     * whose adId is empty before building this list, and it fills adStyle with 2 when the config
     * omits it.
     */
    public static class AdmobPos{
        public int pos;//广告位顺序
        public String adType;//广告类型
        public int adStyle;//广告样式
        public String adId;//广告的id

        @Override
        public String toString() {
            return "AdmobPos{" +
                    "pos=" + pos +
                    ", adType='" + adType + '\'' +
                    ", adStyle=" + adStyle +
                    ", adId='" + adId + '\'' +
                    '}';
        }
    }
}
