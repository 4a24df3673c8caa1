package com.gartelin.pictorial.ninetwo.utils

import android.content.Context
import android.view.View
import android.widget.PopupWindow

object PopupWindowUtil {

    /**
     * Measures the popup's content unconstrained: [0] is its height and [1] its width (px), both
     * null when the popup has no content view.
     */
    fun calculatePopWindowHeight(context: Context, popupWindow: PopupWindow): Array<Int?> {
        val content = popupWindow.contentView ?: return arrayOf(null, null)
        val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        content.measure(spec, spec)
        return arrayOf(content.measuredHeight, content.measuredWidth)
    }
}
