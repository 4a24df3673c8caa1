/*
 * A service that reacts to two outside events for as long as it exists. A ContentObserver on the
 * system setting oplus_customize_pictorial_auto_play updates preference and manager state whenever
 * that setting changes, with most of that work throttled to once per five seconds. A
 * default-network callback detects each new validated Wi-Fi connection, then queues a delayed
 * UpdateWork job and starts RetryUploadManager's Wi-Fi task. onCreate registers both listeners and
 * onDestroy removes them, so their lifetime matches the service's.
 */
package com.gartelin.pictorial.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.gartelin.base.BaseContext;
import com.gartelin.pictorial.detainment.RetryUploadManager;
import com.gartelin.pictorial.firebase.Analytics;
import com.gartelin.pictorial.http.UpdateWork;
import com.gartelin.pictorial.ninetwo.managers.GuideManager;
import com.gartelin.pictorial.strategy.PictorialStrategy;
import com.gartelin.pictorial.strategy.StrategyControllerProducer;
import com.gartelin.pictorial.strategyb.manager.BExposureImgManager;
import com.gartelin.pictorial.utils.Device;
import com.gartelin.pictorial.utils.Prefs;
import com.gartelin.pictorial.utils.SLog;

import java.util.concurrent.TimeUnit;

public class KeepAliveService extends Service {

    private static final String TAG = "KeepAliveService";

    /**
     * The handler is bound to the main looper, so onChange runs on the main thread.
     */
    ContentObserver mPictorialAutoPlayObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {

        // Time of the last change that passed the throttle; starting at 0 lets the first change
        // through.
        private long onChangeCallbackTime = 0;

        @Override
        public void onChange(boolean selfChange) {
            // Runs on every change, before and regardless of the throttle below.
            GuideManager.getInstance().updateLockMagazineFlag(getApplicationContext(), false);
            // Ignore changes arriving within 5 seconds of the last handled one.
            long timeInterval = System.currentTimeMillis() - onChangeCallbackTime;
            // If one change is handled at time t and another arrives at t+3000 ms, the second does
            // only the flag update above; a change at t+6000 ms is handled in full and resets the
            // timestamp.
            if (timeInterval > 1000 * 5) {
                onChangeCallbackTime = System.currentTimeMillis();
                int state = Device.getInt(getApplicationContext(), "oplus_customize_pictorial_auto_play");
                // A value of 0 logs an analytics event and resets the holiday wallpaper auto-play
                // preferences.
                if (state == 0) {
                    Analytics.get().eventSetWallpaperByAccount();
                    Prefs.putHolidayWallpaperAutoPlay(getApplicationContext(), 0);
                    Prefs.setHolidayWallpaperRecordTime(getApplicationContext(), 1, 1);
                }
                boolean isPictorial = Prefs.isPictorial(getApplicationContext(), true);
                SLog.d(TAG, "oplus_customize_pictorial_auto_play onChange state:" + state + " ,isPictorial " + isPictorial);
                // This status update needs Prefs to report pictorial on and the current strategy
                // to be SHOW_CARD; it does not depend on state.
                if (isPictorial && StrategyControllerProducer.getStrategyController().getPictorialStrategy() == PictorialStrategy.SHOW_CARD) {
                    BExposureImgManager.get().updateStatusAfterSwitchSelfImg();
                }
                super.onChange(selfChange);
            }
        }
    };
    private ConnectivityManager.NetworkCallback mNetworkCallback;
    /**
     * True when the next validated Wi-Fi capability report should start an update; it starts true
     * so the first Wi-Fi connection after registration counts.
     */
    private boolean isReConnectWiFi = true;

    @Override
    public IBinder onBind(Intent intent) {
        // A plain Binder with no methods of its own, so binding gives clients no calls into the
        // service.
        return new Binder();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SLog.i(TAG, "onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SLog.i(TAG, "onCreate");
        regist();
        SLog.d(TAG, "registerContentObserver:oplus_customize_pictorial_auto_play");
        // With notifyForDescendants set to false, only this exact setting URI is observed.
        getContentResolver().registerContentObserver(Settings.System.getUriFor("oplus_customize_pictorial_auto_play"), false,
                mPictorialAutoPlayObserver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SLog.i(TAG, "onDestroy");
        unRegist();
        getContentResolver().unregisterContentObserver(mPictorialAutoPlayObserver);
    }

    private void regist() {
        try {
            SLog.i(TAG, "regist network listener");
            ConnectivityManager cm =
                    (ConnectivityManager) BaseContext.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return;
            }
            // Registering only while no callback is held stops a repeated regist call from adding
            // a second callback.
            if (mNetworkCallback == null) {
                mNetworkCallback = new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(Network network) {
                        super.onAvailable(network);
                        SLog.e(TAG, "网络已连接");
                    }

                    @Override
                    public void onLost(Network network) {
                        super.onLost(network);
                        SLog.e(TAG, "网络已断开");
                        // Losing the network re-arms the trigger, so the next Wi-Fi connection
                        // updates again.
                        isReConnectWiFi = true;
                    }

                    @Override
                    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                        super.onCapabilitiesChanged(network, networkCapabilities);
                        SLog.e(TAG, "网络 onCapabilitiesChanged");
                        // Capability reports repeat for the same network. The flag lets only the
                        // first validated Wi-Fi report after a loss, a non-Wi-Fi network or an
                        // unvalidated state run the update.
                        if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                                if (isReConnectWiFi) {
                                    // Cleared before the calls, so an exception from them, which
                                    // is caught below, does not make the next report run them
                                    // again.
                                    isReConnectWiFi = false;
                                    SLog.e(TAG, "WIFI网络连接");
                                    try {
                                        updateImg();
                                        RetryUploadManager.getInstance().startTaskFromWifiChange();
                                    } catch (Throwable thr) {
                                        SLog.e(TAG, "load url exception ", thr);
                                    }
                                }
                            } else {
                                SLog.e(TAG, "WIFI断开");
                                isReConnectWiFi = true;
                            }
                        } else {
                            isReConnectWiFi = true;
                        }
                    }
                };
                // Tracks the system default network, so a Wi-Fi network counts only while it is
                // the default.
                cm.registerDefaultNetworkCallback(mNetworkCallback);
            }
        } catch (Throwable thr) {
            SLog.e(TAG, "regist", thr);
        }
    }

    private void unRegist() {
        try {
            SLog.i(TAG, "unRegist network listener");
            ConnectivityManager cm =
                    (ConnectivityManager) BaseContext.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return;
            }
            if (mNetworkCallback != null) {
                cm.unregisterNetworkCallback(mNetworkCallback);
                // Cleared so that a later regist can create and register a new callback.
                mNetworkCallback = null;
            }
        } catch (Throwable thr) {
            SLog.e(TAG, "unRegist", thr);
        }
    }

    private void updateImg() {
        SLog.i(TAG, "updateImg network");
        // A one-shot UpdateWork carrying update_type networkChange, which WorkManager runs no
        // sooner than 10 seconds after it is enqueued.
        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(UpdateWork.class)
                .setInputData(createInputDataForUri())
                .setInitialDelay(10, TimeUnit.SECONDS).build();
        WorkManager.getInstance(getApplicationContext())
                .beginWith(workRequest)
                .enqueue();
    }

    private Data createInputDataForUri() {
        Data.Builder builder = new Data.Builder();
        builder.putString("update_type", "networkChange");
        return builder.build();
    }

}
