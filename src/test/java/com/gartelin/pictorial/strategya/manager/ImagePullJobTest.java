/*
 * Runs the lock-screen image pull through SystemJobs against a server started once per class and
 * checks what it leaves behind. assertStoredAsServed compares a stored file with the size, MD5 and
 * URL it was served with, and three of the four tests use it. The tests cover a normal pull with
 * its slide-in story images, a re-download after a file's bytes are overwritten, dropping an image
 * once a show event marks it exposed, and holiday images. The holiday case needs a Remote Config
 * entry, a version-code setting and the holiday switch.
 */
package com.gartelin.pictorial.strategya.manager;

import android.content.ContentValues;
import android.provider.Settings;

import com.gartelin.pictorial.AppRunner;
import com.gartelin.pictorial.ninetwo.haokanugc.JobUser;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.provider.PictorialProvider;
import com.gartelin.pictorial.strategy.StrategyController;
import com.gartelin.pictorial.strategy.dao.HolidayImgDao;
import com.gartelin.pictorial.strategya.dao.SlideInStoryImgDao;
import com.gartelin.pictorial.utils.Prefs;
import com.gartelin.pictorial.utils.Proxy;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.gartelin.pictorial.SystemJobs.app;
import static com.gartelin.pictorial.SystemJobs.idle;
import static com.gartelin.pictorial.SystemJobs.magazineOn;
import static com.gartelin.pictorial.SystemJobs.pull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The lock-screen image pull (plan C, as the timed update starts it): offer list, downloads, rows and files. */
@RunWith(RobolectricTestRunner.class)
public class ImagePullJobTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
    }

    /**
     * Reads the whole file into memory and formats the digest as 32 lowercase hex digits.
     * BigInteger with sign 1 treats the bytes as unsigned, and %032x restores leading zeros. For
     * example, a digest starting with byte 0x0a still prints "0a…" and can match the served
     * checksum case-insensitively.
     */
    private static String md5(File f) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(f.toPath()));
        return String.format("%032x", new BigInteger(1, d));
    }

    /**
     * Each message is the groupId or URL, so a failure names the image. startServer is called
     * again here only for the base address it returns, which every served URL must start with.
     */
    private static void assertStoredAsServed(DetailPageBean b) throws Exception {
        File f = new File(b.path);
        assertEquals(b.groupId, b.fileSize, f.length());
        assertTrue(b.groupId, b.md5.equalsIgnoreCase(md5(f)));
        assertTrue(b.url, b.url.startsWith(AppRunner.startServer()));
    }

    @Test
    public void pullStoresServedImagesWithTheirFiles() throws Exception {
        magazineOn();
        // Copied into a new list because the slide-in story images are appended to it below.
        List<DetailPageBean> all = new ArrayList<>(pull("timedTask", 22));
        assertFalse(all.isEmpty());
        List<DetailPageBean> slide = SlideInStoryImgDao.queryImgList(app());
        assertFalse(slide.isEmpty());
        all.addAll(slide);
        for (DetailPageBean b : all) assertStoredAsServed(b);
        // Only the first slide image's path is checked for its cache directory.
        assertTrue(slide.get(0).path.contains("StoryCacheImg"));
    }

    /** A stored file that no longer matches the server's size and MD5 is fetched again on the next pull. */
    @Test
    public void damagedFileIsDownloadedAgain() throws Exception {
        magazineOn();
        DetailPageBean b = pull("timedTask", 22).get(0);
        // Three bytes break both the size match and the MD5 match, so the next pull must see the
        // file as damaged.
        Files.write(new File(b.path).toPath(), new byte[]{1, 2, 3});
        // Returns on the first bean with the damaged image's groupId. If none comes back, the
        // throw after the loop fails the test.
        for (DetailPageBean again : pull("networkChange", 22)) {
            if (again.groupId.equals(b.groupId)) {
                assertStoredAsServed(again);
                return;
            }
        }
        throw new AssertionError("image " + b.groupId + " not stored again");
    }

    /** An image the lock screen showed to this user is sent as exposed, so the next pull no longer offers or keeps it. */
    @Test
    public void shownImageIsNotOfferedAgain() throws Exception {
        magazineOn();
        JobUser.create().signIn();
        String shown = pull("timedTask", 22).get(0).groupId;
        ContentValues show = new ContentValues();
        show.put("category", "10000");
        show.put("imageId", shown);
        show.put("eventname", "show");
        // The insert into the buried-point URI records the exposure. The next check looks up the
        // id as an Integer, so groupId must parse as a number or valueOf throws.
        app().getContentResolver().insert(PictorialProvider.KEYGUARD_BURIED_POINT_URI, show);
        assertTrue(ExposureImgManager.get().getExposureImgList().contains(Integer.valueOf(shown)));
        List<DetailPageBean> next = pull("networkChange", 22);
        assertFalse(next.isEmpty());
        // No bean of the next pull may carry the shown id.
        for (DetailPageBean b : next) assertFalse(shown, b.groupId.equals(shown));
    }

    /** Holiday images (configured by Remote Config, holiday switch on, auto-play off) go to HolidayCacheImg. */
    @Test
    public void holidayImagesPulledWhenConfigured() throws Exception {
        magazineOn();
        JobUser.create().signIn(); // the request carries the account (a guest one at least)
        StringBuilder hours = new StringBuilder();
        // Builds all 24 hours, "00" to "23", as quoted comma-separated strings, so the preload
        // window covers whatever hour the test runs in.
        for (int h = 0; h < 24; h++) hours.append(h == 0 ? "" : ",").append(String.format("\"%02d\"", h));
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("holiday_config",
                "[{\"region\":\"other\",\"work\":1,\"holidayPreLoadTime\":[" + hours + "]}]"));
        Settings.System.putInt(app().getContentResolver(), "oplus_customize_pictorial_version_code", 1);
        // The static field is reset by reflection so that the version code written just above
        // takes effect in this process.
        Field support = Proxy.class.getDeclaredField("supportWallpaper");
        support.setAccessible(true);
        support.setInt(null, -2); // read again from the setting
        Prefs.putHolidayWallpaperSwitch(app(), true);
        try {
            StrategyController.get().requestHolidayImg("UpdateWork");
            // Waits up to 20 s of wall-clock time with real 200 ms sleeps rather than looper
            // idles, checking the DAO between sleeps.
            long end = System.currentTimeMillis() + 20000;
            while (HolidayImgDao.queryImgList(app()).isEmpty() && System.currentTimeMillis() < end) Thread.sleep(200);
            List<DetailPageBean> holiday = HolidayImgDao.queryImgList(app());
            assertFalse(holiday.isEmpty());
            for (DetailPageBean b : holiday) {
                assertTrue(b.path, b.path.contains("HolidayCacheImg"));
                assertStoredAsServed(b);
            }
            idle(2500); // the pull's completion (it lasts at least 2 s)
        } finally {
            // Clears the holiday config and resets the static field again, so later tests in the
            // same process don't run with holiday mode.
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("holiday_config", ""));
            support.setInt(null, -2);
        }
    }
}
