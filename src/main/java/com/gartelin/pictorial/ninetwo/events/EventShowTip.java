/*
 * Mutable holder of tip settings: the int cloud tip type comes from the constructor, while group
 * visibility, a has-groups flag and an authority value are set afterwards and read through
 * matching getters.
 */
package com.gartelin.pictorial.ninetwo.events;

public class EventShowTip {
    private int cloudTipsType;

    /**
     * Until their setters are called these keep Java defaults: 0, false and 0.
     */
    private int isGroupVisible;
    private boolean isHasGroups;
    private int authority;


    public EventShowTip(int type) {
        cloudTipsType = type;
    }

    public int getCloudTipsType() {
        return cloudTipsType;
    }

    public void setCloudTipsType(int cloudTipsType) {
        this.cloudTipsType = cloudTipsType;
    }

    public int getIsGroupVisible() {
        return isGroupVisible;
    }

    public void setIsGroupVisible(int isGroupVisible) {
        this.isGroupVisible = isGroupVisible;
    }

    public boolean isHasGroups() {
        return isHasGroups;
    }

    public void setHasGroups(boolean hasGroups) {
        isHasGroups = hasGroups;
    }

    public int getAuthority() {
        return authority;
    }

    public void setAuthority(int authority) {
        this.authority = authority;
    }
}
