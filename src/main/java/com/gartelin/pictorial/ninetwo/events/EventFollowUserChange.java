/*
 * Carries an author id and an added-or-removed follow flag, plus an optional position and an int
 * source type that are set through setters after construction.
 */
package com.gartelin.pictorial.ninetwo.events;

public class EventFollowUserChange {

    public String mAuthorId;
    public boolean mIsFollowAdd;
    /**
     * Stays -1 unless setPosition is called; fromType likewise stays 0 until setFromType changes
     * it.
     */
    public int mPosition = -1;
    public int fromType;

    public EventFollowUserChange(String authorId, boolean isFollowAdd) {
        this.mAuthorId = authorId;
        this.mIsFollowAdd = isFollowAdd;
    }

    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int mPosition) {
        this.mPosition = mPosition;
    }

    public int getFromType() {
        return fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    /**
     * Returns mAuthorId under another name.
     */
    public String getUserId() {
        return mAuthorId;
    }
}
