/*
 * Same as the subscription album story except for its page name, which marks analytics events as
 * coming from a paid album.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.story.view

import android.content.Context
import com.gartelin.pictorial.firebase.appevent.AppEventReportUtils

/**
 * 订阅列表，付费专辑的story
 */
class SubscribePayAlbumDetailListStoryView(context: Context) : SubscribeAlbumDetailListStoryView(context) {
    override fun getPageName(): String {
        /**
         * 为了区分埋点来源，该story的来源字段值为Subscribe_PayAlbumDetailImagePage
         */
        return AppEventReportUtils.getInstance().Subscribe_PayAlbumDetailImagePage

    }
}
