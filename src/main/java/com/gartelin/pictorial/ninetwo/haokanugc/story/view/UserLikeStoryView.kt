/*
 * Shows the images an author liked in the StoryView base, paged from MyImgModel.getPostList in
 * either direction. Only flow type 2 loads anything; loadData then requests with the fixed value 3
 * and the direction string it was given. New items pass through getDeduplicationData and go to the
 * head for "up" or to the tail otherwise, and the adapter is told of the change. getAnchorId
 * supplies the groupId of the edge item in that direction as the anchor. mIsLoadingData keeps
 * requests from overlapping and is cleared in every result callback.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.story.view

import android.content.Context
import android.os.Bundle

import com.gartelin.base.log.LogHelper
import com.gartelin.netmodule.callbacks.onDataResponseListener
import com.gartelin.pictorial.firebase.appevent.AppEventReportUtils
import com.gartelin.pictorial.ninetwo.base.Base92Activity
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean
import com.gartelin.pictorial.ninetwo.haokanugc.story.StoryView
import com.gartelin.pictorial.ninetwo.http.models.MyImgModel

/**
 * 个人页中 喜欢的图片
 */
open class UserLikeStoryView constructor(context: Context) :
    StoryView(context) {

    private var mAuthorId: String? = null

    fun initArgs(
        activity: Base92Activity, mFlowWorkType: Int, mAuthorId: String? = null,
        mData: ArrayList<DetailPageBean>? = null, currentData: DetailPageBean? = null
    ) {
        val bundle = Bundle()
        bundle.putInt("key_flow_type", mFlowWorkType)
        if (mData != null) {
            bundle.putParcelableArrayList("key_story_data", mData)
        }
        if (currentData != null) {
            bundle.putParcelable("current_data", currentData)
        }
        this.mAuthorId = mAuthorId
        super.initBundleArgs(activity, bundle)
    }

    /**
     * Names this screen for event reporting with the value taken from AppEventReportUtils.
     */
    override fun getPageName(): String {
        return AppEventReportUtils.getInstance().My_Like_SlideImagePage
    }

    override fun loadData(isRefresh: Boolean, type: String, isAutoRefresh: Boolean, fromType: Int) {
        if (mIsLoadingData) {
            return
        }

        if (isAutoRefresh && (mData == null || mData!!.isEmpty())) {
            showLoadingLayout()
        }

        // Any other flow type leaves the flag unset and sends no request, so a later call is not
        // blocked.
        if (mFlowWorkType == 2) {
            mIsLoadingData = true
            loadAnchorWallpaperList(type, 3)
        }
    }

    private fun loadAnchorWallpaperList(type: String, type_id: Int) {
        LogHelper.e(TAG, "loadAnchorWallpaperList>>>>请求接口")
        MyImgModel.getPostList(
            getSActivity(),
            mAuthorId,
            getAnchorId(type),
            type,
            type_id,
            object : onDataResponseListener<List<DetailPageBean>> {
                override fun onBegin() {}
                override fun onDataSucess(data: List<DetailPageBean>?) {
                    dismissAllPromptLayout()
                    mIsLoadingData = false
                    // Every success keeps paging open, even one with a null list; only onDataEmpty
                    // sets this to false.
                    mHasMoreData = true;
                    data?.let {
                        LogHelper.e(TAG, "list的size:${it.size}");
                        // This is the size before the append, and it becomes the start of the
                        // inserted range.
                        val lastSize = mData?.size;
                        val repeatList = getDeduplicationData(it)
                        // Prepending shifts every position, so the whole list is refreshed rather
                        // than a range.
                        if (type == "up") {
                            mData?.addAll(0, repeatList)
                            mAdapter?.notifyDataSetChanged()
                        } else {
                            mData?.addAll(repeatList)
                            // Example: with 5 items loaded and 3 new ones, this calls
                            // notifyContentItemRangeInserted(5, 3); starting from 0 items, the
                            // whole set is refreshed instead.
                            if (lastSize != 0) {
                                mAdapter?.notifyContentItemRangeInserted(
                                    lastSize!!,
                                    repeatList.size
                                )
                            } else {
                                mAdapter?.notifyDataSetChanged()
                            }
                        }
                    }
                    finishRefreshOrLoadMore(true)
                }

                override fun onDataEmpty() {
                    mIsLoadingData = false
                    mHasMoreData = false
                    // Only an empty "up" result over no loaded data shows the no-content layout;
                    // an empty "down" result just clears the prompts.
                    if (type == "up") {
                        if (mData == null || mData!!.isEmpty()) {
                            showNoContentLayout()
                        }
                        finishRefreshOrLoadMore(true)
                    } else {
                        dismissAllPromptLayout()
                        finishRefreshOrLoadMore(true)
                    }
                }

                override fun onDataFailed(errmsg: String?) {
                    mIsLoadingData = false
                    dismissAllPromptLayout()

                    finishRefreshOrLoadMore(true)
                }

                override fun onNetError() {
                    LogHelper.d(TAG, "loadAnchorWallpaperList onNetError")
                    mIsLoadingData = false
                    finishRefreshOrLoadMore(true)
                }
            })
    }

    /**
     * 获取第一个ID或最后一个ID
     */
    fun getAnchorId(type: String): Int {
        // For "up" this returns the first item's groupId, and for any other value the last one's.
        // Example: groupIds 7, 8, 9 give 7 and 9, and an empty or null list gives 0.
        var anchorId = 0
        if (type == "up") {
            if (mData != null && mData!!.size > 0) {
                anchorId = mData!![0].groupId.toInt()
            }
        } else {
            if (mData != null && mData!!.size > 0) {
                anchorId = mData!![mData!!.size - 1].groupId.toInt()
            }
        }
        return anchorId
    }
}
