/*
 * Throttles image pulls to one per four hours, using the "key_story_every_time" timestamp in the
 * "file_lower_request" preferences. Downloads go to a StoryCacheImg folder under the app's default
 * file path. reset removes the timestamp so the next check allows a pull. Only a non-empty list
 * counts as valid data.
 */
package com.gartelin.pictorial.strategya.api;

import android.content.Context;

import com.gartelin.base.BaseContext;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.utils.FileUtils;
import com.gartelin.pictorial.utils.Prefs;

import java.util.List;

public class PullImgStrategyDefaultImp implements PullImgStrategy {


    /**
     * 4 × 60 × 60 × 1000 = 14,400,000 ms. This fits in int arithmetic before it is widened to
     * long.
     */
    private long Default_Request_Interval = 4 * 60 *60 * 1000;

    @Override
    public String getDownloadImgPath() {
        return FileUtils.getdefaultFilePath(BaseContext.getAppContext()) + "/" + "StoryCacheImg";
    }

    @Override
    public boolean disAllowPullImg(Context context) {
        // A missing key reads as 0, so the difference is the whole epoch time and a pull is
        // allowed. A stored time later than now gives a negative difference and keeps blocking.
        if (System.currentTimeMillis() - Prefs.getLong(context, "file_lower_request", "key_story_every_time", 0L) < Default_Request_Interval) {
            return true;
        }
        return false;
    }

    @Override
    public boolean checkDataValid(List<DetailPageBean> newTaskList) {
        if (newTaskList == null || newTaskList.isEmpty()) {
            return false;
        }
        return true;
    }

    @Override
    public void reset() {
        Prefs.removeKey(BaseContext.getAppContext(), "file_lower_request", "key_story_every_time");
    }
}
