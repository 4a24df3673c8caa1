/*
 * Pairs a group id with an int work type, both public fields set once.
 */
package com.gartelin.pictorial.ninetwo.events;

public class EventDeleteImg {

    public String mGroupId;
    public int mWorkType;
    public EventDeleteImg(String mGroupId, int workType) {
        this.mGroupId = mGroupId;
        this.mWorkType = workType;
    }
}
