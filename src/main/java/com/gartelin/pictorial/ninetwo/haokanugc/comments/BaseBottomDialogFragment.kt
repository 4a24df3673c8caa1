/*
 * Builds a bottom sheet dialog whose setup all happens in onStart: it closes on an outside touch,
 * sits at the bottom of the window and can be hidden. Subclasses can adjust the behavior in
 * otherSetting and can change the sheet height by overriding getPeekHeight or getBootSheetHeight.
 * The callback depends on the behavior type. With COUIBottomSheetBehavior, hiding the sheet or
 * tapping the outside panel dismisses the fragment, and outside taps are debounced by 800 ms. Any
 * other behavior gets a callback that only logs.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.comments

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Checkable
import android.widget.FrameLayout
import com.garberex.appcompat.panel.COUIBottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.gartelin.base.BaseConstant
import com.gartelin.base.log.LogHelper
import com.gartelin.base.utils.DisplayUtil
import com.gartelin.pictorial.R
import com.gartelin.pictorial.ninetwo.base.getLastClickTime
import com.gartelin.pictorial.ninetwo.base.setLastClickTime

open class BaseBottomDialogFragment : BottomSheetDialogFragment() {
    /**
     * Reaching STATE_HIDDEN is possible because onStart sets isHideable. When it happens, the
     * fragment is dismissed, and any exception that dismiss throws is discarded.
     */
    private val couiBottomSheetCallback = object : COUIBottomSheetBehavior.COUIBottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            LogHelper.e("COUIBottomSheetCallback onStateChanged", newState.toString())
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                try {
                    dismiss()
                } catch (e: Exception) {
                }
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            LogHelper.e("COUIBottomSheetCallback onSlide", slideOffset.toString())
        }
    }

    /**
     * Attached only when the behavior is not a COUIBottomSheetBehavior. It only logs and never
     * dismisses.
     */
    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            LogHelper.e("BottomSheetCallback onStateChanged", newState.toString())
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            LogHelper.e("BottomSheetCallback onSlide", slideOffset.toString())
        }
    }


    override fun onStart() {
        super.onStart()
        val dialog = dialog as BottomSheetDialog
        dialog.setCanceledOnTouchOutside(true)
        val window = dialog.window
        window?.setGravity(Gravity.BOTTOM)
        dialog.behavior.isHideable = true
        // The hook runs after isHideable is set, so a subclass can override that setting. Any
        // peekHeight it sets is replaced below whenever getPeekHeight() is positive.
        otherSetting(dialog.behavior)
        if (dialog.behavior is COUIBottomSheetBehavior<*>) {
            (dialog.behavior as COUIBottomSheetBehavior<FrameLayout>).addBottomSheetCallback(couiBottomSheetCallback)
            //拦截外部ui的点击事件
            val outSideView = window?.findViewById(com.garberex.appcompat.R.id.panel_outside) as View?
            if (outSideView != null) {
                outSideView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        val curTime = System.currentTimeMillis()
                        // An outside tap is accepted only if more than 800 ms have passed since
                        // the last accepted tap. For example, if a tap is accepted at 1000, a tap
                        // at 1500 is ignored (a 500 ms gap) and a tap at 1900 is accepted (a 900
                        // ms gap). A view that implements Checkable skips this check.
                        if (curTime - outSideView.getLastClickTime() > 800 || outSideView is Checkable) {
                            outSideView.setLastClickTime(curTime)
                            dismiss()
                        }
                    }
                })
            }
        } else {
            dialog.behavior.addBottomSheetCallback(bottomSheetCallback)
        }

        // The container's height is set to the peek height, so the sheet never grows taller than
        // what it first shows. A non-positive value leaves the existing height. The non-null cast
        // throws if the window or the view is missing.
        val bottomSheet = dialog.window?.findViewById(com.google.android.material.R.id.design_bottom_sheet) as FrameLayout
        val params = bottomSheet.layoutParams
        if (getPeekHeight() > 0) {
            params.height = getPeekHeight()
        }
        bottomSheet.layoutParams = params

        if (getPeekHeight() > 0) {
            dialog.behavior.peekHeight = getPeekHeight()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomDialogTheme)
        setCancelable(true)
    }

    open fun otherSetting(behavior: BottomSheetBehavior<FrameLayout>) {

    }

    open fun getPeekHeight(): Int {
        return getBootSheetHeight()
    }

    open fun getBootSheetHeight(): Int {
        // Integer math: a screen height of 1920 gives 1920*9/16 = 1080. If the result is 0, the
        // dp_500 dimension converted by DisplayUtil is used instead.
        var h = BaseConstant.sScreenH * 9 / 16
        if (h == 0) {
            h = DisplayUtil.dip2px(context, R.dimen.dp_500)
        }
        return h
    }
}
