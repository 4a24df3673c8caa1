/*
 * Robolectric tests that read and write PictorialProvider through the application's
 * ContentResolver, the way the lock screen does, with images pulled from the local server through
 * SystemJobs. The image-list URI is queried with NEW_LAUNCHER as selection arguments and returns
 * rows with imageId, valid, fileUri and filePath. Inserts on the buried-point and deep-link URIs
 * are checked through PassiveBuriedShowUtils, the events FirebaseAnalytics has logged, and the
 * next started activity. Further tests cover the switch URIs and their change notices, the plan B
 * album path set through StrategyController, and the separate settings search-index provider found
 * by its action.
 */
package com.gartelin.pictorial.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.provider.SearchIndexablesContract;
import android.provider.Settings;

import com.gartelin.pictorial.AppRunner;
import com.gartelin.pictorial.SystemJobs;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.ninetwo.haokanugc.JobUser;
import com.gartelin.pictorial.passiveburiedshow.PassiveBuriedShowUtils;
import com.gartelin.pictorial.strategy.PictorialStrategy;
import com.gartelin.pictorial.strategy.StrategyController;
import com.gartelin.pictorial.strategyb.api.BImgsApi;
import com.gartelin.pictorial.strategyb.bean.AlbumListItem;
import com.gartelin.pictorial.strategyb.manager.BExposureImgManager;
import com.gartelin.pictorial.strategya.dao.SlideInStoryImgDao;
import com.gartelin.pictorial.ui.MagazineWebviewActivity;
import com.gartelin.pictorial.utils.Prefs;
import com.gartelin.pictorial.utils.Proxy;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonElement;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.gartelin.pictorial.SystemJobs.app;
import static com.gartelin.pictorial.SystemJobs.idle;
import static com.gartelin.pictorial.SystemJobs.magazineOn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The system lock screen asks PictorialProvider (as the manifest declares it) for images and reports back. */
@RunWith(RobolectricTestRunner.class)
public class PictorialProviderJobTest {
    /**
     * Selection arguments for every image-list query here; this single value is the only one the
     * tests pass.
     */
    private static final String[] NEW_LAUNCHER = {"0"};

    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
    }

    /**
     * Robolectric sends this resolver's calls to the providers the manifest declares.
     */
    private static ContentResolver cr() {
        return app().getContentResolver();
    }

    /**
     * Turns the magazine on, then pulls with type "timedTask" and 22 through SystemJobs. It
     * returns the stored images and fails the test if none were stored.
     */
    private static List<DetailPageBean> pull() throws Exception {
        magazineOn();
        List<DetailPageBean> stored = SystemJobs.pull("timedTask", 22);
        assertTrue("images pulled from the server stand-in", !stored.isEmpty());
        return stored;
    }

    @Test
    public void lockScreenGetsPulledImagesThroughFileProviderAndReportsShow() throws Exception {
        // Ids from both the pulled list and the slide-in table; every served row must be one of
        // them.
        Set<String> ids = new HashSet<>();
        for (DetailPageBean b : pull()) ids.add(b.groupId);
        for (DetailPageBean b : SlideInStoryImgDao.queryImgList(app())) ids.add(b.groupId);

        Cursor c = cr().query(PictorialProvider.KEYGUARD_IMAGE_LIST_URI, null, null, NEW_LAUNCHER, null);
        assertNotNull(c);
        assertTrue(c.getCount() > 0);
        String first = null;
        while (c.moveToNext()) {
            String id = c.getString(c.getColumnIndexOrThrow("imageId"));
            // The first row's id is kept for the show report below.
            if (first == null) first = id;
            assertTrue(id, ids.contains(id));
            assertEquals(1, c.getInt(c.getColumnIndexOrThrow("valid")));
            Uri uri = Uri.parse(c.getString(c.getColumnIndexOrThrow("fileUri")));
            // File URIs must belong to the app's FileProvider.
            assertEquals("com.gartelin.pictorial.fileprovider", uri.getAuthority());
            File file = new File(c.getString(c.getColumnIndexOrThrow("filePath")));
            // Querying the file URI must report the same name and size as the file named by
            // filePath, so both columns point at one file.
            try (Cursor f = cr().query(uri, null, null, null, null)) {
                assertTrue(f.moveToFirst());
                assertEquals(file.getName(), f.getString(f.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)));
                assertEquals(file.length(), f.getLong(f.getColumnIndexOrThrow(OpenableColumns.SIZE)));
            }
            assertTrue(file.length() > 0);
        }
        c.close();

        // A show report for the first served image; the provider must record it so that
        // PassiveBuriedShowUtils returns that id.
        ContentValues show = new ContentValues();
        show.put("category", "10000");
        show.put("imageId", first);
        show.put("eventname", "show");
        cr().insert(PictorialProvider.KEYGUARD_BURIED_POINT_URI, show);
        assertEquals(first, PassiveBuriedShowUtils.getPassiveBuriedBean(app()).getImageId());
    }

    /** With nothing downloaded, the built-in images from the assets are served, marked not valid. */
    @Test
    public void defaultImagesFromAssetsWhenNothingPulled() throws Exception {
        magazineOn();
        // The image list is queried after turning the magazine on, without any pull.
        Cursor c = cr().query(PictorialProvider.KEYGUARD_IMAGE_LIST_URI, null, null, NEW_LAUNCHER, null);
        assertNotNull(c);
        assertTrue(c.moveToFirst());
        // A do-while is used because moveToFirst already sits on the first row; a while over
        // moveToNext would skip it.
        do {
            assertTrue(c.getString(c.getColumnIndexOrThrow("imageId")).startsWith("154"));
            assertEquals(0, c.getInt(c.getColumnIndexOrThrow("valid")));
            // Each id must carry the prefix in the assertion, each row is not valid, and each file
            // has content.
            assertTrue(new File(c.getString(c.getColumnIndexOrThrow("filePath"))).length() > 0);
        } while (c.moveToNext());
        c.close();
    }

    /** A card (plan B) user gets the images of the album in use, pulled by the timed update. */
    @Test
    public void planBServesTheAlbumInUse() throws Exception {
        magazineOn();
        AlbumListItem album = new AlbumListItem();
        // Takes the albumId of the server's album named "Daily art"; if none matches, albumId
        // keeps its default.
        for (JsonElement e : JobUser.post("/rlm/slideapply/album_list/v1", Map.of()).getAsJsonArray("result")) {
            if (e.getAsJsonObject().get("albumName").getAsString().equals("Daily art")) album.albumId = e.getAsJsonObject().get("albumId").getAsInt();
        }
        // Clears stored plan B data so only this album's images can be served.
        BExposureImgManager.get().clearDataBase();
        BExposureImgManager.get().setUseAlbum(album);
        // Static strategy state is changed here; the finally block switches back to the
        // information feed so later tests do not start in card mode.
        StrategyController.isIntoDefaultStrategy = false;
        StrategyController.get().setPictorialStrategy(PictorialStrategy.SHOW_CARD, false);
        try {
            StrategyController.get().pullNextImgList("timedTask", 22);
            BImgsApi api = BExposureImgManager.get().getExposureImgCache().getImgsApi();
            // Idles in 200 ms steps until the list is non-empty and the api is no longer updating,
            // for at most 20 s of wall-clock time.
            long end = System.currentTimeMillis() + 20000;
            do idle(200); while ((BImgsApi.getAllImgList(app()).isEmpty() || api.isUpdating()) && System.currentTimeMillis() < end);
            Set<String> ids = new HashSet<>();
            for (DetailPageBean b : BImgsApi.getAllImgList(app())) ids.add(b.groupId);
            assertFalse(ids.isEmpty());
            Cursor c = cr().query(PictorialProvider.KEYGUARD_IMAGE_LIST_URI, null, null, NEW_LAUNCHER, null);
            assertTrue(c.moveToFirst());
            do {
                assertTrue(ids.contains(c.getString(c.getColumnIndexOrThrow("imageId"))));
                assertTrue(new File(c.getString(c.getColumnIndexOrThrow("filePath"))).length() > 0);
            } while (c.moveToNext());
            c.close();
        } finally {
            StrategyController.get().setPictorialStrategy(PictorialStrategy.SHOW_INFORMATION_FEED, false);
        }
    }

    /** A click opens the in-app web page (click type 2) or the app's own deep link (type 0); a click is reported. */
    @Test
    public void deepLinkAndClickReachTheirHandlers() throws Exception {
        String id = pull().get(0).groupId;
        ContentValues click = new ContentValues();
        click.put("imageId", id);
        click.put("category", "10001");
        click.put("eventname", "click");
        // Counting before and after makes the check independent of earlier clicks: this insert
        // must log exactly one more.
        int before = clicks(id);
        cr().insert(PictorialProvider.KEYGUARD_BURIED_POINT_URI, click);
        assertEquals(before + 1, clicks(id));

        // A server image opens the in-app web page, and the intent carries key_url.
        cr().insert(PictorialProvider.KEYGUARD_PICTORIAL_DEEPLINK_CLICK_URI, click);
        Intent web = shadowOf(app()).getNextStartedActivity();
        assertEquals(MagazineWebviewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.hasExtra("key_url"));

        ContentValues link = new ContentValues();
        link.put("clickType", 0);
        link.put("deepLink", "hkmagazine://home");
        // Rewrites this image's row in the detail-page table to click type 0 with a deep link;
        // exactly one row must change.
        assertEquals(1, cr().update(Uri.parse(PictorialProvider.AUTOHORITY_URI + "/table_detailpagebean"), link,
                "groupId=?", new String[]{id}));
        cr().insert(PictorialProvider.KEYGUARD_PICTORIAL_DEEPLINK_CLICK_URI, click);
        // The second click must start an intent with that link as data, limited to the app's own
        // package.
        Intent open = shadowOf(app()).getNextStartedActivity();
        assertEquals("hkmagazine://home", open.getDataString());
        assertEquals(app().getPackageName(), open.getPackage());
    }

    /** Image clicks reported to analytics for this image (the server's images open the web page, type 2). */
    private static int clicks(String id) {
        // Counts logged events named image_click whose click_webview parameter equals the id.
        int n = 0;
        for (FirebaseAnalytics.Event e : FirebaseAnalytics.getInstance(app()).getLoggedEvents()) {
            if ("image_click".equals(e.name) && id.equals(e.params.getString("click_webview"))) n++;
        }
        return n;
    }

    /** The switches the lock screen reads, and the URIs it is told about when they or the images change. */
    @Test
    public void switchesAnswerStoredStateAndChangesNotifyTheProvider() throws Exception {
        magazineOn();
        Uri holiday = Uri.parse(PictorialProvider.AUTOHORITY_URI + "/keyguard_holiday_wallpaper_switch");
        Prefs.putHolidayWallpaperSwitch(app(), false);
        // Column 0 of the switch URI must follow the stored switch: 0 when it is off, 1 when it is
        // on.
        Cursor c = cr().query(holiday, null, null, null, null);
        assertTrue(c.moveToFirst());
        assertEquals(0, c.getInt(0));
        Prefs.putHolidayWallpaperSwitch(app(), true);
        c = cr().query(holiday, null, null, null, null);
        assertTrue(c.moveToFirst());
        assertEquals(1, c.getInt(0));

        // Querying the tips URI has a side effect: it raises the stored counter by one.
        int tips = Prefs.getCountTipGotoPictorial(app(), 0);
        c = cr().query(PictorialProvider.KEYGUARD_TIPS_FOR_USE, null, null, null, null);
        assertTrue(c.moveToFirst());
        assertEquals(tips + 1, Prefs.getCountTipGotoPictorial(app(), 0));

        ShadowContentResolver shadow = shadowOf(cr());
        // Cleared so only notices sent from here on are counted.
        shadow.getNotifiedUris().clear();
        Proxy.notifyGetImgList(app());
        Prefs.putPictorialSwitch(app(), true);
        Set<Uri> notified = new HashSet<>();
        // Up to 50 rounds of idle(100) until both URIs have been seen; a set ignores repeated
        // notices.
        for (int i = 0; i < 50 && notified.size() < 2; i++) {
            idle(100); // the switch's notice goes out from a background thread
            for (ShadowContentResolver.NotifiedUri n : shadow.getNotifiedUris()) notified.add(n.uri);
        }
        assertTrue(notified.contains(PictorialProvider.KEYGUARD_IMAGE_LIST_URI));
        assertTrue(notified.contains(PictorialProvider.KEYGUARD_PICTORIAL_MAIN_SWITCH_URI));
    }

    /** The system settings' search finds the index provider by its action: four entries, shown per the switches. */
    @Test
    public void settingsSearchIndex() throws Exception {
        List<android.content.pm.ResolveInfo> found = app().getPackageManager()
                .queryIntentContentProviders(new Intent(SearchIndexablesContract.PROVIDER_INTERFACE), 0);
        // Exactly one provider must answer the search-indexables action, and its authority gives
        // the base URI.
        assertEquals(1, found.size());
        String base = "content://" + found.get(0).providerInfo.authority + "/";
        // Set before the raw-data query, which must return four rows with the About title last.
        Settings.System.putInt(cr(), "other_pictorial_support", 1);
        Cursor c = cr().query(Uri.parse(base + SearchIndexablesContract.INDEXABLES_RAW_PATH), null, null, null, null);
        assertEquals(4, c.getCount());
        c.moveToLast();
        assertEquals(app().getString(com.gartelin.pictorial.R.string.about_app),
                c.getString(c.getColumnIndex(SearchIndexablesContract.RawData.COLUMN_TITLE)));
        // the "About" result opens the settings as its row says; its About item shows the version
        Intent open = new Intent(c.getString(c.getColumnIndex(SearchIndexablesContract.RawData.COLUMN_INTENT_ACTION))).setClassName(
                c.getString(c.getColumnIndex(SearchIndexablesContract.RawData.COLUMN_INTENT_TARGET_PACKAGE)),
                c.getString(c.getColumnIndex(SearchIndexablesContract.RawData.COLUMN_INTENT_TARGET_CLASS)));
        // Set to 1 while the settings screen runs, then back to 0 before the non-indexable keys
        // are read.
        Settings.System.putInt(cr(), "oplus_customize_pictorial_apply", 1);
        android.app.Activity settings = AppRunner.launch(open);
        AppRunner.findById("about_setting_item").performClick();
        AppRunner.settle();
        assertTrue(AppRunner.follow(settings) instanceof com.gartelin.pictorial.setting.AboutActivity);
        assertTrue(AppRunner.texts().toString(), AppRunner.texts().contains(app().getString(com.gartelin.pictorial.R.string.app_version)
                + app().getPackageManager().getPackageInfo(app().getPackageName(), 0).versionName));
        Settings.System.putInt(cr(), "oplus_customize_pictorial_apply", 0);
        c = cr().query(Uri.parse(base + SearchIndexablesContract.NON_INDEXABLES_KEYS_PATH), null, null, null, null);
        List<String> keys = new java.util.ArrayList<>();
        while (c.moveToNext()) keys.add(c.getString(0));
        // The keys must match in this order, each with its enable or disable suffix.
        assertEquals(List.of("hk_pictorial;enable", "hk_update_check;disable", "hk_adv_setting;disable", "hk_about_me;disable"), keys);
    }
}
