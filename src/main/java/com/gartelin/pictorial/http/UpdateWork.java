/*
 * Background WorkManager job that, when a network is up, first queues a passive exposure report
 * and then, on non-mobile networks or on mobile when the user allows it, runs update. Update sends
 * a switch-state event once a day and requests holiday images at most every 4 hours. If auto
 * switching is on, it also pulls the next image list, gated by a 4-hour gap and a daily count cap
 * from remote config, and then clears the media3 video cache. Timestamps live in Prefs file
 * "file_lower_request". Every path that ends normally returns Result.success, so WorkManager never
 * schedules a retry.
 */
package com.gartelin.pictorial.http;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.media3.database.StandaloneDatabaseProvider;
import androidx.media3.datasource.cache.SimpleCache;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.gartelin.base.BaseContext;
import com.gartelin.pictorial.firebase.RemoteConf;
import com.gartelin.pictorial.firebase.appevent.AppEventReportUtils;
import com.gartelin.pictorial.passiveburiedshow.api.PassiveBuriedShowReportApi;
import com.gartelin.pictorial.strategy.PictorialStrategy;
import com.gartelin.pictorial.strategy.StrategyController;
import com.gartelin.pictorial.strategy.StrategyControllerProducer;
import com.gartelin.pictorial.utils.NetWorkUtil;
import com.gartelin.pictorial.utils.Prefs;
import com.gartelin.pictorial.utils.Proxy;
import com.gartelin.pictorial.utils.SLog;
import com.gartelin.pictorial.utils.TimeUtil;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;

public class UpdateWork extends Worker {
    private static final String TAG = "UpdateWork";

    private static final String KEY_APP_CONTROL_SWITCH = "key_report_every_day";

    public UpdateWork(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {
        // Without a connection nothing is reported or pulled, but the run still counts as a
        // success and waits for the next period.
        if (NetWorkUtil.isNetworkConnected()) {
           //汇报曝光时间，尽量提早汇报
            PictorialStrategy pictorialStrategy = StrategyControllerProducer.getStrategyController().getPictorialStrategy();
            // This only subscribes the report on an io thread; doWork does not wait for it to
            // finish before deciding on update.
            reportPassiveBuried(pictorialStrategy);
           if (NetWorkUtil.isMobileConnected()) {
                // On mobile data the pull needs the all-auto-update-on-mobile pref, which defaults
                // to false; any other connected type goes straight to update.
                if (Prefs.isAllAutoUpdateMobile(getApplicationContext(), false)) {
                    update();
                } else {
                    SLog.i(TAG, "network is mobile and auto update switch closed");
                }
            } else {
                update();
            }
        } else {
            SLog.i(TAG, "network is not available");
        }
        // Indicate whether the work finished successfully with the Result

        return Result.success();
    }

    private void update() {
        try {
            boolean isPictorial = Prefs.isPictorial(BaseContext.getAppContext(), true);
            boolean autoPlayOpen = Proxy.getPictorialResumeSwitch(BaseContext.getAppContext());
            SLog.w(TAG, "update() isPictorial " + isPictorial + ",autoPlayOpen:" + autoPlayOpen);
            // The daily switch report is sent before the isPictorial check, so it goes out even
            // when pictorial mode is off.
            reportAppControlSwitch(isPictorial,autoPlayOpen);
            if (!isPictorial) {
                return;
            }
            // 4 小时 = 14400000 毫秒
            long lastSuccessRequestHoliday = Prefs.getLong(BaseContext.getAppContext(),"file_lower_request","key_last_success_request_holiday", 0L);
            // The timestamp defaults to 0, so a key that was never written makes the gap the whole
            // current epoch time, far above 14400000 ms, and the first run always requests. The
            // new time is saved as soon as requestHolidayImg returns.
            if (System.currentTimeMillis() - lastSuccessRequestHoliday > 14400000L) {
                StrategyController.get().requestHolidayImg("UpdateWork");
                Prefs.putLong(BaseContext.getAppContext(), "file_lower_request","key_last_success_request_holiday", System.currentTimeMillis());
            } else {
                SLog.e(TAG,"request holiday wallpaper interval time less than 4 hours");
            }

            if (!autoPlayOpen) { //若自动切换关闭，则不进行自动切图
                return;
            }

            long lastSuccessRequestPassive = Prefs.getLong(BaseContext.getAppContext(),"file_lower_request","key_a_last_success_request_passive", 0L);
            if (System.currentTimeMillis() - lastSuccessRequestPassive < 14400000L) {
                SLog.e(TAG,"request passive interval time less than 4 hours");
                return;
            }

            // updateType is read from the worker input, and "auto_normal" is the fallback.
            String updateType = getUpdateType();
            int reqNum = Prefs.getRequestTimesOneDay(getApplicationContext(),0);
            int maxReqNum = RemoteConf.get().getQuestCountLimit();

            // The counter is raised and stored before the pull, so a pull that fails still uses up
            // a slot. Example: reqNum 2 and max 3 gives a pull with 3 stored; the next run sees 3
            // < 3 as false and skips.
            if (reqNum < maxReqNum) {
                reqNum++;
                Prefs.putRequestTimesOneDay(getApplicationContext(),reqNum);
                SLog.i(TAG, "auto update start... reqNum:" + reqNum + " maxReqNum:" + maxReqNum + " updateType:" + updateType);
                StrategyControllerProducer.getStrategyController().pullNextImgList(updateType, 22);
                // The cache is cleared only on runs that issued a pull.
                clearVideoCache();
            } else {
                SLog.w(TAG, "auto update reqNum > maxReqNum , reqNum:" + reqNum + " maxReqNum:" + maxReqNum);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //清除缓存视频
    private void clearVideoCache() {
        try {
            // -----------------------清理视频缓存----------------------------
            String exo = BaseContext.getAppContext().getCacheDir().getAbsolutePath() + "/exo";
            File file = new File(exo);
            // A locked folder belongs to a live SimpleCache in this process; deleting it then
            // would pull files from under playback, so it is left alone.
            boolean isLocked = SimpleCache.isCacheFolderLocked(file);
            SLog.w(TAG,"GarteLinPlayerView clearVideoCache,file isLocked:" + isLocked);
            if (!isLocked) {
                // SimpleCache.delete removes the cached files together with the cache index kept
                // in the database provider.
                SimpleCache.delete(file, new StandaloneDatabaseProvider(getApplicationContext()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 上报lsapp 自动切换开关控制曝光 */
    private void reportAppControlSwitch(boolean isPictorial,boolean autoPlayOpen) {
        String currentDay = TimeUtil.getTimeOfDay(System.currentTimeMillis());
        String cacheDay = Prefs.getStringWithSRName(BaseContext.getAppContext(),KEY_APP_CONTROL_SWITCH,"");
        SLog.i(TAG,"App_Control_Switch_Report currentDay:" + currentDay + ",cacheDay:" + cacheDay);
        // Runs at most once per day string. An empty day string fails the check every time, so the
        // event is sent on each run. Flags are sent as 0 for on and -1 for off, and the permission
        // check result is passed as returned (0 for granted, -1 for denied).
        if (TextUtils.isEmpty(currentDay)  || !currentDay.equals(cacheDay)) {
             AppEventReportUtils.getInstance().App_Control_Switch_Report(isPictorial ? 0 : -1
                     ,autoPlayOpen ? 0 : -1
                     , ActivityCompat.checkSelfPermission(BaseContext.getAppContext(), "android.permission.POST_NOTIFICATIONS")
            ,Prefs.isHolidayWallpaperSwitchOpen(BaseContext.getAppContext(),false)? 0 : -1);
             // The day is stored only after the event call returns, so a throw from it leaves the
             // report due on the next run.
             Prefs.putStringWithSRName(BaseContext.getAppContext(),KEY_APP_CONTROL_SWITCH, currentDay);
        }
    }

    //上报曝光时间
    private void reportPassiveBuried(PictorialStrategy pictorialStrategy) {
        SLog.d(TAG, " doWork  reportPassiveBuried getUpdateType :" + getUpdateType());
        long lastReportTime = Prefs.getLong(BaseContext.getAppContext(),"file_lower_request","key_report_passive_buried", 0L);
        // This 4-hour gate is checked at once on the worker thread, but the timestamp it reads is
        // written later on the io thread.
        if (System.currentTimeMillis() - lastReportTime < 14400000L) {
            SLog.e(TAG,"reportPassiveBuried interval time less than 4 hours");
            return;
        }
        // The emitter never emits, and subscribe() gets no observer; the block is a
        // fire-and-forget task on Schedulers.io.
        Observable.create((ObservableEmitter<Object> subscriber) -> {
            SLog.e(TAG,"pullNextImgList  PassiveBuriedShowReportApi reportPassiveBuried()");
            PassiveBuriedShowReportApi passiveBuriedShowReportApi = new PassiveBuriedShowReportApi();
            passiveBuriedShowReportApi.reportPassiveBuriedReport(BaseContext.getAppContext(), pictorialStrategy);
            //保存上报曝光时间
            SLog.d(TAG,"VALUE_TIMED_TASK  save reportPassiveBuried time");
            // Written only after reportPassiveBuriedReport returns, so a throw there leaves the
            // gate open for the next run.
            Prefs.putLong(BaseContext.getAppContext(),"file_lower_request","key_report_passive_buried", System.currentTimeMillis());
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    private String getUpdateType() {
        String updateType = getInputData().getString("update_type");
        // Only "networkChange" and "timedTask" pass through; null or any other value becomes
        // "auto_normal". WorkManagerWrapper supplies "timedTask".
        if (!"networkChange".equals(updateType) && !"timedTask".equals(updateType)) {
            updateType = "auto_normal";
        }
        return updateType;
    }
}
