/*
 * Matches by group id like the collect-change filter, but writes the event's state and count to
 * isCollect2 and collect2Num, leaving isCollect and collectNum unchanged.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.story

import com.gartelin.pictorial.ninetwo.events.EventNewCollectChange
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean

internal class NewCollectChangeFilter(private val event: EventNewCollectChange) :
    Function1<DetailPageBean, Boolean> {

    override fun invoke(bean: DetailPageBean): Boolean {
        val find: Boolean = bean.groupId.equals(event.mGroupId)
        if (find) {
            bean.isCollect2 = event.mCollectstate
            bean.collect2Num = event.mCollectNum
        }
        return find
    }
}
