/*
 * Finds the bean whose group id equals the event's group id and updates that bean's collect state
 * and collect count in place.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.story

import com.gartelin.pictorial.ninetwo.events.EventCollectChange
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean

internal class CollectChangeFilter(private val event: EventCollectChange) :
    Function1<DetailPageBean, Boolean> {

    override fun invoke(bean: DetailPageBean): Boolean {
        val find: Boolean = bean.groupId.equals(event.mGroupId)
        if (find) {
            bean.isCollect = event.mCollectstate
            bean.collectNum = event.mCollectNum
        }
        // Returns true only for the matching bean; every other bean is left untouched.
        return find
    }
}
