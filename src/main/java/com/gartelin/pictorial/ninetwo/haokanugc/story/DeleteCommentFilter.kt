/*
 * Applies a delete-comment event to the bean with the same group id: it sets the bean's comment
 * count from the event and removes the first comment whose id equals the deleted one.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.story

import com.gartelin.pictorial.ninetwo.events.EventDeleteComment
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_CommentList

internal class DeleteCommentFilter(val event: EventDeleteComment) : Function1<DetailPageBean, Boolean> {

    override fun invoke(bean: DetailPageBean): Boolean {
        // A bean with a negative comment count never matches, so it keeps its count and its
        // comments.
        val find: Boolean = bean.groupId.equals(event.mGroupId) && bean.commentNum >= 0
        if (find) {
            bean.commentNum = event.mCommentCount
            if (bean.comments != null && bean.comments!!.size > 0) {
                var iterator = bean.comments!!.iterator()
                while (iterator.hasNext()) {
                    var comment: ResponseBody_CommentList.Comment = iterator.next()
                    if (event.mCommentId == comment.commentId) {
                        // Removing through the iterator keeps the loop valid, and the break stops
                        // after the first match.
                        iterator.remove()
                        break
                    }
                }
            }
        }
        return find
    }

}
