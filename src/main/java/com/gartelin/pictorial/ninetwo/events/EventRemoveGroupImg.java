/*
 * Carries one group id string, set by the constructor.
 */
package com.gartelin.pictorial.ninetwo.events;

public class EventRemoveGroupImg {

    public String mGroupId;

    public EventRemoveGroupImg(String groupId) {
        this.mGroupId = groupId;
    }
}
