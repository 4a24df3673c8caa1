/*
 * Robolectric tests of KeepAliveService's network callbacks and its watch on the auto-play
 * setting. capabilities() builds a NetworkCapabilities through the shadow and calls every
 * registered callback directly. oneOff() polls WorkManager for UpdateWork entries without the
 * UPDATE_WORK tag, so each test counts new works from a baseline instead of expecting an empty
 * queue. The tests check one queued work per validated Wi-Fi return, that work's WorkSpec, the
 * auto-play reaction, and that destroy leaves no callbacks registered.
 */
package com.gartelin.pictorial.service;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.provider.Settings;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.model.WorkSpec;

import com.gartelin.pictorial.AppRunner;
import com.gartelin.pictorial.http.UpdateWork;
import com.gartelin.pictorial.utils.Prefs;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.gartelin.pictorial.SystemJobs.app;
import static com.gartelin.pictorial.SystemJobs.idle;
import static com.gartelin.pictorial.SystemJobs.workSpec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** KeepAliveService, started by the system, runs a one-off image update when validated Wi-Fi returns. */
@RunWith(RobolectricTestRunner.class)
public class KeepAliveServiceJobTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
    }

    private static ConnectivityManager cm() {
        return (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** The default network's capabilities change, as the system reports them to the registered callbacks. */
    private static void capabilities(boolean wifi, boolean validated) {
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        // Exactly one transport is added, Wi-Fi or cellular; the validated capability is optional.
        shadowOf(caps).addTransportType(wifi ? NetworkCapabilities.TRANSPORT_WIFI : NetworkCapabilities.TRANSPORT_CELLULAR);
        if (validated) shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // Only callbacks registered at call time are told, so nothing reacts before the service is
        // created.
        for (ConnectivityManager.NetworkCallback cb : shadowOf(cm()).getNetworkCallbacks()) {
            cb.onCapabilitiesChanged(cm().getActiveNetwork(), caps);
        }
    }

    /** The one-off update works queued so far (the periodic one aside), once there are at least min of them (or 5 s passed). */
    private static List<WorkInfo> oneOff(int min) throws Exception {
        List<WorkInfo> out = new ArrayList<>();
        // Runs at least one round even when min is 0, and at most 25 rounds of idle(200), about 5
        // s. The list is rebuilt each round so it holds the latest snapshot; for example,
        // oneOff(0) idles once and returns the current count.
        for (int i = 0; i < 25 && (i == 0 || out.size() < min); i++) {
            idle(200);
            out.clear();
            for (WorkInfo w : WorkManager.getInstance(app()).getWorkInfosByTag(UpdateWork.class.getName()).get()) {
                if (!w.getTags().contains("UPDATE_WORK")) out.add(w);
            }
        }
        return out;
    }

    @Test
    public void wifiReturnQueuesNetworkChangeUpdate() throws Exception {
        // Baseline taken before the service exists.
        int before = oneOff(0).size();
        Robolectric.buildService(KeepAliveService.class).create();
        capabilities(true, true);
        List<WorkInfo> works = oneOff(before + 1);
        assertEquals(before + 1, works.size());
        // The last work is taken as the new one; it must be a one-off UpdateWork with a 10 s
        // initial delay and update_type "networkChange".
        WorkSpec spec = workSpec(works.get(works.size() - 1).getId());
        assertFalse(spec.isPeriodic());
        assertEquals(UpdateWork.class.getName(), spec.workerClassName);
        assertEquals(TimeUnit.SECONDS.toMillis(10), spec.initialDelay);
        assertEquals("networkChange", spec.input.getString("update_type"));
    }

    /** One update per Wi-Fi return (again after a loss or a mobile spell), none after destroy; auto-play off stops holiday auto-play. */
    @Test
    public void oneUpdatePerWifiReturnAndAutoPlaySwitchWatched() throws Exception {
        ServiceController<KeepAliveService> service = Robolectric.buildService(KeepAliveService.class).create();
        int before = oneOff(0).size();
        // Two validated Wi-Fi reports in a row and then a loss of validation add only one work;
        // regaining validation adds a second; a cellular spell followed by Wi-Fi adds a third.
        capabilities(true, true);
        capabilities(true, true);
        capabilities(true, false);
        assertEquals(before + 1, oneOff(before + 1).size());
        capabilities(true, true);
        assertEquals(before + 2, oneOff(before + 2).size());
        capabilities(false, true);
        capabilities(true, true);
        assertEquals(before + 3, oneOff(before + 3).size());

        Prefs.putHolidayWallpaperAutoPlay(app(), 6);
        assertTrue(Prefs.isHolidayWallpaperAutoPlay(app()));
        // Turning the system auto-play setting off must clear the stored holiday auto-play within
        // 200 ms of idling.
        Settings.System.putInt(app().getContentResolver(), "oplus_customize_pictorial_auto_play", 0);
        idle(200);
        assertFalse(Prefs.isHolidayWallpaperAutoPlay(app()));

        service.destroy();
        // After destroy no network callback may remain registered.
        assertTrue(shadowOf(cm()).getNetworkCallbacks().isEmpty());
    }
}
