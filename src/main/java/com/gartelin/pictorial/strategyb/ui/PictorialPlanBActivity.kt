/*
 * Shows a horizontally paged carousel of album cards and lets the user turn the centred album on
 * or off as the active one. The album list arrives through the album-list cache callbacks. Each
 * card that settles updates the button, the album texts, reports the view and preloads the images
 * of the next cards. The use button goes through useOrCancelAlbum. The album with albumType 1 gets
 * its images from the GalleryWallpaperDetailFragment bottom sheet, and EventBus events carry back
 * pull progress, pull completion and gallery selection changes. mDataList, currentPosition,
 * currentAlbum and isUsing are shared by the scroll listener, the click handler, the event
 * subscribers and the use callback, so each of them bounds-checks positions before indexing.
 */
package com.gartelin.pictorial.strategyb.ui

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.widget.FrameLayout

import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.gartelin.base.BaseContext
import com.gartelin.base.BaseHanlder
import com.gartelin.base.utils.CommonUtil
import com.gartelin.base.utils.DisplayUtil
import com.gartelin.multilang.MultiLang
import com.gartelin.pictorial.R
import com.gartelin.pictorial.databinding.ActivityPictorialMainBinding
import com.gartelin.pictorial.firebase.FirebasePushHandler
import com.gartelin.pictorial.firebase.appevent.AppEventBeanBuilder
import com.gartelin.pictorial.firebase.appevent.AppEventReportUtils
import com.gartelin.pictorial.ninetwo.base.Base92Activity
import com.gartelin.pictorial.ninetwo.haokanugc.beans.SelectImgBean
import com.gartelin.pictorial.ninetwo.managers.PagerLayoutManager
import com.gartelin.pictorial.ninetwo.utils.FireUtils
import com.gartelin.pictorial.ninetwo.utils.ToastManager
import com.gartelin.pictorial.strategy.StrategyController
import com.gartelin.pictorial.strategyb.adapter.CardAdapter
import com.gartelin.pictorial.strategyb.bean.AlbumListItem
import com.gartelin.pictorial.strategyb.event.EventPullImgProgress
import com.gartelin.pictorial.strategyb.event.EventPullImgResult
import com.gartelin.pictorial.strategyb.event.EventSelectWallPaperImg
import com.gartelin.pictorial.strategyb.listener.OnAlbumListListener
import com.gartelin.pictorial.strategyb.listener.OnUseAlbumListener
import com.gartelin.pictorial.strategyb.manager.BExposureImgManager
import com.gartelin.pictorial.strategyb.manager.BGuideManager
import com.gartelin.pictorial.strategyb.widgets.ScrollingPagerIndicator
import com.gartelin.pictorial.ui.scheme.SchemeDataHandleUtils
import com.gartelin.pictorial.utils.BarConfig
import com.gartelin.pictorial.utils.SLog
import com.gartelin.pictorial.utils.StatusBarUtil

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The activity itself is passed as the album-list listener, the card click listener, the button
 * click listener and the detail fragment's window listener, so all of those callbacks land in this
 * class.
 */
class PictorialPlanBActivity : Base92Activity(), OnAlbumListListener,
    CardAdapter.OnClickImgListener, View.OnClickListener,
    GalleryWallpaperDetailFragment.OnGetDialogWindowListener {

    companion object {
        private const val TAG = "PictorialMainActivity"
    }

    private var mRecyclerView: RecyclerView? = null
    internal lateinit var binding: ActivityPictorialMainBinding
    private var cardAdapter: CardAdapter? = null
    /**
     * The same list instance is handed to CardAdapter in initView. This class reads it by position
     * and flips `used` flags on its items, then writes the whole list back through putAlbumList.
     */
    internal val mDataList = mutableListOf<AlbumListItem>()
    /**
     * Index of the card that was last fully visible after a scroll settled. It starts at 0 and can
     * exceed the list size before data arrives, which is why every reader checks it against
     * mDataList.size.
     */
    internal var currentPosition = 0
    /**
     * The item at currentPosition when it was last shown. Progress and result events are matched
     * against its albumId, so events for an album the user has swiped away from do not touch the
     * button.
     */
    private var currentAlbum: AlbumListItem? = null
    private var pagerIndicator: ScrollingPagerIndicator? = null
    /**
     * Set when a use request starts and cleared on failure, on the camera-album success path, or
     * when the pull-complete event (action 23) arrives. While it is set, other use requests are
     * refused and the first-card init skips refreshBtn so the progress display is not hidden.
     */
    private var isUsing = false
    private var useAlbum: AlbumListItem? = null
    /**
     * Window of the detail fragment's dialog while it is shown, set by OnWindowShow and cleared by
     * OnWindowDismiss. Toasts are drawn onto it so they appear above the bottom sheet rather than
     * behind it.
     */
    private var imgSelectWindow: Window? = null
    private var isFromScheme = false
    /**
     * Number of cards after the current one whose images preLoadImg warms in Glide.
     */
    val CACHE_IMAGE_COUNT = 5

    /**
     * Handles the launch intent before any views exist, marks strategy B as the active strategy,
     * then builds views before requesting data so that the adapter exists when album callbacks
     * arrive.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        SLog.d(TAG, "onCreate")
        super.onCreate(savedInstanceState)

        intent?.let {
            // A launch from a scheme is signalled by the boolean extra here. On a new intent it is
            // instead taken from SchemeDataHandleUtils.
            isFromScheme = it.getBooleanExtra("fromtype_scheme", false)
            FirebasePushHandler.handleFcmMessageClicked(this, it, false, isFromScheme)
        }
        // Exactly one of the three strategy flags is left true.
        StrategyController.isIntoDefaultStrategy = false
        StrategyController.isIntoStrategyA = false
        StrategyController.isIntoStrategyB = true

        binding = ActivityPictorialMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        initData()
        registerEventBus()

        // Exposure data held on disk is synced into BExposureImgManager once per creation.
        BExposureImgManager.get().syncDiskExposureData(this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            // Reuses the existing activity: the scheme flag comes from SchemeDataHandleUtils, and
            // the push handler is told that this is a new intent by passing true.
            isFromScheme = SchemeDataHandleUtils.handleSchemeData(2)
            SLog.d(TAG, "onNewIntent:,isFromScheme:${isFromScheme}")
            FirebasePushHandler.handleFcmMessageClicked(this, it, true, isFromScheme)
        }
    }

    override fun initStatusBar() {
        // Transparent status bar over the carousel, with the font flag passed as false.
        StatusBarUtil.setStatusBarBgAndFontIsBlack(window, Color.TRANSPARENT, false)
    }

    private fun initView() {
        mRecyclerView = findViewById(R.id.recyclerView)
        // A horizontal PagerLayoutManager plus a PagerSnapHelper makes each fling settle on
        // exactly one card. The scroll listener below relies on that when it reads the first
        // completely visible position.
        val manager = PagerLayoutManager(this, RecyclerView.HORIZONTAL)
        mRecyclerView?.layoutManager = manager
        cardAdapter = CardAdapter(this, mDataList)
        cardAdapter?.setOnClickImgListener(this)
        mRecyclerView?.adapter = cardAdapter

        val snapHelper: SnapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(mRecyclerView)

        pagerIndicator = findViewById(R.id.recyclerview_pager_indicator_horizontal)
        // The dot indicator follows the RecyclerView's scrolling. Its visible dot count is set
        // later in onAlbumList.
        pagerIndicator?.attachToRecyclerView(mRecyclerView!!)

        mRecyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // Only the settled state is handled, so intermediate positions during a fling do
                // not trigger refreshes or reports.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Returns RecyclerView.NO_POSITION (-1) when no card is fully on screen, which
                    // the >= 0 check filters out.
                    val position = manager.findFirstCompletelyVisibleItemPosition()
                    if (position >= 0) {
                        // A swipe that bounces back to the same card changes nothing and sends no
                        // duplicate show report. Example: settling from card 0 onto card 1
                        // refreshes the button for 1, shows its name and description, reports it
                        // and preloads cards 2 to 6.
                        if (currentPosition != position) {
                            currentPosition = position
                            SLog.d(TAG, "onScrollStateChanged position $position")
                            refreshBtn(currentPosition, true)
                            if (currentPosition < mDataList!!.size) {
                                val albumItem = mDataList!!.get(currentPosition)
                                binding.tvAlbumName.text = albumItem.albumName
                                binding.tvAlbumDec.text = albumItem.albumDesc
                                currentAlbum = albumItem
                                imageShowReport(currentPosition, albumItem, "onScrollStateChanged")
                                preLoadImg(currentPosition)
                            }
                        }
                    }
                }
            }
        })

        // When the first card gets attached, initialise the button and album texts for the current position
        mRecyclerView!!.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            // Fires when the child count is one, i.e. the first card has just been attached.
            // Posting defers the UI update until the attach callback and current layout work have
            // finished.
            override fun onChildViewAttachedToWindow(view: View) {
                if (mRecyclerView!!.childCount == 1) {
                    val recyclerView = mRecyclerView
                    recyclerView!!.post {
                        if (currentPosition >= 0) {
                            SLog.d(TAG, "recyclerview init $currentPosition")
                            // During a running use request the button shows a percentage and
                            // progress bar, and refreshBtn would hide the bar, so initialisation
                            // is skipped.
                            if (!isUsing) {
                                refreshBtn(currentPosition, false)
                                if (currentPosition < mDataList!!.size) {
                                    val albumItem = mDataList!!.get(currentPosition)
                                    binding.tvAlbumName.text = albumItem.albumName
                                    binding.tvAlbumDec.text = albumItem.albumDesc
                                    currentAlbum = albumItem
                                    imageShowReport(currentPosition, albumItem, "onChildViewAttachedToWindow")
                                    preLoadImg(currentPosition)
                                }
                            }
                        }
                    }
                }
            }

            override fun onChildViewDetachedFromWindow(view: View) {}
        })

        binding.useBg.setOnClickListener(this)
        binding.ivSelectImg.setOnClickListener(this)
        // Posted so the guide manager receives the button once the view is attached and its
        // pending layout has been processed.
        binding.useBg.post { BGuideManager.setUseBtn(binding.useBg) }

        // In full-screen gesture navigation both bottom buttons are lifted by dp_50. The casts
        // require both views to sit directly in a FrameLayout.
        if (BarConfig.checkNavigationBarInteractionModeInFull()) {
            val useBgParams = binding.useBg.layoutParams as FrameLayout.LayoutParams
            useBgParams.setMargins(0, 0, 0, DisplayUtil.dip2px(this, R.dimen.dp_50))
            binding.useBg.layoutParams = useBgParams


            val selectImgParams = binding.ivSelectImg.layoutParams as FrameLayout.LayoutParams
            selectImgParams.setMargins(0, 0, 0, DisplayUtil.dip2px(this, R.dimen.dp_50))
            binding.ivSelectImg.layoutParams = selectImgParams
        }
    }


    /**
     * Warms Glide's cache for the cards after position so that swiping shows them without a
     * visible load. It returns early on a finishing activity, and any exception is swallowed so
     * preloading never breaks scrolling.
     */
    fun preLoadImg(position: Int) {
        try {
            if (this@PictorialPlanBActivity.isFinishing) {
                return
            }
            // Card width shrinks to dp_220 when the system font scale is not 1.0, otherwise
            // dp_239. The height keeps a 9:20 ratio with integer division, e.g. a width of 700 px
            // gives 700*20/9 = 1555 px.
            var width = if (resources.configuration.fontScale != 1.0f) DisplayUtil.dip2px(this, R.dimen.dp_220) else DisplayUtil.dip2px(this, R.dimen.dp_239)
            var height = width * 20 / 9
            // preload the next CACHE_IMAGE_COUNT album images
            val start = position + 1
            if (start >= mDataList.size) {
                return
            }
            // Half-open range [position+1, min(position+6, size)). Example: position 2 with 5
            // items preloads indices 3 and 4, and position 4 returns at the start check.
            val end = Math.min(start + CACHE_IMAGE_COUNT, mDataList.size)
            for (i in start until end) {
                val albumItem: AlbumListItem? = mDataList[i]
                if (albumItem!!.isCacheImg) {
                    continue
                }
                // The item is marked before its URL is checked, so an item with an empty URL is
                // also never tried again.
                albumItem.isCacheImg = true
                if (!TextUtils.isEmpty(albumItem.albumUrl)) {
                    var requestOptions = RequestOptions()
                    requestOptions.error(R.drawable.radius_16_333333)
                    requestOptions.placeholder(R.drawable.radius_16_000000)
                    Glide.with(this)
                        .load(albumItem.albumUrl)
                        .apply(requestOptions)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .preload(width, height)
                }
            }
        } catch (_: Exception) {
        }

   }

    /**
     * Sends the slide/image show event with the album id, but nothing while the detail bottom
     * sheet covers the carousel.
     */
    fun imageShowReport(position: Int, albumListItem: AlbumListItem, fromType: String?) {
        if (isFragmentShow()) {
            return
        }
        AppEventReportUtils.getInstance().App_Image_Show_Report(
            "slide",
            "image",
            AppEventBeanBuilder()
                .page_name(pageName)
                .collections_id(albumListItem.albumId.toString())
                .build()
        )
    }

    /**
     * Click event for the image card page, carrying the element name and album id given by the
     * caller.
     */
    private fun imageClickReport(page_type: String?, element_name: String?, collections_id: String?) {
        AppEventReportUtils.getInstance().App_ImageClick_Report(
            page_type,
            "image",
            AppEventBeanBuilder()
                .page_name(pageName)
                .element_name(element_name)
                .collections_id(collections_id)
                .build()
        )
    }

    /**
     * Syncs the bottom buttons with the item at position and returns silently for out-of-range
     * positions. Only albumType 1 shows the select-image button. The progress bar is hidden on
     * every call, so a running use must re-show it through onUseAlbumProgress.
     */
    internal fun refreshBtn(position: Int, updateProgress: Boolean) {
        SLog.d(TAG, "refreshBtn position $position")
        if (position < 0 || position >= mDataList.size) {
            return
        }
        val albumListItem = mDataList!!.get(position)

        val albumType = albumListItem.albumType
        if (albumType == 1)
            binding.ivSelectImg.visibility = View.VISIBLE
        else
            binding.ivSelectImg.visibility = View.GONE

        binding.useProgress.visibility = View.GONE

        val used = albumListItem.used
        // used == 1 shows the in-use label on the grey background, and any other value shows the
        // use label.
        if (used == 1) {
            binding.tvUse.text = MultiLang.getString("in_use", R.string.in_use)
            binding.useBg.setBackgroundResource(R.drawable.shape_20_333333_btn_bg)
        } else {
            binding.tvUse.text = MultiLang.getString("use", R.string.use)
            binding.useBg.setBackgroundResource(R.drawable.shape_wallpaper_settings_use_btn_bg)
        }

    }

    private fun initData() {
        // This activity is both the context and the listener. Results come back through
        // onAlbumListStart and onAlbumList, and the listener is removed in onDestroy.
        BExposureImgManager.get().getAlbumListCache().getAlbumList(this, this)
    }

    /**
     * Puts a one-card list with only the camera album (albumType 1) into the adapter. It is used
     * while loading and when the received list is null or empty.
     */
    private fun showAlbumData() {
        val albumList = ArrayList<AlbumListItem>()
        val cameraAlbum = AlbumListItem()
        cameraAlbum?.albumType = 1
        cameraAlbum.albumName = MultiLang.getString("cameraAlbum", R.string.cameraAlbum)
        albumList.add(cameraAlbum)
        cardAdapter?.setList(albumList, "showAlbumData()")
    }

    override fun onAlbumListStart(source: Int) {
        SLog.d(TAG, "onStart source $source")
        // Only source 2 shows the loading dialog and the camera-album placeholder. Other sources
        // just log.
        if (source == 2) {
            try {
                loadingDialog.show()
            } catch (_: Exception) {
            }

            showAlbumData()
        }
    }

    override fun onAlbumList(newDatas: MutableList<AlbumListItem>?) {
        SLog.d(TAG, "onAlbumList $newDatas")
        // Once mDataList holds more than one item, later lists are dropped. With zero or one item,
        // such as the lone placeholder, the new list is still applied.
        if (isFinishing || mDataList.size > 1) {
            SLog.d(TAG, "onAlbumList not update ui")
            return
        }

        try {
            if (loadingDialog.isShowing) {
                loadingDialog.dismiss()
            }
        } catch (_: Exception) {
        }

        // The adapter and indicator are updated inside a handler post. The inner post runs the
        // guide-dialog check in a later message, after the list has been set.
        BaseHanlder.mainHanlder.post {
            if (newDatas == null || newDatas.isEmpty()) {
                showAlbumData()
                return@post
            }

            cardAdapter?.setList(newDatas, "onAlbumList()")
            // One dot per album, so every card has its own indicator dot.
            pagerIndicator?.setVisibleDotCount(newDatas.size)
            BaseHanlder.mainHanlder.post { checkNeedShowDialogs(newDatas) }
        }
    }

    private fun checkNeedShowDialogs(list: MutableList<AlbumListItem>) {
        BGuideManager.checkNeedShowDialogs(this, list)
    }

    /**
     * Only the camera album reacts to a card tap. The window listener is registered before
     * showing, so OnWindowShow reaches this activity. A failing click report is swallowed so it
     * cannot stop the sheet from opening.
     */
    override fun onClickImg(position: Int, albumListItem: AlbumListItem?) {
        if (albumListItem != null) {
            val albumType = albumListItem.albumType
            if (albumType == 1) {
                GalleryWallpaperDetailFragment.setOnGetDialogWindowListener(this)
                GalleryWallpaperDetailFragment.showFragment(supportFragmentManager, true)

                try {
                    imageClickReport(
                        "slide",
                        "ImageCard",
                        albumListItem.albumId.toString()
                    )
                } catch (_: Exception) {
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun pageViewShowReport() {
        // The page view report is suppressed while the detail bottom sheet is open, as with
        // imageShowReport.
        if (isFragmentShow()) {
            return
        }
        super.pageViewShowReport()
    }

    /**
     * True only when a GalleryWallpaperDetailFragment is attached and its dialog is a showing
     * BottomSheetDialog. Otherwise it falls through to false.
     */
    private fun isFragmentShow(): Boolean {
        var isShow = false
        val fragments = supportFragmentManager.fragments
        fragments?.forEach {
            if (it is GalleryWallpaperDetailFragment) {
                val dialog = it.dialog
                if (dialog is BottomSheetDialog && dialog.isShowing) {
                    return true
                }
            }
        }
        return isShow
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPullImgResult(event: EventPullImgResult) {
        SLog.d(TAG, "onPullImgResult " + event.action)
        if (isFinishing) {
            return
        }
        if (event.action == 23) {
            isUsing = false
            currentAlbum?.let {
                // Progress is set to 100 only when the event belongs to the current album. The
                // busy flag, button refresh and success toast apply whatever album the event
                // names.
                if (it.albumId == event.albumId) {
                    it.useProgress = 100f
                    BExposureImgManager.get().updateLockMagazineSwitch(BaseContext.getAppContext())
                }
            }
            refreshBtn(currentPosition, false)
            ToastManager.showShort(this, MultiLang.getString("use_success_and_lock_magazine", R.string.use_success_and_lock_magazine))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUseAlbumProgress(event: EventPullImgProgress) {
        SLog.d(TAG, "onUseAlbumProgress")
        if (isFinishing) {
            return
        }
        currentAlbum?.let {
            if (it.albumId == event.albumId) {
                binding.tvUse.text = "${(event.progress * 100).toInt()}%"
                binding.useProgress.visibility = View.VISIBLE
                binding.useProgress.progress = event.progress * 100
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectImgFinish(eventSelectWallPaperImg: EventSelectWallPaperImg) {
        val exposureImgManager = BExposureImgManager.get()
        if (eventSelectWallPaperImg.option == 1) {
            val selectImgBean = eventSelectWallPaperImg.selectImgBean ?: return
            BExposureImgManager.get().updateLockMagazineSwitch(BaseContext.getAppContext())
            SLog.d(TAG, "onSelectImgFinish " + selectImgBean.imgUrl)

            val imgPath = selectImgBean.imgUrl
            // findTargetIndex also writes imgPath into the camera album as a side effect.
            val targetIndex = findTargetIndex(imgPath)
             // An unused camera album is switched on with the whole selection, going through the
             // busy and network checks. Otherwise the images are imported directly, the card is
             // redrawn, the camera album is set again as the used album, and the list is
             // persisted.
             if (targetIndex != -1 && mDataList.get(targetIndex).used == 0) {
                useOrCancelAlbum(targetIndex, 1, eventSelectWallPaperImg.selectImgBeanList)
            } else {
                 eventSelectWallPaperImg.selectImgBeanList?.let {
                     exposureImgManager.importLocalAlbumImgList(applicationContext, eventSelectWallPaperImg.selectImgBeanList)
                 }

                if (targetIndex != -1) {
                    cardAdapter?.notifyItemChanged(targetIndex)
                    if (targetIndex < mDataList.size) {
                        exposureImgManager.setUseAlbum(mDataList.get(targetIndex))
                    }
                }
                // 缓存
                exposureImgManager.getAlbumListCache().putAlbumList(
                    BaseContext.getAppContext(),
                    mDataList, false
                )
            }
        } else if (eventSelectWallPaperImg.option == 2) {
            BExposureImgManager.get().updateLockMagazineSwitch(BaseContext.getAppContext())
            val selectImgBeanList = eventSelectWallPaperImg.selectImgBeanList
            // An empty list means every image was removed: the camera album's path is reset to an
            // empty string, and the album is switched off only if it is in use.
            if (selectImgBeanList.isNullOrEmpty()) {
                SLog.d(TAG, "onDeleteAllImgFinish ${mDataList?.size}")
                val targetIndex = findTargetIndex("")
                if (targetIndex != -1 && mDataList[targetIndex].used == 1) {
                    useOrCancelAlbum(targetIndex, 0, eventSelectWallPaperImg.selectImgBeanList)
                }
            } else {
                SLog.d(TAG, "onDeleteOneImg")
                // A non-empty list is treated as a single removal, with its first entry's URL
                // becoming the camera album's path. The card is redrawn, the list is persisted,
                // and the removed image is cleared by its id.
                val imgPath = selectImgBeanList[0].imgUrl
                val targetIndex = findTargetIndex(imgPath)
                if (targetIndex != -1) {
                    cardAdapter?.notifyItemChanged(targetIndex);
                }
                // 缓存
                exposureImgManager.getAlbumListCache().putAlbumList(
                    BaseContext.getAppContext(),
                    mDataList, false
                )

                eventSelectWallPaperImg.selectImgBean?.let {
                    exposureImgManager.clearImgById(it.id)
                }
            }
        }
    }

    /**
     * Linear scan for the first albumType 1 item, returning -1 when there is none. It assigns
     * imgPath to that item on the way, so callers change the list even when they only want the
     * index.
     */
    private fun findTargetIndex(imgPath: String): Int {
        var targetIndex = -1
        for (i in mDataList!!.indices) {
            val albumItem = mDataList!![i]
            val albumType = albumItem.albumType
            if (albumType == 1) {
                albumItem.imgPath = imgPath
                targetIndex = i
                break
            }
        }
        return targetIndex
    }

    override fun onDestroy() {
        // The album-list listener is removed first so no cache callback reaches the activity
        // during teardown. The guide state is then reset, the list is handed to setBuriedGuide,
        // and the event bus is unregistered.
        BExposureImgManager.get().getAlbumListCache().removeListener(this)
        super.onDestroy()
        BGuideManager.setShowGuide(false)
        BGuideManager.setBuriedGuide(mDataList)
        BGuideManager.closeAllWindows()
        unRegisterEventBus()
    }

    override fun onClick(v: View?) {
        if (v == null) return
        when (v.id) {
            R.id.use_bg -> {
                // Guards taps before data arrives, when currentPosition can equal or exceed the
                // list size.
                if (currentPosition >= mDataList.size) {
                    return
                }
                // Toggles: a used album (used == 1) is cancelled with 0, anything else is used
                // with 1. The camera album also passes the gallery wallpapers saved by FireUtils.
                val use = if (mDataList!!.get(currentPosition).used == 1) 0 else 1
                if (mDataList!!.get(currentPosition).albumType == 1) {
                    useOrCancelAlbum(
                        currentPosition,
                        use,
                        FireUtils.getSavedGalleryWallpapers(applicationContext)
                    )
                } else {
                    useOrCancelAlbum(currentPosition, use, null)
                }
            }
            R.id.iv_select_img -> {
                // Opens the detail sheet with false, unlike the card tap, and reports a "Set"
                // click.
                goSetting()
                pageClickReport("Set")
            }
        }
    }

    override fun getPageName(): String {
        return AppEventReportUtils.getInstance().Image_Card_Page
    }

    /**
     * Turns the album at position on (use 1) or off (use 0) through the album-list cache. The
     * callback updates the used flags, the button and the persisted list. For a non-camera album,
     * success only starts an image pull whose end arrives later as action 23 in onPullImgResult.
     */
    private fun useOrCancelAlbum(
        position: Int,
        use: Int,
        selectImgBeanList: ArrayList<SelectImgBean>?
    ) {
        if (position < 0 || position >= mDataList.size) {
            return
        }

        val exposureImgManager = BExposureImgManager.get()
        val albumListItem = mDataList.get(position)
        val beforeAlbum = exposureImgManager.getUseAlbum()
        // While busy, a new request passes only if the previously used album has albumId 0 or is
        // the same album. Otherwise a please-wait toast is shown.
        if (isUsing && !(beforeAlbum != null && beforeAlbum.albumId == 0)
            && !(beforeAlbum != null && beforeAlbum.albumId == albumListItem.albumId)
        ) {
            ToastManager.showShort(this, MultiLang.getString("upload_please_wait", R.string.upload_please_wait))
            return
        }

        if (!CommonUtil.checkNetWorkConnect()) {
            ToastManager.showShort(this, MultiLang.getString("netErrorTips", R.string.netErrorTips))
            return
        }

        // A camera album with no images cannot be used yet, so the picker sheet opens instead of
        // sending a request. Cancelling skips this block and never sets isUsing.
        if (use == 1) {
            if (albumListItem.albumType == 1) {
                if (selectImgBeanList.isNullOrEmpty()) {
                    GalleryWallpaperDetailFragment.setOnGetDialogWindowListener(this)
                    GalleryWallpaperDetailFragment.showFragment(supportFragmentManager, true)
                    return
                }
            }
            binding.useProgress.visibility = View.VISIBLE
            onUseAlbumProgress(EventPullImgProgress(albumListItem.albumId, 0f))
            isUsing = true
        }

        exposureImgManager.getAlbumListCache()
            .useAlbum(albumListItem.albumId, use, object : OnUseAlbumListener {
                override fun onResult(isSuccess: Boolean) {
                    SLog.d(TAG, "useAlbum isSuccess $isSuccess")
                    if (isSuccess) {
                        useAlbum = albumListItem
                        if (use == 1) {
                            pageClickReport("Use", albumListItem.albumId.toString())
                            BExposureImgManager.get().updateLockMagazineSwitch(BaseContext.getAppContext())
                            albumListItem.used = 1
                            exposureImgManager.setUseAlbum(albumListItem);
                            if (albumListItem!!.albumType != 1) {
                                // Non-camera use: progress jumps to 10%, the stored images are
                                // cleared and a new pull with code 23 begins. isUsing stays set
                                // until that pull reports back.
                                onUseAlbumProgress(EventPullImgProgress(albumListItem.albumId, 0.1f))
                                exposureImgManager.clearDataBase()
                                exposureImgManager.pullNextImgList("bUse", 23)
                            } else {
                                // The camera album needs no pull: its selected images are imported
                                // here and the button is refreshed at once.
                                isUsing = false
                                if (!isFinishing) {
                                    if (imgSelectWindow != null) {
                                        ToastManager.showBlackBottomOnWindow(this@PictorialPlanBActivity, imgSelectWindow, MultiLang.getString("use_success_and_lock_magazine", R.string.use_success_and_lock_magazine))
                                    } else {
                                        ToastManager.showShort(this@PictorialPlanBActivity, MultiLang.getString("use_success_and_lock_magazine", R.string.use_success_and_lock_magazine))
                                    }
                                }

                                if(selectImgBeanList.isNullOrEmpty()) {
                                    selectImgBeanList?.addAll(FireUtils.getSavedGalleryWallpapers(applicationContext))
                                }

                                exposureImgManager.importLocalAlbumImgList(
                                    applicationContext,
                                    selectImgBeanList
                                )
                                refreshBtn(position, false)
                            }
                        } else {
                            // Cancelling clears the flag, stores a blank AlbumListItem as the used
                            // album and clears the stored images.
                            pageClickReport("unUse", albumListItem.albumId.toString())
                            albumListItem.used = 0
                            exposureImgManager.setUseAlbum(AlbumListItem());
                            exposureImgManager.clearDataBase()
                            refreshBtn(position, false)
                        }

                        // The camera card is redrawn after any change to it, found by type rather
                        // than by position.
                        if (albumListItem.albumType == 1) {
                            val index = mDataList.indexOfFirst { it.albumType == 1 }
                            if (index != -1) {
                                cardAdapter?.notifyItemChanged(index)
                            }
                        }

                        if (!isFinishing) {
                            // Clears the first other album still flagged as used, so a successful
                            // change leaves one used album when only one was flagged before. The
                            // list is persisted after this either way.
                            mDataList.firstOrNull { it.used == 1 && it.albumId != albumListItem.albumId }?.used = 0
                        }

                        // 更新数据
                        exposureImgManager.getAlbumListCache().putAlbumList(
                            BaseContext.getAppContext(),
                            mDataList, false
                        )
                    } else {
                        // On failure the busy flag is released and an error matching the direction
                        // is shown, on the sheet window when it is open for the camera album.
                        // refreshBtn then restores the button from the unchanged used flag.
                        isUsing = false
                        if (!isFinishing) {
                            if (albumListItem.albumType == 1 && imgSelectWindow != null) {
                                if (use == 1) {
                                    ToastManager.showBlackBottomOnWindow(this@PictorialPlanBActivity, imgSelectWindow, MultiLang.getString("use_fail", R.string.use_fail))
                                } else {
                                    ToastManager.showBlackBottomOnWindow(this@PictorialPlanBActivity, imgSelectWindow, MultiLang.getString("cancel_use_fail", R.string.cancel_use_fail))
                                }
                            } else {
                                if (use == 1) {
                                    ToastManager.showShort(this@PictorialPlanBActivity, MultiLang.getString("use_fail", R.string.use_fail))
                                } else {
                                    ToastManager.showShort(this@PictorialPlanBActivity, MultiLang.getString("cancel_use_fail", R.string.cancel_use_fail))
                                }
                            }
                        }
                        refreshBtn(position, false)
                    }
                }
            })
    }

    private fun goSetting() {
        // Registers for window callbacks before showing, in the same order as the card tap.
        GalleryWallpaperDetailFragment.setOnGetDialogWindowListener(this)
        GalleryWallpaperDetailFragment.showFragment(supportFragmentManager, false)
    }

    override fun OnWindowShow(window: Window?) {
        // Keeps the sheet dialog's window so result toasts can be drawn over it.
        imgSelectWindow = window
    }

    override fun OnWindowDismiss() {
        imgSelectWindow = null
    }

    override fun isShowOnLockScreen(): Boolean {
        return true
    }
}
