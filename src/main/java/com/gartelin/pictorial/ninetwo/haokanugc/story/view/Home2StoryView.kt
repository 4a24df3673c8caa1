/*
 * Shows a home-feed story that pages items for the section id mSid through Home3Model.
 * initArgsFromHome2 bundles the flow type and any preloaded data for the base StoryView and keeps
 * the section id, label id and starting page. loadData reopens the feed on refresh, stops early
 * once the server has reported no more data, sets mIsLoadingData and calls loadHome2ItemData. That
 * method's listener advances mPageIndex on success and stores the server's hasMore answer.
 * getLabelId gives the base class the label id.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.story.view

import android.content.Context
import android.os.Bundle
import com.gartelin.netmodule.callbacks.onDataResponseListenerV2
import com.gartelin.pictorial.firebase.appevent.AppEventReportUtils
import com.gartelin.pictorial.ninetwo.base.Base92Activity
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean
import com.gartelin.pictorial.ninetwo.haokanugc.story.StoryView
import com.gartelin.pictorial.ninetwo.http.models.Home3Model

class Home2StoryView(context: Context) : StoryView(context) {
    /**
     * Next page to request; it starts at 1 and rises after each successful page.
     */
    var mPageIndex = 1
    /**
     * Section id sent with every request; it stays 0 unless initArgsFromHome2 gets a non-null sId.
     */
    var mSid = 0
    /**
     * End-of-feed flag taken from the server's hasMoreData callback. It is separate from the base
     * class's mHasMoreData, which this view clears only in onDataEmpty.
     */
    var hasMoreData = true
    /**
     * A null typeId leaves this empty; getLabelId returns it.
     */
    var label_id: String = ""

    fun initArgsFromHome2(
        activity: Base92Activity,
        mFlowWorkType: Int,
        sId: Int? = null,
        typeId: String? = null,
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
        if (pageIndex != null && pageIndex > 0) {
            mPageIndex = pageIndex
        }
        if (sId != null) {
            mSid = sId
        }
        if (typeId != null) {
            label_id = typeId
        }
        super.initBundleArgs(activity, bundle)
    }

    override fun getPageName(): String {
        return AppEventReportUtils.getInstance().Home_SlideImagePage
    }

    override fun loadData(isRefresh: Boolean, type: String, isAutoRefresh: Boolean, fromType: Int) {
        if (mIsLoadingData) return
        // A refresh clears the end-of-feed state, so a feed that reached its end can be loaded
        // again.
        if (isRefresh) {
            hasMoreData = true
        }
        // Once the server has reported no more data, only the spinner is stopped and no request is
        // made.
        if (!hasMoreData) {
            finishRefreshOrLoadMore(true)
            return
        }
        if (isAutoRefresh) {
            if (mData == null || mData?.isEmpty()!!) {
                showLoadingLayout()
            }
        }
        // The flag is set here, before the request starts, and each listener callback clears it.
        mIsLoadingData = true
        if (isResetPageIndex(fromType)) {
            mPageIndex = 1
        }
        loadHome2ItemData(isRefresh, fromType)
    }


    // 加载列表类型imgs
    fun loadHome2ItemData(isRefresh: Boolean, fromType: Int) {
        Home3Model.getHome2ItemDatasForStory(sActivity, mSid, mPageIndex, object : onDataResponseListenerV2<List<DetailPageBean>> {
            // Empty, failed and network-error results clear the loading flag, stop the spinner and
            // hide the loading layout. The page index stays, so the next attempt asks for the same page.
            override fun onDataEmpty() {
                finishRefreshOrLoadMore(true)
                dismissAllPromptLayout()
                mIsLoadingData = false
                mHasMoreData = false
            }

            override fun onDataFailed(errmsg: String?) {
                finishRefreshOrLoadMore(true)
                dismissAllPromptLayout()
                mIsLoadingData = false
            }

            override fun onNetError() {
                finishRefreshOrLoadMore(true)
                dismissAllPromptLayout()
                mIsLoadingData = false
            }

            override fun onBegin() {}
            override fun onDataSucess(result: List<DetailPageBean>?) {
                finishRefreshOrLoadMore(true)
                dismissAllPromptLayout()
                onRecommendStorySuccess(isRefresh, result, fromType)
                mPageIndex++
                mIsLoadingData = false
            }

            override fun hasMoreData(hasMore: Boolean) {
                // The qualified name reaches the view's field, because the listener method has the
                // same name.
                this@Home2StoryView.hasMoreData = hasMore
            }
        });
    }

    /**
     * Left empty, so nothing is shown when the feed ends.
     */
    override fun showNoMoreData() {

    }

    override fun getLabelId(): String {
        return label_id
    }

}
