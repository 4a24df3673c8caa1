package com.garberex.component.responsiveui.window

/**
 * The height class of a window (see [WindowSizeClass.calculateFromSize]).
 */
enum class WindowHeightSizeClass {
    Compact, Medium, Expanded
}
