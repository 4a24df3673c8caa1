/*
 * Shows a dialog that collects one text value. Type 0 asks for a name to create something, type 1
 * asks for an invite code to join, and any other type reuses the create hint under its own title.
 * onCreate inflates the layout, wires the listeners, applies the texts for mType and centres the
 * panel. A text watcher caps types 0 and 2 at 30 characters and shows the clear button while there
 * is text. Confirm passes non-empty text to the listener but leaves the dialog open, whereas
 * cancel notifies the listener and dismisses. locationCenter and locationTop switch the panel
 * position, and dismiss moves it back to centre so a later show starts centred.
 */
package com.gartelin.pictorial.ninetwo.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.RelativeLayout
import com.gartelin.base.BaseConstant
import com.gartelin.base.utils.CommonUtil
import com.gartelin.multilang.MultiLang
import com.gartelin.pictorial.R
import com.gartelin.pictorial.databinding.DialogCreateJoinWallpaperLayoutBinding
import com.gartelin.pictorial.ninetwo.base.singleClick
import com.gartelin.pictorial.ninetwo.utils.ToastManager
import com.gartelin.pictorial.utils.StatusBarUtil

/**
 * 创建/加入合辑
 */
class CreateJoinDialog(private var mContext: Context, private var mType : Int) : Dialog(mContext, R.style.GuideDialogStyle) {
    private var _binding: DialogCreateJoinWallpaperLayoutBinding? = null
    /**
     * This throws until onCreate has run, and onCreate runs on the first show, so setEditContent,
     * locationCenter and locationTop need the dialog to have been shown.
     */
    private val binding get() = _binding!!
    private var dialogClickListener: DialogClickListener? = null

    /**
     * dialog是否是在中间位置
     */
    private var isLocationCenter = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setStatusBarBgAndFontIsBlack(window, 0, false)

        _binding = DialogCreateJoinWallpaperLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initListener()

        setContent(mType)
        locationCenter()
    }

    fun setEditContent(content: String) {
        // Setting the text runs the watcher, so text longer than 30 characters is cut for types 0
        // and 2.
        binding.tvEdit?.setText(content)
    }

    private fun setContent(type: Int) {
        // The watcher and the confirm handler read mType, so this keeps them in step with the
        // texts shown.
        mType = type
        binding.ivEditClear?.visibility = View.GONE
        // Clearing the text also runs the watcher, which again hides the clear button and limits
        // the field to one line.
        binding.tvEdit?.setText("")

        when (type) {
            0 -> {
                binding.tvTitle?.text =
                    MultiLang.getString("createCollection", R.string.createCollection)
                binding.tvEdit?.hint =
                    MultiLang.getString("inputCreateHint", R.string.inputCreateHint)
            }
            1 -> {
                binding.tvTitle?.text =
                    MultiLang.getString("joinCollection", R.string.joinCollection)
                binding.tvEdit?.hint =
                    MultiLang.getString("inputJoinHint", R.string.inputJoinHint)
            }
            else -> {
                binding.tvTitle?.text =
                    MultiLang.getString(
                        "joinGroupWallpaper",
                        R.string.updateGroupWallpaper
                    )
                binding.tvEdit?.hint =
                    MultiLang.getString("inputCreateHint", R.string.inputCreateHint)
            }
        }
    }

    /**
     * 居中
     */
    fun locationCenter() {
        // The flag makes repeated calls a no-op, so the layout rules are only rewritten when the
        // position actually changes.
        if (isLocationCenter) {
            return
        }

        isLocationCenter = true
        // The panel is 83% of the screen width; for example, 1080 × 0.83 = 896.4 becomes 896.
        val localW = (BaseConstant.sScreenW * 0.83).toInt()
        val params = binding.consDialog.layoutParams
        (params as RelativeLayout.LayoutParams).apply {
            width = localW
            // The top rule is removed first so it cannot compete with the centre rule.
            removeRule(RelativeLayout.ALIGN_PARENT_TOP)
            addRule(RelativeLayout.CENTER_IN_PARENT)
        }

        // Assigning the params again makes the view request a new layout.
        binding.consDialog.layoutParams = params
    }

    /**
     * 居上
     */
    fun locationTop() {
        if (!isLocationCenter) {
            return
        }

        isLocationCenter = false
        val localW = (BaseConstant.sScreenW * 0.83).toInt()
        val params = binding.consDialog.layoutParams
        (params as RelativeLayout.LayoutParams).apply {
            width = localW
            removeRule(RelativeLayout.CENTER_IN_PARENT)
            addRule(RelativeLayout.ALIGN_PARENT_TOP)
            addRule(RelativeLayout.CENTER_HORIZONTAL)
            // The top margin places the panel a fixed distance below the top edge.
            topMargin = mContext.resources.getDimension(R.dimen.dp_160).toInt()
        }
        binding.consDialog.layoutParams = params
    }

    private fun initListener() {
        binding.tvEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val size = s?.length
                // For example, pasting 35 characters into type 0 keeps the first 30; that setText
                // runs the watcher again at length 30, which passes, and the cursor is put at the
                // end.
                if ((mType == 0
                        || mType == 2)
                    && size != null
                    && size > 30) {
                    binding.tvEdit?.setText(s.toString().substring(0, 30))
                    binding.tvEdit?.setSelection(30)
                }

                // An empty field stays on one line, so the hint is shown on a single line.
                if (size != null && size > 0) {
                    binding.ivEditClear?.visibility = View.VISIBLE
                    binding.tvEdit?.setMaxLines(Int.MAX_VALUE)
                } else {
                    binding.ivEditClear?.visibility = View.GONE
                    binding.tvEdit?.setMaxLines(1)
                }
            }
        })
        binding.ivEditClear.singleClick {
            binding.tvEdit?.setText("")
        }
        binding.tvOk.singleClick {
            // The keyboard is hidden before the quick-click check, so even a tap that is ignored
            // still hides it.
            CommonUtil.hiddenInputSoftKeyword(it)
            if (CommonUtil.isQuickClick(it)) {
                return@singleClick
            }

            if (TextUtils.isEmpty(binding.tvEdit.text.toString())) {
                // Every type other than 0, type 2 included, gets the invite-code prompt.
                if (mType == 0) {
                    ToastManager.showShort(
                        mContext,
                        window,
                        MultiLang.getString("pleaseInputAlbumName", R.string.pleaseInputAlbumName)
                    )
                } else {
                    ToastManager.showShort(
                        mContext,
                        window,
                        MultiLang.getString("pleaseInputAlbumInviteCode", R.string.pleaseInputAlbumInviteCode)
                    )
                }
            } else {
                // The dialog is not dismissed here, so the listener decides when to close it.
                dialogClickListener?.onConfirm(binding.tvEdit.text.toString())
            }
        }
        binding.tvCancel.singleClick {
            dialogClickListener?.onCancel()
            dismiss()
        }
    }

    override fun dismiss() {
        super.dismiss()
        // _binding is null if the dialog was never shown, and onCreate runs only once, so this
        // reset is what starts a repeat show in the centre.
        if (_binding != null) {
            locationCenter()
        }
    }

    fun setClickListener(dialogClickListener: DialogClickListener) {
        this.dialogClickListener = dialogClickListener
    }


    interface DialogClickListener {
        fun onCancel()

        /**
         * This code passes only a non-empty string here, even though the type allows null.
         */
        fun onConfirm(content: String?)
    }
}
