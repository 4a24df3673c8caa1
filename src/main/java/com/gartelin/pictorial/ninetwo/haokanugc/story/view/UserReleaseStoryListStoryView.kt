/*
 * Pages one author's posts into the inherited story pager, always through MyImgModel.getPostList
 * with work list type 2, whatever flow type the bundle holds. initArgs stores the author id and
 * hands the bundle to the base view. loadData guards with the base loading flag, and getAnchorId
 * picks the group id to page from. Each result callback clears that flag, merges new items without
 * duplicates and notifies the adapter. Page views are reported under AppEventReportUtils'
 * My_All_Post_SlideImagePage name.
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

// 我的发布列表页story
class UserReleaseStoryListStoryView: StoryView {
    /**
     * The author whose posts are requested; it is set only through initArgs and is null until
     * then.
     */
    private var mAuthorId: String? = null

    /**
     * The flow type is still stored in the bundle for the base view, although this view's loading
     * does not branch on it.
     */
    fun initArgs(
        activity: Base92Activity,
        mFlowWorkType: Int,
        mAuthorId: String? = null,
        mData: ArrayList<DetailPageBean>? = null,
        currentData: DetailPageBean? = null
    ){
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

    /**
     * Skips while a request is pending; the loading layout appears only for an automatic refresh
     * with nothing on screen.
     */
    override fun loadData(isRefresh: Boolean, type: String, isAutoRefresh: Boolean, fromType: Int) {
        if (getMIsLoadingData()) {
            return
        }
        if (isAutoRefresh) {
            val mData: List<DetailPageBean>? = getMData()
            if (mData.isNullOrEmpty()) {
                showLoadingLayout()
            }
        }

        // Cleared again in onDataSucess, onDataFailed, onDataEmpty and onNetError, so failure and
        // network error also allow the next load.
        setMIsLoadingData(true)
        loadAnchorWallpaperList(type, 2)
    }

    private fun loadAnchorWallpaperList(type: String, workListType: Int) {
        LogHelper.e(getTAG(), "loadAnchorWallpaperList>>>>请求接口")
        MyImgModel.getPostList(getSActivity(), mAuthorId,
            getAnchorId(type), type, workListType,
            object : onDataResponseListener<List<DetailPageBean>> {
                override fun onBegin() {}

                override fun onDataSucess(list: List<DetailPageBean>?) {
                    dismissAllPromptLayout()
                    setMIsLoadingData(false)
                    // A page with items leaves paging open; only onDataEmpty closes it.
                    setMHasMoreData(true)
                    if (list != null) {
                        LogHelper.e(getTAG(), "list的size:" + list.size)

                        // Captured before appending so it marks where new rows start. Example:
                        // with 20 items shown and 5 kept after deduplication, rows 20 to 24 are
                        // reported as inserted.
                        var originalSize: Int? = getMData()?.size
                        val newDataList = getDeduplicationData(list)
                        // "up" puts the page in front of existing items and shifts every row, so
                        // the whole adapter is refreshed.
                        if ("up" == type) {
                            getMData()?.addAll(0, newDataList)
                            getMAdapter()?.notifyDataSetChanged();
                        }else{
                            getMData()?.addAll(newDataList)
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

                // Ends paging. A downward load that finds nothing just clears prompts, while an
                // "up" load shows the no-content layout only when the list is still empty.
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
     * Report name for this page, used instead of the base view's name.
     */
    override fun getPageName(): String {
        return AppEventReportUtils.getInstance().My_All_Post_SlideImagePage
    }

    // Paging anchor: group id of the first item when loading "up", of the last item otherwise
    fun getAnchorId(type: String): Int {
        return if ("up" == type) {
            val list: List<DetailPageBean>? = getMData()
            if (list != null && list.size > 0) {
                list[0].groupId.toInt()
            } else {
                0
            }
        } else {
            val list: List<DetailPageBean>? = getMData()
            // Example: items with group ids 15 and 9 give 15 for "up" and 9 for a downward load;
            // an empty list gives 0.
            if (list != null && list.size > 0) {
                list[list.size - 1].groupId.toInt()
            } else {
                0
            }
        }
    }
}
