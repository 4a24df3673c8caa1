/*
 * Pull strategy for holiday wallpapers. It supplies the download directory under the default file
 * path and the time-window gate for pulling, has an empty reset, and treats any non-empty list as
 * valid data. disAllowPullImg allows a pull, by returning false, only when all of these hold:
 * wallpapers are supported, the pictorial resume switch is off, the holiday switch is on, the
 * region's remote config enables holiday wallpaper and has preload times, and the current hour
 * string is one of those times.
 */
package com.gartelin.pictorial.strategy.api;

import android.content.Context;

import com.gartelin.base.BaseContext;
import com.gartelin.pictorial.firebase.RemoteConf;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.strategy.utils.HolidayWallpaperParseUtils;
import com.gartelin.pictorial.strategya.api.PullImgStrategy;
import com.gartelin.pictorial.utils.FileUtils;
import com.gartelin.pictorial.utils.PackageUtil;
import com.gartelin.pictorial.utils.Prefs;
import com.gartelin.pictorial.utils.Proxy;
import com.gartelin.pictorial.utils.TimeUtil;

import java.util.HashMap;
import java.util.List;

public class HolidayPullImgStrategy implements PullImgStrategy {
    @Override
    public String getDownloadImgPath() {
        return FileUtils.getdefaultFilePath(BaseContext.getAppContext()) + "/HolidayCacheImg";
    }

    @Override
    public boolean disAllowPullImg(Context context) {
        // Without wallpaper support, pulling is refused before any config is parsed.
        boolean isSupport = Proxy.isSupportWallpaper(context);
        if (!isSupport) {
            return true;
        }
        //画报恢复开关打开时，不启用节假日壁纸
        boolean orginStrategyEnable = Proxy.getPictorialResumeSwitch(context);
        if (!orginStrategyEnable && Prefs.isHolidayWallpaperSwitchOpen(context, false)) {
            // The remote holiday config is parsed into a map keyed by region.
            HashMap<String, HolidayWallpaperConfig> parse = HolidayWallpaperParseUtils.parse(RemoteConf.get().getHolidayConfig());

            HolidayWallpaperConfig config;
            String region = PackageUtil.getRegion();
            if (parse.containsKey(region)) {
                config = parse.get(region);
            } else {
                // Regions without their own entry fall back to the "other" entry. If that is also
                // missing, config is null and the pull is refused.
                config = parse.get("other");
            }
            if (config != null && config.showHolidayWallpaper == 1 && !config.holidayPreLoadTimeList.isEmpty()) {
                long currentTimeMillis = System.currentTimeMillis();
                // The hour string produced by TimeUtil.getTimeOfDay2 must equal a list entry
                // exactly, because contains compares with String.equals.
                String hour = TimeUtil.getTimeOfDay2(currentTimeMillis);
                if (config.holidayPreLoadTimeList.contains(hour)) {
                    return false;
                }
            }
        }
        // Reached whenever any of the conditions above fails.
        return true;
    }

    @Override
    public void reset() {
    }

    @Override
    public boolean checkDataValid(List<DetailPageBean> list) {
        return list != null && !list.isEmpty();
    }
}
