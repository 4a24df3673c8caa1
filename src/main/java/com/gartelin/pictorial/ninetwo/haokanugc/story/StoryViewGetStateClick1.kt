/*
 * Debounced click listener that asks the story view for a forced auto refresh in the "up"
 * direction, with fromType 4.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.story

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import com.gartelin.pictorial.ninetwo.base.getLastClickTime
import com.gartelin.pictorial.ninetwo.base.setLastClickTime

internal class StoryViewGetStateClick1(
    private val clickView: View,
    private val time: Long,
    private val storyView: StoryView
) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        val clickTime = System.currentTimeMillis()
        // With time = 500 and a last accepted click at 1000 ms, a click at 1400 ms is dropped
        // because 400 is not greater than 500, while one at 1600 ms passes; Checkable views skip
        // this check.
        if (clickTime - clickView.getLastClickTime() > time || clickView is Checkable) {
            clickView.setLastClickTime(clickTime)
            val iv: ImageView = clickView as ImageView
            storyView.loadData(true, "up", true, 4)
        }
    }

}
