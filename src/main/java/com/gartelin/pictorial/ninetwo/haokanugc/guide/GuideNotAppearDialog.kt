/*
 * Shows a cancelable bottom-sheet dialog with a title, a body text and two buttons, and reports
 * which button was tapped. The caller sets the title, the content and the click listener before
 * showing it. onViewCreated copies the stored strings into the inflated layout and wires the
 * buttons. Either button closes the sheet first and then calls the listener, if one is set.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.guide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.gartelin.base.utils.DisplayUtil
import com.gartelin.pictorial.R
import com.gartelin.pictorial.databinding.GuideNotAppearDialogLayoutBinding
import com.gartelin.pictorial.ninetwo.haokanugc.comments.BaseBottomDialogFragment
import com.gartelin.pictorial.utils.PackageUtil

open class GuideNotAppearDialog : BaseBottomDialogFragment() {

    private var _binding: GuideNotAppearDialogLayoutBinding? = null
    /**
     * Non-null view of _binding. It throws if read before onCreateView or after onDestroyView, so
     * the other methods use _binding with ?. instead.
     */
    private val binding get() = _binding!!

    private var mTitle: String? = null
    private var mContent: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.GuideBottomDialogTheme)
        isCancelable = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = GuideNotAppearDialogLayoutBinding.inflate(
            inflater, container, false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The strings are read only here. setTitle and setContent therefore take effect only when
        // called before the view is created, and later calls do not change the shown text.
        _binding?.title?.text = mTitle
        _binding?.content?.text = mContent

        initClickListener()
    }

    private fun initClickListener() {
        _binding?.cancel?.let {
            it.setOnClickListener {
                dismissAllowingStateLoss()
                onDialogClickListener?.onCancel()
            }
        }
        _binding?.sure?.let {
            it.setOnClickListener {
                dismissAllowingStateLoss()
                onDialogClickListener?.onConfirm()
            }
        }
    }

    /**
     * Overrides the base sheet's peek height with 0.
     */
    override fun getPeekHeight(): Int {
        return 0
    }

    /**
     * Malay, Thai and Vietnamese language codes get the taller dp_300 height, and every other
     * language gets dp_278. Both are converted to pixels by DisplayUtil.dip2px.
     */
    override fun getBootSheetHeight(): Int {
        val language = PackageUtil.getLanguage(context)
        val used =
            if (language == "ms" || language == "th" || language == "vi") {
                DisplayUtil.dip2px(context, R.dimen.dp_300)
            } else {
                DisplayUtil.dip2px(context, R.dimen.dp_278)
            }
        return used
    }

    fun setTitle(title: String) {
        mTitle = title
    }

    fun setContent(content: String) {
        mContent = content
    }

    private var onDialogClickListener: OnDialogClickListener? = null

    interface OnDialogClickListener {
        fun onCancel()

        fun onConfirm()
    }

    fun setOnDialogClickListener(listener: OnDialogClickListener) {
        this.onDialogClickListener = listener
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Drops the binding so the destroyed view hierarchy is not held past the view's lifetime.
        _binding = null
    }
}
