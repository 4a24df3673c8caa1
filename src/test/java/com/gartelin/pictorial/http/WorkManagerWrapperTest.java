/*
 * Checks that WorkManagerWrapper.executeJob enqueues "UPDATE_WORK" with a four-hour period, an
 * unmetered network constraint and a battery-not-low constraint. WorkManager is set up to run its
 * tasks on the calling thread, and its work database is read through a separate single-thread
 * executor.
 */
package com.gartelin.pictorial.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.work.Configuration;
import androidx.work.NetworkType;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.model.WorkSpecDao;

import com.gartelin.base.CoreTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApp.class)
public class WorkManagerWrapperTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theImageUpdateIsScheduledEveryFourHoursOnUnmeteredNetworksByDefault() throws Exception {
        try {
            // Runnable::run executes each WorkManager task at once on the caller's thread;
            // initialize throws IllegalStateException when WorkManager is already set up, which
            // the catch absorbs.
            WorkManager.initialize(context, new Configuration.Builder().setExecutor(Runnable::run).build());
        } catch (IllegalStateException alreadyInitialized) {
            // an earlier test of this run started it
        }

        new WorkManagerWrapper().executeJob();

        WorkSpecDao dao = WorkManagerImpl.getInstance(context).getWorkDatabase().workSpecDao();
        // Room rejects database queries on the main thread by default, so the DAO calls go through
        // this executor; the loop retries for up to 5 s while nothing is stored.
        ExecutorService io = Executors.newSingleThreadExecutor();
        List<WorkSpec.IdAndState> ids = io.submit(() -> dao.getWorkSpecIdAndStatesForName("UPDATE_WORK")).get();
        for (int i = 0; i < 50 && ids.isEmpty(); i++) {
            Thread.sleep(100);
            ids = io.submit(() -> dao.getWorkSpecIdAndStatesForName("UPDATE_WORK")).get();
        }
        // Exactly one entry under the unique name shows the work was not enqueued twice.
        assertEquals(1, ids.size());
        String id = ids.get(0).id;
        WorkSpec spec = io.submit(() -> dao.getWorkSpec(id)).get();
        // 4 × 60 × 60 × 1000 = 14,400,000 ms.
        assertEquals(4 * 60 * 60 * 1000L, spec.intervalDuration);
        assertEquals(NetworkType.UNMETERED, spec.constraints.getRequiredNetworkType());
        assertTrue(spec.constraints.requiresBatteryNotLow());
    }
}
