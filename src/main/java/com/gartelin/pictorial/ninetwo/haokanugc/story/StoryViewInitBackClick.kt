/*
 * Debounced back-button listener: on an accepted click it calls onBackPressed on sActivity when
 * the story view holds one, and otherwise calls the view's own onBackPress.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.story

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import com.gartelin.pictorial.ninetwo.base.getLastClickTime
import com.gartelin.pictorial.ninetwo.base.setLastClickTime

internal class StoryViewInitBackClick(
    private val clickView: View,
    private val time: Long,
    private val storyView: StoryView
) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        val clickTime = System.currentTimeMillis()
        // Taps within time milliseconds of the last accepted one are ignored unless clickView is
        // Checkable, so one back press is not handled twice.
        if (clickTime - clickView.getLastClickTime() > time || clickView is Checkable) {
            clickView.setLastClickTime(clickTime)
            val iv: ImageView = clickView as ImageView
            if (storyView.sActivity != null) {
                storyView.sActivity?.onBackPressed()
            } else {
                storyView.onBackPress()
            }
        }
    }

}
