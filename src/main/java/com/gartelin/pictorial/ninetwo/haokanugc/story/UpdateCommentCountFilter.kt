/*
 * Sets the comment count of the bean whose group id equals the event's group id and returns
 * whether that bean matched.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.story

import com.gartelin.pictorial.ninetwo.events.EventUpdateCommentCount
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean

internal class UpdateCommentCountFilter(private val event: EventUpdateCommentCount) :
    Function1<DetailPageBean, Boolean> {

    override fun invoke(bean: DetailPageBean): Boolean {
        val find: Boolean = bean.groupId.equals(event.mGroupId)
        if (find) {
            // Negative counts are clamped to zero, so an event count of -2 stores 0 and 7 stores
            // 7.
            bean.commentNum = event.mCommentNum.coerceAtLeast(0)
        }
        return find
    }
}
