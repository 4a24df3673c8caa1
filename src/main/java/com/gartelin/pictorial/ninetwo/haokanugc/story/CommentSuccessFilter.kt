/*
 * Applies a released-comment event to the bean with the same group id: it copies the new comment
 * count and puts the new comment at the head of the bean's comment list.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.story

import com.gartelin.pictorial.ninetwo.events.EventReleaseComment
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean

internal class CommentSuccessFilter(val event: EventReleaseComment) :
    Function1<DetailPageBean, Boolean> {

    override fun invoke(bean: DetailPageBean): Boolean {
        val find: Boolean = bean.groupId.equals(event.mGroupId)
        // If either the bean's list or the event's comment is null, nothing changes, but the match
        // is still returned.
        if (find &&  bean.comments != null && event.mComment != null) {
            bean.commentNum = event.mCommentNum
            if (bean.comments!!.size > 0) {
                // Only the first entry is compared, so a repeated event for the head comment is
                // not inserted twice.
                if (bean.comments!![0].commentId != event.mComment!!.commentId) {
                    bean.comments!!.add(0, event.mComment!!)
                }
            } else {
                bean.comments!!.add(0, event.mComment!!)
            }
        }
        return find
    }

}
