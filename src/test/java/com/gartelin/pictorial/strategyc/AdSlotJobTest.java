/*
 * Sets ad slots through the pictorial.adslots property, opens the lock-screen feed as a signed-in
 * user, and checks the slot list stored in the file_ad_config_data preferences. The property is
 * cleared in finally, so later tests in the process don't pick up these slots.
 */
package com.gartelin.pictorial.strategyc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.gartelin.pictorial.AppRunner;
import com.gartelin.pictorial.ninetwo.haokanugc.JobUser;
import com.gartelin.pictorial.ui.slide.PictorialSlideActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertTrue;

/** Ad slots: the C feed asks the stand-in for its slots (pictorial.adslots) and keeps them; no ad network fills them here. */
@RunWith(RobolectricTestRunner.class)
public class AdSlotJobTest {

    @BeforeClass
    public static void server() throws Exception {
        System.setProperty("start.wait", "700");
        AppRunner.startServer();
    }

    @Test
    public void feedFetchesAdSlots() throws Exception {
        // Each entry is read as index:type:adId, as the assertions show. For example, 3:2:gam-slot
        // is stored as index 3, type 2 and adId "gam-slot", with isFullClick 0.
        System.setProperty("pictorial.adslots", "3:2:gam-slot,5:1:an-slot");
        try {
            JobUser.create().signIn();
            Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), "oplus_customize_pictorial_apply", 1);
            Activity a = AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), PictorialSlideActivity.class));
            Map<String, ?> kept = a.getSharedPreferences("file_ad_config_data", Context.MODE_PRIVATE).getAll();
            // String.valueOf gives "null" when the key is missing, so the contains checks fail
            // with that message instead of throwing.
            String slots = String.valueOf(kept.get("key_ad_position"));
            assertTrue(slots, slots.contains("\"index\":3,\"isFullClick\":0,\"type\":2,\"adId\":\"gam-slot\""));
            assertTrue(slots, slots.contains("\"index\":5,\"isFullClick\":0,\"type\":1,\"adId\":\"an-slot\""));
        } finally {
            System.clearProperty("pictorial.adslots");
        }
    }
}
