package com.gartelin.pictorial.ninetwo.base

import android.view.View
import android.widget.Checkable
import java.util.WeakHashMap

/** Time (ms) of each view's last accepted click, kept only while the view lives. */
private val clickTimes = WeakHashMap<View, Long>()

/** The time of the view's last accepted click, 0 before the first. */
var View.lastClickTime: Long
    get() = clickTimes[this] ?: 0L
    set(value) {
        clickTimes[this] = value
    }

/**
 * Sets a click listener that ignores clicks coming within [time] ms of the last accepted one
 * (checkable views take every click).
 */
fun <T : View> T.singleClick(time: Long = 800, block: (T) -> Unit) {
    setOnClickListener {
        val now = System.currentTimeMillis()
        if (now - lastClickTime > time || this is Checkable) {
            lastClickTime = now
            block(this)
        }
    }
}

/** VISIBLE when true, GONE when false. */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}
