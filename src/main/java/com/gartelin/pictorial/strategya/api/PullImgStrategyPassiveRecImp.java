/*
 * Same throttle shape as the default strategy, but keyed on "key_passive_rec_every_day" and using
 * a PassiveRecCacheImg folder. PassiveRecommendWallpaperApi.resetStrategyFlag writes that
 * timestamp after a successful response and clears it through reset. Only a non-empty list counts
 * as valid data.
 */
package com.gartelin.pictorial.strategya.api;

import android.content.Context;

import com.gartelin.base.BaseContext;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.utils.FileUtils;
import com.gartelin.pictorial.utils.Prefs;

import java.util.List;

/**
 * @Description PassiveRecommendWallpaperApi图片拉取策略实现
 **/
public class PullImgStrategyPassiveRecImp implements PullImgStrategy {


    /**
     * The window is four hours (14,400,000 ms), whatever the preference key's name says.
     */
    private long Passive_Rec_Request_Interval = 4 * 60 * 60 * 1000;

    @Override
    public String getDownloadImgPath() {
        return FileUtils.getdefaultFilePath(BaseContext.getAppContext()) + "/" + "PassiveRecCacheImg";
    }

    @Override
    public boolean disAllowPullImg(Context context) {
        // Example: stamped at time T, a call at T+3h gives 10,800,000 ms, which is below the
        // window, so pulling is disallowed. A call at T+4h is allowed. A missing key reads as 0
        // and always allows.
        if (System.currentTimeMillis() - Prefs.getLong(context, "file_lower_request", "key_passive_rec_every_day", 0L) < Passive_Rec_Request_Interval) {
            return true;
        }
        return false;
    }

    @Override
    public boolean checkDataValid(List<DetailPageBean> newTaskList) {
        // Null and empty lists are both invalid.
        if (newTaskList == null || newTaskList.isEmpty()) {
            return false;
        }
        return true;
    }

    @Override
    public void reset() {
        // Without the key, disAllowPullImg reads 0 and returns false until a new timestamp is
        // written.
        Prefs.removeKey(BaseContext.getAppContext(), "file_lower_request", "key_passive_rec_every_day");
    }



}
