/*
 * Keeps an ordered, duplicate-free list of exposed image ids in memory and mirrors it to
 * SharedPreferences as a JSON array, so a new instance starts with the ids saved earlier.
 * Subclasses choose the preferences file, the key and the log tag. Writes run on one background
 * thread in the order they were submitted, and each saves the list as it stands when the task
 * runs. Clearing stores an empty string, which reads back as no ids.
 */
package com.gartelin.pictorial.strategyc.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gartelin.base.BaseContext;
import com.gartelin.pictorial.utils.SLog;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class CExposureImgCache {

    public static final String C_EXPOSURE_IMG_SP_FIRE = "c_exposure_img_sp_fire";
    /**
     * Copy-on-write lets the background save serialize the list while callers add or clear on
     * other threads.
     */
    private CopyOnWriteArrayList<String> mExposureImageList = new CopyOnWriteArrayList<>();

    /**
     * A single thread keeps saves and clears in submission order, so a clear queued after an add
     * is the last write.
     */
    private final ExecutorService executorService = Executors.newSingleThreadExecutor();

    public CExposureImgCache() {
        // This constructor calls abstract methods, so subclass overrides must not rely on subclass
        // fields that are not yet set; the shown subclass returns constants.
        String jsonImgList = getSPString(BaseContext.getAppContext(), getSubActionSpName(), "");
        SLog.i(getTag(), " new CExposureImgCache():" + jsonImgList);
        // Gson returns null for the empty default, which the null check below handles; a stored
        // empty array gives an empty list.
        ArrayList<String> list = new Gson().fromJson(jsonImgList, new TypeToken<ArrayList<String>>() {
        }.getType());
        if (null != list && !list.isEmpty()) {
            mExposureImageList.addAll(list);
        }
    }

    /**
     * Example: list [a, b] with imgId c gives "a,b,c"; with imgId b or an empty imgId it gives
     * "a,b"; with an empty list and a null imgId it gives "". A new id is added in memory only,
     * and nothing is saved here.
     */
    public String getWrapperExposureImgList(String imgId) {
        SLog.i(getTag(), "getWrapperExposureImgList() imageId:" + imgId);
        if (!TextUtils.isEmpty(imgId) && !mExposureImageList.contains(imgId)) {
            mExposureImageList.add(imgId);
        }

        StringBuilder stringBuilder = new StringBuilder();
        final int size = mExposureImageList.size();
        for (int i = 0; i < size; i++) {
            stringBuilder.append(mExposureImageList.get(i));
            if (i != size - 1) {
                stringBuilder.append(",");
            }
        }
        String result = stringBuilder.toString();
        SLog.i(getTag(), "getWrapperExposureImgList() result:" + result);
        return result;
    }

    public void addExposureImgList(final Context context, String imgId, String fromSource) {
        if (TextUtils.isEmpty(imgId)) {
            SLog.e(getTag(), " addExposureImgList imgId is empty ");
            return;
        }
        if (mExposureImageList.contains(imgId)) {
            SLog.e(getTag(), " addExposureImgList already exist, imgId " + imgId);
            return;
        }
        try {
            mExposureImageList.add(imgId);
            SLog.d(getTag(), " addExposureImgList CacheImageList imgId " + imgId + " ,fromSource " + fromSource);
            // The task reads mExposureImageList when it runs, not when it is submitted, so each
            // save holds every id present at that moment.
            executorService.submit(() -> {
                // 把item id 内存缓存存储sp中，内存缓存丢失按sp缓存算
                String jsonImgList = new Gson().toJson(mExposureImageList);
                String spName = getSubActionSpName();
                putSPString(context, spName, jsonImgList);
                SLog.d(getTag(), " addExposureImgList save data to " + spName + " success");
            });
        } catch (Exception e) {
            SLog.e(getTag(), " addExposureImgList() error " + e);
        }
    }

    public void clearExposureImgList() {
        try {
            mExposureImageList.clear();
            // The memory list is emptied at once, while the stored copy is blanked later on the
            // executor thread.
            executorService.submit(() -> {
                Context context = BaseContext.getAppContext();
                String spName = getSubActionSpName();
                putSPString(context, spName, "");
            });
            SLog.d(getTag(), " clearExposureImgList all success ");
        } catch (Exception e) {
            SLog.e(getTag(), " clearExposureImgList error " + e);
        }
    }

    /**
     * commit blocks until the value is written, and both callers run this on the executor thread.
     * A null value is stored as an empty string, and failures are only logged.
     */
    private void putSPString(Context context, String key, String value) {
        try {
            SharedPreferences sp = context.getSharedPreferences(getExposureImgSpFire(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(key, value == null ? "" : value);
            editor.commit();
        } catch (Exception e) {
            SLog.e(getTag(), "[" + key + "][" + value + "] put string failed: " + e);
        }
    }

    /**
     * Any exception, for example from a null context, is logged and the default is returned.
     */
    private String getSPString(Context context, String key, String defaultValue) {
        try {
            SharedPreferences sp = context.getSharedPreferences(getExposureImgSpFire(), Context.MODE_PRIVATE);
            return sp.getString(key, defaultValue);
        } catch (Exception e) {
            SLog.e(getTag(), "[" + key + "][" + defaultValue + "] get string failed: " + e);
        }
        return defaultValue;
    }

    /**
     * Name of the SharedPreferences file that both putSPString and getSPString open.
     */
    public abstract String getExposureImgSpFire();

    /**
     * Key under which this subclass's JSON list is stored inside that file.
     */
    public abstract String getSubActionSpName();

    public abstract String getTag();
}
