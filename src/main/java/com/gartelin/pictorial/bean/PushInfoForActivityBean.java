package com.gartelin.pictorial.bean;

/**
 * The "activity_info" JSON of an activity push: how its click opens (0 deep link, 2 web view,
 * else browser).
 */
public class PushInfoForActivityBean {
    private int clickType;

    public int getClickType() {
        return clickType;
    }
}
