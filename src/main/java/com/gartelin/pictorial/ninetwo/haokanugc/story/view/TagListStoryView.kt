/*
 * Shows the images for a tag as a story and pages them through TagModel by tag id, name and type.
 * initArgsFromTagList bundles the flow type and any preloaded data for the base StoryView and
 * keeps the tag fields and starting page. loadData blocks overlapping requests with
 * mIsLoadingData, may reset the page to 1, and calls loadTagListDatas. On success that method
 * hands results to onRecommendStorySuccess and advances mPageIndex. Empty, failed and
 * network-error results go to onRecommendStoryError instead.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.story.view

import android.content.Context
import android.os.Bundle
import com.gartelin.base.log.LogHelper
import com.gartelin.multilang.MultiLang
import com.gartelin.netmodule.callbacks.onDataResponseListener
import com.gartelin.pictorial.R
import com.gartelin.pictorial.firebase.appevent.AppEventReportUtils
import com.gartelin.pictorial.ninetwo.base.Base92Activity
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean
import com.gartelin.pictorial.ninetwo.haokanugc.story.StoryView
import com.gartelin.pictorial.ninetwo.http.models.TagModel
import com.gartelin.pictorial.ninetwo.utils.ToastManager

class TagListStoryView(context: Context) : StoryView(context) {
    private var mTagId: String? = null
    private var mTagName: String? = null
    /**
     * Sent to the server unchanged with each request.
     */
    private var mTagType = 0
    /**
     * Next page to request; it starts at 1.
     */
    var mPageIndex = 1

    fun initArgsFromTagList(
        activity: Base92Activity,
        mFlowWorkType: Int,
        tagId: String?,
        tagName: String?,
        tagType: Int,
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
        // A null, zero or negative pageIndex keeps the current page.
        if (pageIndex != null && pageIndex > 0) {
            mPageIndex = pageIndex
        }
        mTagId = tagId
        mTagName = tagName
        mTagType = tagType
        super.initBundleArgs(activity, bundle)
    }

    override fun getPageName(): String {
        return AppEventReportUtils.getInstance().Tag_SlideImagePage
    }

    override fun loadData(isRefresh: Boolean, type: String, isAutoRefresh: Boolean, fromType: Int) {
        // While a request is in flight, further calls do nothing.
        if (mIsLoadingData) return
        if (isAutoRefresh) {
            if (mData == null || mData?.isEmpty()!!) {
                showLoadingLayout()
            }
        }
        // The flag is set before the reset and the request, and each listener callback clears it.
        mIsLoadingData = true
        if (isResetPageIndex(fromType)) {
            mPageIndex = 1
        }
        loadTagListDatas(isRefresh, fromType)
    }

    private fun loadTagListDatas(refresh: Boolean, fromType: Int) {
        LogHelper.d(
            TAG,
            "loadTagListDatas loadData mIsLoadingData:" + mIsLoadingData + " ,pageIndex:" + mPageIndex
        )
        TagModel.getTagImgList(sActivity, mTagId, mPageIndex, mTagName, mTagType, object : onDataResponseListener<List<DetailPageBean>?> {
            // An empty page is handled like a failure, with the refresh flag passed on to
            // onRecommendStoryError, and the page index does not move.
            override fun onDataEmpty() {
                mIsLoadingData = false
                onRecommendStoryError(refresh)
            }

            override fun onDataFailed(errmsg: String?) {
                mIsLoadingData = false
                onRecommendStoryError(refresh)
            }

            override fun onBegin() {}
            override fun onDataSucess(result: List<DetailPageBean>?) {
                finishRefreshOrLoadMore(true)
                dismissAllPromptLayout()
                // The flag is cleared before onRecommendStorySuccess runs. The page index then
                // moves on, for example from 1 to 2.
                mIsLoadingData = false
                onRecommendStorySuccess(refresh, result, fromType)
                mPageIndex++
            }

            // A network error clears the flag, shows a localized toast and, like the other
            // failures, goes through onRecommendStoryError. The page index is unchanged for a retry.
            override fun onNetError() {
                mIsLoadingData = false
                ToastManager.showShort(sActivity, MultiLang.getString("netErrorTips", R.string.netErrorTips))
                onRecommendStoryError(refresh)
            }
        })
    }
}
