/*
 * Reports a tag follow id and whether the follow was added; a position can be attached separately
 * after construction.
 */
package com.gartelin.pictorial.ninetwo.events;

public class EventFollowTagChange {

    public String mTagFollowId;
    public boolean mIsFollowAdd;
    /**
     * Stays -1 unless setPosition is called.
     */
    public int mPosition = -1;

    public EventFollowTagChange(String tagFollowId, boolean isFollowAdd) {
        this.mTagFollowId = tagFollowId;
        this.mIsFollowAdd = isFollowAdd;
    }

    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int mPosition) {
        this.mPosition = mPosition;
    }
}
