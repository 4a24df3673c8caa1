package com.garberex.component.responsiveui.window

import com.garberex.component.responsiveui.unit.Dp

/**
 * The size class of a window, by its width and its height.
 */
class WindowSizeClass(
    val windowWidthSizeClass: WindowWidthSizeClass,
    val windowHeightSizeClass: WindowHeightSizeClass
) {

    companion object {
        /**
         * The size class of a window of [width] by [height]: widths below 600dp are Compact, below
         * 840dp Medium, else Expanded; heights below 480dp are Compact, below 900dp Medium, else
         * Expanded.
         */
        fun calculateFromSize(width: Dp, height: Dp): WindowSizeClass {
            val widthClass = when {
                width.value < 600f -> WindowWidthSizeClass.Compact
                width.value < 840f -> WindowWidthSizeClass.Medium
                else -> WindowWidthSizeClass.Expanded
            }
            val heightClass = when {
                height.value < 480f -> WindowHeightSizeClass.Compact
                height.value < 900f -> WindowHeightSizeClass.Medium
                else -> WindowHeightSizeClass.Expanded
            }
            return WindowSizeClass(widthClass, heightClass)
        }
    }
}
