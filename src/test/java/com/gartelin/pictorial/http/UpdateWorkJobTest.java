/*
 * Runs the periodic "UPDATE_WORK" job as WorkManager would, then checks its effects. scheduled()
 * polls WorkManager for the unique work and returns its WorkSpec, which runWork executes. served()
 * reads the server's image list through the app's Retrofit service so show counts can be compared.
 * The first test checks the schedule and that one run reports a shown image and pulls images. The
 * second changes network, auto-play, the daily counter and the last-pull time in turn to show that
 * each one blocks the pull.
 */
package com.gartelin.pictorial.http;

import android.content.ContentValues;
import android.provider.Settings;

import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.model.WorkSpec;

import com.gartelin.netmodule.RetrofitHelper;
import com.gartelin.pictorial.AppRunner;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.ninetwo.http.AppRetrofitService;
import com.gartelin.pictorial.provider.PictorialProvider;
import com.gartelin.pictorial.utils.Prefs;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static com.gartelin.pictorial.SystemJobs.app;
import static com.gartelin.pictorial.SystemJobs.idle;
import static com.gartelin.pictorial.SystemJobs.magazineOn;
import static com.gartelin.pictorial.SystemJobs.network;
import static com.gartelin.pictorial.SystemJobs.runWork;
import static com.gartelin.pictorial.SystemJobs.waitPullCompleted;
import static com.gartelin.pictorial.SystemJobs.workSpec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The background update: UpdateWork, scheduled by WorkManagerWrapper when PictorialApp starts, run as WorkManager runs it. */
@RunWith(RobolectricTestRunner.class)
public class UpdateWorkJobTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
    }

    private static WorkSpec scheduled() throws Exception {
        // get() blocks on the returned future; the loop retries up to 50 × 100 ms while the work
        // is not yet enqueued.
        List<WorkInfo> infos = WorkManager.getInstance(app()).getWorkInfosForUniqueWork("UPDATE_WORK").get();
        for (int i = 0; i < 50 && infos.isEmpty(); i++) {
            idle(100);
            infos = WorkManager.getInstance(app()).getWorkInfosForUniqueWork("UPDATE_WORK").get();
        }
        // If the list is still empty after 5 s, get(0) throws IndexOutOfBoundsException instead of
        // failing the assertion.
        assertEquals(WorkInfo.State.ENQUEUED, infos.get(0).getState());
        return workSpec(infos.get(0).getId());
    }

    /** The server stand-in's image with this id, as its offer list shows it now. */
    private static DetailPageBean served(String id) throws Exception {
        Map<String, Object> body = new HashMap<>();
        body.put("pageIndex", 1);
        body.put("pageSize", 20);
        // Only the first page of 20 images is searched; a null id returns the first image served.
        for (DetailPageBean b : RetrofitHelper.getInstance().getServer(AppRetrofitService.class)
                .getStoryImagesList(body).execute().body().getBody().result) {
            if (id == null || b.groupId.equals(id)) return b;
        }
        // Reached when the id is not among those 20 images.
        throw new AssertionError("not served: " + id);
    }

    @Test
    public void scheduledUpdateReportsLastShownImageAndPullsImages() throws Exception {
        magazineOn();
        WorkSpec spec = scheduled();
        assertTrue(spec.isPeriodic());
        // The period is 4 h, which is 14,400,000 ms.
        assertEquals(TimeUnit.HOURS.toMillis(4), spec.intervalDuration);
        assertEquals("timedTask", spec.input.getString("update_type"));

        DetailPageBean shown = served(null);
        // Inserting a "show" event for the served image into the provider's buried-point URI is
        // what the run is expected to report, so the server's showNum rises by one.
        ContentValues show = new ContentValues();
        show.put("category", "10000");
        show.put("imageId", shown.groupId);
        show.put("eventname", "show");
        app().getContentResolver().insert(PictorialProvider.KEYGUARD_BURIED_POINT_URI, show);
        network(true);
        Settings.System.putInt(app().getContentResolver(), "oplus_customize_pictorial_auto_play", 1);

        // One run must both succeed and raise the day's request count to 1.
        assertEquals(ListenableWorker.Result.success(), runWork(spec));
        assertEquals(1, Prefs.getRequestTimesOneDay(app(), 0));
        assertFalse(waitPullCompleted().isEmpty());
        // shown.showNum was read before the run, so a difference of one means exactly one report.
        assertEquals(shown.showNum + 1, served(shown.groupId).showNum);
    }

    /** The image pull needs auto-play on, an allowed network, 4 h since the last one and the daily cap not reached. */
    @Test
    public void pullSkippedUnlessAllowed() throws Exception {
        magazineOn();
        WorkSpec spec = scheduled();
        Settings.System.putInt(app().getContentResolver(), "oplus_customize_pictorial_auto_play", 1);
        // With auto-play on but network(false), the pull must not run, so the daily counter stays
        // 0.
        network(false);
        runWork(spec);
        assertEquals("mobile data, auto update on mobile off", 0, Prefs.getRequestTimesOneDay(app(), 0));

        network(true);
        // With auto-play off the image pull is skipped, while the holiday request still stores a
        // last-success time above 0.
        Settings.System.putInt(app().getContentResolver(), "oplus_customize_pictorial_auto_play", 0);
        runWork(spec);
        assertEquals("auto-play off", 0, Prefs.getRequestTimesOneDay(app(), 0));
        assertTrue("holiday images still asked for",
                Prefs.getLong(app(), "file_lower_request", "key_last_success_request_holiday", 0L) > 0);

        Settings.System.putInt(app().getContentResolver(), "oplus_customize_pictorial_auto_play", 1);
        // A count of 3 already counts as the day's cap, so the run leaves it at 3.
        Prefs.putRequestTimesOneDay(app(), 3);
        runWork(spec);
        assertEquals("daily cap", 3, Prefs.getRequestTimesOneDay(app(), 0));

        // The counter is reset so that any pull would show as 1, and the last passive pull is set
        // to now, which is less than 4 h ago.
        Prefs.putRequestTimesOneDay(app(), 0);
        Prefs.putLong(app(), "file_lower_request", "key_a_last_success_request_passive", System.currentTimeMillis());
        runWork(spec);
        assertEquals("pulled less than 4 h ago", 0, Prefs.getRequestTimesOneDay(app(), 0));
    }
}
