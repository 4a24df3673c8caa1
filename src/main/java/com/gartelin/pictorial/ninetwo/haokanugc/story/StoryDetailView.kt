/*
 * A StoryView that loads no data of its own and is registered with BlockInjectManager for its
 * lifetime: it is injected in the init block and released in onDestory before the superclass
 * teardown runs.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.story

import android.content.Context
import com.gartelin.base.log.LogHelper
import com.gartelin.blockinject.BlockInjectManager
import com.gartelin.pictorial.ninetwo.base.Base92Activity

class StoryDetailView : StoryView {
    private var mContext: Base92Activity? = null
    private var mAuthorId: String? = null

    constructor(context: Context) : super(context)

    /**
     * Overridden to do nothing, so loadData calls from the story click listeners have no effect on
     * this view.
     */
    override fun loadData(
        isRefresh: Boolean,
        type: String,
        isAutoRefresh: Boolean,
        fromType: Int
    ) {
        //无需加载
    }

    override fun onResume() {
        super.onResume()
        LogHelper.e("StoryView", "StoryDetailView: onResume")
    }

    override fun onPause() {
        super.onPause()
        LogHelper.e("StoryView", "StoryDetailView: onPause")
    }

    override fun onDestory() {
        // Release happens first, so the view is unregistered before StoryView's own destroy logic
        // runs.
        BlockInjectManager.getInstance().release(this)
        super.onDestory()
    }

    init {
        BlockInjectManager.getInstance().inject(this)
    }
}
