/*
 * Carries a collect-state change for a group: author id, group id, a string state and an int
 * count, all public and set together by the constructor.
 */
package com.gartelin.pictorial.ninetwo.events;

public class EventCollectChange {

    public String mAuthorId;
    public String mGroupId;
    public String mCollectstate;
    public int mCollectNum;

    public EventCollectChange(String mAuthorId, String mGroupId, String mCollectstate, int mCollectNum) {
        this.mAuthorId = mAuthorId;
        this.mGroupId = mGroupId;
        this.mCollectstate = mCollectstate;
        this.mCollectNum = mCollectNum;
    }

    public String getmGroupId() {
        return mGroupId;
    }
}
