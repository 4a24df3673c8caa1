/*
 * Carries a like change on a comment: group id, comment id and an int like value, each private
 * with a getter and setter, so a receiver can change the object in place.
 */
package com.gartelin.pictorial.ninetwo.events;

public class EventLikeCommentChange {

    private String mGroupId;
    private String mCommentId;
    /**
     * An int rather than a boolean; this class puts no limit on its values.
     */
    private int mIsLike;

    public EventLikeCommentChange(String groupId, String commentId, int isLike) {
        mGroupId = groupId;
        mCommentId = commentId;
        mIsLike = isLike;
    }

    public String getGroupId() {
        return mGroupId;
    }

    public void setGroupId(String mGroupId) {
        this.mGroupId = mGroupId;
    }

    public String getCommentId() {
        return mCommentId;
    }

    public void setCommentId(String mCommentId) {
        this.mCommentId = mCommentId;
    }

    public int getIsLike() {
        return mIsLike;
    }

    public void setIsLike(int mIsLike) {
        this.mIsLike = mIsLike;
    }
}
