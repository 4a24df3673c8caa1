/*
 * Shows a fixed story inside message details. initArgs bundles the flow type, the given list and
 * the current item for the base StoryView, and loadData is overridden to do nothing, so no further
 * pages are fetched here.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.story.view

import android.content.Context
import android.os.Bundle
import com.gartelin.pictorial.ninetwo.base.Base92Activity
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean
import com.gartelin.pictorial.ninetwo.haokanugc.story.StoryView

// 消息中的story
class MessageStoryView(context: Context) : StoryView(context) {
    fun initArgs(
        activity: Base92Activity,
        mFlowWorkType: Int,
        mData: ArrayList<DetailPageBean?>? = null,
        currentData: DetailPageBean? = null
    ) {
        val bundle = Bundle()
        bundle.putInt("key_flow_type", mFlowWorkType)
        // Without mData, the bundle carries no list for the base class.
        if (mData != null) {
            bundle.putParcelableArrayList("key_story_data", mData)
        }
        if (currentData != null) {
            bundle.putParcelable("current_data", currentData)
        }
        super.initBundleArgs(activity, bundle)
    }

    // 消息详情中的story不需要loadData
    override fun loadData(isRefresh: Boolean, type: String, isAutoRefresh: Boolean, fromType: Int) {

    }

}
