/*
 * Loads and pages an author's posts into the story pager inherited from StoryView, and the flow
 * type passed to initArgs picks one of two backends. initArgs must run first: it hands the bundle
 * to the base view and keeps the author id that each request sends. loadData guards with the base
 * loading flag, then asks GetStoryListApi or MyImgModel for the page next to an anchor group id
 * from getAnchorId. The success callbacks deduplicate the results, put them in front for "up" or
 * append them otherwise, and notify the adapter. Every callback clears the flag and ends the
 * refresh or load-more state.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.story.view

import android.content.Context
import android.os.Bundle

import com.gartelin.base.log.LogHelper
import com.gartelin.netmodule.HttpCallback
import com.gartelin.netmodule.callbacks.onDataResponseListener
import com.gartelin.netmodule.exception.ApiException
import com.gartelin.pictorial.ninetwo.base.Base92Activity
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean
import com.gartelin.pictorial.ninetwo.haokanugc.beans.StoryListBean
import com.gartelin.pictorial.ninetwo.haokanugc.story.StoryView
import com.gartelin.pictorial.ninetwo.http.models.GetStoryListApi
import com.gartelin.pictorial.ninetwo.http.models.MyImgModel

class UserPostStoryView: StoryView {
    /**
     * Created on the first loadData call and reused for later pages; only the flow type 1 path
     * calls it.
     */
    private var mStoryListApi: GetStoryListApi? = null
    /**
     * Kept on the view rather than in the bundle and passed unchanged to both list requests; it is
     * null unless initArgs is given one.
     */
    private var mAuthorId: String? = null


    /**
     * Packs the flow type under "key_flow_type", and the initial list and current item only when
     * they are supplied, so the base view reads whichever keys are present; null arguments are
     * left out of the bundle.
     */
    fun initArgs(activity: Base92Activity, mFlowWorkType: Int, mAuthorId: String? = null, mData: ArrayList<DetailPageBean>? = null, currentData: DetailPageBean? = null){
        val bundle = Bundle()
        bundle.putInt("key_flow_type", mFlowWorkType)
        if (mData != null){
            bundle.putParcelableArrayList("key_story_data", mData)
        }
        if (currentData != null){
            bundle.putParcelable("current_data", currentData)
        }
        this.mAuthorId = mAuthorId
        super.initBundleArgs(activity, bundle)
    }

    constructor(context: Context) : super(context)

    override fun getPageName(): String {
        return super.getPageName()
    }

    /**
     * Returns at once while a request is in flight, so repeated pull or scroll events cannot send
     * overlapping requests for the same anchor.
     */
    override fun loadData(isRefresh: Boolean, type: String, isAutoRefresh: Boolean, fromType: Int) {
        if (getMIsLoadingData()) {
            return
        }
        // The full-screen loading layout appears only for an automatic refresh on an empty list;
        // when items are already shown, they stay visible.
        if (isAutoRefresh) {
            val mData: List<DetailPageBean>? = getMData()
            if (mData.isNullOrEmpty()) {
                showLoadingLayout()
            }
        }

        if (mStoryListApi == null) {
            mStoryListApi = GetStoryListApi()
        }
        // Set before dispatch and cleared in the result callbacks of both request paths.
        setMIsLoadingData(true)
        // Flow type 1 pages the story list and 2 pages the post list with work list type 2; any
        // other value sends no request.
        when(getMFlowWorkType()){
            1 -> {
                LogHelper.e(getTAG(), "555555")
                loadAnchorStoryList(type)
            }
            2->{
                LogHelper.d(getTAG(), "mFlowWorkType:" + getMFlowWorkType())
                loadAnchorWallpaperList(type, 2)
            }
        }
    }

    private fun loadAnchorStoryList(type: String) {
        LogHelper.e(getTAG(), "loadAnchorStoryList")
        mStoryListApi?.getAnchorStoryList(getAnchorId(type), type, mAuthorId, false,
                object : HttpCallback<StoryListBean?> {
                    // Ends the refresh and removes prompts before touching data; a null result
                    // leaves the has-more flag as it was.
                    override fun onSuccess(result: StoryListBean?) {
                        finishRefreshOrLoadMore(true)
                        dismissAllPromptLayout()
                        if (result != null) {
                            val list: List<DetailPageBean>? = result.getResult()
                            if (list != null) {
                                LogHelper.e(getTAG(), "list的size:" + list.size)
                                onAnchorStoryDataSuccess(type, list)
                            }
                            // Here the paging flag comes from the server, while the post list path
                            // sets it from whether a page came back empty.
                            setMHasMoreData(result.isHasMore())
                        }
                        setMIsLoadingData(false)
                    }

                    // Only clears the loading flag and ends the refresh; prompt layouts stay as
                    // they were.
                    override fun onError(e: ApiException) {
                        LogHelper.d(getTAG(), "loadAnchorStoryList error:$e")
                        setMIsLoadingData(false)
                        finishRefreshOrLoadMore(true)
                    }
                })
    }

    private fun loadAnchorWallpaperList(type: String, workListType: Int) {
        LogHelper.e(getTAG(), "loadAnchorWallpaperList>>>>请求接口")
        MyImgModel.getPostList(getSActivity(), mAuthorId,
            getAnchorId(type), type, workListType, object : onDataResponseListener<List<DetailPageBean>> {
                override fun onBegin() {
                }

                override fun onDataSucess(list: List<DetailPageBean>?) {
                    dismissAllPromptLayout()
                    setMIsLoadingData(false)
                    // Any non-empty response keeps paging open; only onDataEmpty turns it off.
                    setMHasMoreData(true)
                    if (list != null) {
                        LogHelper.e(getTAG(), "list的size:" + list.size)

                        // The size before appending is where the inserted range starts. Example:
                        // with 10 items shown and 4 of 6 returned surviving getDeduplicationData,
                        // positions 10 to 13 are reported as inserted.
                        var originalSize: Int? = getMData()?.size
                        val newDataList = getDeduplicationData(list)
                        // Prepending shifts every existing position, so "up" refreshes the whole
                        // adapter instead of reporting a range.
                        if ("up" == type) {
                            getMData()?.addAll(0, newDataList)
                            getMAdapter()?.notifyDataSetChanged();
                        }else{
                            getMData()?.addAll(newDataList)
                            // When the list was empty before, a full refresh is used instead of a
                            // range notification.
                            if (originalSize != 0) {
                                getMAdapter()?.notifyContentItemRangeInserted(originalSize!!, newDataList.size);
                            } else {
                                getMAdapter()?.notifyDataSetChanged();
                            }
                        }
                    }
                    finishRefreshOrLoadMore(true)
                }

                override fun onDataFailed(errmsg: String?) {
                    setMIsLoadingData(false)
                    dismissAllPromptLayout()
                    finishRefreshOrLoadMore(true)
                }

                // An empty page ends paging. On "up" the no-content layout shows only if nothing
                // is loaded, so a refresh that finds nothing new keeps the current items.
                override fun onDataEmpty() {
                    setMIsLoadingData(false)
                    setMHasMoreData(false)
                    if ("up" == type) {
                        val mData: List<DetailPageBean>? = getMData()
                        if (mData.isNullOrEmpty()) {
                            showNoContentLayout()
                        }
                        finishRefreshOrLoadMore(true)
                    } else {
                        dismissAllPromptLayout()
                        finishRefreshOrLoadMore(true)
                    }
                }

                override fun onNetError() {
                    LogHelper.d(getTAG(), "loadAnchorWallpaperList onNetError")
                    setMIsLoadingData(false)
                    finishRefreshOrLoadMore(true)
                }
            })
    }


    /**
     * Handles story list pages. An empty page shows the no-content layout only when an "up" load
     * leaves the list empty, and otherwise just ends the refresh.
     */
    private fun onAnchorStoryDataSuccess(type: String?, list: List<DetailPageBean>?) {
        if (list == null || list.isEmpty()) {
            if ("up" == type) {
                val data: List<DetailPageBean?>? = getMData()
                if (data.isNullOrEmpty()) {
                    showNoContentLayout()
                    LogHelper.e(getTAG(), "刷新没有数据")
                }
            } else {
                LogHelper.e(getTAG(), "加载没有数据")
            }
            finishRefreshOrLoadMore(true)
        } else {
            // Example: with 8 items shown and 3 new items surviving deduplication on a downward
            // load, 3 items are reported as inserted at position 8.
            var originalSize: Int? = getMData()?.size
            val newDataList = getDeduplicationData(list)
            // Deduplication can remove everything, and then the adapter is not notified. Prepending
            // shifts every existing position, so "up" refreshes the whole adapter, like an empty list.
            if (!newDataList.isEmpty()) {
                if ("up" == type) {
                    getMData()?.addAll(0, newDataList)
                } else {
                    getMData()?.addAll(newDataList)
                }
                if (originalSize != 0 && "up" != type) {
                    getMAdapter()?.notifyContentItemRangeInserted(originalSize!!, newDataList.size)
                } else {
                    getMAdapter()?.notifyDataSetChanged()
                }
            }
        }
    }

    // Paging anchor: group id of the first item when loading "up", of the last item otherwise
    fun getAnchorId(type: String): Int {
        // An empty or null list gives 0, which is sent as the anchor when nothing is loaded.
        // Example: group ids 30, 20, 10 give 30 for "up" and 10 for any other type.
        return if ("up" == type) {
            val list: List<DetailPageBean>? = getMData()
            if (list != null && list.size > 0) {
                list[0].groupId.toInt()
            } else {
                0
            }
        } else {
            val list: List<DetailPageBean>? = getMData()
            if (list != null && list.size > 0) {
                list[list.size - 1].groupId.toInt()
            } else {
                0
            }
        }
    }
}
