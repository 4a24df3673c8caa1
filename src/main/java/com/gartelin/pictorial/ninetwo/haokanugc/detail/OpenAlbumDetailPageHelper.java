/*
 * Chooses which album detail screen to open from album flags and passes the request on. A general
 * album opens as personal or other-user. A subscribe album goes to a tag-switch page when it is
 * tag-based and has no tag. Otherwise it goes to a paid or free page, with the tag id passed as a
 * string.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.detail;

import android.content.Context;

import com.gartelin.base.log.LogHelper;

public class OpenAlbumDetailPageHelper {

    public static void openAlbumDetailActivityForType(Context context, int albumId,int isUserPrivilege) {
        int enter = MultiAlbumDetailActivity.VALUE_OTHER_ALBUM;
        // Only the value 1 opens the personal album view; any other value opens the other-user
        // view.
        if (isUserPrivilege == 1) {
            enter = MultiAlbumDetailActivity.VALUE_PERSONAL_ALBUM;
        }
        MultiAlbumDetailActivity.openAlbumDetailActivityForType(context, albumId,enter);
    }

    public static void openAlbumDetailActivityForId(Context context, int ugcId) {
        MultiAlbumDetailActivity.openAlbumDetailActivityForId(context, ugcId);
    }

    public static void openSubscribeAlbumDetail(Context context, int albumId, boolean isPayAlbum, String googlePid, int needPay, int albumType, int tagId, int isAutoPay, int payMode) {
        LogHelper.d("SubscribeAlbum", "openSubscribeAlbumDetail isPayAlbum:" + isPayAlbum + ",googlePid:" + googlePid + ",needPay:" + needPay + ",fastPay:" + isAutoPay);

        // A tag-based album (type 1) with no valid tag (zero or negative) first goes to the
        // tag-switching page.
        if (albumType == 1 && tagId <= 0) {
            SubscribeAlbumSwitchTagActivity.openAlbumDetail(context, albumId, isPayAlbum, false);
            return;
        } else {
            // Zero becomes an empty string. A negative tag id only reaches this line when
            // albumType is not 1; for example, -1 is passed as "-1".
            String mTagId = tagId == 0 ? "" : String.valueOf(tagId);
            // A paid album opens the with-tag page when its type is 1 and the V2 page otherwise; a
            // free album always opens the plain V2 page.
            if (isPayAlbum) {
                if (albumType == 1) {
                    SubscribePayAlbumWithTagDetailActivity.openAlbumDetailPay(context, albumId, mTagId, false, isAutoPay, payMode);
                } else {
                    SubscribePayAlbumDetailActivityV2.openAlbumDetailPay(context, albumId, mTagId, false, isAutoPay, payMode);
                }
            } else {
                SubscribeAlbumDetailActivityV2.openAlbumDetail(context, albumId, mTagId, false);
            }
        }

    }
}
