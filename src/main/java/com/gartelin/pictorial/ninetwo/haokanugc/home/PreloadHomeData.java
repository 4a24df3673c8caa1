/*
 * Warms the home data cache at most once per interval, and only under the SHOW_ORIGIN strategy.
 * The interval in hours comes from RemoteConf; a value of zero or below turns preloading off. The
 * time of the last run is kept in Prefs and compared with the interval before Home3Model is asked
 * to preload.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.home;

import android.text.TextUtils;

import com.gartelin.base.BaseContext;
import com.gartelin.base.log.LogHelper;
import com.gartelin.pictorial.firebase.RemoteConf;
import com.gartelin.pictorial.ninetwo.http.models.Home3Model;
import com.gartelin.pictorial.strategy.PictorialStrategy;
import com.gartelin.pictorial.strategy.StrategyControllerProducer;
import com.gartelin.pictorial.utils.Prefs;

public class PreloadHomeData {
    /**
     * Static, so a remote value set here stays in effect for the rest of the process.
     */
    private static int DEFAULT_INTERVAL = 24 * 60 * 60 * 1000; // 一天

    public static void preload() {
        // Under any other strategy, nothing is preloaded.
        if (StrategyControllerProducer.getStrategyController().getPictorialStrategy() != PictorialStrategy.SHOW_ORIGIN) {
            return;
        }
        //获取间隔时间（小时）
        String preloadTimeInterval = RemoteConf.get().getPreloadHomeInterval();
        LogHelper.d("PreloadHomeData", "preloadTimeInterval from firebase " + preloadTimeInterval);
        if (!TextUtils.isEmpty(preloadTimeInterval)) {
            try {
                // A value that is not a number is logged and the current interval is kept. For
                // example, "6" becomes 6 * 60 * 60 * 1000 = 21,600,000 ms.
                int interval = Integer.parseInt(preloadTimeInterval);
                if (interval <= 0) { // 不大于0时，不进行预加载
                    LogHelper.e("PreloadHomeData", "close preload home");
                    return;
                }
                DEFAULT_INTERVAL = interval * 60 * 60 * 1000; // 单位：毫秒
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // With no stored time the default 0 applies, so the first run always passes this check.
        if (System.currentTimeMillis() - Prefs.getLong(BaseContext.getAppContext(), "file_lower_request", "key_preload_home_data", 0L)
                < DEFAULT_INTERVAL) {
            LogHelper.e("PreloadHomeData", "unarrived time");
            return;
        }
        LogHelper.d("PreloadHomeData", "start");
        // The time is saved before the request starts, so a failed preload still waits a full
        // interval.
        Prefs.putLong(BaseContext.getAppContext(), "file_lower_request", "key_preload_home_data", System.currentTimeMillis());
        Home3Model.preloadHomeDataForCache(BaseContext.getAppContext());
    }
}
