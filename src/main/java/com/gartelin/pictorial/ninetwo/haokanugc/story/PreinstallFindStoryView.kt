/*
 * Runs a story list page that loads either a normal recommendation feed or a feed that starts from
 * a requested image id. It also shows a startup chain of guide dialogs and inserts native ad cards
 * into the list. loadData chooses between loadFindStory and loadFindStoryFromScheme, and both end
 * in mainPageLoadRecomendDatas, which sends mPageIndex and mCardIndex with each request and
 * advances both after every success. mIsLoadingData blocks a new load while a request is in
 * flight. Several methods share isFromSchemeToFindStoryWithImageId and Prefs.inputImgId to decide
 * what to fetch and where to scroll. Resume-dialog settings are stored by
 * checkShowResumeDialogAfterHolidayDialog and later used by checkShowResumeDialog as items are
 * selected.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.story

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.gartelin.adsmodule.adbean.AdsPositionItem
import com.gartelin.adsmodule.adbean.HkNativeAdWrapper
import com.gartelin.adsmodule.adbean.NativeAd
import com.gartelin.adsmodule.listener.HkAdInternalActionListener
import com.gartelin.adsmodule.utils.HkAdInsertHelper
import com.gartelin.base.BaseConstant
import com.gartelin.base.BaseContext
import com.gartelin.base.log.LogHelper
import com.gartelin.base.utils.CommonUtil
import com.gartelin.netmodule.HttpCallback
import com.gartelin.netmodule.exception.ApiException
import com.gartelin.pictorial.base.PictorialApp
import com.gartelin.pictorial.config.Config
import com.gartelin.pictorial.firebase.RemoteConf
import com.gartelin.pictorial.firebase.appevent.AppEventBeanBuilder
import com.gartelin.pictorial.firebase.appevent.AppEventReportUtils
import com.gartelin.pictorial.ninetwo.base.Base92Activity
import com.gartelin.pictorial.ninetwo.events.EventCloseMainImgBg
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean
import com.gartelin.pictorial.ninetwo.haokanugc.beans.StoryListItemBean
import com.gartelin.pictorial.ninetwo.haokanugc.main.MainFragment
import com.gartelin.pictorial.ninetwo.haokanugc.ota.OnClickOTAPrivacyListener
import com.gartelin.pictorial.ninetwo.http.models.GetStoryListApi
import com.gartelin.pictorial.ninetwo.managers.GuideDialogController
import com.gartelin.pictorial.ninetwo.utils.NotificationPermissionUtil
import com.gartelin.pictorial.strategy.StrategyControllerProducer
import com.gartelin.pictorial.strategya.manager.ExposureImgManager
import com.gartelin.pictorial.strategya.manager.PullImgManager
import com.gartelin.pictorial.ui.slide.PictorialSlideActivity
import com.gartelin.pictorial.utils.KeyguardUtil
import com.gartelin.pictorial.utils.Prefs

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.lang.ref.WeakReference

import org.greenrobot.eventbus.EventBus

//这是预装首页的findstory
class PreinstallFindStoryView : StoryView {
    /**
     * Set only by initArgsWithScheme (true when the type is 2) and by onRefreshPushSchemeData.
     * When true, loadData takes the id-based path, and normal-feed results are not passed to
     * onRecommendStorySuccess.
     */
    var isFromSchemeToFindStoryWithImageId = false

    /**
     * Written by checkShowResumeDialogAfterHolidayDialog and read by checkShowResumeDialog, so the
     * dialog chain must run before slide counting has any effect.
     */
    private var isShowResumeDialog = false

    //第三方的广告sdk加载实例
    private var mAdInsertHelper: HkAdInsertHelper? = null
    /**
     * Created on the first networked request and reused for every later page.
     */
    private var mStoryListApi: GetStoryListApi? = null
    protected val AD_TAG = "HkAdLoad_StoryView"
    /**
     * Stays true until the first normal-feed emission scrolls the list; onRefreshPushSchemeData
     * sets it back to true.
     */
    var isFirstShow = true
    /**
     * Sent with every recommend request and incremented by one after each successful response;
     * callers reset it to 1 when the feed restarts.
     */
    var mPageIndex = 1
    /**
     * Reset to 1 for fromType 11 and on id-based restarts, while mPageIndex keeps counting in the
     * fromType 11 case.
     */
    var mCardIndex = 1

    /**
     * These defaults apply only until checkShowResumeDialogAfterHolidayDialog replaces them with
     * remote-config values; a show time of 0 or less disables the resume dialog.
     */
    private var resumeDialogShowTime = 3
    private var resumeDialogShowPosition = 4
    /**
     * Counts item selections for checkShowResumeDialog; -1 means the dialog has already shown and
     * counting has stopped.
     */
    private var slideSelectedTime = 1

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun initRecyclerView() {
        super.initRecyclerView()
        binding.mStoryRecycler.itemAnimator= PreinstallFindStoryViewItemInsertAnimator()

        // Posted to the main looper with a 500 ms delay, so the dialogs start after the list setup
        // has returned rather than during it.
        Handler(Looper.getMainLooper()).postDelayed(Runnable
        {
            showNecessaryDialogs()
        }, 500)
    }

    /**
     * 这个其中有个mData字段，是用来保存上一个页面传递过来的图片的信息
     */
    fun initArgsWithScheme(activity: Base92Activity, mFlowWorkType: Int, mData: ArrayList<DetailPageBean>? = null,
                           currentData: DetailPageBean? = null, pageIndex: Int? = null,
                           fromSchemeToFindStoryType: Int?) {
        // These keys are read back by super.initBundleArgs; absent data simply leaves the key out
        // of the bundle.
        val bundle = Bundle()
        bundle.putInt("key_flow_type", mFlowWorkType)
        if (null != mData) {
            bundle.putParcelableArrayList("key_story_data", mData)
        }
        if (null != currentData) {
            bundle.putParcelable("current_data", currentData)
        }
        // A null or non-positive pageIndex leaves mPageIndex unchanged, which is 1 unless set
        // earlier.
        if (null != pageIndex && pageIndex > 0) {
            this.mPageIndex = pageIndex
        }

        // Only type 2 marks an id-based entry; null or any other value clears the flag.
        isFromSchemeToFindStoryWithImageId = null != fromSchemeToFindStoryType
                && fromSchemeToFindStoryType == 2
        super.initBundleArgs(activity, bundle)
        LogHelper.d(TAG,"initArgsWithScheme imageId:${Prefs.inputImgId}，isFromSchemeToFindStoryWithImageId：$isFromSchemeToFindStoryWithImageId")
    }

    override fun loadData(isRefresh: Boolean, type: String, isAutoRefresh: Boolean, fromType: Int) {
        // Drops the call while a request is in flight, so repeated triggers cannot start
        // overlapping loads.
        if (mIsLoadingData) {
            return
        }
        val isNetConnect = CommonUtil.checkNetWorkConnect()

        /**
         * 带图片id进入发现故事页且有网络时，按图片id加载
         */
        if (isFromSchemeToFindStoryWithImageId && isNetConnect && !TextUtils.isEmpty(Prefs.inputImgId)) {
            loadFindStoryFromScheme(isRefresh, fromType)
        } else {
            // The normal path is also used when the id flag is set but the device is offline or no
            // image id is stored.
            loadFindStory(isRefresh, fromType)
        }
    }

    /**
     * 加载普通类型的findstory
     */
    private fun loadFindStory(isRefresh: Boolean, fromType: Int) {
        LogHelper.e(TAG,"loadFindRecommendStory1:isRefresh $isRefresh fromType $fromType");

        //fromType为11时从第一张卡片重新请求
        if (fromType == 11)
            mCardIndex = 1
        if (isRefresh) {
            // For a refresh, a list is built on the io scheduler and delivered on the main thread.
            // onComplete then starts the network request, so the shown feed always comes from
            // mainPageLoadRecomendDatas with fromType 1.
            Observable.create(ObservableOnSubscribe<List<DetailPageBean>> { emitter ->
                val dataList: MutableList<DetailPageBean> = java.util.ArrayList()
                if (fromType == 11) {
                    // For fromType 11, the ad slots are reset first; this call runs on the io
                    // scheduler thread.
                    resetAdsPosition()
                }

                        emitter.onNext(dataList)
                        emitter.onComplete()
                    }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<List<DetailPageBean>> {
                        private var mDisposable: Disposable? = null
                        override fun onSubscribe(d: Disposable) {
                            mDisposable = d
                        }

                    /**
                     *用于获取到拉取到的DetailPageBean的列表
                     */
                        override fun onNext(imgs: List<DetailPageBean>) {
                            EventBus.getDefault().post(EventCloseMainImgBg()) //隐藏大图
                            dismissAllPromptLayout()
                            mHasMoreData = true
                            if (Config.isDebug()) {
                                for (i in imgs.indices) {
                                    if (imgs[i].isFromLocal) {
                                        LogHelper.e("TAG_PROVIDER_IMGS", "local img id:" + imgs[i].groupId)
                                    }
                                }
                            }
                            LogHelper.d(TAG,"normal onRecommendStorySuccess isFromSchemeToFindStoryWithImageId :" + isFromSchemeToFindStoryWithImageId)
                            // With the id flag set, or for fromType 11, the emitted list is not
                            // handed to the adapter, and the network result fills the list
                            // instead.
                            if (!isFromSchemeToFindStoryWithImageId) {
                                when (fromType) {
                                    11->{}
                                    else ->
                                        onRecommendStorySuccess(true, imgs, fromType,false)
                                }
                            }

                            //首次展示时滑动到指定图片id的位置，找不到则滑动到第一个
                            if (isFirstShow) {
                                isFirstShow = false
                                // Scrolls to the first item whose groupId equals Prefs.inputImgId;
                                // with no match or an empty list it scrolls to 0.
                                var scrollIndex = 0

                                for (i in imgs.indices) {
                                    if (imgs[i]?.groupId == Prefs.inputImgId) {
                                        scrollIndex = i
                                        break
                                    }
                                }
                                scrollToIndex(scrollIndex)
                            }
                        }

                    override fun onError(e: Throwable) {
                        LogHelper.e(TAG, "loadInitData " + e.message)
                        // An error ends the stream without onComplete, so no network request
                        // follows; clearing mIsLoadingData lets the next loadData run.
                        mIsLoadingData = false
                        mDisposable?.dispose()
                        mDisposable = null
                            }

                        override fun onComplete() {
                            mDisposable?.dispose()
                            mDisposable = null
                            // fromType 1 marks a refresh request; clearData is true only for
                            // fromType 11, so that case replaces the existing list.
                            mainPageLoadRecomendDatas(1, false, null,fromType == 11)
                        }
                    })
            } else {
                // A non-refresh call is a load-more, sent as fromType 2 with the list kept.
                mainPageLoadRecomendDatas(2, false, null,fromType == 11)
            }
    }

    /**
     * 展示隐私弹框
     */
    private fun showNecessaryDialogs() {
        // Exit finishes a live activity. Agree first refreshes the home page, then shows the
        // holiday dialog. Any button on that dialog leads to the resume-magazine dialog, but only
        // button 0 requests holiday images.
        GuideDialogController.showOTAPrivacyDialog(sActivity, object : OnClickOTAPrivacyListener {
            override fun onExit() {
                try{
                    if (sActivity!=null
                            && !sActivity!!.isFinishing) {
                        sActivity?.finish()
                    }
                }catch (e:Exception){
                    e.printStackTrace()
                }

            }

            override fun onAgree(refreshData: Boolean) {
                refreshHomeData(refreshData)
                val mainActivity: Activity? = sActivity
                // Captured so the nested click lambda can reach this view's activity and its
                // private check.
                val preinstallFindStoryViews=this@PreinstallFindStoryView
                GuideDialogController.showHolidayOpenDialog(mainActivity, DialogInterface.OnClickListener { dialog, which ->
                    if (which == 0) {
                        StrategyControllerProducer.getStrategyController().requestHolidayImg("PreinstallFindStoryView")
                    }

                    //接下来，恢复杂志或是通知权限dialog
                        GuideDialogController.showResumeMagazineDialog(preinstallFindStoryViews.sActivity, "story_int",
                                NotificationPermissionUtil.needRequestNotificationPermission(preinstallFindStoryViews.sActivity),
                                preinstallFindStoryViews.checkShowResumeDialogAfterHolidayDialog())
                })
            }
        })
    }

    /**
     * 位于首页时，刷新首页数据
     */
    private fun refreshHomeData(refreshData: Boolean) {
        // The refresh happens only when refreshData is true and the activity is a
        // PictorialSlideActivity on the HOME pager with a mainFragment present.
        if (refreshData && sActivity is PictorialSlideActivity
                && (sActivity as PictorialSlideActivity).getPagerType() === MainFragment.PagerType.HOME
                && (sActivity as PictorialSlideActivity).mainFragment != null
        ) {
            (sActivity as PictorialSlideActivity).mainFragment?.refreshHome()
        }
    }

    /**
     * Also stores isShowResumeDialog and the remote show time and position for
     * checkShowResumeDialog. Example: time 3, position 1 and record 2 return true; position 4
     * returns false here and leaves the showing to the slide counter.
     */
    private fun checkShowResumeDialogAfterHolidayDialog(): Boolean {
        isShowResumeDialog = Prefs.isShowResumeMagazineItem(BaseContext.getAppContext(), false) || Prefs.isHolidayWallpaperAutoPlay(context)
        LogHelper.e("PreinstallFindStoryView", "isShowResumeDialog " + isShowResumeDialog)
        if (isShowResumeDialog) {
            resumeDialogShowTime = RemoteConf.get().getResumeDialogShowTime()
            resumeDialogShowPosition = RemoteConf.get().getResumeDialogShowPosition()
            LogHelper.e("PreinstallFindStoryView", "resumeDialogShowTime $resumeDialogShowTime resumeDialogShowPosition $resumeDialogShowPosition")
            // A remote show time of 0 or less disables showing here, although isShowResumeDialog
            // stays true.
            if (resumeDialogShowTime <= 0) {
                return false
            }
            val recordShowTime = Prefs.getResumeDialogRecordShowTime(context, 0)
            LogHelper.e("PreinstallFindStoryView", "recordShowTime $recordShowTime")
            return if (recordShowTime < resumeDialogShowTime && resumeDialogShowPosition == 1) {
                true
            } else false
        }
        return isShowResumeDialog
    }

    /**
     * 请求推荐故事数据。
     * imageId  带id进入发现故事页且本地没有找到对应图片时传入，其他情况请求都为null
     */
    private fun mainPageLoadRecomendDatas(fromType: Int, isRefresh: Boolean,imageId:String?,clearData:Boolean = false) {
        // With an id-based entry and network, fromType 1 and 2 calls from the normal path are
        // ignored, so only the id path's requests (3 to 6) reach the server.
        if (isFromSchemeToFindStoryWithImageId && CommonUtil.checkNetWorkConnect()) {
            if (fromType == 1 || fromType == 2) {
                return
            }
        }
        LogHelper.d(TAG,"mainPageLoadRecomendDatas fromType:$fromType,clearData:$clearData,isRefresh:$isRefresh，imageId：$imageId")

        val isNetConnect = CommonUtil.checkNetWorkConnect()
        if (isNetConnect) {
            if (null == mStoryListApi) {
                mStoryListApi = GetStoryListApi()
            }
            // The full-page loading view is shown only when there is nothing to display yet;
            // load-more keeps the list visible.
            if (mData.isNullOrEmpty()) {
                showLoadingLayout()
            }
            mIsLoadingData = true
            // mIsLoadingData is set before the call and cleared in both callbacks, or directly
            // when offline.
            mStoryListApi?.getRlmStoryRecommendList(
                    mPageIndex, mCardIndex, imageId,15,object : HttpCallback<StoryListItemBean> {
                override fun onSuccess(result: StoryListItemBean?) {
                    mIsLoadingData = false
                    dismissAllPromptLayout()
                    if (mPageIndex == 1) {
                        EventBus.getDefault().post(EventCloseMainImgBg())
                    }
                    // A null result or a null result list leaves the data untouched, but the
                    // counters below still advance.
                    result?.result?.run {
                        // The list is cleared inside the success callback, so old items stay
                        // visible until new ones arrive.
                        if (clearData) {
                            mData?.clear()
                        }
                        this@PreinstallFindStoryView.onRecommendStorySuccess(isRefresh,this@run,fromType)
                    }
                    // Both counters move forward on every success. Example: page 1 and card 1
                    // become 2 and 2, and the next load-more requests page 2.
                    mPageIndex+=1
                    mCardIndex+=1
                }

                // The counters are not advanced on failure, so a retry asks for the same page.
                override fun onError(e: ApiException) {
                    onRecommendStoryError(false)
                    mIsLoadingData = false
                    showNoMoreData()
                }
            })
        } else {
            // Offline, the refresh or load-more indicator is stopped without any request.
            mIsLoadingData = false
            finishRefreshOrLoadMore(true)

            //带id进入发现故事页时，如果没网络且没有数据，需要展示网络错误界面
            if (isFromSchemeToFindStoryWithImageId && mData.isNullOrEmpty()) {
                showNetErrorLayout()
            }
        }
    }

    /**
     * 带图片id进入发现故事页时加载数据，优先从本地拉取的图片中查找对应图片
     */
    private fun loadFindStoryFromScheme(isRefresh: Boolean, fromType: Int) {
        // fromType codes passed on: 3 when the image was found locally, 4 when it was not, 6 for
        // fromType 11, and 5 for load-more.
        if (isRefresh) {
            LogHelper.d(TAG,"loadFindStoryFromScheme imageId:${Prefs.inputImgId}，fromType：$fromType")
            if (fromType != 11) {
                // Searches the locally pulled passive images for the requested id before asking
                // the server.
                val imgs = PullImgManager.get().getAllPassiveImgList()
                val size = imgs.size
                var tmp: DetailPageBean? = null
                for (i in 0 until size) {
                    if (imgs[i]?.groupId == Prefs.inputImgId) {
                        tmp = imgs[i]
                        break
                    }
                }
                if (null != tmp) {
                    EventBus.getDefault().post(EventCloseMainImgBg())
                    val data: MutableList<DetailPageBean> = ArrayList<DetailPageBean>()
                    data.add(0, tmp)
                    onRecommendStorySuccess(true, data, fromType) //因为是addFirstData,所以isRefresh参数传递 true
                    // The counters restart so the rest of the feed loads from page 1 and is
                    // appended after the local item, since isRefresh is false.
                    mPageIndex = 1
                    mCardIndex = 1
                    mainPageLoadRecomendDatas(3, false, null)
                } else {
                    // If no local match is found, the server is asked for the feed with the image
                    // id, as a refresh.
                    mPageIndex = 1
                    mCardIndex = 1
                    mainPageLoadRecomendDatas(4, true, Prefs.inputImgId)
                }
            } else {
                // fromType 11 resets only the card counter; mPageIndex keeps its current value.
                mCardIndex = 1
                mainPageLoadRecomendDatas(6, true, null)
            }
        } else {
            //加载更多
            mainPageLoadRecomendDatas(5, false, null)
        }
    }

    /**
     * 统计当前展示的图片
     */
    fun reportImgExposure() {
        // Returns without reporting when the position is outside the list. Example: size 5 with
        // position 5 reports nothing.
        var total = 0
        if (null != mData) {
            total = mData!!.size
        }

        if (mCurrentPosition < 0 || mCurrentPosition >= total || null == mData) return
        val bean = mData!![mCurrentPosition]
        LogHelper.d(TAG, " reportImgExposure imgId " + bean.groupId)
        // Records the groupId of the current item in the exposure manager with the story-screen
        // source tag.
        ExposureImgManager.get().addExposureImgList(BaseContext.getAppContext(), bean.groupId, "source_from_active_story_screen")
    }

    fun onRefreshPushSchemeData(from: Int, isWithId: Boolean) {
        LogHelper.d(TAG," PreinstallFindStoryView onRefreshPushSchemeData from :$from，isWithId：$isWithId")
        EventBus.getDefault().post(EventCloseMainImgBg())
        // Existing items are cleared and the adapter is notified first, so the old feed disappears
        // while the new one loads.
        if (mData != null && mData!!.size > 0) {
            LogHelper.d(TAG," mData:"+mData!!.size)
            mData?.clear()
            mAdapter?.notifyDataSetChanged() //先清除原有的展示
        }

        showLoadingLayout()
        isFromSchemeToFindStoryWithImageId = isWithId
        isFirstShow = true
        // The in-flight flag is forced off so loadData's guard does not drop this reload; it then
        // loads as a refresh with fromType 10.
        mIsLoadingData = false
        loadData(true, "up", true, 10)
    }

    override fun isPageShowWithImageShow(): Boolean {
        // Reports the page as showing an image only after the first resume and after the recycler
        // has finished its setup.
        return super.isFirstOnResume && recyclerViewInitComplete
    }
    override fun getPageName(): String{
        return AppEventReportUtils.getInstance().Find_Story_Page
    }

    //找到滑动位置
    fun scrollToImageIdPage() {
        var hasChecked = false
        // Scrolls to the first item matching Prefs.inputImgId; with a null list or no match it
        // scrolls to 0.
        for (i in 0 until (mData?.size ?: 0)) {
            if (mData?.get(i)?.groupId == Prefs.inputImgId) {
                hasChecked = true
                scrollToIndex(i)
                return
            }
        }
        if (!hasChecked)
            scrollToIndex(0)
    }

    override fun onDestory() {
        // Data and the ad listener are released before the base teardown runs.
        mData?.clear()
        removeListenerForAdHelper()

        super.onDestory()
    }

    override fun prepareInsertNativeAdCard(position: Int) {
        // The helper is created on first use with the application context. resetAdsPosition and
        // onDestory set it to null, so the next call builds a new one.
        if (null == mAdInsertHelper) {
            mAdInsertHelper = HkAdInsertHelper(BaseContext.getAppContext(), "a")
        }
        mAdInsertHelper!!
                .setGaid(BaseConstant.sGaid)
                .setUid(HkAccount.getInstance().mUID)
                .setHkAdInternalActionListener(object : HkAdInternalActionListener {
                    override fun onAdClosed() {
                        LogHelper.d(AD_TAG, "onAdClosed")
                    }

                    override fun onAdOpened() {
                        LogHelper.d(AD_TAG, "onAdOpened")
                    }

                    override fun onAdClicked() {
                        LogHelper.d(AD_TAG, "onAdClicked")
                    // An ad click is reported and then tries to unlock the keyguard.
                    clickGoogleAdReport()

                        // 解锁
                        unlockScreenFromAdClick()

                    }
                })
                .prepareInsertNativeAdCard(position, WeakReference(object : HkAdInsertHelper.InsertNativeAdListener {
                    override fun insert(adsPositionItem: AdsPositionItem, hkNativeAdWrapper: HkNativeAdWrapper<*>?): Boolean {
                        // Refuses the insert when the activity is gone or when there is no adapter
                        // or data to insert into.
                        if (null == sActivity || sActivity!!.isFinishing || sActivity!!.isDestroyed ||
                                null == mAdapter || null == mData || mData!!.isEmpty()) {
                            return false
                        }

                        if (null == hkNativeAdWrapper || null == hkNativeAdWrapper.nativeAd) return false
                        // 检测是否错过广告的位置  即广告索引超过当前页
                        val insertIndex: Int = adsPositionItem.index - 1
                        if (mCurrentPosition > insertIndex) {
                            LogHelper.e(AD_TAG, "prepareInsertNativeAdCard 错过广告的位置")
                            return false
                        }
                        //检测广告索引是否大于0 小于所有图片大小
                        if (insertIndex <= 0 || insertIndex > mData!!.size) {
                            LogHelper.e(AD_TAG, "prepareInsertNativeAdCard insertIndex error $insertIndex mData.size ${mData!!.size}")
                            return false
                        }
                        var adItem: DetailPageBean? = null
                        // 根据广告类型生成对应itemType的卡片
                        if (hkNativeAdWrapper.type==HkNativeAdWrapper.AD_TYPE_AD_MANAGER){
                            // Ad-manager ads become itemType 21 cards, and app-next ads become
                            // itemType 17 cards.
                            adItem = DetailPageBean()
                            adItem.itemType = 21
                            adItem.setHkNativeAdWrapper(hkNativeAdWrapper)
                        }else if (hkNativeAdWrapper.type==HkNativeAdWrapper.AD_TYPE_APP_NEXT) {
                            // 预加载广告大图
                            var tmpAdBean = hkNativeAdWrapper.nativeAd as NativeAd
                            // Caches the wide image to disk ahead of time so the card can show it
                            // when it is reached.
                            Glide.with(context)
                                    .load(tmpAdBean.urlImgWide)
                                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                                    .preload()
                            adItem = DetailPageBean()
                            adItem.itemType = 17
                            adItem.setHkNativeAdWrapper(hkNativeAdWrapper)
                            // 设置是否可以全屏点击
                            adItem.setIsFullClick(adsPositionItem.isFullClick)
                        }
                        // Inserts one card and notifies only that range, so existing items keep
                        // their views.
                        adItem?.run {
                            mData!!.add(insertIndex, this)
                            mAdapter!!.notifyItemRangeInserted(insertIndex,1)

                            LogHelper.d(AD_TAG, "prepareInsertNativeAdCard 成功:${adsPositionItem.index}，当前列表数据 data size:${mData!!.size}")
                            return true
                        }
                        // Any other wrapper type produces no card and reports failure.
                        return false
                    }

                    override fun failed(error: String) {
                        LogHelper.e(AD_TAG, "prepareInsertNativeAdCard failed $error")
                    }
                }))
    }

    private fun clickGoogleAdReport(){
        val builder = AppEventBeanBuilder()
                .element_name("AdvertisementScreen")
                .page_name(getPageName()) //页面name
        // The reported position is 1-based, so the item at index 0 is reported as 1.
        AppEventReportUtils.getInstance().App_ImageClick_Report("slide",
                "Advertisement",
                mCurrentPosition + 1, builder.build())
    }
    /**
     * 广告点击后解锁屏幕
     */
    private fun unlockScreenFromAdClick() {
        // Uses the view's context when no activity is attached; the result callbacks do nothing.
        PictorialApp.getKeyguardUtil().unlockScreen(sActivity ?: context, KeyguardUtil.Keyguard_Type.ADVERTISEMENT, WeakReference(object : KeyguardUtil.KeyguardListener {
            override fun onError() {
            }

            override fun onSucceed() {
            }

            override fun onCancel() {
            }
        }))
    }

    /**
     * 拉取数据前，重置列表中广告位
     */
    private fun resetAdsPosition() {
        // Drops the current helper and its listener, then starts a new ad preparation from
        // position 0.
        removeListenerForAdHelper()
        prepareInsertNativeAdCard(0)
    }

    //释放掉持有的广告监听
    private fun removeListenerForAdHelper() {
        // Clearing and nulling the helper means the next prepareInsertNativeAdCard call creates a
        // new one.
        mAdInsertHelper?.clearListener()
        mAdInsertHelper = null
    }

    // 广告曝光上报
    override fun appImageShow(position: Int, fromType: String) {
        super.appImageShow(position, fromType)
        // Only itemType 17 and 21 cards are ad cards, so only they report an ad impression;
        // positions past the list are ignored.
        if (null != mData && position < mData!!.size) {
            var bean= mData?.get(position)
            if (bean?.itemType == 17 || bean?.itemType == 21) {
                bean.hkNativeAdWrapper.reportAdImp()
            }
        }
    }

    /**
     * Each call while the dialog is enabled adds one to the counter. Example: starting from 1 with
     * position 4, the third call reaches 4 and shows the dialog if the recorded count is below the
     * limit. The counter then becomes -1, which stops any further showing.
     */
    override fun checkShowResumeDialog() {
        val recordShowTime = Prefs.getResumeDialogRecordShowTime(context, 0)
        LogHelper.e("PreinstallFindStoryView", " isShowResumeDialog " + isShowResumeDialog + "  recordShowTime " + recordShowTime + " resumeDialogShowTime " + resumeDialogShowTime + " slideSelectedTime " + slideSelectedTime)
        if (isShowResumeDialog && !(resumeDialogShowTime == 0 || slideSelectedTime < 0)) {
            slideSelectedTime++
            val temp = slideSelectedTime
            if (recordShowTime < resumeDialogShowTime && temp == resumeDialogShowPosition) {
                GuideDialogController.showResumeMagazineDialog(sActivity, "story_item_imp", false, true)
                slideSelectedTime = -1
            }
        }
    }
}
