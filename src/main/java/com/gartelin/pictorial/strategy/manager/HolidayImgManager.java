/*
 * Decides on each call whether to hand back a holiday wallpaper, and which one.
 * getHolidayWallpaper checks in turn: wallpaper support, the auto-play and resume settings, the
 * holiday switch, and a remote-config count called work. It then counts calls in Prefs and only
 * returns an image once that counter reaches work. getPerfectHolidayImg keeps the stored images
 * whose show window contains the current time. It then rotates to the one after the last image
 * returned. The last returned groupId is cached in a static field and mirrored into Prefs, so the
 * rotation carries on after a restart.
 */
package com.gartelin.pictorial.strategy.manager;

import android.content.Context;
import android.text.TextUtils;

import com.gartelin.base.BaseContext;
import com.gartelin.pictorial.firebase.RemoteConf;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.strategy.api.HolidayWallpaperConfig;
import com.gartelin.pictorial.strategy.dao.HolidayImgDao;
import com.gartelin.pictorial.strategy.utils.HolidayWallpaperParseUtils;
import com.gartelin.pictorial.utils.PackageUtil;
import com.gartelin.pictorial.utils.Prefs;
import com.gartelin.pictorial.utils.Proxy;
import com.gartelin.pictorial.utils.SLog;

import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

/**
 * @Description  节日插壁纸缓存管理器
 **/
public class HolidayImgManager {

    private static final String TAG = "HolidayImgManager";

    /**
     * Maps region to config. It is parsed from remote config on first use and parsed again only
     * while it is null or empty.
     */
    private HashMap<String, HolidayWallpaperConfig> configHashMap;

    /**
     * volatile so the double-checked lock in get() publishes a fully built instance.
     */
    private static volatile HolidayImgManager holidayImgManager;

    /**
     * Static cache of the last returned groupId. An empty value makes getLastInputId reload it
     * from Prefs.
     */
    public static String lastImgId;

    private HolidayImgManager() {
    }

    public static HolidayImgManager get() {
        if (holidayImgManager == null) {
            synchronized (HolidayImgManager.class) {
                if (holidayImgManager == null) {
                    holidayImgManager = new HolidayImgManager();
                }
            }
        }
        return holidayImgManager;
    }

    public DetailPageBean getHolidayWallpaper(Context context) {
        if (!Proxy.isSupportWallpaper(context)) {
            return null;
        }
        boolean isAuto = Prefs.isHolidayWallpaperAutoPlay(context);
        if (isAuto) {
            // With auto-play on, the resume magazine is closed and no holiday image is offered.
            Prefs.forceCloseResumeMagazine(context, 0);
            return null;
        }

        if (Proxy.getPictorialResumeSwitch(context)) {
            return null;
        }

        boolean isPro = Prefs.isHolidayWallpaperSwitchOpen(context, false);
        if (!isPro) {
            return null;
        }

        int work = getHolidayWork();
        if (work < 1) {
            return null;
        }
        //已经触发次数
        int recoder = Prefs.getHolidayWallpaperRecordTime(context, 1);
        SLog.d(TAG, "holiday configHolidayWork: " + work);
        if (recoder < work) {
            recoder = recoder + 1;
            Prefs.setHolidayWallpaperRecordTime(context, recoder, 2);
            return null;
        }
        return getPerfectHolidayImg(context);
    }

    private int getHolidayWork() {
        HolidayWallpaperConfig model = null;
        // The parser returns an empty map when the config is missing or bad, so this retries on
        // every call until a non-empty config arrives.
        if (configHashMap== null || configHashMap.isEmpty()) {
            configHashMap = HolidayWallpaperParseUtils.parse(RemoteConf.get().getHolidayConfig());
        }

        if (configHashMap != null && !configHashMap.isEmpty()) {
            String region = PackageUtil.getRegion();
            // A region-specific entry wins, otherwise the "other" entry is used. With neither,
            // model stays null and the result is 0, which turns the feature off.
            if (configHashMap.containsKey(region)) {
                model = configHashMap.get(region);
            } else {
                model = configHashMap.get("other");
            }
        }

        // The region must have showHolidayWallpaper set to 1 and at least one preload time, or
        // work is ignored.
        if (model != null && model.showHolidayWallpaper == 1 && !model.holidayPreLoadTimeList.isEmpty()) {
            return model.work;
        }

        return 0;
    }

    /**
     * 获取符合当前触发逻辑的图片
     * @param context
     * @return
     */
    private DetailPageBean getPerfectHolidayImg(Context context) {
        //查到所有的数据信息
        List<DetailPageBean> imgList = HolidayImgDao.queryImgList(context);

        if (imgList == null || imgList.isEmpty()) {
            return null;
        }

        // Each image's show window is half-open: it includes showStartTime and excludes
        // showEndTime.
        long currentTime = System.currentTimeMillis();

        //过滤掉 当前时间不存在在这一时间范围内的图片
        List<DetailPageBean> resultList = imgList.stream()
                .filter(bean -> {
                    SLog.e(TAG, "holiday bean.showStartTime:" + bean.showStartTime + ",bean.showEndTime:" + bean.showEndTime + ",currentTime:" + currentTime);
                    return currentTime >= bean.showStartTime && currentTime < bean.showEndTime; })
                .collect(Collectors.toList());

        if (resultList == null || resultList.isEmpty()) {
            return null;
        }

        int index = 0;
        String preId = getLastInputId();
        //保证顺序赋值
        if (!TextUtils.isEmpty(preId)) {
            // Example with ids A, B, C in the window. If the last id was B (index 1), C is chosen.
            // If it was C, index 3 is out of range, so index stays 0 and rotation wraps to A. If
            // the last id has left the window, selection restarts at A.
            int preIndex = findIndexById(preId, resultList);
            if (preIndex != -1) {
                int temp = preIndex + 1;
                if (temp < resultList.size() && temp < resultList.size()) {
                    index = temp;
                }
            }
        }

        DetailPageBean detailPageBean = resultList.get(index);

        // The pick is saved before returning so the next call advances past it.
        setLastInputId(detailPageBean.groupId);

        SLog.w(TAG, "getHolidayImgList callback detailPageBean path " + detailPageBean.path);
        //检查是否需要打开resume
        Prefs.checkOpenResumeMagazine(context, 6);
        // Resetting to 1 means another full run of work calls is needed before the next holiday
        // image.
        Prefs.setHolidayWallpaperRecordTime(context, 1, 3);
        return detailPageBean;
    }

    /**
     * Returns the index of the first bean whose groupId equals preId, or -1 when none matches.
     */
    private int findIndexById(String preId, List<DetailPageBean> resultList) {
        DetailPageBean detailPageBean = resultList.stream()
                .filter(bean -> com.gartelin.pictorial.utils.TextUtils.equals(preId, bean.groupId))
                .findFirst().orElse(null);
        if (detailPageBean != null) {
            return resultList.indexOf(detailPageBean);
        }
        return -1;
    }

    public String getLastInputId() {
        // Empty means either not yet loaded or nothing saved. The Prefs default is also empty,
        // which leaves rotation starting at index 0.
        if (TextUtils.isEmpty(HolidayImgManager.lastImgId)) {
            HolidayImgManager.lastImgId = Prefs.getString(BaseContext.getAppContext(),
                    "file_holiday_cache_img", "preImgId", "");
        }
        return HolidayImgManager.lastImgId;
    }

    /**
     * Updates the static cache and Prefs together so they stay in step.
     */
    public void setLastInputId(String lastInputId) {
        HolidayImgManager.lastImgId = lastInputId;
        Prefs.putString(BaseContext.getAppContext(),
                "file_holiday_cache_img", "preImgId", HolidayImgManager.lastImgId);
    }
}
