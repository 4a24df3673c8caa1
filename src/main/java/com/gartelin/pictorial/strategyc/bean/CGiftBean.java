package com.gartelin.pictorial.strategyc.bean;

/**
 * The gift (activity) icon of the plan C feed: its images and where a click goes (url), opened
 * as a deep link (clickType 0), in the browser (1) or in the web view (2).
 */
public class CGiftBean {
    private String url;
    private String imageUrl;
    private String homeImageUrl;
    private int clickType;

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getHomeImageUrl() {
        return homeImageUrl;
    }

    public int getClickType() {
        return clickType;
    }
}
