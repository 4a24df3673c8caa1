/*
 * Pages through recommended stories with a single lazily created GetStoryListApi, replacing the
 * base view's loading path. initArgs packs the flow type and optional data into a Bundle for the
 * base view and may set the starting page. Next and previous clicks scroll the recycler by one
 * item, or call loadData at an edge. mIsLoadingData is set before each request and cleared on
 * success, on error and when there is no network, so it blocks overlapping loads.
 */
package com.gartelin.pictorial.notpreinstall.view

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.widget.Toast
import com.gartelin.base.log.LogHelper
import com.gartelin.base.utils.CommonUtil
import com.gartelin.netmodule.HttpCallback
import com.gartelin.netmodule.exception.ApiException
import com.gartelin.pictorial.R
import com.gartelin.pictorial.ninetwo.base.Base92Activity
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean
import com.gartelin.pictorial.ninetwo.haokanugc.beans.StoryListItemBean
import com.gartelin.pictorial.ninetwo.haokanugc.story.StoryView
import com.gartelin.pictorial.ninetwo.haokanugc.story.viewholder.StoryNormalImageViewHolder
import com.gartelin.pictorial.ninetwo.http.models.GetStoryListApi

open class NotPreInstallStoryView : StoryView {
    private var mStoryListApi: GetStoryListApi? = null
    /**
     * Page number sent with each recommend request; starts at 1 and is replaced by initArgs only
     * with a positive value.
     */
    var mPageIndex = 1
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun initArgs(activity: Base92Activity, flowWorkType: Int, mData: ArrayList<DetailPageBean?>? = null, currentData: DetailPageBean? = null, pageIndex: Int? = null) {
        val args = Bundle()
        args.putInt("key_flow_type", flowWorkType)
        if (mData != null) {
            args.putParcelableArrayList("key_story_data", mData)
        }
        if (currentData != null) {
            args.putParcelable("current_data", currentData)
        }
        // A null, zero or negative pageIndex keeps the current value, so passing 0 leaves the page
        // at 1.
        if (pageIndex != null && pageIndex > 0) {
            mPageIndex = pageIndex
        }

        super.initBundleArgs(activity, args)
    }

    open fun clickShowNext() {
        try {
            // With 5 items, positions 0 to 3 scroll forward; at 4 it loads more only if more data
            // exists and no load is running. Any exception, such as mData being null, is swallowed
            // and the click does nothing.
            if ((mCurrentPosition < mData!!.size - 1)) {
                binding.mStoryRecycler.smoothScrollToPosition(++mCurrentPosition)
            } else if (mHasMoreData && !mIsLoadingData) {
                Toast.makeText(context, R.string.loadingTips, Toast.LENGTH_LONG).show()
                // loadData ignores the "down" type, so this becomes a non-refresh request.
                loadData(false, "down", false, 9)
            }
        } catch (e: Exception) {

        }
    }

    open fun clickShowPrevious() {
        try {
            // At position 0, or past the end, this always asks for a refresh; loadData still drops
            // it while a load is running.
            if ((mCurrentPosition <= mData!!.size - 1) && mCurrentPosition > 0) {
                binding.mStoryRecycler.smoothScrollToPosition(--mCurrentPosition)
            } else {
                loadData(true, "up", false, 12)
                Toast.makeText(context, R.string.loadingTips, Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {

        }
    }

    open fun geyCurrentWallpaperUrl(): String? {
        // Null unless the current position is bound to a StoryNormalImageViewHolder (an album card
        // is not), so the caller shows the set-failed toast.
        return (binding.mStoryRecycler?.findViewHolderForAdapterPosition(mCurrentPosition) as? StoryNormalImageViewHolder)?.mBean?.url
    }

    open fun geyCurrentWallpaperPath(): String? {
        return (binding.mStoryRecycler?.findViewHolderForAdapterPosition(mCurrentPosition) as? StoryNormalImageViewHolder)?.mBean?.path
    }

    override fun loadData(isRefresh: Boolean, type: String, isAutoRefresh: Boolean, fromType: Int) {
        // fromType 3 is ignored, and every other call loads with fromType 2 and no imageId, so
        // type and isAutoRefresh have no effect here.
        if (!mIsLoadingData && fromType != 3) {
            LogHelper.e(TAG, "loadFindRecommendStory2: isRefresh $isRefresh fromType $fromType")
            mainPageLoadRecomendDatas(2, isRefresh, null)
        }
    }

    /**
     * 首页数据加载
     */
    private fun mainPageLoadRecomendDatas(fromType: Int, isRefresh: Boolean, imageId: String?) {
        LogHelper.d(TAG, "mainPageLoadRecomendDatas fromType:$fromType,isRefresh:$isRefresh，imageId：$imageId")
        if (CommonUtil.checkNetWorkConnect()) {
            if (mStoryListApi == null) {
                mStoryListApi = GetStoryListApi()
            }
            // The full loading layout appears only while the list is empty, so later loads keep
            // the current stories visible.
            if(mData.isNullOrEmpty()) {
                showLoadingLayout()
            }
            mIsLoadingData = true
            mStoryListApi?.getRlmStoryRecommendList(mPageIndex, 1, imageId, 5, object : HttpCallback<StoryListItemBean> {

                override fun onSuccess(result: StoryListItemBean?) {
                    // The flag is cleared before the result reaches the base view.
                    mIsLoadingData = false
                    dismissAllPromptLayout()
                    onRecommendStorySuccess(isRefresh, result?.result, fromType)
                }

                override fun onError(e: ApiException) {
                    // On error, the base error handler runs and the list then shows its
                    // no-more-data state.
                    onRecommendStoryError(false)
                    mIsLoadingData = false
                    showNoMoreData()
                }
            })
        } else {
            mIsLoadingData = false
            // With no network no request is sent; the refresh or load-more indicator is finished
            // and the network error layout is shown.
            finishRefreshOrLoadMore(true)
            showNetErrorLayout()
        }
    }

    // This view records no exposure and preloads no images
    override fun recordExposureAndPreloadImg(position: Int, mData: MutableList<DetailPageBean>?, isInit: Boolean, pullImg: Boolean) {}

}
