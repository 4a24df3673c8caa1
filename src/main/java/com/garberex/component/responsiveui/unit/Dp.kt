package com.garberex.component.responsiveui.unit

import android.content.Context

/**
 * A length in density-independent pixels.
 */
class Dp(val value: Float) {

    companion object {
        /** The length of [px] pixels on the screen of [context], in dp. */
        fun pixel2Dp(context: Context, px: Int): Dp = Dp(px / context.resources.displayMetrics.density)
    }
}
