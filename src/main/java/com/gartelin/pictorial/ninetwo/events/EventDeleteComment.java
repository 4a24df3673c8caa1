/*
 * Carries a comment's group id, its comment id and an int comment count, all public fields set
 * together by the constructor.
 */
package com.gartelin.pictorial.ninetwo.events;

public class EventDeleteComment {

    public String mGroupId;
    public String mCommentId;
    public int mCommentCount;

    public EventDeleteComment(String groupId, String commentId, int commentCount) {
        mGroupId = groupId;
        mCommentId = commentId;
        mCommentCount = commentCount;
    }

    /**
     * Returns the group id; no separate image id is stored.
     */
    public String getImgId() {
        return mGroupId;
    }

    /** The comment count after the deletion. */
    public int getRootCommmentNum() {
        return mCommentCount;
    }
}
