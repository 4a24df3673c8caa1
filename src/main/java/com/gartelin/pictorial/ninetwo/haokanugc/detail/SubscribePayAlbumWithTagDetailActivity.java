/*
 * Subclass of SubscribePayAlbumDetailActivityV2 that inherits all of its payment behaviour and
 * only adds a launcher that starts this class with the same extras. It reports the same page name
 * as its parent.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.detail;

import android.content.Context;
import android.content.Intent;

import com.gartelin.pictorial.firebase.appevent.AppEventReportUtils;

public class SubscribePayAlbumWithTagDetailActivity extends SubscribePayAlbumDetailActivityV2 {

    /**
     * This static method hides the parent's; callers must use this one, because the parent's
     * launcher starts the parent class instead.
     */
    public static void openAlbumDetailPay(Context context, int albumId, String tagIdsList, boolean isFromDetailPageSwitch, int fastPay, int payStatus) {
        try {
            Intent intent = new Intent(context, SubscribePayAlbumWithTagDetailActivity.class);
            intent.putExtra("key_group_id", String.valueOf(albumId));
            intent.putExtra("key_tagids_list", tagIdsList);
            intent.putExtra("KEY_FROM_DETAIL_PAGE_SWITCH", isFromDetailPageSwitch);
            intent.putExtra("KEY_FAST_PAY", fastPay);
            intent.putExtra("KEY_PAY_STATUS", payStatus);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the parent's page name, so analytics reports do not distinguish this screen from the
     * parent.
     */
    @Override
    public String getPageName() {
        return AppEventReportUtils.getInstance().SubscribePayAlbumDetailPage;
    }


}
