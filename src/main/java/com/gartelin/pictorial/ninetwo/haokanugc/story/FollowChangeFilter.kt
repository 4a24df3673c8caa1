/*
 * Matches beans by author id instead of group id, so any bean by that author matches; it sets the
 * follow flag to 1 for a follow and 0 for an unfollow.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.story

import com.gartelin.pictorial.ninetwo.events.EventFollowUserChange
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean

internal class FollowChangeFilter(val event: EventFollowUserChange) : Function1<DetailPageBean, Boolean> {

    override fun invoke(bean: DetailPageBean): Boolean {
        val find = bean.authorId.equals(event.mAuthorId)
        if (find) {
            bean.isFllow = if (event.mIsFollowAdd) 1 else 0
        }
        return find
    }

}
