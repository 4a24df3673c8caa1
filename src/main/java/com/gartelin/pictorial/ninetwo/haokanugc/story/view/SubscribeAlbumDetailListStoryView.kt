/*
 * Reuses the album story's loading and paging for an album opened from the subscription list. Its
 * initArgsFromGroup variant takes an extra subscribeStatus and stores it in the bundle under
 * "subscribe_status", while setting the same album fields as the parent. getPageName returns a
 * separate event name so reports can tell this source apart.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.story.view

import android.content.Context
import android.os.Bundle
import com.gartelin.pictorial.firebase.appevent.AppEventReportUtils
import com.gartelin.pictorial.ninetwo.base.Base92Activity
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean

/**
 * 订阅列表，专辑详情大图story
 */
open class SubscribeAlbumDetailListStoryView(context: Context) : AlbumListStoryView(context) {

    /**
     * This repeats the parent's setup instead of calling it, so the status goes into the same
     * bundle before initBundleArgs.
     */
    fun initArgsFromGroup(
        activity: Base92Activity,
        mFlowWorkType: Int,
        groupDetailId: String? = null,
        isOwner: Boolean = false,
        albumRole: Int,
        mData: ArrayList<DetailPageBean?>? = null,
        currentData: DetailPageBean? = null,
        pageIndex: Int? = null,
        subscribeStatus: Int? = null
    ) {
        val bundle = Bundle()
        bundle.putInt("key_flow_type", mFlowWorkType)
        if (mData != null) {
            bundle.putParcelableArrayList("key_story_data", mData)
        }
        if (currentData != null) {
            bundle.putParcelable("current_data", currentData)
        }
        if (pageIndex != null && pageIndex > 0) {
            mPageIndex = pageIndex
        }
        // A null status leaves the key out of the bundle.
        if (subscribeStatus != null) {
            bundle.putInt("subscribe_status", subscribeStatus)
        }

        mAlbumId = groupDetailId
        this.isOwner = isOwner
        mAlbumRole = albumRole
        super.initBundleArgs(activity, bundle)
    }


    override fun getPageName(): String {
        /**
         * 为了区分埋点来源，该story的来源字段值为Subscribe_AlbumDetailImagePage
         */
        return AppEventReportUtils.getInstance().Subscribe_AlbumDetailImagePage
    }

    /**
     * 是否是图片列表页的story页面，埋点会用到
     */
    override fun isAlbumListStoryPage(): Boolean {
        return true
    }

}
