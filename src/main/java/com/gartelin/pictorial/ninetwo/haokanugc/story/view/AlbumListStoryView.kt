/*
 * Shows the images of one album as a swipeable story and pages them from the server by album id. A
 * caller first calls initArgsFromGroup, which bundles the flow type, any preloaded list and the
 * current item for the base StoryView and keeps the album id, owner flag, role and starting page
 * here. initRecyclerView then passes the owner flag, id and role to the adapter. loadData blocks
 * overlapping requests with mIsLoadingData, may reset the page to 1, and calls
 * loadGroupDetailData, which requests one page and hands the result to onRecommendStorySuccess.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.story.view

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.gartelin.base.log.LogHelper
import com.gartelin.netmodule.callbacks.onDataResponseListener
import com.gartelin.pictorial.firebase.appevent.AppEventReportUtils
import com.gartelin.pictorial.ninetwo.base.Base92Activity
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean
import com.gartelin.pictorial.ninetwo.haokanugc.detail.AlbumDetailBean
import com.gartelin.pictorial.ninetwo.haokanugc.story.StoryView
import com.gartelin.pictorial.ninetwo.http.models.GroupModel

/**
 * Open so the subscription-list story views can reuse this loading and paging.
 */
open class AlbumListStoryView(context: Context) : StoryView(context) {
    /**
     * The 1-based page to request next; it rises after each successful page and returns to 1 when
     * isResetPageIndex(fromType) is true.
     */
    var mPageIndex = 1
    /**
     * Album id kept as text; it must parse as an Int before any request is sent.
     */
    var mAlbumId: String? = null
    var isOwner = false
    var mAlbumRole = 0
    fun initArgsFromGroup(
        activity: Base92Activity,
        mFlowWorkType: Int,
        groupDetailId: String? = null,
        isOwner: Boolean = false,
        albumRole: Int,
        mData: ArrayList<DetailPageBean?>? = null,
        currentData: DetailPageBean? = null,
        pageIndex: Int? = null
    ) {
        val bundle = Bundle()
        bundle.putInt("key_flow_type", mFlowWorkType)
        if (mData != null) {
            bundle.putParcelableArrayList("key_story_data", mData)
        }
        if (currentData != null) {
            bundle.putParcelable("current_data", currentData)
        }
        // A null, zero or negative pageIndex keeps the current value, so 3 resumes at page 3 while
        // 0 leaves a new view at 1.
        if (pageIndex != null && pageIndex > 0) {
            mPageIndex = pageIndex
        }
        mAlbumId = groupDetailId
        this.isOwner = isOwner
        mAlbumRole = albumRole
        // The album fields are assigned first, so they are already set when the base setup runs.
        super.initBundleArgs(activity, bundle)
    }

    override fun getPageName(): String {
        return AppEventReportUtils.getInstance().Album_SlideImagePage
    }

    override fun initRecyclerView() {
        super.initRecyclerView()
        // If mAdapter is null, these settings are skipped.
        mAdapter?.setOwner(isOwner)
        mAdapter?.setmGroupDetailId(mAlbumId)
        mAdapter?.setAlbumRole(mAlbumRole)
    }

    override fun loadData(isRefresh: Boolean, type: String, isAutoRefresh: Boolean, fromType: Int) {
        // While a request is in flight, further calls do nothing; the result callbacks clear the
        // flag.
        if (mIsLoadingData) return
        if (isAutoRefresh) {
            // The full loading layout appears only for an auto refresh with nothing shown yet, so
            // existing items stay visible otherwise.
            if (mData == null || mData?.isEmpty()!!) {
                showLoadingLayout()
            }
        }
        if (isResetPageIndex(fromType)) {
            mPageIndex = 1
        }
        loadGroupDetailData(isRefresh, fromType)
    }

    fun loadGroupDetailData(isRefresh: Boolean, fromType: Int) {
        LogHelper.d(TAG, "AlbumListStoryView ,pageIndex:" + mPageIndex + " ,loadGroupDetailData" + ":" + mAlbumId)
        // A null or empty id ends here, with no request and no change to mIsLoadingData.
        if (TextUtils.isEmpty(mAlbumId)) return
        var groupId = 0
        try {
            if (mAlbumId != null) {
                // "12" gives 12; a non-number such as "abc" throws, is caught below, and loading
                // stops with the flag cleared.
                groupId = mAlbumId!!.toInt()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            mIsLoadingData = false
            return
        }
        mIsLoadingData = true
        GroupModel.getGroupImagesList(sActivity, groupId, mPageIndex, object : onDataResponseListener<List<AlbumDetailBean>> {
            override fun onNetError() {
                finishRefreshOrLoadMore(true)
                mIsLoadingData = false
            }

            override fun onDataEmpty() {
                finishRefreshOrLoadMore(true)
                mIsLoadingData = false
                // An empty page tells the base class there is nothing more to load.
                mHasMoreData = false
            }

            override fun onDataFailed(errmsg: String?) {
                finishRefreshOrLoadMore(true)
                mIsLoadingData = false
            }

            override fun onBegin() {}
            override fun onDataSucess(result: List<AlbumDetailBean>?) {
                finishRefreshOrLoadMore(true)
                dismissAllPromptLayout()
                // Only this success path advances the page index, say from 2 to 3, so after a
                // failure the next attempt requests the same page.
                onRecommendStorySuccess(isRefresh, result, fromType)
                mPageIndex++
                mIsLoadingData = false
            }
        })
    }

    /**
     * 是否是图片列表页的story页面，埋点会用到
     */
    override fun isAlbumListStoryPage(): Boolean {
        return true
    }

}
