/*
 * Shows a paged list of posts for one author id in the StoryView base, fetched through
 * MyImgModel.getPostList. initArgs hands the flow type and the optional preloaded list and current
 * item to initBundleArgs through a bundle, and keeps the author id on the view. loadData blocks
 * overlapping requests with mIsLoadingData. Each fetch is anchored on the last loaded item through
 * getAnchorId.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.story.view

import android.content.Context
import android.os.Bundle

import com.gartelin.netmodule.callbacks.onDataResponseListener
import com.gartelin.pictorial.ninetwo.base.Base92Activity
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean
import com.gartelin.pictorial.ninetwo.haokanugc.story.StoryView
import com.gartelin.pictorial.ninetwo.http.models.MyImgModel

/**
 * 个人页中 我的收藏
 */
open class UserCollectStoryView(context: Context) :
    StoryView(context) {
    /**
     * Passed as the author to every getPostList call; it is null unless initArgs supplies one.
     */
    private var mAuthorId: String? = null

    fun initArgs(
        activity: Base92Activity, mFlowWorkType: Int, mAuthorId: String? = null,
        mData: java.util.ArrayList<DetailPageBean>? = null, currentData: DetailPageBean? = null
    ) {
        val bundle = Bundle()
        bundle.putInt("key_flow_type", mFlowWorkType)
        // The list and the current item go into the bundle only when given, so those keys are
        // absent rather than null.
        if (mData != null) {
            bundle.putParcelableArrayList("key_story_data", mData)
        }
        if (currentData != null) {
            bundle.putParcelable("current_data", currentData)
        }
        this.mAuthorId = mAuthorId
        super.initBundleArgs(activity, bundle)
    }

    override fun loadData(isRefresh: Boolean, type: String, isAutoRefresh: Boolean, fromType: Int) {
        if (mIsLoadingData) {
            return
        }

        if (isAutoRefresh && (mData == null || mData!!.isEmpty())) {
            showLoadingLayout()
        }
        // Set before the request; each of the four result callbacks clears it, while onBegin
        // leaves it alone.
        mIsLoadingData = true
        loadUserCollectData(isRefresh, fromType)
    }

    fun loadUserCollectData(isRefresh: Boolean, fromType: Int) {
        // Always pages in the "down" direction with the fixed value 4. So isRefresh changes only
        // how onRecommendStorySuccess treats the data, not which items are requested.
        MyImgModel.getPostList(
            getSActivity(), mAuthorId, getAnchorId("down"),
            "down", 4,
            object : onDataResponseListener<List<DetailPageBean>> {
                override fun onBegin() {}

                override fun onDataSucess(data: List<DetailPageBean>?) {
                    finishRefreshOrLoadMore(true)
                    dismissAllPromptLayout()
                    onRecommendStorySuccess(
                        isRefresh, data, fromType
                    )
                    mIsLoadingData = false
                }

                override fun onDataEmpty() {
                    finishRefreshOrLoadMore(true)
                    mIsLoadingData = false
                    // An empty response is taken as the end of the list.
                    mHasMoreData = false
                }

                override fun onDataFailed(errmsg: String?) {
                    finishRefreshOrLoadMore(true)
                    mIsLoadingData = false
                }

                override fun onNetError() {
                    finishRefreshOrLoadMore(true)
                    mIsLoadingData = false
                }
            })
    }

    /**
     * Returns the first item's groupId for "up" and the last item's for any other value, or 0 when
     * no data is loaded. Example: groupIds 10, 20, 30 give 10 for "up" and 30 for "down".
     */
    fun getAnchorId(type: String): Int {
        var anchorId = 0
        if (type == "up") {
            if (mData != null && mData!!.size > 0) {
                anchorId = mData!!.get(0).groupId.toInt()
            }
        } else {
            if (mData != null && mData!!.size > 0) {
                anchorId = mData!!.get(mData!!.size - 1).groupId.toInt()
            }
        }
        return anchorId
    }


}
