/*
 * Mirrors EventCollectChange field for field: author id, group id, a string collect state and an
 * int count, all set by the constructor, and getmGroupId returns the group id.
 */
package com.gartelin.pictorial.ninetwo.events;

public class EventNewCollectChange {

    public String mAuthorId;
    public String mGroupId;
    public String mCollectstate;
    public int mCollectNum;

    public EventNewCollectChange(String mAuthorId, String mGroupId, String mCollectstate, int mCollectNum) {
        this.mAuthorId = mAuthorId;
        this.mGroupId = mGroupId;
        this.mCollectstate = mCollectstate;
        this.mCollectNum = mCollectNum;
    }

    public String getmGroupId() {
        return mGroupId;
    }
}
