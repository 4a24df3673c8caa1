/*
 * Shows a pull-to-refresh vertical list of wallpaper-source sections and lets the user switch
 * whether each source is used. refreshData fetches the settings through GetWallpaperSettingApi,
 * copies the four used flags into GlobalValue, and setAdapterData rebuilds mData as four sections,
 * each list led by a blank placeholder element, before notifying the adapter. Toggling a section
 * goes through optionUseWallpaper, which maps the item type to a numeric id and posts
 * EventWallpaperOptionsSuccess; optionSuccess in this same fragment receives that event and
 * updates the flags and rows. When a source is turned on, it also asks the strategy controller to
 * pull the next image list. Most EventBus events received after initOthers registers the fragment
 * just trigger another refreshData, and onDestroy undoes the registration.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.cloud

import android.app.Activity
import android.app.WallpaperInfo
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gartelin.base.BaseHanlder
import com.gartelin.base.GlobalValue
import com.gartelin.base.log.LogHelper
import com.gartelin.base.utils.CommonUtil
import com.gartelin.base.utils.DisplayUtil
import com.gartelin.netmodule.HttpCallback
import com.gartelin.netmodule.basebeans.BaseResultBody
import com.gartelin.netmodule.exception.ApiException
import com.gartelin.pictorial.R
import com.gartelin.pictorial.databinding.FragmentBaseBinding
import com.gartelin.pictorial.databinding.FragmentWallpagersettingBinding
import com.gartelin.pictorial.ninetwo.base.Base92Fragment
import com.gartelin.pictorial.ninetwo.base.PromptLayoutHelper
import com.gartelin.pictorial.ninetwo.events.EventAddWallpaperFollowed
import com.gartelin.pictorial.ninetwo.events.EventChangeGroupIsVisible
import com.gartelin.pictorial.ninetwo.events.EventChangeGroupName
import com.gartelin.pictorial.ninetwo.events.EventDeleteImg
import com.gartelin.pictorial.ninetwo.events.EventExitGroup
import com.gartelin.pictorial.ninetwo.events.EventFollowUserChange
import com.gartelin.pictorial.ninetwo.events.EventGroupRemoveMember
import com.gartelin.pictorial.ninetwo.events.EventGuideFinish
import com.gartelin.pictorial.ninetwo.events.EventKeyBoardHidden
import com.gartelin.pictorial.ninetwo.events.EventKeyBoardShow
import com.gartelin.pictorial.ninetwo.events.EventLoginFailed
import com.gartelin.pictorial.ninetwo.events.EventLoginSuccess
import com.gartelin.pictorial.ninetwo.events.EventLogoutSuccess
import com.gartelin.pictorial.ninetwo.events.EventNeedRefreshWallpaperSettings
import com.gartelin.pictorial.ninetwo.events.EventNewCollectChange
import com.gartelin.pictorial.ninetwo.events.EventRemoveGroupImg
import com.gartelin.pictorial.ninetwo.events.EventShowTip
import com.gartelin.pictorial.ninetwo.events.EventSkipToHomePage
import com.gartelin.pictorial.ninetwo.events.EventUpdateDatasEnd
import com.gartelin.pictorial.ninetwo.events.EventUploadImgSuccess
import com.gartelin.pictorial.ninetwo.events.EventWallpaperOptionsSuccess
import com.gartelin.pictorial.ninetwo.haokanugc.beans.AlbumInfoBean
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_MyFans
import com.gartelin.pictorial.ninetwo.haokanugc.beans.WallpaperSettingListBeanV2
import com.gartelin.pictorial.ninetwo.haokanugc.beans.WallpaperSettingListFormatBeanV2
import com.gartelin.pictorial.ninetwo.haokanugc.beans.WallpaperSettingsQueryImageBean
import com.gartelin.pictorial.ninetwo.http.models.GetWallpaperSettingApi
import com.gartelin.pictorial.ninetwo.utils.ToastManager
import com.gartelin.pictorial.strategy.StrategyControllerProducer

import java.lang.ref.WeakReference

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WallpagerSettingFragment :Base92Fragment() {

    /**
     * Backing field for binding. Reading binding before onCreateView assigns this throws a
     * NullPointerException through the !! operator.
     */
    private var _binding: FragmentWallpagersettingBinding? = null
    private val binding get() = _binding!!

    /**
     * Set to true at the end of every setAdapterData call with non-null data.
     * showCreateGroupDialog consumes it once, and while it is false that method keeps retrying.
     */
    var canShowCreateGroupDialog = false
    /**
     * Comes from EventShowTip and is read by the next setAdapterData to pick a scroll target: 1
     * scrolls to position 2 plus 50dp, 2 scrolls to position 3, and 3 scrolls to position 0.
     * Values 1 and 2 are reset to 0 once used.
     */
    private var isFromCloudTipsType = 0
    private var mAdapter: WallpaperSettingAdapterV2? = null
    private var mApi: GetWallpaperSettingApi? = null
    private var mPageIndex = 0
    /**
     * True only while a swipe-started refresh is pending. The error callback in refreshData uses
     * it to decide whether a network toast may be shown, then clears it.
     */
    private var isRefreshOption = false
    private var isStartLiveServiceClick = false

    private var mCurrentImageBean: WallpaperSettingsQueryImageBean? = null

    /**
     * Passed to startActivityForResult in startLiveWallpaperPreView and compared again in
     * onActivityResult to recognise the result of that request.
     */
    private var REQUEST_CODE = 101
    private var mWallpaperManager: WallpaperManager? = null

    private var TAG = "WallpaperSettingFragment"

    /**
     * Handed to the adapter when it is built. Every later change mutates this list in place and
     * then notifies the adapter; a new list is never passed.
     */
    private var mData = mutableListOf<WallpaperSettingListFormatBeanV2>()
    /**
     * Only showErrorLayout changes this, setting it to false for error code 6.
     */
    private var hasMoreData = true

    private var WORK_UNIQ_NAME = "setWallpaperx"
    private var SET_WALLPAPER_STYTLE_SYSTEM_API = 201
    internal var SET_WALLPAPER_LIVE_SERVICE = 202
    private val CLEAR_WALLPAPER_TYPE_SYSTEM = 3
    private val CLEAR_WALLPAPER_TYPE_LOCK = 4

    private var setUpAs = 2
    private var changeTime = 1
    val ALARM_ACTION = "wallpaper_alarm_action"

    override fun getLayoutId(): Int {
        return R.layout.fragment_wallpagersetting
    }

    /**
     * Builds the shared base layout first, then inflates this screen's content into its
     * container_content slot. It wires the error container and prompt helper, stores a weak
     * activity reference, and finally calls initView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        setViewRoot(FragmentBaseBinding.inflate(inflater, container, false).root)
        // The root must be a ViewGroup because it is used as the inflation parent and searched for
        // ViewGroup children below.
        if (viewRoot !is ViewGroup) {
            throw RuntimeException("rootView must instanceof ViewGroup!")
        }

        // Passing viewRoot as parent with attachToRoot false lets the inflater create proper
        // layout params without attaching the view. Attaching happens just below, into
        // container_content instead.
        _binding = FragmentWallpagersettingBinding.inflate(inflater, viewRoot as ViewGroup?, false)

        if (layoutId > 0) {
            val contentView = binding.root
            viewRoot!!.findViewById<ViewGroup>(R.id.container_content).addView(contentView)
        }

        setErrorContainer(viewRoot!!.findViewById<ViewGroup>(R.id.container))
        setPromptLayoutHelper(activity, errorContainer, onPromptListener())

        // Only set when still null, so a recreated view keeps the first stored activity reference.
        if (mWeakReference == null) {
            mWeakReference = WeakReference<Activity>(activity)
        }
        initView(viewRoot!!)

        return viewRoot
    }

    override fun initView(viewRoot: View) {

    }

    /**
     * Guarded because EventBus throws if the same subscriber registers twice.
     */
    override fun initOthers() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        mWallpaperManager = WallpaperManager.getInstance(context)

        mAdapter = WallpaperSettingAdapterV2(context, mData)
        // onAddUser only posts EventSkipToHomePage. onOptionUseWallpaper forwards the section
        // bean's isUsed and type, and a null bean is ignored.
        mAdapter!!.setItemClickListener(object :WallpaperSettingAdapterV2.ItemClickListener{
            override fun onAddUser() {
                EventBus.getDefault().post(EventSkipToHomePage())
            }

            override fun onOptionUseWallpaper(beanV2: WallpaperSettingListFormatBeanV2?) {
                beanV2?.run {
                    optionUseWallpaper(this.isUsed, this.type)
                }
            }

        })

        binding.btnUse.setOnClickListener(
            SingleClickListener(
                binding.btnUse,
                800,
                this
            )
        )

        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.recyclerWallpaper!!.layoutManager = layoutManager
        binding.recyclerWallpaper!!.adapter = mAdapter
        binding.recyclerWallpaper!!.addOnScrollListener(
            RecyclerScrollListener(
                layoutManager
            )
        )

        val marginTop = DisplayUtil.dip2px(context, R.dimen.dp_15)
        val marginLeft = DisplayUtil.dip2px(context, R.dimen.dp_15)
        val marginRight = DisplayUtil.dip2px(context, R.dimen.dp_15)
        val marginLastBottom = DisplayUtil.dip2px(context, R.dimen.dp_65)
        // Every row gets 15dp on the left, top and right. Only the row at index mData.size - 1
        // also gets 65dp at the bottom; with the usual four sections, that is position 3. The
        // bracket assignment outRect[l, t, r] = b is Kotlin's operator form of Rect.set(l, t, r,
        // b).
        binding.recyclerWallpaper!!.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                if (parent.getChildAdapterPosition(view) == mData.size - 1) {
                    outRect[marginLeft, marginTop, marginRight] = marginLastBottom
                } else {
                    outRect[marginLeft, marginTop, marginRight] = 0
                }
            }
        })
        // Created here, so every refreshData or optionUseWallpaper call made before initOthers
        // runs does nothing, because both check mApi for null.
        mApi = GetWallpaperSettingApi()

        binding.wallpaperRefresh.setColorSchemeResources(
            android.R.color.holo_blue_light, android.R.color.holo_red_light,
            android.R.color.holo_orange_light, android.R.color.holo_green_light
        )

        // Marks the refresh as user-started so that a failure with code 1 shows the network toast.
        binding.wallpaperRefresh!!.setOnRefreshListener {
            isRefreshOption = true
            refreshData()
        }
    }

    override fun initListeners() {
    }

    override fun getRootViewGroup(): View {
        return binding.constraint
    }

    /**
     * Maps the section type to the id the API expects: MY_WALLPAPER→0, MY_COLLECT→1,
     * DAILY_PICKS→2, GROUP_WALLPAPER→12, MY_FOLLOWED→13, and any other type stays 0. optionSuccess
     * maps these same ids back to types, so the two tables must change together. Example: turning
     * on collect gives value 1 and id 1. On success, (1, 1) is posted, optionSuccess sets
     * WALLPAPER_COLLECT_IS_USED to 1 and marks the MY_COLLECT row, and getWallpaperQueryImage
     * runs.
     */
    private fun optionUseWallpaper(value: Int, type: Int) {
        var userId = 0
        if (type == WallpaperSettingAdapterV2.ITEM_TYPE_MY_WALLPAPER) {
            userId = 0
        } else if (type == WallpaperSettingAdapterV2.ITEM_TYPE_MY_COLLECT) {
            userId = 1
        } else if (type == WallpaperSettingAdapterV2.ITEM_TYPE_DAILY_PICKS) {
            userId = 2
        } else if (type == WallpaperSettingAdapterV2.ITEM_TYPE_MY_FOLLOWED) {
            userId = 13
        } else if (type == WallpaperSettingAdapterV2.ITEM_TYPE_GROUP_WALLPAPER) {
            userId = 12
        }

        if (mApi != null) {
            mApi!!.optionUseWallpaper(
                value,
                userId,
                object : HttpCallback<BaseResultBody?> {
                    override fun onSuccess(baseData: BaseResultBody?) {
                        EventBus.getDefault().post(EventWallpaperOptionsSuccess(userId, value))
                        if (value == 1) {
                            getWallpaperQueryImage(type)
                        }
                    }

                    // Only failures of a value other than 1 show the server message and hide the
                    // progress overlay. A failed switch-on leaves the overlay as it is.
                    override fun onError(e: ApiException?) {
                        if (value != 1) {
                            ToastManager.showToastWindow(activity, e?.displayMessage)
                            hideUsingContainer()
                        }
                    }
                }
            )
        }
    }

    /**
     * Shows the progress overlay and gives btnUse the touming color. hideUsingContainer undoes
     * both using the bai color. Each visibility change happens only from the opposite state.
     */
    internal fun showUsingContainer() {
        val usingProgressbarContainer: View? = binding.usingProgressbarContainer
        if (usingProgressbarContainer != null && usingProgressbarContainer.visibility == View.GONE) {
            usingProgressbarContainer.visibility = View.VISIBLE
        }

        val btnUse: TextView? = binding.btnUse
        if (btnUse != null) {
            btnUse.setTextColor(resources.getColor(R.color.touming))
        }
    }

    private fun hideUsingContainer() {
        val usingProgressbarContainer: View? = binding.usingProgressbarContainer
        if (usingProgressbarContainer != null && usingProgressbarContainer.visibility == View.VISIBLE) {
            usingProgressbarContainer.visibility = View.GONE
        }

        val btnUse: TextView? = binding.btnUse
        if (btnUse != null) {
            btnUse.setTextColor(resources.getColor(R.color.bai))
        }
    }

    /**
     * Re-reads setUpAs and changeTime from CommonUtil into the fields before asking the strategy
     * controller for the next image list with "manual_direct" and -1. The type argument is not
     * read.
     */
    internal fun getWallpaperQueryImage(type: Int) {
        setUpAs = CommonUtil.getSetUpAs(context)
        changeTime = CommonUtil.getChangeTime(context)
        StrategyControllerProducer.getStrategyController().pullNextImgList("manual_direct", -1)
    }

    /**
     * Shows the fixed failure text as a toast window and restores the use button through
     * hideUsingContainer.
     */
    fun useWallpaperFailed() {
        ToastManager.showToastWindow(context as Activity?, "\u4f7f\u7528\u5931\u8d25")
        hideUsingContainer()
    }

    /**
     * Also stops the swipe spinner, so every finished request, successful or not, ends the refresh
     * animation.
     */
    override fun dismissAllPromptLayout() {
        super.dismissAllPromptLayout()
        if (binding.wallpaperRefresh == null) {
            return
        }
        binding.wallpaperRefresh!!.isRefreshing = false
    }

    /**
     * Both callbacks first dismiss any prompt layout. A null successful result reaches
     * setAdapterData, which ignores it, so the current list stays on screen.
     */
    private fun refreshData() {
        if (mApi != null) {
            mApi!!.getWallpaperSettingListV2(object : HttpCallback<WallpaperSettingListBeanV2?>{
                override fun onSuccess(result: WallpaperSettingListBeanV2?) {
                    dismissAllPromptLayout()
                    result?.apply {
                        // GlobalValue keeps the latest server flags for code outside this
                        // fragment; optionSuccess updates the same four fields after a toggle.
                        GlobalValue.WALLPAPER_MY_IS_USED = this.wallpaperIsUsed
                        GlobalValue.WALLPAPER_ALBUM_IS_USED = this.albumIsUsed
                        GlobalValue.WALLPAPER_SUBSCRIBE_IS_USED = this.subscribeWallpaperIsUsed
                        GlobalValue.WALLPAPER_COLLECT_IS_USED = this.collectWallpaperIsUsed
                    }
                    setAdapterData(result)

                }

                override fun onError(e: ApiException?) {
                    dismissAllPromptLayout()
                    if (isRefreshOption) {
                        // Only error code 1 produces the network toast, and only for a
                        // swipe-started refresh.
                        val isShowNetErrorToast = e != null && e.code == 1
                        if (isShowNetErrorToast) {
                            ToastManager.showNetErrorToast(context)
                        }
                        isRefreshOption = false
                    }

                    // 特殊情况：当网络请求失败时 不应该显示空空如也界面
                    val dataV2 = WallpaperSettingListBeanV2()
                    // An empty bean still yields the four sections, each holding just its
                    // placeholder, because setAdapterData only skips a null argument.
                    setAdapterData(dataV2)
                }
            })
        }
    }

    /**
     * Rebuilds mData from scratch into exactly four sections in fixed order: MY_WALLPAPER at 0,
     * GROUP_WALLPAPER at 1, MY_FOLLOWED at 2 and MY_COLLECT at 3. Each section list starts with
     * one empty placeholder bean, followed by the server items. Example: an albumList of 2 entries
     * gives albumListWallpaper a size of 3. A null argument changes nothing, including
     * canShowCreateGroupDialog.
     */
    private fun setAdapterData(wallpaperSettingListBeanV2: WallpaperSettingListBeanV2?) {
        if (wallpaperSettingListBeanV2 != null) {
            if (mData.size > 0) {
                mData.clear()
            }

            var wallpaperListItemBean = WallpaperSettingListFormatBeanV2()
            wallpaperListItemBean.type = WallpaperSettingAdapterV2.ITEM_TYPE_MY_WALLPAPER
            wallpaperListItemBean.isUsed = wallpaperSettingListBeanV2.wallpaperIsUsed
            val wallpaperListData: MutableList<DetailPageBean> = ArrayList()
            val wallpaperListBean = DetailPageBean()// 占位
            wallpaperListData.add(wallpaperListBean)
            val list = wallpaperSettingListBeanV2.wallpaperList
            if (list != null && list.size > 0) {
                wallpaperListData.addAll(list)
            }
            wallpaperListItemBean.wallpaperList =wallpaperListData
            mData.add(wallpaperListItemBean)

            wallpaperListItemBean = WallpaperSettingListFormatBeanV2()
            wallpaperListItemBean.type = WallpaperSettingAdapterV2.ITEM_TYPE_GROUP_WALLPAPER
            wallpaperListItemBean.isUsed = wallpaperSettingListBeanV2.albumIsUsed
            val albumUsersData: MutableList<AlbumInfoBean?> = ArrayList()
            albumUsersData.add(AlbumInfoBean())
            val list1 = wallpaperSettingListBeanV2.albumList
            if (list1 != null && list1.size > 0) {
                albumUsersData.addAll(list1)
            }
            wallpaperListItemBean.albumListWallpaper = albumUsersData
            mData.add(wallpaperListItemBean)

            wallpaperListItemBean = WallpaperSettingListFormatBeanV2()
            wallpaperListItemBean.type = WallpaperSettingAdapterV2.ITEM_TYPE_MY_FOLLOWED
            wallpaperListItemBean.isUsed = wallpaperSettingListBeanV2.subscribeWallpaperIsUsed
            // Only the followed section also carries an index value, copied straight from the
            // server bean.
            wallpaperListItemBean.setSubscribeWallpaperIndex(wallpaperSettingListBeanV2.subscribeWallpaperIndex)
            val followUsersData: MutableList<ResponseBody_MyFans.Fans?> = ArrayList()
            followUsersData.add(ResponseBody_MyFans.Fans())
            val list2 = wallpaperSettingListBeanV2.subscribeWallpaperList
            if (list2 != null && list2.size > 0) {
                followUsersData.addAll(list2)
            }
            wallpaperListItemBean.setFollowWallpaperList(followUsersData)
            mData.add(wallpaperListItemBean)

            wallpaperListItemBean = WallpaperSettingListFormatBeanV2()
            wallpaperListItemBean.type = WallpaperSettingAdapterV2.ITEM_TYPE_MY_COLLECT
            wallpaperListItemBean.isUsed = wallpaperSettingListBeanV2.collectWallpaperIsUsed
            val collcetData: MutableList<DetailPageBean?> = ArrayList()
            collcetData.add(DetailPageBean())
            val list3 = wallpaperSettingListBeanV2.collectWallpaperList
            if (list3 != null && list3.size > 0) {
                collcetData.addAll(list3)
            }
            wallpaperListItemBean.collectWallpaperList = collcetData
            mData.add(wallpaperListItemBean)

            // The scroll targets depend on the fixed section order above: position 3 is the
            // collect section and position 2 is the followed section.
            if (isFromCloudTipsType == 2) {
                isFromCloudTipsType = 0
                if (binding.recyclerWallpaper != null) {
                    binding.recyclerWallpaper!!.scrollToPosition(3)
                }
            } else if (isFromCloudTipsType == 1) {
                isFromCloudTipsType = 0
                if (binding.recyclerWallpaper != null) {
                    binding.recyclerWallpaper!!.scrollToPosition(2)
                }
                // Posted so that the extra 50dp scroll runs after the RecyclerView has laid out
                // the jump made by scrollToPosition.
                binding.recyclerWallpaper!!.post {
                    binding.recyclerWallpaper!!.scrollBy(
                        0,
                        DisplayUtil.dip2px(context, R.dimen.dp_50)
                    )
                }
            } else if (isFromCloudTipsType == 3) {
                if (binding.recyclerWallpaper != null) {
                    binding.recyclerWallpaper!!.scrollToPosition(0)
                }
            }
            if (mAdapter != null) {
                mAdapter!!.notifyDataSetChanged()
            }

            canShowCreateGroupDialog = true
        }
    }

    /**
     * Polls on the main handler every 500 ms until a refresh has filled the list. It then asks the
     * adapter once and clears the flag, so a later call waits for the next refresh.
     */
    fun showCreateGroupDialog() {
        LogHelper.d(TAG, "=-=-=--=-=-=----- showCreateGroupDialog")
        if (canShowCreateGroupDialog) {
            if (mAdapter != null) {
                mAdapter!!.showCreateGroupDialog()
            }
            canShowCreateGroupDialog = false
        } else {
            BaseHanlder.mainHanlder.postDelayed({ showCreateGroupDialog() }, 500)
        }
    }

    /**
     * Chooses between full-page layouts, used while mData is empty, and a toast with the error's
     * display message, used when a list is already shown. Code 6 also clears hasMoreData. Code 9
     * picks the data-error layout. Any other code, or a null error, picks the network-error
     * layout.
     */
    fun showErrorLayout(e: ApiException?) {
        dismissAllPromptLayout()
        //没有更多了
        if (e != null && e.code == 6) {
            hasMoreData = false
            if (mData.size == 0) {
                showNoContentLayout()
            }
            LogHelper.d(TAG, "showNoContentLayout")
        } else {
            val isDataError = e != null && e.code == 9
            if (isDataError) {
                if (mData.size == 0) {
                    showDataErrorLayout()
                } else {
                    val errorMsg = e?.displayMessage
                    ToastManager.showToastWindow(context as Activity?, errorMsg)
                }
            } else {
                if (mData.size == 0) {
                    showNetErrorLayout()
                } else {
                    val errorMsg = e?.displayMessage
                    ToastManager.showToastWindow(context as Activity?, errorMsg)
                }
            }
        }
    }

    /**
     * isFirstTimeShow comes from the base class and makes the first resume load the list. Later
     * resumes rely on events and swipes instead.
     */
    override fun onResume() {
        if (isFirstTimeShow) {
            isFirstTimeShow = false
            refreshData()
        }

        super.onResume()
    }

    override fun disappearViews() {
        super.disappearViews()
    }

    override fun noQuickClick(v: View) {
        super.noQuickClick(v)
    }

    /**
     * Pairs with the register call in initOthers, so no event reaches the fragment after it is
     * destroyed.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateDatasEnd(event: EventUpdateDatasEnd) {
        hideUsingContainer()
    }

    /**
     * Turns the spinner on by hand because this refresh is not started by a swipe.
     * dismissAllPromptLayout turns it off when the request ends.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFollowChange(event: EventNeedRefreshWallpaperSettings) {
        binding.wallpaperRefresh!!.isRefreshing = true
        refreshData()
    }

    /**
     * Stores the tip type before refreshing so that the rebuilt list scrolls to the matching
     * section.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showTip(event: EventShowTip?) {
        if (event != null) {
            isFromCloudTipsType = event.cloudTipsType
            refreshData()
        }
    }

    /**
     * No thread mode is given, so EventBus calls this on the posting thread. Only unfollows
     * (mIsFollowAdd false) trigger a refresh; follow additions are ignored here.
     */
    @Subscribe
    fun eventCancelFollowChange(event: EventFollowUserChange) {
        if (!event.mIsFollowAdd) {
            refreshData()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNewCollectChange(event: EventNewCollectChange?) {
        refreshData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun deleteImg(event: EventDeleteImg?) {
        refreshData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun deleteGroupImg(event: EventRemoveGroupImg?) {
        refreshData()
    }

    @Subscribe
    fun onLoginInSuccess(event: EventLoginSuccess) {
        refreshData()
    }

    @Subscribe
    fun onLoginFailed(event: EventLoginFailed) {
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogout(event: EventLogoutSuccess?) {
        refreshData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeGroupInfo(event: EventChangeGroupName?) {
        refreshData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeGroupInfo(event: EventGroupRemoveMember?) {
        refreshData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeGroupDatas(event: EventExitGroup?) {
        refreshData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeGroupIsVisible(event: EventChangeGroupIsVisible?) {
        refreshData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun guideFinish(event: EventGuideFinish?) {
        refreshData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun keyBoardShow(event: EventKeyBoardShow?) {
        if (mAdapter != null) {
            mAdapter!!.keyBoardShow()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun keyBoardHidden(event: EventKeyBoardHidden?) {
        if (mAdapter != null) {
            mAdapter!!.keyBoardHidden()
        }
    }

    @Subscribe
    fun onLogOutSuccess(event: EventLogoutSuccess) {
        refreshData()
    }

    @Subscribe
    fun onReleaseSuccess(event: EventUploadImgSuccess) {
        refreshData()
    }

    /**
     * Runs on the posting thread. It finds the first MY_FOLLOWED section with a non-empty follow
     * list and removes every entry whose non-empty userId equals the event's. It notifies that row
     * and stops; if no such section exists, nothing changes. Matches are collected first and
     * removed afterwards, so the index loop never walks a list that is shrinking. Example: the
     * list [placeholder, A, B] with event user B becomes [placeholder, A].
     */
    @Subscribe
    fun onAddFollowWallpaper(event: EventAddWallpaperFollowed) {
        LogHelper.d("addUser", "onAddFollowWallpaper 1111")
        if (event.basePersonBean != null) {
            LogHelper.d("addUser", "onAddFollowWallpaper 22222")
            if (mData.size <= 0) {
                return
            }
            val size = mData.size
            var i = 0
            var want: ArrayList<ResponseBody_MyFans.Fans>
            while (i < size) {
                val bean = mData[i]
                val followList = bean.followWallpaperList
                if (bean.type == WallpaperSettingAdapterV2.ITEM_TYPE_MY_FOLLOWED && followList != null && followList.size > 0) {

                    LogHelper.d("addUser", "onAddFollowWallpaper 33333")
                    want = ArrayList<ResponseBody_MyFans.Fans>()

                    val len = followList.size
                    for (j in 0 until len) {
                        val fans = followList[j]
                        if (!TextUtils.isEmpty(fans.userId)) {
                            if (fans.userId == event.basePersonBean!!.userId) {
                                want.add(fans)
                            }
                        }
                    }

                    if (want.size > 0) {
                        followList.removeAll(want)
                    }
                    LogHelper.d("addUser", "onAddFollowWallpaper 44444")
                    LogHelper.d("addUser", "onAddFollowWallpaper end")
                    if (mAdapter != null) {
                        mAdapter!!.notifyContentItemChanged(i);
                    }
                    return
                }
                i++
            }
        }
    }

    /**
     * Reverses the id mapping from optionUseWallpaper, writing the new option into the matching
     * GlobalValue flag. Id 2 updates no flag, and an unknown id maps to type 0. Every row with the
     * resulting type gets the new isUsed value and is redrawn individually.
     */
    @Subscribe
    fun optionSuccess(event: EventWallpaperOptionsSuccess) {
        val type: Int = when (event.userId) {
            0 -> {
                GlobalValue.WALLPAPER_MY_IS_USED = event.option
                WallpaperSettingAdapterV2.ITEM_TYPE_MY_WALLPAPER
            }
            1 -> {
                GlobalValue.WALLPAPER_COLLECT_IS_USED = event.option
                WallpaperSettingAdapterV2.ITEM_TYPE_MY_COLLECT
            }
            2 -> WallpaperSettingAdapterV2.ITEM_TYPE_DAILY_PICKS
            12 -> {
                GlobalValue.WALLPAPER_ALBUM_IS_USED = event.option
                WallpaperSettingAdapterV2.ITEM_TYPE_GROUP_WALLPAPER
            }
            13 -> {
                GlobalValue.WALLPAPER_SUBSCRIBE_IS_USED = event.option
                WallpaperSettingAdapterV2.ITEM_TYPE_MY_FOLLOWED
            }
            else -> 0
        }

        var i = 0
        val len: Int = mData.size
        while (i < len) {
            val bean: WallpaperSettingListFormatBeanV2 = mData.get(i)
            if (bean.type == type) {
                bean.setIsUsed(event.getOption())
                if (mAdapter != null) {
                    mAdapter!!.notifyItemChanged(i)
                }
            }
            ++i
        }
    }

    /**
     * Returns false only when a live wallpaper is active and its package equals this app's
     * package. WallpaperManager reports no WallpaperInfo for a static wallpaper, and a null
     * manager gives the same null, so both cases return true. The log lines only print the
     * manager's state.
     */
    fun isNeedStartWallpaperService(): Boolean {
        val wallpaperInfo: WallpaperInfo? = mWallpaperManager?.wallpaperInfo
        LogHelper.d("setWallpaper", "wallpaperInfo:  $wallpaperInfo")
        LogHelper.d("setWallpaper", "wallpaperInfo:  " + wallpaperInfo?.serviceInfo?.flags)
        LogHelper.d(
            "setWallpaper",
            "wallpaperInfo isSetWallpaperAllowed:  " + mWallpaperManager?.isSetWallpaperAllowed
        )
        LogHelper.d(
            "setWallpaper",
            "wallpaperInfo isWallpaperSupported:  " + mWallpaperManager?.isWallpaperSupported
        )
        LogHelper.d("setWallpaper", "wallpaperInfo:  " + wallpaperInfo?.serviceInfo?.flags)
        LogHelper.d(
            "setWallpaper",
            "packageName isNeedStartWallpaperService:  " + wallpaperInfo?.packageName
        )
        // 当前动态壁纸已经是本应用的服务时无需再启动
        if (wallpaperInfo != null) {
            if (context?.packageName.equals(wallpaperInfo.packageName)) {
                return false
            }
        }
        return true
    }

    /**
     * Builds the framework's change-live-wallpaper intent with the component extra, so the system
     * preview opens on the given service. Either null argument throws through !!, and the result
     * returns to onActivityResult with REQUEST_CODE.
     */
    fun startLiveWallpaperPreView(packageName: String?, classFullName: String?) {
        val name = ComponentName(packageName!!, classFullName!!)
        val intent = Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER")
        intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", name)
        startActivityForResult(intent, REQUEST_CODE)
    }

    /**
     * Only a RESULT_OK for REQUEST_CODE is acted on. A cancelled preview or any other request code
     * is ignored after the super call.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {
            LogHelper.d(
                "setWallpaper",
                "setWallpaperWithWallpaperService onActivityResult live service\u8bbe\u7f6e: 44444444"
            )
            logImageUseSuccess()
        }
    }

    /**
     * A click on a prompt shows the loading layout and retries refreshData 500 ms later on the
     * main handler. Each footer callback first stops the swipe spinner and then forwards the
     * matching footer state to the adapter. isFooterPrompt always answers false.
     */
    override fun onPromptListener(): PromptLayoutHelper.onPromptListener {
        return object : PromptLayoutHelper.onPromptListener {
            override fun onPromptClick(state: Int) {
                showLoadingLayout()
                val mainHanlder: Handler = BaseHanlder.mainHanlder
                mainHanlder.postDelayed({ refreshData() }, 500)
            }

            override fun hideFooter() {
                if (binding.wallpaperRefresh != null) {
                    binding.wallpaperRefresh!!.isRefreshing = false
                }
                if (mAdapter != null) {
                    mAdapter!!.hideFooter()
                }
            }

            override fun showFooterNoMore() {
                if (binding.wallpaperRefresh != null) {
                    binding.wallpaperRefresh!!.isRefreshing = false
                }
                if (mAdapter != null) {
                    mAdapter!!.setFooterNoMore()
                }
            }

            override fun showFooterError() {
                if (binding.wallpaperRefresh != null) {
                    binding.wallpaperRefresh!!.isRefreshing = false
                }
                if (mAdapter != null) {
                    mAdapter!!.setFooterError()
                }
            }

            override fun showFooterLoading() {
                if (binding.wallpaperRefresh != null) {
                    binding.wallpaperRefresh!!.isRefreshing = false
                }
                if (mAdapter != null) {
                    mAdapter!!.setFooterLoading()
                }
            }

            override fun isFooterPrompt(): Boolean {
                return false
            }
        }
    }

    private fun logImageUseSuccess() {
    }

    private fun showWallpaperServiceDialog() {
    }

}
