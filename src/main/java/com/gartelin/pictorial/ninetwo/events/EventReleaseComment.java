/*
 * Carries a posted comment with its group id and an int comment number, plus a from-type and a
 * type that start at 0 and TYPE_RELEASE.
 */
package com.gartelin.pictorial.ninetwo.events;

import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_CommentList;

public class EventReleaseComment {
    /** A new comment on the image, or a reply to a comment. */
    public static final int TYPE_RELEASE = 0;
    public static final int TYPE_RELEASE_REPLY = 1;

    /**
     * Nested Comment type from the comment-list response body, stored as given.
     */
    public ResponseBody_CommentList.Comment mComment;
    public String mGroupId;
    public int mCommentNum;
    /**
     * Defaults to 0; only setFromType changes it.
     */
    private int mFromType = 0;
    private int mType = TYPE_RELEASE;

    public EventReleaseComment(String groupId, int commentNum, ResponseBody_CommentList.Comment comment) {
        this.mGroupId = groupId;
        this.mCommentNum = commentNum;
        this.mComment = comment;
    }

    public int getFromType() {
        return mFromType;
    }

    public void setFromType(int mFromType) {
        this.mFromType = mFromType;
    }

    public int getType() {
        return mType;
    }

    public String getmGroupId() {
        return mGroupId;
    }
}
