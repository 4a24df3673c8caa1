/*
 * Holds one joinIds string, set by the constructor and replaceable through setJoinIds; it is
 * stored as a single String with no parsing here.
 */
package com.gartelin.pictorial.ninetwo.events;

public class EventJoinWallpaper {
    private String joinIds;

    public EventJoinWallpaper(String joinIds) {
        this.joinIds = joinIds;
    }

    public String getJoinIds() {
        return joinIds;
    }

    public void setJoinIds(String joinIds) {
        this.joinIds = joinIds;
    }
}
