/*
 * Shows a bottom sheet with two option rows and a cancel row. The caller passes both labels to the
 * constructor and should register a listener with setFeedBackListener before the sheet is shown.
 * Once the view exists, the labels are copied into the rows and click handlers are attached.
 * Choosing an option hands its text to the listener and then dismisses the sheet, while cancel
 * only dismisses it. The view binding exists only between onCreateView and onDestroyView.
 */
package com.gartelin.pictorial.ninetwo.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.gartelin.pictorial.R
import com.gartelin.pictorial.databinding.DialogCreateGroupwallpaperBottomLayoutBinding
import com.gartelin.pictorial.ninetwo.base.singleClick
import com.gartelin.pictorial.ninetwo.haokanugc.comments.BaseBottomDialogFragment

/**
 * mStr1 labels the first option and mStr2 the second. A click reports the label text itself, not
 * an index. A sheet the system recreates has lost its labels and listener and closes at once.
 */
class CreateGroupBottomDialog(var mStr1: String, var mStr2: String) : BaseBottomDialogFragment() {

    /**
     * This is the no-argument form the framework needs to instantiate the fragment, and it leaves
     * both labels empty.
     */
    constructor() : this("", "")

    private var _binding: DialogCreateGroupwallpaperBottomLayoutBinding ? = null
    /**
     * This throws if read before onCreateView or after onDestroyView, so only view-lifecycle code
     * may use it.
     */
    private val binding get() = _binding!!

    /**
     * The listener is not saved with the instance state, so while it is null a tap on an option
     * only dismisses the sheet.
     */
    private var feedBackListener: FeedBackListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        _binding = DialogCreateGroupwallpaperBottomLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here in onCreate, before the dialog is built, or it has no
        // effect.
        setStyle(STYLE_NORMAL, R.style.BottomDialogFeedShare)
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initListener()
    }

    private fun initViews() {
        binding.tvCreateGroup.text = mStr1
        binding.tvJoinGroup.text = mStr2
    }

    private fun initListener() {
        binding.tvCreateGroup.singleClick {
            // The listener runs before dismiss, while the binding is still alive.
            feedBackListener?.onItemClick(binding.tvCreateGroup.text.toString())
            dismiss()
        }
        binding.tvJoinGroup.singleClick {
            feedBackListener?.onItemClick(binding.tvJoinGroup?.text.toString())
            dismiss()
        }
        binding.tvCancel.singleClick {
            dismiss()
        }
    }

    fun setFeedBackListener(listener: FeedBackListener) {
        feedBackListener = listener
    }

    interface FeedBackListener {
        fun onItemClick(type: String)
    }

    override fun getPeekHeight(): Int {
        return 0
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the destroyed view hierarchy from being held by the fragment.
        _binding = null
    }

}
