/*
 * Holds a group id and a comment count in public fields; getImgId returns that same group id.
 */
package com.gartelin.pictorial.ninetwo.events;

/*更新详情页面的评论数量*/
public class EventUpdateCommentCount {

    public String mGroupId;
    public int mCommentNum;

    public EventUpdateCommentCount(String groupId, int commentNum) {
        this.mGroupId = groupId;
        this.mCommentNum = commentNum;
    }

    public String getImgId() {
        return mGroupId;
    }
}
