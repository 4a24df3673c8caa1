/*
 * Schedules UpdateWork as the unique periodic work "UPDATE_WORK" every 4 hours, enqueued from a
 * background executor. The mobile auto-update pref selects the constraints: any connected network
 * when it is on, unmetered only when it is off. Both sets also require an idle device and a
 * battery that is not low. The existing schedule is kept unless the pref changed since the last
 * call, in which case it is replaced and the new value is recorded. Each run receives "timedTask"
 * as its update type.
 */
package com.gartelin.pictorial.http;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.gartelin.base.BaseContext;
import com.gartelin.pictorial.utils.Executor;
import com.gartelin.pictorial.utils.Prefs;
import com.gartelin.pictorial.utils.SLog;

import java.util.concurrent.TimeUnit;

public class WorkManagerWrapper {

    private static final String TAG = "WorkManagerWrapper";

    public void executeJob() {
        Executor.execute(new Executor.RunNoThrowable() {
            @Override
            public void rundo() {
                // The pref defaults to false, so without a stored value the job is scheduled for
                // unmetered networks only.
                if (Prefs.isAllAutoUpdateMobile(BaseContext.getAppContext(), false)) {
                    // Network condition link to UpdateWork to WorkManager
                    SLog.i(TAG, "-------autoMobile job execute");
                    WorkManager.getInstance(BaseContext.getAppContext())
                            .enqueueUniquePeriodicWork("UPDATE_WORK",
                                    getExistingPeriodicWorkPolicy(true),
                                    getPeriodicWorkRequest(getConstraints()));

                } else {
                    SLog.i(TAG, "-------wifi job execute");
                    WorkManager.getInstance(BaseContext.getAppContext())
                            .enqueueUniquePeriodicWork("UPDATE_WORK",
                                    getExistingPeriodicWorkPolicy(false),
                                    getPeriodicWorkRequest(getUnmeteredConstraints()));
                }
            }
        });
    }

    /**
     * Compares the current pref with the value stored at the last scheduling. Example: stored
     * false and now true gives REPLACE and stores true, and the next call with true gives KEEP.
     * Repeated executeJob calls therefore leave the running 4-hour period alone. The stored value
     * is updated here, before the enqueue happens.
     */
    private ExistingPeriodicWorkPolicy getExistingPeriodicWorkPolicy(boolean isAutoMobile) {
        boolean autoMobileLast = Prefs.isAllAutoUpdateMobileLast(BaseContext.getAppContext(), false);
        if (isAutoMobile == autoMobileLast) {
            SLog.i(TAG, "-------ExistingPeriodicWorkPolicy KEEP");

            return ExistingPeriodicWorkPolicy.KEEP;
        } else {
            SLog.i(TAG, "-------ExistingPeriodicWorkPolicy REPLACE");

            Prefs.putAutoUpdateMobileLast(BaseContext.getAppContext(), isAutoMobile);
            return ExistingPeriodicWorkPolicy.REPLACE;
        }
    }

    private Constraints getConstraints() {
        return new Constraints.Builder()
                .setRequiresDeviceIdle(true)
                .setRequiresBatteryNotLow(true)
                .setRequiredNetworkType(NetworkType.CONNECTED).build();

    }

    private Constraints getUnmeteredConstraints() {
        return new Constraints.Builder()
                .setRequiresDeviceIdle(true)
                .setRequiresBatteryNotLow(true)
                .setRequiredNetworkType(NetworkType.UNMETERED).build();
    }

    private PeriodicWorkRequest getPeriodicWorkRequest(Constraints constraints) {
        // The 30-second initial delay applies only to the first run of a newly enqueued request.
        // The tag matches the unique name, so the work can also be queried by tag.
        return new PeriodicWorkRequest.Builder(UpdateWork.class,
                4L,
                TimeUnit.HOURS)
                .addTag("UPDATE_WORK")
                .setConstraints(constraints)
                .setInputData(createInputDataForUri())
                .setInitialDelay(30, TimeUnit.SECONDS)
                .build();
    }

    private Data createInputDataForUri() {
        Data.Builder builder = new Data.Builder();
        // "timedTask" is one of the two values that UpdateWork.getUpdateType passes through
        // unchanged.
        builder.putString("update_type", "timedTask");
        return builder.build();
    }
}
