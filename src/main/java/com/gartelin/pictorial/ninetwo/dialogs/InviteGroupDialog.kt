/*
 * Shows a centered invitation dialog whose title names an album. It has a join button that calls a
 * caller-supplied OnDialogClick and a close button that dismisses the dialog. onCreate inflates
 * the binding, fills the title, wires both buttons with an 800 ms repeat-click guard, then sizes
 * the window. The listener is read at click time, so setOnDialogClick works before or after
 * showing.
 */
package com.gartelin.pictorial.ninetwo.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.Checkable
import com.gartelin.base.BaseConstant
import com.gartelin.multilang.MultiLang
import com.gartelin.pictorial.R
import com.gartelin.pictorial.databinding.DialogInviteGroupLayoutBinding
import com.gartelin.pictorial.ninetwo.base.lastClickTime

class InviteGroupDialog(context: Context, albumName: String) : Dialog(context, R.style.MyDialog) {
    // view
    private var _binding: DialogInviteGroupLayoutBinding? = null
    /**
     * Valid only after initView assigns _binding during onCreate; reading it earlier throws
     * NullPointerException.
     */
    private val binding get() = _binding!!

    private var onDialogClick: OnDialogClick? = null

    private var mAlbumName: String? = albumName

    fun setOnDialogClick(dialogClick: OnDialogClick){
        this.onDialogClick = dialogClick
    }

    interface OnDialogClick{
        fun onJoinNow()
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initView()
    }

    private fun initView() {
        _binding = DialogInviteGroupLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val albumName = mAlbumName
        if(albumName != null){
            setOnContent(albumName)
        }
        initListener()
        // The window takes 83% of BaseConstant.sScreenW, truncated: a 1080 px screen gives 896.
        val width = (0.83 * BaseConstant.sScreenW).toInt()
        val params: WindowManager.LayoutParams =
            window!!.attributes
        params.width = width
        params.gravity = Gravity.CENTER
        window!!.attributes = params
    }

    private fun setOnContent(albumName: String) {
        binding.tvInviteTitle.text = MultiLang.getStubText("inviteDialogTitle", R.string.inviteDialogTitle, albumName)
    }

    private fun initListener() {
        val tvJoinNow = binding.tvJoinNow
        tvJoinNow.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // ignore repeated clicks within 800 ms
            if (currentTimeMillis - tvJoinNow.lastClickTime > 800L || tvJoinNow is Checkable) {
                tvJoinNow.lastClickTime = currentTimeMillis
                // Join does not dismiss the dialog; the callback decides. With no callback set,
                // the click only updates the timestamp.
                onDialogClick?.onJoinNow()
            }
        }

        val ivInviteClose = binding.ivInviteClose
        ivInviteClose.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // ignore repeated clicks within 800 ms
            if (currentTimeMillis - ivInviteClose.lastClickTime > 800L || ivInviteClose is Checkable) {
                ivInviteClose.lastClickTime = currentTimeMillis
                dismiss()
            }
        }
    }

}
