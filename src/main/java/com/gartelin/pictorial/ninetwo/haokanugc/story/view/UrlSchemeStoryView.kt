/*
 * Loads a paged feed of stories or wallpapers into the StoryView base for a screen that may be
 * opened with a group id. loadData blocks overlapping requests with mIsLoadingData and creates
 * GetStoryListApi on first use. It then picks a loader from mFlowWorkType: 1 for stories, 2 for
 * wallpapers. While mPageIndex is 1 and a group id is set, either type goes through the group-id
 * endpoint first; each successful response raises mPageIndex, so later pages come from the plain
 * recommend lists. Each loader's callbacks clear mIsLoadingData and pass the results to
 * onRecommendStorySuccess or onRecommendStoryError.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.story.view

import android.content.Context
import android.os.Bundle
import android.text.TextUtils

import com.gartelin.base.log.LogHelper
import com.gartelin.netmodule.HttpCallback
import com.gartelin.netmodule.exception.ApiException
import com.gartelin.pictorial.ninetwo.base.Base92Activity
import com.gartelin.pictorial.ninetwo.haokanugc.beans.StoryListBean
import com.gartelin.pictorial.ninetwo.haokanugc.story.StoryView
import com.gartelin.pictorial.ninetwo.http.models.GetStoryListApi

/**
 * urlScheme来的页面(打开的页面)
 */
open class UrlSchemeStoryView(context: Context) : StoryView(context) {
    /**
     * Page number sent with each request, starting at 1. It goes up by one after each success with
     * a non-null body, and back to 1 when isResetPageIndex returns true.
     */
    var mPageIndex = 1
    private var mStoryListApi: GetStoryListApi? = null
    /**
     * Sent only to the wallpaper endpoint; it stays 0 unless a caller sets it.
     */
    var mTypeId =0
    /**
     * When this is non-empty, the first page (mPageIndex 1) is fetched by group id instead of from
     * the general recommend list.
     */
    var mGroupId: String? = null

    /**
     * Only the flow type goes into the bundle; the group id is kept on this view, where loadData
     * reads it.
     */
    fun initArgs(activity: Base92Activity, mFlowWorkType: Int,groupId: String? = null) {
        val bundle = Bundle();
        bundle.putInt("key_flow_type", mFlowWorkType)
        mGroupId = groupId
        super.initBundleArgs(activity, bundle)
    }

    override fun loadData(isRefresh: Boolean, type: String, isAutoRefresh: Boolean, fromType: Int) {
        // Drops the call while a request is in flight; every loader's success and error callbacks
        // clear this flag, so a later call can go through.
        if (mIsLoadingData) {
            return;
        }

        if (isAutoRefresh && (mData == null || mData!!.isEmpty())) {
            showLoadingLayout()
        }
        // Created lazily here; the loaders reach it through ?. and so depend on loadData having
        // run first.
        if (mStoryListApi == null) {
            mStoryListApi = GetStoryListApi()
        }

        mIsLoadingData = true;

        if (isResetPageIndex(fromType)) {
            mPageIndex = 1
        }

        val cardType = mFlowWorkType
        // Example: flow type 1 with a group id set and mPageIndex 1 goes to the group endpoint.
        // After that succeeds, mPageIndex is 2, so the next load calls loadRecommendStory.
        when (cardType) {
            1 -> {
                if (mPageIndex == 1 && !TextUtils.isEmpty(mGroupId)) {
                    loadUrlSchemeRecommendStory(isRefresh, mFlowWorkType, fromType)
                } else {
                    loadRecommendStory(isRefresh, fromType)
                }
            }
            2 -> {
                LogHelper.e(TAG, "22222")
                if (mPageIndex == 1 && !TextUtils.isEmpty(mGroupId)) {
                    loadUrlSchemeRecommendStory(isRefresh, mFlowWorkType, fromType)
                } else {
                    loadRecommendWallpaper(isRefresh, fromType)
                }
            }
        }
    }

    private fun loadRecommendStory(isRefresh: Boolean, fromType: Int) {
        LogHelper.e(TAG, "loadRecommendStory isRefresh:$isRefresh")
        mStoryListApi?.getStoryRecommendList(mPageIndex, object : HttpCallback<StoryListBean?> {
            override fun onSuccess(result: StoryListBean?) {
                dismissAllPromptLayout()
                result?.let {
                    it.result?.let { result ->
                        LogHelper.e(TAG, "数据的size:${result.size}")
                        onRecommendStorySuccess(isRefresh, result, fromType)
                    }
                    // Advances whenever the body is non-null, even if its result list is null.
                    mPageIndex++
                    mHasMoreData = it.isHasMore
                }
                mIsLoadingData = false
            }

            override fun onError(e: ApiException?) {
                LogHelper.e(TAG, "loadRecommendStory加载失败:${e?.message}")
                mIsLoadingData = false
                onRecommendStoryError(isRefresh)
            }
        })
    }

    private fun loadUrlSchemeRecommendStory(isRefresh: Boolean, cardType: Int, fromType: Int) {
        mIsLoadingData = true
        // Unlike loadData, this shows the loading layout on every group-id request, not only on an
        // auto refresh over empty data.
        showLoadingLayout()
        LogHelper.e(TAG, "loadUrlSchemeRecommendStory")
        mStoryListApi?.getGroupIdRecommendList(
            getSActivity(),
            mPageIndex,
            mGroupId,
            cardType,
            object : HttpCallback<StoryListBean> {
                // An error here hides the loading layout, stops the refresh or load-more indicator,
                // clears the flag and, like the other loaders, calls onRecommendStoryError.
                override fun onError(e: ApiException) {
                    LogHelper.d("storyDetail", "onError:" + e);
                    mIsLoadingData = false
                    LogHelper.d(TAG, "loadUrlSchemeRecommendStory:" + e);
                    dismissAllPromptLayout()
                    onRecommendStoryError(isRefresh)
                    finishRefreshOrLoadMore(true)
                }

                override fun onSuccess(result: StoryListBean?) {
                    LogHelper.d("storyDetail", "onSuccess");
                    finishRefreshOrLoadMore(true)
                    dismissAllPromptLayout()
                    result?.let {
                        it.result?.let { result ->
                            onRecommendStorySuccess(isRefresh,
                                result,
                                fromType,
                                true)
                        }
                        mPageIndex++
                        mHasMoreData = it.isHasMore
                    }
                    mIsLoadingData = false
                }
            })
    }

    private fun loadRecommendWallpaper(isRefresh: Boolean, fromType: Int) {
        LogHelper.e(TAG,"loadRecommendWallpaper");
        // Passes mTypeId and mGroupId along with the page, so the group id reaches every wallpaper
        // page, not only the first.
        mStoryListApi?.getWallpaperRecommendList(mPageIndex,
            mTypeId,
            mGroupId,
            object : HttpCallback<StoryListBean?> {
                override fun onSuccess(result: StoryListBean?) {
                    finishRefreshOrLoadMore(true)
                    dismissAllPromptLayout()
                    result?.let {
                        it.result?.let { result ->
                            LogHelper.e(TAG, "list:${result.size}");
                            onRecommendStorySuccess(
                                isRefresh,
                                result,
                                fromType,
                                true
                            )
                        }
                        mPageIndex++
                        mHasMoreData = it.isHasMore
                    }
                    mIsLoadingData = false
                }

                // Unlike the group-id loader, this leaves the prompt layouts as they are on error.
                override fun onError(e: ApiException) {
                    mIsLoadingData = false
                    LogHelper.d(TAG, "loadRecommendWallpaper:" + e);
                    onRecommendStoryError(isRefresh)
                    finishRefreshOrLoadMore(true)
                }
            })
    }
}
