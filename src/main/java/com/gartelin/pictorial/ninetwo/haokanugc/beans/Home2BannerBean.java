package com.gartelin.pictorial.ninetwo.haokanugc.beans;

/**
 * A home banner; skipType 1 opens skipUrl in the web view, 2 in the browser, 3 as a deep link.
 */
public class Home2BannerBean {
    private String title;
    private String content;
    private String imageUrl;
    private String skipUrl;
    private String bannerName;
    private int skipType;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSkipUrl() {
        return skipUrl;
    }

    public String getBannerName() {
        return bannerName;
    }

    public int getSkipType() {
        return skipType;
    }
}
