/*
 * Same debounce as the other state-click listeners, but the accepted click reloads the story view
 * with fromType 5, together with refresh, "up" and auto-refresh.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.story

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import com.gartelin.pictorial.ninetwo.base.getLastClickTime
import com.gartelin.pictorial.ninetwo.base.setLastClickTime

internal class StoryViewGetStateClick2(
    private val clickView: View,
    private val time: Long,
    private val storyView: StoryView
) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        val clickTime = System.currentTimeMillis()
        // A click passes when more than time milliseconds have passed since the last accepted
        // click on clickView, or at once if clickView is Checkable.
        if (clickTime - clickView.getLastClickTime() > time || clickView is Checkable) {
            clickView.setLastClickTime(clickTime)
            val iv: ImageView = clickView as ImageView
            storyView.loadData(true, "up", true, 5)
        }
    }

}
