/*
 * Shows a horizontally paged list of DetailPageBean stories through a PagerLayoutManager and
 * StoryFlowAdapter, while subclasses supply the actual fetching through loadData. initBundleArgs
 * must run first: it reads the arguments, registers on EventBus, builds the views and starts the
 * first load, and release (reached from onDestory) undoes the registration. Page callbacks keep
 * mCurrentPosition in step, fetch missing details and report image-show events. Scroll-idle and
 * edge swipes request more data, and the results return through onRecommendStorySuccess or
 * onRecommendStoryError. EventBus subscribers patch matching items in mData, refresh the adapter
 * and persist the changes on an IO worker.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.story

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.gartelin.base.BaseConstant
import com.gartelin.base.BaseHanlder
import com.gartelin.base.log.LogHelper
import com.gartelin.base.utils.CommonUtil
import com.gartelin.blockinject.BlockAccount
import com.gartelin.blockinject.BlockInjectManager
import com.gartelin.multilang.MultiLang
import com.gartelin.netmodule.callbacks.onDataResponseListener
import com.gartelin.pictorial.R
import com.gartelin.pictorial.databinding.CvStoryViewBinding
import com.gartelin.pictorial.detainment.RetryUploadManager
import com.gartelin.pictorial.firebase.appevent.AppEventBean
import com.gartelin.pictorial.firebase.appevent.AppEventBeanBuilder
import com.gartelin.pictorial.firebase.appevent.AppEventReportUtils
import com.gartelin.pictorial.home.PicRecycleView
import com.gartelin.pictorial.ninetwo.base.Base92Activity
import com.gartelin.pictorial.ninetwo.base.PromptLayoutHelper
import com.gartelin.pictorial.ninetwo.events.EventClickSetAs
import com.gartelin.pictorial.ninetwo.events.EventCollectChange
import com.gartelin.pictorial.ninetwo.events.EventDeleteComment
import com.gartelin.pictorial.ninetwo.events.EventDeleteImg
import com.gartelin.pictorial.ninetwo.events.EventFollowUserChange
import com.gartelin.pictorial.ninetwo.events.EventHideMainBottomBar
import com.gartelin.pictorial.ninetwo.events.EventNewCollectChange
import com.gartelin.pictorial.ninetwo.events.EventReleaseComment
import com.gartelin.pictorial.ninetwo.events.EventRemoveGroupImg
import com.gartelin.pictorial.ninetwo.events.EventReportStory
import com.gartelin.pictorial.ninetwo.events.EventSaveSuccess
import com.gartelin.pictorial.ninetwo.events.EventShowMainBottomBar
import com.gartelin.pictorial.ninetwo.events.EventSubscribeAlbumSuccess
import com.gartelin.pictorial.ninetwo.events.EventSubscribeCollectionSuccess
import com.gartelin.pictorial.ninetwo.events.EventUpdateCommentCount
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean
import com.gartelin.pictorial.ninetwo.haokanugc.story.callback.RemoveType
import com.gartelin.pictorial.ninetwo.haokanugc.story.view.MessageStoryView
import com.gartelin.pictorial.ninetwo.http.models.GroupListModel
import com.gartelin.pictorial.ninetwo.managers.GuideManager
import com.gartelin.pictorial.ninetwo.managers.OnPagerListener
import com.gartelin.pictorial.ninetwo.managers.PagerLayoutManager
import com.gartelin.pictorial.ninetwo.utils.ToastManager
import com.gartelin.pictorial.ninetwo.views.container.BaseCustomView
import com.gartelin.pictorial.strategya.dao.ImgDaoCollect
import com.gartelin.pictorial.strategya.manager.ExposureImgManager
import com.gartelin.pictorial.strategya.manager.PullImgManager
import com.gartelin.pictorial.ui.slide.PictorialSlideActivity
import com.gartelin.pictorial.utils.SLog
import com.gartelin.pictorial.view.StoryRefreshAndLoadBaseView

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

import java.util.stream.Collectors

import kotlin.math.abs

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Base for concrete story pages: isFindStoryPage and isMessageStoryPage test the runtime subclass,
 * and many branches below switch on them. Subclasses must implement loadData and may override the
 * open hooks, such as getPageName, getLabelId, prepareInsertNativeAdCard and
 * checkShowResumeDialog.
 */
abstract class StoryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseCustomView(context, attrs, defStyleAttr) {

    /**
     * Assigned in init, so the binding getter below can force-unwrap it for any call made after
     * construction.
     */
    protected var cvStoryViewBinding: CvStoryViewBinding? = null
    protected val binding: CvStoryViewBinding
        get() = cvStoryViewBinding!!

    @JvmField protected val TAG = "StoryView"

    /**
     * Set by initBundleArgs and cleared by both release and onDetachedFromWindow, so toasts and
     * models that receive it after detachment get null.
     */
    @JvmField var sActivity: Base92Activity? = null

    /**
     * Read from KEY_FLOW_TYPE with a default of -1; when it equals 1, the float-view callbacks
     * still post the bottom-bar events but leave mTopLayout alone.
     */
    @JvmField protected var mFlowWorkType = 0

    /**
     * Read from KEY_SUBSCRIBE_STATUS with a default of 2, and only forwarded to the
     * StoryFlowAdapter constructor.
     */
    protected var mSubscribeStatus = 2

    /**
     * Index of the selected page; handlers that read mData at this index first check that it lies
     * within 0 until mData.size.
     */
    protected var mCurrentPosition = 0

    /**
     * Gates both the scroll-idle prefetch and onLoadMore. Subclasses clear it through
     * setMHasMoreData, and onRecommendStorySuccess sets it back to true when a page yields no new
     * items.
     */
    @JvmField protected var mHasMoreData = true

    // 最近一次离开的页面位置
    private var mLastStopPosition = -1

    /**
     * initBundleArgs can replace this with the bundle's list, which may be null; initData then
     * puts back an empty ArrayList, so code after initialisation can rely on a non-null list.
     */
    @JvmField protected var mData: MutableList<DetailPageBean>? = ArrayList()

    protected var mManager: PagerLayoutManager? = null

    @JvmField var mAdapter: StoryFlowAdapter? = null

    /**
     * First item of mData after initData; on a refresh of a page other than the find page, it is
     * put back at index 0 so the entry story stays first.
     */
    protected var mDetailPageBean: DetailPageBean? = null
    /**
     * Flipped by subclasses around their requests; the scroll-idle prefetch checks it so that it
     * never starts a second load while one is running.
     */
    @JvmField protected var mIsLoadingData = false

    // Java-style accessors: the subclasses read these fields through get/set calls.
    protected fun getTAG() = TAG
    protected fun getSActivity() = sActivity
    protected fun getMFlowWorkType() = mFlowWorkType
    protected fun setMHasMoreData(hasMore: Boolean) { mHasMoreData = hasMore }
    protected fun getMData() = mData
    fun getMAdapter() = mAdapter
    protected fun getMIsLoadingData() = mIsLoadingData
    protected fun setMIsLoadingData(loading: Boolean) { mIsLoadingData = loading }
    /**
     * Becomes true once an edge drag passes 50 px, and locks isMoveToStart for the rest of that
     * gesture; up() clears it.
     */
    var isActionMove = false
    /**
     * Cleared by the first pageViewShowReport that gets past its popup checks; while it is still
     * true, appImageShow can mark recyclerViewInitComplete.
     */
    var isFirstOnResume = true
    /**
     * True while the current drag exceeds 340 px, so releasing the finger commits a refresh or
     * load-more instead of cancelling.
     */
    var isShowRefreshAndLoad = false
    var isMoveToStart = true
    /**
     * Cached from MultiLang.isRTL in initRecyclerView and onResume; the refreshView and
     * loadMoreView getters and the drag direction math all read it.
     */
    private var isRTLLayout = false
    var isShowLoadMore = false
    var isShowRefresh = false
    var recyclerViewInitComplete = false
    /**
     * Lock object that deleteLocalImg synchronizes on, so concurrent deletions do not walk mData
     * at the same time.
     */
    private val thisLock = ByteArray(0)

    /**
     * Registers this view for block injection, which release undoes, and inflates the layout
     * directly into this view.
     */
    init {
        BlockInjectManager.getInstance().inject(this)
        cvStoryViewBinding = CvStoryViewBinding.inflate(LayoutInflater.from(getContext()), this, true)
    }

    /**
     * Order matters here. initData must run before initView, because initRecyclerView scrolls to
     * the mCurrentPosition that initData finds and hands mData to the adapter. Message pages stop
     * after building views and never trigger the initial load. The load is a refresh from "up"
     * only when the list is empty; for example, an empty list gives loadData(true, "up", true, 1
     * or 2), and a list of 5 gives loadData(false, "down", true, …).
     */
    open fun initBundleArgs(context: Base92Activity, bundle: Bundle) {
        sActivity = context

        mFlowWorkType = bundle.getInt(KEY_FLOW_TYPE, -1)
        mSubscribeStatus = bundle.getInt(KEY_SUBSCRIBE_STATUS, 2)
        mCurrentPosition = 0
        mData = bundle.getParcelableArrayList(KEY_STORY_DATA)
        val currenData: DetailPageBean? = bundle.getParcelable(KEY_CURRENT_DATA)
        // 复用场景
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        initData(currenData)
        initView()

        if (isMessageStoryPage()) {
            return
        }

        if (isFindStoryPage()) {
            // On the find page, the first load is posted to the main handler so it runs after the
            // current initialisation pass instead of inside it; fromType 1 marks that path and 2
            // the direct one.
            BaseHanlder.mainHanlder.post {
                loadData(mData?.isNullOrEmpty() == true, if (mData?.size == 0) "up" else "down", true, 1)
            }
        } else {
            loadData(mData?.isNullOrEmpty() == true, if (mData?.size == 0) "up" else "down", true, 2)
        }
    }

    private fun initView() {
        initRecyclerView()

        initPromptLayout()

        initClickListener()
    }

    open fun initRecyclerView() {
        // Pages horizontally; the listener below drives position tracking, reporting and detail
        // fetching, and scrolling is also toggled off and on by the drag handlers.
        mManager = PagerLayoutManager(sActivity, RecyclerView.HORIZONTAL)
        mManager!!.setOnViewPagerListener(object : OnPagerListener {
            // Fires once layout is ready: it reports the starting image, then replaces
            // mCurrentPosition with the first visible item, which can differ from the requested
            // index, and fetches its details.
            override fun onInitComplete() {
                BaseConstant.isContentOfStoryTouch = false
                LogHelper.e(TAG, "[initRecyclerView] onInitComplete: 第一个item$mCurrentPosition")
                appImageShow(mCurrentPosition, "initComplete")
                checkNetWorkAvailable()
                if (mData != null) {
                    val first = mManager!!.findFirstVisibleItemPosition()
                    if (first != RecyclerView.NO_POSITION) {
                        mCurrentPosition = first
                        updateBeanDetail(first)
                    }
                    mLastStopPosition = -1
                }
                // Exposure recording, preloading and ad insertion are only done for the find page
                // hosted in PictorialSlideActivity.
                if (isFindStoryPage() && sActivity is PictorialSlideActivity) {
                    recordExposureAndPreloadImg(mCurrentPosition, mData, true, true)

                    prepareInsertNativeAdCard(mCurrentPosition)
                }
            }

            // A page scrolled away. If it was the current one, its index is remembered in
            // mLastStopPosition and the comment prompt is reset; moving forward on the find page
            // records exposure for the following item.
            override fun onPageRelease(isNext: Boolean, position: Int) {
                LogHelper.e(TAG, "onPageRelease: mCurrentPosition" + mCurrentPosition + ": position:" + position + " isNext " + isNext)
                try {
                    if (mCurrentPosition == position) {
                        mLastStopPosition = position
                        resetCommentView()
                    }
                    if (isNext && isFindStoryPage() && sActivity is PictorialSlideActivity) {
                        recordExposureAndPreloadImg(position + 1, mData, false, isNext)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Any failure while handling the release closes the page through onBackPress.
                    onBackPress()
                }
            }

            // The show report and checkShowResumeDialog run only when the index really changes,
            // and the dialog check runs only when moving forward (a larger position).
            override fun onPageSelected(isForward: Boolean, position: Int, isLast: Boolean) {
                BaseConstant.isContentOfStoryTouch = false
                if (mCurrentPosition != position) {
                    appImageShow(position, "SlideSelected")

                    if (position > mCurrentPosition) {
                        checkShowResumeDialog()
                    }
                }
                LogHelper.e(TAG, "[initRecyclerView] onPageSelected: 选中item" + position + ", old mCurrentPosition" + mCurrentPosition)
                // The native ad card is prepared for the newly selected index on the find page,
                // provided the list is not empty.
                if (isFindStoryPage() && position != mCurrentPosition) {
                    mData?.let {
                        if (it.size > 0) {
                            prepareInsertNativeAdCard(position)
                        }
                    }
                }
                checkNetWorkAvailable()
                // For example, if page 3 was released (mLastStopPosition 3) and the user settles
                // back on page 3, the block still runs and refreshes zoom, comment edit state and
                // details.
                if (mCurrentPosition != position || mLastStopPosition == position) {
                    mAdapter?.refreshWallpaperZoomStatus(position)
                    mAdapter?.clearContentOfCommentHasEdit()

                    // With an empty list, this returns before mCurrentPosition is updated, so it
                    // keeps its old value.
                    if (mData == null || mData!!.isEmpty()) return

                    updateBeanDetail(position)
                    mCurrentPosition = position
                }
            }
        })
        binding.mStoryRecycler.setLayoutManager(mManager)
        // Items keep a fixed size, two off-screen views are cached, and change animations are
        // disabled so that the notify calls below don't flash pages.
        binding.mStoryRecycler.setHasFixedSize(true)
        binding.mStoryRecycler.setItemViewCacheSize(2)
        binding.mStoryRecycler.setDrawingCacheEnabled(true)
        binding.mStoryRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH)
        (binding.mStoryRecycler.getItemAnimator() as SimpleItemAnimator).setSupportsChangeAnimations(false)

        // Under RTL, only the find page reverses its layout; this choice later decides which bar
        // (refresh or load-more) each drag direction drives.
        isRTLLayout = MultiLang.isRTL()
        if (isRTLLayout) {
            mManager!!.setReverseLayout(isFindStoryPage())
        }

        // The adapter is told whether it serves the album list or the find story page and which
        // label id to use, before it is attached.
        mAdapter = StoryFlowAdapter(sActivity, mData, getPageName(), mSubscribeStatus)
        mAdapter?.setFromGroup(isAlbumListStoryPage())
        mAdapter?.setFromFindStory(isFindStoryPage())
        mAdapter?.setLabelId(getLabelId())
        binding.mStoryRecycler.setAdapter(mAdapter)

        // Jumps to the index that initData matched from KEY_CURRENT_DATA.
        binding.mStoryRecycler.scrollToPosition(mCurrentPosition)

        binding.mStoryRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            }

            // Message pages skip prefetching.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                if (isMessageStoryPage()) {
                    return
                }
                // When scrolling stops near the end, the next page is loaded early; for example,
                // with 20 items and the last visible index at 10, 10 + 10 >= 20 calls
                // loadData(false, "down", false, 3).
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val lastPosition =
                        if (mManager != null) mManager?.findLastVisibleItemPosition() else null
                    // 距离末尾不足10条时提前加载下一页
                    if (lastPosition != null) {
                        if (mData != null && lastPosition + 10 >= mData!!.size
                            && mHasMoreData && !mIsLoadingData
                        ) {
                            loadData(false, "down", false, 3)
                        }
                    }
                    // Runs on every idle state, even when no load is triggered, so the upcoming
                    // image is cached as the user settles.
                    mAdapter?.cacheNextImageInternal()
                }
            }
        })
        // The bottom-bar events are always posted; the top layout is toggled only on init calls
        // and only when mFlowWorkType is not 1.
        mAdapter?.setOnFloatViewClickListener(object : StoryFlowAdapter.OnFloatViewClickListener {
            override fun hideFloatView(isInit: Boolean) {
                LogHelper.d(TAG, "hideFloatView:() isInit $isInit")
                EventBus.getDefault().post(EventHideMainBottomBar())

                if (mFlowWorkType == 1) {
                    return
                }

                if (isInit) {
                    binding.mTopLayout.setVisibility(View.GONE)
                }
            }

            override fun showFloatView(isInit: Boolean) {
                LogHelper.d(TAG, "showFloatView:() isInit $isInit")
                EventBus.getDefault().post(EventShowMainBottomBar())

                if (mFlowWorkType == 1) {
                    return
                }

                if (isInit) {
                    LogHelper.d(TAG, "showFloatView:()")
                    binding.mTopLayout.setVisibility(View.VISIBLE)
                }
            }
        })

        initRefreshAndLoadMoreViews()
    }

    /**
     * Skips items whose mLoadedDetailStates is 2; initData and updateDetail set that value once
     * counts and states are known, so each item is fetched at most until it succeeds.
     */
    fun updateBeanDetail(position: Int) {
        val size = mData?.size ?: 0
        if (mCurrentPosition < 0 || mCurrentPosition >= size) {
            return
        }

        val detailPageBean: DetailPageBean? = mData?.get(position)
        val loadedDetailStates: Int = detailPageBean?.mLoadedDetailStates ?: 0
        if (loadedDetailStates == 2) {
            return
        }
        updateDetail(detailPageBean?.groupId, position)
    }

    /**
     * The find page never fetches details. Other pages request the group by id and copy counts,
     * comments, follow, collect and download data from the first result into the item at position.
     * Empty responses, failures and network errors are ignored.
     */
    private fun updateDetail(groupId: String?, position: Int) {
        if (isFindStoryPage()) {
            return
        }
        LogHelper.e(TAG, "updateDetail")
        GroupListModel().getGroups(sActivity, groupId, object : onDataResponseListener<List<DetailPageBean>> {
            override fun onBegin() {
            }

            override fun onDataSucess(t: List<DetailPageBean>?) {
                if (t.isNullOrEmpty()) return
                if (mData.isNullOrEmpty()) return
                val newBean = t[0]
                // The list may have shrunk while the request was in flight, so the position is
                // checked again against the current size before writing.
                if (mData != null && position < mData!!.size) {
                    mData?.get(position)?.mLoadedDetailStates = 2
                    mData?.get(position)?.collectNum = newBean.collectNum
                    mData?.get(position)?.commentNum = newBean.commentNum
                    mData?.get(position)?.comments = newBean.comments
                    mData?.get(position)?.isFllow = newBean.isFllow
                    mData?.get(position)?.isCollect = newBean.isCollect
                    mData?.get(position)?.userUrl = newBean.userUrl
                    mData?.get(position)?.showNum = newBean.showNum
                    mData?.get(position)?.latestFollower = newBean.latestFollower
                    mData?.get(position)?.latestFollowerId = newBean.latestFollowerId
                    mData?.get(position)?.setDownloadNum(newBean.getDownloadNum())
                    // The adapter rereads like, collect and comment counts from the updated beans;
                    // only the comment count refresh is limited to this groupId.
                    mAdapter?.refreshLikeStates()
                    mAdapter?.refreshCollectStates()
                    mAdapter?.refreshDialogCommentNum(groupId)
                }
            }

            override fun onDataEmpty() {
            }

            override fun onDataFailed(errmsg: String?) {
            }

            override fun onNetError() {
            }
        })
    }

    /**
     * The mData parameter shadows the field, and the method requires it to be non-null. In this
     * base version, only the find page records exposure, and it skips items whose itemType is 3 or
     * 17.
     */
    open fun recordExposureAndPreloadImg(
        position: Int,
        mData: MutableList<DetailPageBean>?,
        isInit: Boolean,
        pullImg: Boolean
    ) {
        if (position >= mData!!.size) {
            return
        }

        val detailPageBean = mData[position]
        if (isFindStoryPage() && detailPageBean.itemType != 3 && detailPageBean.itemType != 17) {
            ExposureImgManager.get().addExposureImgList(context, detailPageBean.groupId, "source_from_active_story_screen")
        }
    }

    /**
     * On the find page, reports are allowed only while the view is resumed; on every other page
     * they are always allowed.
     */
    private fun canReportImageShow(): Boolean {
        return if (isFindStoryPage()) {
            isResumed()
        } else true
    }

    /**
     * Builds one show event for the item at position. moreUrl is filled only when moreType is 1,
     * taking deepLink when clickType is 0 and clickurl otherwise. show_more is "1" when moreType
     * is not 0, a subtitle exists and either link is present. Out-of-range positions report
     * nothing, and exceptions are printed.
     */
    open fun appImageShow(position: Int, fromType: String) {
        LogHelper.d("AppEventReportUtils", "pageName:" + getPageName() + " appImageShow，isResumed:" + isResumed() + ",fromType:" + fromType)
        try {
            mData?.apply {
                if (position < this.size) {
                    if (isFindStoryPage()) {
                        if ("initComplete" == fromType) {
                            // Only the find page's initial report during the first resume marks
                            // recyclerViewInitComplete.
                            if (isFirstOnResume) recyclerViewInitComplete = true
                        }
                    }
                    val itemBean = this[position]
                    if (canReportImageShow()) {
                        var moreUrl = ""
                        if (itemBean.moreType == 1) {
                            moreUrl = if (itemBean.clickType == 0) {
                                itemBean.deepLink
                            } else {
                                itemBean.clickurl
                            }
                        }
                        val showMore = itemBean.moreType != 0 && !TextUtils.isEmpty(itemBean.subTitle) && (!TextUtils.isEmpty(itemBean.deepLink) || !TextUtils.isEmpty(itemBean.clickurl))
                        val label_id = if (!TextUtils.isEmpty(getLabelId())) getLabelId() else ""
                        val build: AppEventBean = AppEventBeanBuilder().page_name(getPageName())
                                .image_more(moreUrl)
                                .show_more(if (showMore) "1" else "0")
                                .image_type(itemBean.imageType)
                                .image_id(itemBean.groupId)
                                .image_authorid(itemBean.authorId)
                                .label_id(label_id)
                                .recExtInfo(itemBean.getRecExt())
                                .collections_id(itemBean.getAlbumId().toString())
                                .build()

                        // Maps itemType to the event source: 3 gives subscribecard, 17 or 21 gives
                        // Advertisement, 2 gives createcard, and everything else gives image. The
                        // position is sent 1-based, so itemType 17 at index 4 is reported as
                        // Advertisement at position 5.
                        var imgShowFrom: String = "image"
                        if (3 == itemBean.itemType) {
                            imgShowFrom = "subscribecard"
                        } else if (17 == itemBean.itemType || 21 == itemBean.itemType) {
                            imgShowFrom = "Advertisement"
                        } else if (2 == itemBean.itemType) {
                            imgShowFrom = "createcard"
                        }
                        AppEventReportUtils.getInstance().App_Image_Show_Report("slide",
                                imgShowFrom, position + 1, build)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initPromptLayout() {
        // Installs the prompt helper with this view as host, then registers the state views that
        // the show* prompt calls switch between.
        setPromptLayoutHelper(sActivity, this, StoryViewPromptListener())
        setStateView()
    }

    // time毫秒内的重复点击只响应第一次
    private fun View.singleClick(time: Long = 800, block: () -> Unit) {
        // Each call creates its own listener object, so every view keeps a separate click timer.
        setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L

            override fun onClick(v: View) {
                val now = System.currentTimeMillis()
                if (now - lastClickTime > time) {
                    lastClickTime = now
                    block()
                }
            }
        })
    }

    private fun initClickListener() {
        // Calls the base class onBackPress directly, so any override in this class hierarchy is
        // bypassed for the back button.
        binding.mIvBack.singleClick { super.onBackPress() }

        binding.mBtnSend.singleClick { sendComment() }

        // Puts the refresh and load-more bars in their hidden, non-animated state before any
        // gesture.
        finishRefreshOrLoadMore(false)
        mAdapter?.setOnStoryDeleteListener(object : StoryFlowAdapter.onStoryDeleteListener {
            override fun onDeleteBegin() {
                showLoadingLayout()
            }

            // The find page keeps the item on screen here. The posted EventDeleteImg reaches
            // onImgDelete in every registered StoryView, including this one, and that is where
            // local copies are deleted and removed.
            override fun onDeleteSuccessful(positoin: Int, detailPageBean: DetailPageBean?) {
                dismissAllPromptLayout()
                if (!isFindStoryPage()) {
                    clearImgOnUI(positoin)
                }

                EventBus.getDefault().post(detailPageBean?.run { EventDeleteImg(this.groupId, this.getWorkType()) })
            }

            override fun onDeleteFailed() {
                dismissAllPromptLayout()
            }
        })

        mAdapter?.setOnGourpImgRemoveListener(object :
            StoryFlowAdapter.OnGourpImgRemoveListener {
            override fun onRemoveBegin() {
                showLoadingLayout()
            }

            override fun onRemoveSuccessful(
                removeType: RemoveType,
                positoin: Int,
                detailPageBean: DetailPageBean?
            ) {
                dismissAllPromptLayout()
                // Removal from a group is broadcast so other screens can react, and "not
                // interested" only shows a toast; in both cases the item is then dropped from this
                // list.
                if (removeType == RemoveType.REMOVE_FROM_REMOVE_GROUP) {
                    EventBus.getDefault().post(EventRemoveGroupImg(detailPageBean?.groupId))
                } else if (removeType == RemoveType.REMOVE_FROM_NOT_INTERESTED) {
                    ToastManager.showShort(sActivity, MultiLang.getString("operateSuccess", R.string.operateSuccess))
                }
                clearImgOnUI(positoin)
            }

            override fun onRemoveFailed() {
                dismissAllPromptLayout()
            }
        })
    }

    /**
     * Removes a reported story from the list; the event must not be null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun deleteStoryByReport(event: EventReportStory?) {
        dismissAllPromptLayout()
        clearImgOnUI(event!!.position)
    }

    /**
     * The find page hides the back button; all pages hide search and the comment bar at start.
     */
    private fun initData(currenData: DetailPageBean?) {
        if (isFindStoryPage()) {
            binding.mIvSearch.setVisibility(View.GONE)
            binding.mIvBack.setVisibility(View.GONE)
            binding.mCommentLayout.setVisibility(GONE)
        } else {
            binding.mIvSearch.setVisibility(GONE)
            binding.mIvBack.setVisibility(View.VISIBLE)
            binding.mCommentLayout.setVisibility(GONE)
        }

        mData?.apply {
            // indexOf relies on DetailPageBean equality; if the bundle's current item is not
            // found, mCurrentPosition stays 0.
            val indexOf = this.indexOf(currenData)
            if (indexOf >= 0) {
                mCurrentPosition = indexOf
            }
            mDetailPageBean = mData!!.firstOrNull()
            val size = mData!!.size
            // Items whose isCollect is already filled are marked loaded (2), so updateBeanDetail
            // will not refetch them.
            for (i in 0 until size) {
                val itemForCollect = mData!![i]
                if (!TextUtils.isEmpty(itemForCollect.isCollect)) {
                    itemForCollect.mLoadedDetailStates = 2
                }
            }
        }

        if (mData == null) {
            mData = ArrayList()
        }
    }

    open fun getLabelId(): String {
        return ""
    }

    /**
     * 收藏专辑列表页面
     */
    open fun isAlbumListStoryPage(): Boolean {
        return false
    }

    open fun checkShowResumeDialog() {
    }

    open fun isPageShowWithImageShow(): Boolean {
        return false
    }

    /**
     * Subclass contract for fetching. The fromType values passed in this class are 1 and 2
     * (initial), 3 (scroll-idle), 6 (retry from an error view), 7 (automatic refresh), 8 (load
     * more) and 11 (manual refresh); see isResetPageIndex.
     */
    abstract fun loadData(
        isRefresh: Boolean,
        type: String,
        isAutoRefresh: Boolean,
        fromType: Int
    )

    open fun prepareInsertNativeAdCard(position: Int) {
    }

    /**
     * Report priority is: the lock-magazine guide popup, then the set-as dialog for the current
     * item, then a normal page view. Both popup paths return early, so they also skip the
     * image-show report and the clearing of isFirstOnResume.
     */
    private fun pageViewShowReport() {
        if (!TextUtils.isEmpty(getPageName())) {
            if (GuideManager.getInstance().isLockMagazinGuideShow()) {
                AppEventReportUtils.getInstance().App_PopShow_Report(AppEventBeanBuilder()
                    .pop_name(AppEventReportUtils.getInstance().Restore_Bright_Pop).build())
                return
            }

            val groupCount: Int = mData?.size ?: 0
            if (mCurrentPosition >= 0 && mCurrentPosition < groupCount) {
                mAdapter?.let {
                    val detailPageBeanGroupId = mData?.get(mCurrentPosition)?.groupId
                    if (it.isSetAsChooseDialogShow(detailPageBeanGroupId)) {
                        AppEventReportUtils.getInstance().App_PopShow_Report(AppEventBeanBuilder()
                            .pop_name(AppEventReportUtils.getInstance().Set_Collections_Pop).build())
                        return
                    }
                }
            }
            AppEventReportUtils.getInstance().App_PageView_Report(AppEventBeanBuilder().page_name(getPageName()).label_id(getLabelId()).build())
            if (isPageShowWithImageShow()) {
                appImageShow(mCurrentPosition, "pageViewShowReport")
            }
            if (isFirstOnResume) {
                isFirstOnResume = false
            }
        }
    }

    /**
     * RTL is reread here, so returning after a language change swaps which bar the drag handlers
     * drive.
     */
    override fun onResume() {
        super.onResume()
        mAdapter?.onResume()
        isRTLLayout = MultiLang.isRTL()
        pageViewShowReport()
    }

    override fun onPause() {
        super.onPause()
        LogHelper.d(TAG, "onPause")
        mAdapter?.onPause()
    }

    /**
     * The find page also clears the recycled view pool; the activity and adapter context
     * references are dropped before the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        if (isFindStoryPage()) {
            binding.mStoryRecycler?.getRecycledViewPool()?.clear()
        }
        sActivity = null
        mAdapter?.mContext = null
        super.onDetachedFromWindow()
    }

    /**
     * Has no threadMode, so EventBus runs it on the posting thread. Every item with the matching
     * groupId gets the new content, authority and location, and its row is refreshed.
     */
    @Subscribe
    fun onSaveWallpaperSuccess(event: EventSaveSuccess) {
        if (!TextUtils.isEmpty(event.getGroupId())) {
            if (mData == null) return
            val size = mData?.size ?: 0
            for (i in 0 until size) {
                val item = mData!![i]
                if (event.getGroupId() == item.groupId) {
                    item.content = event.getContent()
                    item.setAuthority(event.getAuthority())
                    item.lanlon = event.getLanlon()
                    item.addr = event.getAddr()
                    item.poiTitle = event.getPoiTitle()

                    mAdapter?.notifyContentItemChanged(i)
                }
            }
        }
    }

    /**
     * Passes the current item's groupId to the adapter; does nothing when mCurrentPosition is out
     * of range.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClickSetAs(event: EventClickSetAs) {
        val size = mData?.size ?: 0
        if (mCurrentPosition < 0 || mCurrentPosition >= size) return

        val itemBean = mData!![mCurrentPosition]
        mAdapter?.clickSetAs(itemBean.groupId)
    }

    /**
     * Items are collected first and removed afterwards, so the index loop is not disturbed by
     * removals; every item whose author is the blocked user id goes.
     */
    @BlockAccount
    fun clearCommentsAfterBlockAccout() {
        val deleteList: MutableList<DetailPageBean> = ArrayList()
        val size = mData!!.size
        for (i in 0 until size) {
            val item = mData!![i]
            if (TextUtils.equals(item.authorId, BlockInjectManager.getInstance().getUserIdForBlock())) {
                deleteList.add(item)
            }
        }
        for (deleteItem in deleteList) {
            mData!!.remove(deleteItem)
        }
        mAdapter!!.notifyDataSetChanged()
    }

    /**
     * Releases resources before the base destroy runs.
     */
    override fun onDestory() {
        LogHelper.d("StoryView", " onDestroy")
        release()
        super.onDestory()
    }

    /**
     * On pages other than the find page, the bottom bar is shown again. It clears the shared touch
     * flag, unregisters from EventBus and block injection, and releases the adapter.
     */
    fun release() {
        if (!isFindStoryPage()) {
            EventBus.getDefault().post(EventShowMainBottomBar())
        }
        sActivity = null
        BaseConstant.isContentOfStoryTouch = false
        if (EventBus.getDefault().isRegistered(this)) { // 复用场景
            EventBus.getDefault().unregister(this)
        }
        BlockInjectManager.getInstance().release(this)
        mAdapter?.release()
    }

    /**
     * A manual refresh uses fromType 11 and an automatic one uses 7; both are refreshes from "up".
     */
    fun onRefresh(manualRefresh: Boolean) {
        LogHelper.d("StoryView", " onRefresh mIsLoadingData " + mIsLoadingData)
        loadData(true, "up", false,
            if (manualRefresh) 11 else 7)
    }

    /**
     * With nothing more to load, it only closes the load-more bar with animation.
     */
    fun onLoadMore() {
        if (mHasMoreData) {
            loadData(false, "down", false, 8)
        } else {
            finishRefreshOrLoadMore(true)
        }
    }

    /**
     * Shows the toast only when the user is on the last item.
     */
    open fun showNoMoreData() {
        if (mData != null && mData!!.size - 1 == mCurrentPosition) {
            ToastManager.showBlackCenter(sActivity, MultiLang.getString("noMore", R.string.noMore))
        }
    }

    /**
     * Sets mCurrentPosition before scrolling, so code that reads the index sees the target even
     * before the pager reports the selection.
     */
    fun scrollToIndex(index: Int) {
        try {
            mCurrentPosition = index
            binding.mStoryRecycler?.scrollToPosition(index)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Registers one prompt view for each state; see the state list on getStateView.
     */
    private fun setStateView() {
        getStateView(4)
        getStateView(3)
        getStateView(2)
        getStateView(1)
    }

    // 1 加载中，2 无网络，3 服务异常，4 无数据
    private fun getStateView(state: Int) {
        // States 2 to 4 reuse the inflated prompt layout with their own message, and tapping its
        // image retries with a refresh (fromType 6). State 1 uses the binding's progress view
        // instead.
        var view: View = LayoutInflater.from(sActivity).inflate(R.layout.cv_story_releaseprompt, this, false)
        when (state) {
            1 -> view = binding.mLoadProgress
            2 -> {
                (view.findViewById<View>(R.id.tv_empty_tip) as TextView).setText(R.string.netErrorTips)
                val netError: View = view.findViewById(R.id.img_empty)
                netError.singleClick { loadData(true, "up", false, 6) }
            }
            3 -> {
                (view.findViewById<View>(R.id.tv_empty_tip) as TextView).setText(R.string.serverException)
                val serverError: View = view.findViewById(R.id.img_empty)
                serverError.singleClick { loadData(true, "up", false, 6) }
            }
            4 -> {
                (view.findViewById<View>(R.id.tv_empty_tip) as TextView).setText(R.string.temporarilyNoData)
                val noDta: View = view.findViewById(R.id.img_empty)
                noDta.singleClick { loadData(true, "up", false, 6) }
            }
            else -> {
            }
        }
        mPromptLayoutHelper?.replaceLayout(state, view)
    }

    fun sendComment() {}

    /**
     * Restores the comment prompt text; called when the current page is released.
     */
    private fun resetCommentView() {
        binding.mTvAddComment.setText(MultiLang.getString("addComment", R.string.addComment))
    }

    @Subscribe
    fun onSubscribeAlbumSuccess(event: EventSubscribeCollectionSuccess) {
        mAdapter?.refreshSubscribeAlbumStates(event.getAlbumId(), event.isAdd())
    }

    @Subscribe
    fun onSubscribeAlbumSuccess(event: EventSubscribeAlbumSuccess) {
        mAdapter?.refreshSubscribeAlbumDetailPageStates(event.getAlbumId(), event.getSubscribeStatus())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFollowChange(event: EventFollowUserChange) {
        val changeItemCount = mData?.stream()?.filter { itemBean ->
            val groupBean = itemBean.groupBean
            groupBean != null && !TextUtils.isEmpty(itemBean.authorId) && (itemBean.authorId == event.getUserId() || groupBean.from_user_id == event.getUserId())
        }?.collect(Collectors.toList())
        if (changeItemCount == null) return
        LogHelper.d(TAG, "onFollowChange changeItemCount:$changeItemCount")
        if (changeItemCount.size <= 0) return
        updateDatabase(changeItemCount)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommentSuccess(event: EventReleaseComment) {
        // A new comment matches on groupId; a reply also matches on topicId. Comment counts are
        // refreshed 200 ms later on the main handler, while the database update starts at once.
        val changeItemList = mData?.stream()?.filter { itemBean -> event.getType() == EventReleaseComment.TYPE_RELEASE && TextUtils.equals(event.getmGroupId(), itemBean.groupId) || event.getType() == EventReleaseComment.TYPE_RELEASE_REPLY && (TextUtils.equals(event.getmGroupId(), itemBean.groupId) || TextUtils.equals(event.getmGroupId(), itemBean.topicId)) }?.collect(Collectors.toList()) ?: return
        LogHelper.d(TAG, "onCommentSuccess changeItemList:$changeItemList")
        if (changeItemList.size > 0) {
            BaseHanlder.mainHanlder.postDelayed({
                for (itemBean in changeItemList) {
                    mAdapter?.refreshDialogCommentNum(itemBean.groupId)
                }
            }, 200)
            updateDatabase(changeItemList)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteComment(event: EventDeleteComment) {
        // A deletion with rootCommentNum 0 matches only groupId; otherwise topicId is matched too.
        // It then follows the same delayed refresh and persist steps as onCommentSuccess.
        val changeItemList = mData?.stream()?.filter { itemBean ->
            event.getRootCommmentNum() == 0 && TextUtils.equals(event.getImgId(), itemBean.groupId) || event.getRootCommmentNum() != 0 && (TextUtils.equals(event.getImgId(), itemBean.groupId) || TextUtils.equals(event.getImgId(), itemBean.topicId))
        }?.collect(Collectors.toList()) ?: return
        LogHelper.d(TAG, "onDeleteComment changeItemList:$changeItemList")
        if (changeItemList.size > 0) {
            BaseHanlder.mainHanlder.postDelayed({
                for (itemBean in changeItemList) {
                    mAdapter?.refreshDialogCommentNum(itemBean.groupId)
                }
            }, 200)
            updateDatabase(changeItemList)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateCommentCount(event: EventUpdateCommentCount) {
        // Matches groupId or topicId, then refreshes the comment count after 200 ms and persists
        // the change.
        val changeItemList = mData?.stream()?.filter { itemBean -> TextUtils.equals(event.getImgId(), itemBean.groupId) || TextUtils.equals(event.getImgId(), itemBean.topicId) }?.collect(Collectors.toList()) ?: return
        LogHelper.d(TAG, "onFollowChange changeItemCount:$changeItemList")
        if (changeItemList.size > 0) {
            BaseHanlder.mainHanlder.postDelayed({
                for (itemBean in changeItemList) {
                    mAdapter?.refreshDialogCommentNum(itemBean.groupId)
                }
            }, 200)
            updateDatabase(changeItemList)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCollectChange(event: EventCollectChange) {
        LogHelper.e(TAG, "EventCollectChange like:" + event.mCollectstate + event.mCollectNum)
        // Only items that have a groupBean and whose groupId or topicId matches are counted; like
        // states are refreshed for the whole adapter.
        val changeItemCount = mData?.stream()?.filter { itemBean ->
            val groupBean = itemBean.groupBean
            groupBean != null && (TextUtils.equals(event.getmGroupId(), itemBean.groupId) || TextUtils.equals(event.getmGroupId(), itemBean.topicId))
        }?.collect(Collectors.toList()) ?: return
        LogHelper.d(TAG, "onNewCollectChange changeItemCount:$changeItemCount")
        if (changeItemCount.size <= 0) return
        mAdapter?.refreshLikeStates()
        updateDatabase(changeItemCount)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNewCollectChange(event: EventNewCollectChange) {
        LogHelper.e(TAG, "EventCollectChange onNewCollectChange:" + event.mCollectstate)
        // Matches groupId, the group's non-empty from_share_code, or topicId. A collect state of
        // "0" also deletes the passive image with that id from local storage.
        val changeItemCount = mData?.stream()?.filter { itemBean ->
            val groupBean = itemBean.groupBean
            TextUtils.equals(event.getmGroupId(), itemBean.groupId) || groupBean != null && !TextUtils.isEmpty(groupBean.from_share_code) && TextUtils.equals(event.getmGroupId(), groupBean.from_share_code)
                    || TextUtils.equals(event.getmGroupId(), itemBean.topicId)
        }?.collect(Collectors.toList()) ?: return
        if (changeItemCount.size <= 0) return
        LogHelper.d(TAG, "onNewCollectChange changeItemCount:" + changeItemCount.size)

        mAdapter?.refreshCollectStates()

        if (TextUtils.equals(event.mCollectstate, "0")) {
            PullImgManager.get().deletePassiveImgById(context, event.mGroupId)
        }
        updateDatabase(changeItemCount)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onImgDelete(event: EventDeleteImg) {
        val groupId = event.mGroupId
        deleteLocalImg(groupId, 2)
    }

    /**
     * Removing the last item moves mCurrentPosition to the new last index and sends a ranged
     * removal; any other index needs a full refresh. For example, with 5 items, removing index 4
     * leaves 4 items and sets mCurrentPosition to 3. Pages other than the find page close once
     * they become empty.
     */
    private fun clearImgOnUI(positoin: Int) {
        if (positoin < mData!!.size) {
            LogHelper.d(TAG, "clearImgOnUI:$positoin")
            LogHelper.d(TAG, "clearImgOnUI mData.size():" + mData!!.size)
            mData!!.removeAt(positoin)
            if (positoin == mData!!.size) {
                mCurrentPosition = mData!!.size - 1
                mAdapter?.notifyContentItemRemoved(positoin)
                LogHelper.d(TAG, "clearImgOnUI last")
            } else {
                mAdapter?.notifyDataSetChanged()
                LogHelper.d(TAG, "clearImgOnUI no last")
            }
            if (!isFindStoryPage() && (mData == null || mData!!.isEmpty())) {
                onBackPress()
            }
        }
    }

    /**
     * Runs under thisLock. The find page first removes the first local match through clearImgOnUI.
     * Then the local stores are purged, the id is added to the retry upload delete cache, and any
     * remaining local matches are removed from mData.
     */
    private fun deleteLocalImg(groupId: String, fromSource: Int) {
        synchronized(thisLock) {
            LogHelper.d(TAG, "clearImg deleteLocalImg")
            if (!TextUtils.isEmpty(groupId)) {
                try {
                    if (isFindStoryPage()) {
                        mData?.let {
                            val length = it.size
                            for (index in 0 until length) {
                                val collectFeedInfo = it[index]
                                if ((groupId == collectFeedInfo.groupId) && collectFeedInfo.isFromLocal) {
                                    clearImgOnUI(index)
                                    break
                                }
                            }
                        }
                    }
                    PullImgManager.get().deletePassiveImgById(context, groupId)
                    PullImgManager.get().deleteSlideInImgById(context, groupId)
                    ImgDaoCollect.get().deleteById(context, groupId)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                RetryUploadManager.getInstance().getCacheDeleteIds()?.add(groupId)
                try {
                    mData?.let {
                        var isFind = false
                        val length = it.size
                        // Walking backwards means that removing an index does not shift the ones
                        // still to be visited.
                        for (index in length - 1 downTo 0) {
                            val itemBean = it[index]
                            if ((groupId == itemBean.groupId) && itemBean.isFromLocal) {
                                it.removeAt(index)
                                isFind = true
                            }
                        }
                        if (isFind) {
                            mAdapter?.notifyDataSetChanged()
                        }
                    }
                } catch (e: IndexOutOfBoundsException) {
                }
            }
        }
    }

    /**
     * Keeps only incoming beans not already in mData, compared with DetailPageBean equality; a
     * null or empty input returns an empty list.
     */
    protected fun getDeduplicationData(list: List<DetailPageBean>?): MutableList<DetailPageBean> {
        val addFindStoryDataList: MutableList<DetailPageBean> = ArrayList()
        if (list == null || list.isEmpty()) {
            return addFindStoryDataList
        }

        val size = list.size
        for (index in 0 until size) {
            val addBean = list[index]
            if (!mData!!.contains(addBean)) {
                addFindStoryDataList.add(addBean)
            }
        }
        return addFindStoryDataList
    }

    /**
     * With no results, the empty layout is shown only if nothing is on screen. A refresh clears
     * the list; the find page then scrolls to 0, and other pages put mDetailPageBean back at index
     * 0 before the new items.
     */
    open fun onRecommendStorySuccess(
        isRefresh: Boolean,
        list: List<DetailPageBean>?,
        fromType: Int,
        addPageIndex: Boolean = true
    ) {
        if (list.isNullOrEmpty()) {
            if (mData.isNullOrEmpty()) {
                showNoContentLayout()
            }
            finishRefreshOrLoadMore(true)
        } else {
            if (isRefresh) {
                mData?.clear()
                if (isFindStoryPage()) {
                    binding.mStoryRecycler.scrollToPosition(0)
                }
                val detailPageBean = mDetailPageBean
                if (detailPageBean != null && !isFindStoryPage()) {
                    mData?.add(0, detailPageBean)
                }
            }
            val oldSize = mData?.size
            val deduplicationData = getDeduplicationData(list)
            if (deduplicationData.isNotEmpty()) {
                mData?.addAll(deduplicationData)
                // New items are announced as a range starting at the old end. For example, 10 old
                // items plus 5 new ones notify 5 inserts at index 10. A refresh, or a list that was
                // empty, gets a full refresh instead.
                if (oldSize != 0 && !isRefresh) {
                    mAdapter?.notifyContentItemRangeInserted(oldSize!!, deduplicationData.size)
                } else {
                    mAdapter?.notifyDataSetChanged()
                }
                if (isFindStoryPage()) {
                    mAdapter?.cacheNextImageInternal()
                }
            } else {
                // If every returned item was a duplicate, the user may be told there is no more,
                // but mHasMoreData stays true so later loads are still allowed.
                showNoMoreData()
                mHasMoreData = true
            }
            finishRefreshOrLoadMore(true)
        }
    }

    /**
     * Error layouts appear only for a refresh that leaves the list empty, chosen by whether the
     * network is connected; the refresh and load-more bars always close.
     */
    open fun onRecommendStoryError(isRefresh: Boolean) {
        if (isRefresh) {
            if (mData.isNullOrEmpty()) {
                if (CommonUtil.checkNetWorkConnect()) {
                    showDataErrorLayout()
                } else {
                    showNetErrorLayout()
                }
            }
        }
        finishRefreshOrLoadMore(true)
    }

    /**
     * Page kind comes from the runtime subclass, not from any argument.
     */
    fun isFindStoryPage() = this is PreinstallFindStoryView
    fun isMessageStoryPage() = this is MessageStoryView
    open fun getPageName(): String {
        return AppEventReportUtils.getInstance().Other_Default_SlideImagePage
    }

    /**
     * True for fromType 4, 5, 6, 7 and 11, meaning the initial-load codes, scroll-idle (3) and
     * load more (8) return false.
     */
    fun isResetPageIndex(fromType: Int): Boolean {
        return 4 == fromType
                || 5 == fromType
                || 6 == fromType
                || 7 == fromType
                || 11 == fromType
    }

    /**
     * Each call gets its own IO worker, writes every item to the slide-in and passive image
     * stores, and disposes the worker when done; errors are printed and do not reach the caller.
     */
    private fun updateDatabase(changeItemCount: List<DetailPageBean>) {
        val worker: Scheduler.Worker = Schedulers.io().createWorker()
        val am = this
        worker.schedule {
            try {
                for (item in changeItemCount) {
                    PullImgManager.get()?.updateSlideInImg(am.context, item)
                    PullImgManager.get()?.updatePassiveImg(am.context, item)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            worker.dispose()
        }
    }

    /**
     * Only warns with a toast; nothing is blocked when offline.
     */
    private fun checkNetWorkAvailable() {
        if (!CommonUtil.checkNetWorkConnect())
            ToastManager.showBlackCenter(sActivity, MultiLang.getString("netErrorTips", R.string.netErrorTips))
    }

    /**
     * Edge-swipe handling runs only on the first or last page. A single-item list satisfies both,
     * so either direction can act.
     */
    private fun initRefreshAndLoadMoreViews() {
        binding.mStoryRecycler?.setOnTouchMoreCallBack(object : PicRecycleView.OnTouchMoreCallBack {
            override fun down(x: Float, y: Float) {}
            override fun move(dx: Float, dy: Float) {
                if (isMessageStoryPage()) {
                    return
                }

                if (mData == null) return
                // 只有第一个和最后一个位置才触发刷新或加载更多
                if (mCurrentPosition == 0 || (mCurrentPosition == mData!!.size - 1)) {
                    // The first move past 50 px locks the direction. In LTR a positive dx means
                    // toward the start; under RTL with reverseLayout the sign flips. Beyond 340
                    // px, releasing the finger commits. For example, in LTR at position 0, a drag
                    // of dx 400 sets isMoveToStart and isShowRefreshAndLoad and calls
                    // showRefreshViews(400).
                    if (abs(dx) > 50) {
                        if (!isActionMove) {
                            isActionMove = true
                            if (isRTLLayout) {
                                isMoveToStart = if (mManager?.reverseLayout == true) dx > 0 else dx < 0
                            } else {
                                isMoveToStart = dx > 0
                            }
                        }
                        isShowRefreshAndLoad = abs(dx) > 340
                        if (isMoveToStart) {
                            // Under RTL with a reversed layout, the start edge belongs to
                            // load-more, so the bars swap.
                            if (!isShowRefresh && mCurrentPosition == 0) {
                                if (isRTLLayout) {
                                    if (mManager?.reverseLayout == true) {
                                        showLoadMoreViews(dx)
                                    } else {
                                        showRefreshViews(dx)
                                    }
                                } else {
                                    showRefreshViews(dx)
                                }
                            }
                        } else {
                            if (!isShowLoadMore && mCurrentPosition == mData!!.size - 1) {
                                if (isRTLLayout) {
                                    if (mManager?.reverseLayout == true) {
                                        showRefreshViews(dx)
                                    } else {
                                        showLoadMoreViews(dx)
                                    }
                                } else {
                                    showLoadMoreViews(dx)
                                }
                            }
                        }
                    }
                }
            }

            // On release, it commits when the drag passed 340 px and otherwise closes the bars
            // without animation; it always clears the gesture flags and turns horizontal paging
            // back on.
            override fun up() {
                SLog.d("storyRefreshView", "canRefreshAndLoadMore  ${isMessageStoryPage()} ,isShowRefreshAndLoad ${isShowRefreshAndLoad} ,isMoveToStart ${isMoveToStart}")
                if (isMessageStoryPage()) {
                    return
                }

                if (isShowRefreshAndLoad) {
                    showRefreshOrLoadMoreViews(isMoveToStart)
                } else {
                    finishRefreshOrLoadMore(false)
                }
                isShowRefreshAndLoad = false
                isActionMove = false
                mManager?.setCanScrollHorizontally(true)
            }
        })
    }

    /**
     * In LTR the bar is forced fully open (2000 or -2000) before loading; under RTL only the flag
     * is set. A 3 second timer then closes the bars with animation whether or not the load has
     * returned.
     */
    private fun showRefreshOrLoadMoreViews(isMoveToStart: Boolean) {
        if (isMoveToStart) {
            if (mCurrentPosition == 0) {
                if (isRTLLayout) {
                    if (mManager?.reverseLayout == true) {
                        this.isShowLoadMore = true
                    } else {
                        this.isShowRefresh = true
                    }
                } else {
                    showRefreshViews(2000F)
                    this.isShowRefresh = true
                }
                onRefresh(true)
            }
        } else {
            if (mCurrentPosition == mData!!.size - 1 && !isShowLoadMore) {
                if (isRTLLayout) {
                    if (mManager?.reverseLayout == true) {
                        this.isShowRefresh = true
                    } else {
                        this.isShowLoadMore = true
                    }
                } else {
                    showLoadMoreViews(-2000F)
                    this.isShowLoadMore = true
                }
                onLoadMore()
            }
        }

        BaseHanlder.mainHanlder.postDelayed({ finishRefreshOrLoadMore(true) }, 3000L)
    }

    /**
     * Refresh and load-more bars exclude each other. Paging is disabled until up() turns it back
     * on, and the bar offset starts counting only after the first 200 px of drag.
     */
    private fun showRefreshViews(dx: Float) {
        if (loadMoreView.isShowing) return
        binding.progressRefreshViews?.visibility = View.VISIBLE
        mManager?.setCanScrollHorizontally(false)

        refreshView.show(dx)

        moveRefresh(abs(dx) - 200)
    }

    /**
     * The offset is capped at the dp_80 dimension, and marginStart becomes dp_m_80 plus that
     * offset. Passing 0, as finishRefresh does, restores the starting margin.
     */
    private fun moveRefresh(dx: Float) {
        val ofNavigationUpHeight = resources.getDimensionPixelSize(R.dimen.dp_80).toFloat()
        val distance = Math.min(ofNavigationUpHeight, dx)
        val layoutParams: RelativeLayout.LayoutParams = binding.llRefreshViews.layoutParams as RelativeLayout.LayoutParams
        val totalOffset = resources.getDimensionPixelSize(R.dimen.dp_m_80).toFloat() // 初始marginStart
        layoutParams.marginStart = (totalOffset + distance).toInt()
        binding.llRefreshViews.layoutParams = layoutParams
        if (binding.llRefreshViews.visibility != View.VISIBLE) {
            binding.llRefreshViews.visibility = View.VISIBLE
        }
    }

    /**
     * A load-more drag has a negative dx in LTR, so 240 + dx shrinks; for example, dx -400 gives
     * moveLoadMore(-160). RTL mirrors the sign with 240 - dx.
     */
    private fun showLoadMoreViews(dx: Float) {
        if (refreshView.isShowing) return
        binding.progressLoadmoreViews?.visibility = View.VISIBLE
        mManager?.setCanScrollHorizontally(false)

        loadMoreView.show(dx)
        if (isRTLLayout) {
            moveLoadMore(240 - dx)
        } else {
            moveLoadMore(240 + dx)
        }
    }

    /**
     * The offset is the larger of dp_m_80 and dx, and marginEnd becomes dp_m_80 minus that offset,
     * so a dx of -160 (if above dp_m_80) gives dp_m_80 + 160.
     */
    private fun moveLoadMore(dx: Float) {
        val ofNavigationUpHeight = resources.getDimensionPixelSize(R.dimen.dp_m_80).toFloat()
        val distance = Math.max(ofNavigationUpHeight, dx)
        val layoutParams: RelativeLayout.LayoutParams = binding.llLoadmoreViews.layoutParams as RelativeLayout.LayoutParams
        val totalOffset = resources.getDimensionPixelSize(R.dimen.dp_m_80).toFloat() // 初始marginEnd
        layoutParams.marginEnd = (totalOffset - distance).toInt()
        binding.llLoadmoreViews.layoutParams = layoutParams
        if (binding.llLoadmoreViews.visibility != View.VISIBLE) {
            binding.llLoadmoreViews.visibility = View.VISIBLE
        }
    }

    /**
     * Closes whichever bar is showing, then hides both containers. Passing false dismisses at
     * once, and passing true lets a committed bar animate out.
     */
    open fun finishRefreshOrLoadMore(anim: Boolean) {
        if (refreshView.isShowing) {
            finishRefresh(anim)
        }
        if (loadMoreView.isShowing) {
            finishLoadMore(anim)
        }
        binding.llLoadmoreViews?.visibility = View.INVISIBLE
        binding.llRefreshViews?.visibility = View.INVISIBLE
    }

    /**
     * A committed refresh animates out; with anim false the bar is also dismissed immediately, so
     * a committed bar with anim false gets both steps.
     */
    private fun finishRefresh(anim: Boolean) {
        if (isShowRefresh) {
            moveRefresh(0F)
            refreshView.dismissAnim()
        }
        if (!anim) {
            moveRefresh(0F)
            refreshView.dismiss()
        }
        isShowRefresh = false
        binding.progressRefreshViews?.visibility = View.GONE
    }

    /**
     * Mirrors finishRefresh for the load-more bar.
     */
    private fun finishLoadMore(anim: Boolean) {
        if (isShowLoadMore) {
            moveLoadMore(0F)
            loadMoreView.dismissAnim()
        }
        if (!anim) {
            moveLoadMore(0F)
            loadMoreView.dismiss()
        }
        isShowLoadMore = false
        binding.progressLoadmoreViews?.visibility = View.GONE
    }

    // RTL布局下刷新和加载更多的视图互换
    private val refreshView: StoryRefreshAndLoadBaseView
        get() = if (isRTLLayout) binding.storyLoadMoreView else binding.storyRefreshView

    /**
     * Both getters read isRTLLayout at each call, so the mapping follows the value that onResume
     * last stored.
     */
    private val loadMoreView: StoryRefreshAndLoadBaseView
        get() = if (isRTLLayout) binding.storyRefreshView else binding.storyLoadMoreView

    /**
     * Hands out the live list, not a copy, so callers that change it must notify the adapter
     * themselves.
     */
    fun getStoryList(): MutableList<DetailPageBean>? {
        return mData
    }

    /**
     * Bundle keys read by initBundleArgs; KEY_STORY_DATA and KEY_CURRENT_DATA hold parcelable
     * DetailPageBean data.
     */
    companion object {
        const val KEY_STORY_DATA = "key_story_data"
        const val KEY_CURRENT_DATA = "current_data"
        const val KEY_FLOW_TYPE = "key_flow_type"
        const val KEY_SUBSCRIBE_STATUS = "subscribe_status"
    }
}
