/*
 * Holds one region's holiday wallpaper settings. showHolidayWallpaper set to 1 together with a
 * non-empty preload list is what lets HolidayPullImgStrategy allow pulls.
 */
package com.gartelin.pictorial.strategy.api;

import java.util.ArrayList;
import java.util.List;

public class HolidayWallpaperConfig {
    public String region;
    public int showHolidayWallpaper;
    public int work;
    //预加载时间点
    public List<String> holidayPreLoadTimeList = new ArrayList<>();

    public HolidayWallpaperConfig(String _region, int _showHolidayWallpaper, int _work, List<String> _holidayPreLoadTimeList) {
        region = _region;
        showHolidayWallpaper = _showHolidayWallpaper;
        work = _work;
        // The times are copied into this object's own list, so later changes to the passed list do
        // not affect it. A null list makes addAll throw a NullPointerException.
        holidayPreLoadTimeList.addAll(_holidayPreLoadTimeList);
    }

    @Override
    public String toString() {
        return "HolidayWallpaperConfig{" +
                "region='" + region + '\'' +
                ", showHolidayWallpaper=" + showHolidayWallpaper +
                ", work=" + work +
                ", holidayPreLoadTimeList=" + holidayPreLoadTimeList +
                '}';
    }
}
