package com.garberex.component.responsiveui.window

/**
 * The width class of a window (see [WindowSizeClass.calculateFromSize]).
 */
enum class WindowWidthSizeClass {
    Compact, Medium, Expanded
}
