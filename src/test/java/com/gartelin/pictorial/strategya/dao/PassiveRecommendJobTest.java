/*
 * Checks that a timed pull fetches passive recommendations for a signed-in account marked as used,
 * and that the lock-screen list then opens with one. The server is started once per class. The
 * test switches the magazine on, sets lock-screen auto play, signs in and sets the account's used
 * flag before the pull. It then polls the DAO until images appear and compares the first one with
 * the first row of the provider's keyguard image list.
 */
package com.gartelin.pictorial.strategya.dao;

import android.database.Cursor;

import com.gartelin.pictorial.AppRunner;
import com.gartelin.pictorial.SystemJobs;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.provider.PictorialProvider;
import com.gartelin.pictorial.strategya.manager.UserUsedFlagCache;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.gartelin.pictorial.SystemJobs.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** System job: an account in use gets the server's passive recommendations pulled, and the lock screen opens with one. */
@RunWith(RobolectricTestRunner.class)
public class PassiveRecommendJobTest {
    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
    }

    @Test
    public void lockScreenOpensWithPassiveRecommendation() throws Exception {
        SystemJobs.magazineOn();
        // the lock screen plays the magazine's images (not the user's own wallpaper)
        android.provider.Settings.System.putInt(app().getContentResolver(), "oplus_customize_pictorial_auto_play", 1);
        com.gartelin.pictorial.ninetwo.haokanugc.JobUser.create().signIn();
        // The flag is set before the pull, so the account already counts as used when the timed
        // task runs.
        UserUsedFlagCache.getInstance().setUserUsedFlag(HkAccount.getInstance().mUID, 1, "collect"); // as a collect marks it
        SystemJobs.idle(300);
        SystemJobs.pull("timedTask", 22);
        // Polls at most 50 times with 200 ms idles, about 10 s in all, and stops as soon as the
        // DAO returns any image. If the list is still empty afterwards, the assertion below fails.
        for (int i = 0; i < 50 && PassiveRecommendWallpaperDao.queryImgList(app()).isEmpty(); i++) SystemJobs.idle(200);
        List<DetailPageBean> rec = PassiveRecommendWallpaperDao.queryImgList(app());
        assertFalse(rec.isEmpty());
        assertTrue(rec.get(0).path.contains("PassiveRecCacheImg"));
        // The selection is null and only the argument "0" is passed, so what it selects is up to
        // the provider. The first row's imageId must equal the groupId of the first stored
        // recommendation.
        Cursor c = app().getContentResolver().query(PictorialProvider.KEYGUARD_IMAGE_LIST_URI, null, null, new String[]{"0"}, null);
        assertTrue(c.moveToFirst());
        assertEquals(rec.get(0).groupId, c.getString(c.getColumnIndexOrThrow("imageId")));
    }
}
