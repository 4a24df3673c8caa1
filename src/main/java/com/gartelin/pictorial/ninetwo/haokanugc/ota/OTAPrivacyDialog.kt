/*
 * Shows a non-draggable privacy consent bottom sheet. Its body text carries two tappable links,
 * one to the user agreement and one to the privacy policy, and each opens in ActivityWebview.
 * Cancel closes the sheet and notifies the listener. Confirm only notifies it, so closing after
 * confirm is up to the listener. The back key closes the sheet and finishes the host activity,
 * show falls back to a state-loss-tolerant commit when the normal show throws, and the sheet
 * height is picked per language.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.ota

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.gartelin.base.GlobalValue
import com.gartelin.base.utils.CommonUtil
import com.gartelin.base.utils.DisplayUtil
import com.gartelin.pictorial.R
import com.gartelin.pictorial.databinding.OtaPrivacyDialogLayoutBinding
import com.gartelin.pictorial.ninetwo.haokanugc.comments.BaseBottomDialogFragment
import com.gartelin.pictorial.ninetwo.haokanugc.web.ActivityWebview
import com.gartelin.pictorial.ninetwo.utils.GlobalUtil
import com.gartelin.pictorial.utils.PackageUtil

/**
 * Privacy bottom sheet. It keeps the activity so it can finish it when the user backs out. A sheet
 * the system recreates has lost its click listener and closes at once: its host asks again with a
 * fresh one.
 */
open class OTAPrivacyDialog constructor(activity: Activity?): BaseBottomDialogFragment()
{
    /**
     * Used when the framework recreates the fragment. The stored activity is then null, and the
     * back handler uses the attached activity instead.
     */
    constructor() : this(null)

    private var _binding: OtaPrivacyDialogLayoutBinding? = null
    private val binding get() = _binding!!

    private var mTitle: String? = null
    private var mContent: String? = null
    var activity: Activity?

    init {
        this.activity = activity
    }

    /**
     * With dragging off, the sheet cannot be swiped away, leaving the buttons and the back key as
     * the ways out.
     */
    override fun otherSetting(behavior: BottomSheetBehavior<FrameLayout>) {
        behavior.isDraggable = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.GuideBottomDialogTheme)
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = OtaPrivacyDialogLayoutBinding.inflate(
            inflater, container, false
        )

        // Only set when the dialog already exists at this point. If it is null, the back key gets
        // no special handling here.
        dialog?.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                // The key listener sees both the down and the up event of one back press.
                // Returning true consumes them so the dialog's own back handling does not run. The
                // isFinishing check keeps the second event from calling finish again.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismissAllowingStateLoss()
                    val host = activity ?: requireActivity()
                    if (!host.isFinishing()) {
                        host.finish()
                    }
                    return true
                }
                return false
            }
        })

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        _binding?.title?.text = mTitle
        _binding?.content?.text = mContent

        initClickListener()
        _binding?.content?.let { privacyEnableClickHighlight(it) }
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
                onDialogClickListener?.onConfirm()
            }
        }
    }

    /**
     * A Russian locale gets dp_472 minus dp_30, each converted separately by DisplayUtil.dip2px.
     * ms, th and vi get dp_365, en gets dp_342, and every other language gets dp_302.
     */
    override fun getBootSheetHeight(): Int {
        val language = PackageUtil.getLanguage(context)
        val used =
            if (language == "ms" || language == "th" || language == "vi") {
                DisplayUtil.dip2px(context, R.dimen.dp_365)
            } else {
                if (language == "ru") {
                    DisplayUtil.dip2px(context, R.dimen.dp_472) - DisplayUtil.dip2px(context, R.dimen.dp_30)
                } else if (language == "en") {
                    DisplayUtil.dip2px(context, R.dimen.dp_342)
                } else {
                    DisplayUtil.dip2px(context, R.dimen.dp_302)
                }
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

    /**
     * When it succeeds, this replaces the text view's content with the ota_privacy_content string,
     * overwriting whatever setContent stored. Each link phrase (user_pro, user_privacy) is located
     * with indexOf and covered by a span from its start to start plus its length. For example, a
     * phrase found at 10 with length 8 gets the range 10 to 18.
     */
    open fun privacyEnableClickHighlight(privacyTv: TextView) {
        if (context == null) {
            return
        }
        try {
            // If a phrase is missing, indexOf returns -1 and the span range starts at -1. Any
            // exception thrown while building the spans is caught below, and the text view keeps
            // the content set in onViewCreated.
            val RegisterAddressFull = resources.getString(R.string.ota_privacy_content)
            val startIndex1 =
                RegisterAddressFull.indexOf(getString(R.string.user_pro))
            val startIndex2 =
                RegisterAddressFull.indexOf(getString(R.string.user_privacy))
            val RegisterAddressClickLen: Int = getString(R.string.user_pro).length
            val PrivacyClickLen: Int = getString(R.string.user_privacy).length

            //设置部分文字点击事件
            val ssb = SpannableStringBuilder(RegisterAddressFull)
            val clickableSpan1: ClickableSpan = object : ClickableSpan() {
                // Opens GlobalValue.userAgreementUrl in ActivityWebview under the "url" extra,
                // unless CommonUtil.isQuickClick flags the tap.
                override fun onClick(widget: View) {
                    if (CommonUtil.isQuickClick(widget)) {
                        return
                    }
                    val url: String = GlobalValue.userAgreementUrl
                    val intent1 = Intent(context, ActivityWebview::class.java)
                    intent1.putExtra("url", url)
                    startActivity(intent1)
                }

                // Only the color is set and super is not called, so the link is drawn without the
                // default underline.
                override fun updateDrawState(ds: TextPaint) {
                    ds.setColor(context!!.getColor(R.color.color_3476FF))
                }
            }
            GlobalUtil.setSpan(
                ssb, clickableSpan1,
                startIndex1, startIndex1 + RegisterAddressClickLen,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
            val clickableSpan2: ClickableSpan = object : ClickableSpan() {
                // Same handling as the first span, but it opens GlobalValue.userPrivacyUrl.
                override fun onClick(widget: View) {
                    if (CommonUtil.isQuickClick(widget)) {
                        return
                    }
                    val url: String = GlobalValue.userPrivacyUrl
                    val intent1 = Intent(context, ActivityWebview::class.java)
                    intent1.putExtra("url", url)
                    startActivity(intent1)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.setColor(context!!.getColor(R.color.color_3476FF))
                }
            }
            GlobalUtil.setSpan(
                ssb, clickableSpan2,
                startIndex2, startIndex2 + PrivacyClickLen,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
            privacyTv.text = ssb
            // LinkMovementMethod routes taps on the text view to the ClickableSpans; without it
            // the links would not respond.
            privacyTv.movementMethod = LinkMovementMethod.getInstance()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * If the normal show throws, the sheet is added through a new transaction committed with
     * commitAllowingStateLoss, so the add is still attempted.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: Exception) {
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            ft.commitAllowingStateLoss()
        }
    }

    /**
     * After this the binding getter throws. The remaining code reads _binding with ?. and so does
     * nothing once the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        _binding = null
    }

}
