/*
 * Carries the group id of a downloaded wallpaper, set at construction and read or replaced through
 * getGroupId and setGroupId.
 */
package com.gartelin.pictorial.ninetwo.events;

public class EventWallpaperDownSuccess {

    private String mGroupId;

    public EventWallpaperDownSuccess(String mGroupId) {
        this.mGroupId = mGroupId;
    }

    public String getGroupId() {
        return mGroupId;
    }

    public void setGroupId(String mGroupId) {
        this.mGroupId = mGroupId;
    }

}
