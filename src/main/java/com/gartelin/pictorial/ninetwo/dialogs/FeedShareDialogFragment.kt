/*
 * Shows a bottom-sheet menu of actions for one post held in a DetailPageBean: camera settings,
 * report, edit, delete, remove from group, not interested, and cancel. The caller first fills the
 * post, host activity and context flags through setData and the setters, then shows the dialog.
 * onViewCreated then wires the clicks and sets each item's visibility once, by comparing the
 * post's author with the signed-in account's UID and by reading those flags. Delete, remove and
 * not-interested are passed to optional listener interfaces. Every item except the settings one
 * dismisses the dialog afterwards.
 */
package com.gartelin.pictorial.ninetwo.dialogs

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import com.gartelin.multilang.MultiLang
import com.gartelin.pictorial.R
import com.gartelin.pictorial.databinding.DialogShareUrlBinding
import com.gartelin.pictorial.ninetwo.base.Base92Activity
import com.gartelin.pictorial.ninetwo.base.getLastClickTime
import com.gartelin.pictorial.ninetwo.base.setLastClickTime
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean
import com.gartelin.pictorial.ninetwo.haokanugc.comments.BaseBottomDialogFragment
import com.gartelin.pictorial.ninetwo.haokanugc.login.LoginHelper
import com.gartelin.pictorial.ninetwo.haokanugc.report.JubaoActivity
import com.gartelin.pictorial.ninetwo.haokanugc.publish.UpdatePostActivity

class FeedShareDialogFragment : BaseBottomDialogFragment() {

    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!
    private var _binding: DialogShareUrlBinding? = null
    /**
     * Stays -1 unless the five-argument setData runs, and is passed unchanged to the report
     * screen.
     */
    var mPosition = -1
    private var mListener: OnFeedShareListener? = null
    private var downLoadWallpaperListener: OnDownLoadWallpaperListener? = null
    private var removeInGroupListener: OnRemoveInGroupListener? = null
    private var onNotInterestListener: OnNotInterestListener? = null
    var mBean: DetailPageBean? = null
    private var mOnSuccessListener: View.OnClickListener? = null
    /**
     * Must be set through setData before the settings item is tapped, because that handler unwraps
     * it with !!.
     */
    var mContext: Base92Activity? = null
    var mViewId: Int = 0
    private var isFromGroup = false
    private var isOwner = false
    private var isFromFindStory = false
    /**
     * Only the values 1 and 2 change anything, and only the visibility of the remove item.
     */
    private var albumRole = 0
    private var isWallpaper = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogShareUrlBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate so the style is in place before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.BottomDialogFeedShare)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both steps read binding, so they run only after onCreateView; flags set after this point
        // are never applied to the views.
        initClickListener()
        initView()
    }


    /**
     * Leaves mPosition at -1 and isWallpaper unchanged.
     */
    fun setData(context: Base92Activity, bean: DetailPageBean, viewId: String) {
        mContext = context
        this.mBean = bean
        // An empty viewId gives 0 and "12" gives 12; a non-numeric string makes toInt throw
        // NumberFormatException.
        mViewId = if (!TextUtils.isEmpty(viewId)) {
            viewId.toInt()
        } else 0
    }

    fun setData(
        context: Base92Activity,
        isWallpaper: Boolean,
        bean: DetailPageBean,
        viewId: String,
        position: Int
    ) {
        mContext = context
        this.isWallpaper = isWallpaper
        this.mBean = bean
        mViewId = if (!TextUtils.isEmpty(viewId)) {
            viewId.toInt()
        } else 0
        mPosition = position
    }

    // Ignores repeated clicks within [time] ms, except on checkable views
    private fun View.singleClick(time: Long = 800, block: () -> Unit) {
        setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // The stored time changes only when a click is accepted, so the window counts from the
            // last accepted click. For example, with the default 800, a click 500 ms after an
            // accepted one is ignored. Checkable views skip the check.
            if (currentTimeMillis - getLastClickTime() > time || this is Checkable) {
                setLastClickTime(currentTimeMillis)
                block()
            }
        }
    }

    private fun initClickListener() {
        // A tap on the root view, outside the menu items, closes the dialog.
        binding.rootView.singleClick {
            dismiss()
        }

        // 配置
        binding.mTvConfig.singleClick {
            val config = DialogFragmentShareConfig()
            config.setData(mBean)
            // This item does not dismiss, so the settings dialog opens over this one on the host's
            // fragment manager.
            config.show(mContext!!.supportFragmentManager, "config")
        }
        // 举报
        binding.mTvReport.singleClick {
            // A user who is not logged in is sent to the login screen instead of the report
            // screen; the dialog closes in both cases.
            if (LoginHelper.needLogin(LoginHelper.BusinessType.BusinessType_Normal)) {
                LoginHelper.gotoLoginActivity(context)
            } else {
                JubaoActivity.startJubaoActivityFromGroupStory(
                    context, mBean,
                    mViewId.toString(), mPosition
                )
            }
            dismiss()
        }
        // 编辑
        binding.mTvUpdate.singleClick {
            val intent = Intent(context, UpdatePostActivity::class.java)
            intent.putExtra("detail_beans",mBean)
            // If mContext is null, nothing starts, but the dialog still closes.
            mContext?.startActivity(intent)
            dismiss()
        }
        // 删除
        binding.mTvDelete.singleClick {
            // With no listener registered, the tap only dismisses; the host does the actual
            // deletion.
            mListener?.onDelete()
            dismiss()
        }
        // 移出当前组
        binding.mTvRemove.singleClick {
            removeInGroupListener?.onRemove()
            dismiss()
        }
        // 不感兴趣
        binding.notInterested.singleClick {
            onNotInterestListener?.onOntInterested()
            dismiss()
        }
        binding.cancel.singleClick {
            dismiss()
        }
    }

    private fun initView() {
        // Report and delete depend on the same author check with opposite results, so for a given
        // post at most one of them is shown.
        binding.mTvReport.visibility = if (mBean?.authorId == HkAccount.getInstance().mUID) {
            View.GONE
        } else {
            View.VISIBLE
        }
        binding.mTvDelete.visibility = if (mBean?.authorId == HkAccount.getInstance().mUID) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // Shown only in a group context, and then only for the owner, role 1, role 2 when the
        // post's joinCreater as a string equals the UID, or the post's author.
        binding.mTvRemove.visibility = if (!isFromGroup) {
            View.GONE
        } else {
            when {
                isOwner -> View.VISIBLE
                albumRole == 1 -> View.VISIBLE
                albumRole == 2 && mBean?.joinCreater.toString() == HkAccount.getInstance()
                    .mUID -> View.VISIBLE
                mBean?.authorId == HkAccount.getInstance().mUID -> View.VISIBLE
                else -> View.GONE
            }
        }

        // Offered only from the find-story context, and never for local posts or the user's own
        // posts.
        binding.notInterested.visibility = if (!isFromFindStory) {
            View.GONE
        } else {
            when {
                mBean?.isFromLocal == true -> View.GONE
                mBean?.authorId == HkAccount.getInstance().mUID -> View.GONE
                else -> View.VISIBLE
            }
        }

        binding.mTvUpdate.let {
            // Visibility changes only for workType 2; for any other type the item keeps its
            // visibility from the layout.
            if (mBean?.workType == 2) {
                it.visibility = if (mBean?.authorId ?: null == HkAccount.getInstance().mUID){
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        }

        // Item labels are fetched through MultiLang by key together with a resource id.
        binding.mTvDelete.text = MultiLang.getString("delete", R.string.deleteS)
        binding.mTvRemove.text = MultiLang.getString("groupRemove", R.string.groupRemove)

        // 当没有配置信息 或配置信息为false时隐藏
        val ccc = isHideTvConfig()
        // The settings item is shown unless isHideTvConfig reports that every camera field is
        // missing.
        binding.mTvConfig.visibility = if (!ccc) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Returns true only when all four checks agree that the data is absent. iso is looked at only
     * when shutter is empty, and "0" counts as absent for aperture and iso. For example, aperture
     * "0", shutter null, iso "0", cameraInfo "" and focalLength null give true, so the item is
     * hidden. Any non-empty shutter makes the result false, so the item is shown.
     */
    fun isHideTvConfig(): Boolean {
        // 当没有配置信息 或配置信息为false时隐藏
        val aperture = mBean?.aperture.isNullOrEmpty() || (mBean?.aperture == "0")
        val shutter: Boolean
        if (mBean?.shutter.isNullOrEmpty()) {
            shutter = if (mBean?.iso.isNullOrEmpty()) {
                true
            } else {
                (mBean?.iso == "0")
            }
        } else {
            shutter = false
        }

        val cameraInfo = TextUtils.isEmpty(mBean?.cameraInfo)
        val focalLength = TextUtils.isEmpty(mBean?.focalLength ?: null)

        return if (aperture && shutter && cameraInfo && focalLength){
            true
        } else {
            false
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    fun getMListener(): OnFeedShareListener? {
        return mListener
    }

    fun setMListener(mListener: OnFeedShareListener?) {
        this.mListener = mListener
    }

    /**
     * Called from the delete item; the dialog itself removes nothing.
     */
    interface OnFeedShareListener {
        fun onDelete()
    }

    fun getDownLoadWallpaperListener(): OnDownLoadWallpaperListener? {
        return downLoadWallpaperListener
    }

    fun setDownLoadWallpaperListener(downLoadWallpaperListener: OnDownLoadWallpaperListener?) {
        this.downLoadWallpaperListener = downLoadWallpaperListener
    }

    interface OnDownLoadWallpaperListener {
        fun downloadWallpaper()
    }

    fun getRemoveInGroupListener(): OnRemoveInGroupListener? {
        return removeInGroupListener
    }

    fun setRemoveInGroupListener(removeInGroupListener: OnRemoveInGroupListener?) {
        this.removeInGroupListener = removeInGroupListener
    }

    /**
     * Called from the remove-from-group item; the host performs the removal.
     */
    interface OnRemoveInGroupListener {
        fun onRemove()
    }

    fun getOnNotInterestListener(): OnNotInterestListener? {
        return onNotInterestListener
    }

    fun setOnNotInterestListener(onNotInterestListener: OnNotInterestListener?) {
        this.onNotInterestListener = onNotInterestListener
    }

    interface OnNotInterestListener {
        fun onOntInterested()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here means the dialog no longer holds the destroyed view; any later
        // use of binding throws.
        _binding = null
    }

    override fun getPeekHeight(): Int {
        return 0
    }

    fun isFromGroup(): Boolean {
        return isFromGroup
    }

    /**
     * This setter and the other flag setters below take effect only if they are called before the
     * view is created, because initView reads the flags once.
     */
    fun setFromGroup(fromGroup: Boolean) {
        isFromGroup = fromGroup
    }

    fun setOwner(owner: Boolean) {
        isOwner = owner
    }

    fun isFromFindStory(): Boolean {
        return isFromFindStory
    }

    fun setFromFindStory(fromFindStory: Boolean) {
        isFromFindStory = fromFindStory
    }

    fun getAlbumRole(): Int {
        return albumRole
    }

    fun setAlbumRole(albumRole: Int) {
        this.albumRole = albumRole
    }

}
