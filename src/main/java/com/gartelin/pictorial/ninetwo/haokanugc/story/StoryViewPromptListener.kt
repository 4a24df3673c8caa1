/*
 * Prompt listener that does nothing: it ignores prompt clicks, says the prompt is never a footer
 * prompt, and every footer show or hide call is a no-op.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.story

import com.gartelin.pictorial.ninetwo.base.PromptLayoutHelper

internal class StoryViewPromptListener : PromptLayoutHelper.onPromptListener {
    override fun onPromptClick(state: Int) {

    }

    override fun isFooterPrompt(): Boolean {
        return false
    }

    override fun showFooterLoading() {

    }

    override fun showFooterNoMore() {

    }

    override fun showFooterError() {

    }

    override fun hideFooter() {

    }

}
