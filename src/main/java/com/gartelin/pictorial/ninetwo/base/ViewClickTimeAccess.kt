@file:JvmName("ViewClickTimeAccess")

package com.gartelin.pictorial.ninetwo.base

import android.view.View

/** Function form of [lastClickTime]. */
fun View.getLastClickTime(): Long = lastClickTime

/** Function form of [lastClickTime]. */
fun View.setLastClickTime(time: Long) {
    lastClickTime = time
}
