/*
 * Keeps, for each signed-in user id, an in-memory list of exposed image ids as integers, and
 * mirrors every change as a JSON array into that user's own SharedPreferences file using a
 * four-thread executor. New ids enter through addExposureImgList, clearExposureImgList removes
 * uploaded ids or all of them, and syncLocalCacheToMem replaces the in-memory list with the stored
 * one. Each of these reads the current user from HkAccount's mUID and does nothing when it is
 * empty. The pull methods start RxJava jobs on the io scheduler that call PullImgManager, and
 * preloadImgListFromLock starts one when the shown image nears the end of the passive list, within
 * a daily request cap.
 */
package com.gartelin.pictorial.strategya.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gartelin.base.BaseContext;
import com.gartelin.pictorial.firebase.RemoteConf;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.utils.Prefs;
import com.gartelin.pictorial.utils.SLog;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExposureImgCache {
    public static final String TAG = "ExposureImgCache";

    private static final String EXPOSURE_NAME = "exposure_name";
    /**
     * EXPOSURE_IMG plus the user id names the SharedPreferences file, and EXPOSURE_NAME is the one
     * key inside it, so each user's ids live in a separate file.
     */
    private static final String EXPOSURE_IMG = "exposureimg_";

    /**
     * Maps user id to the list of ids already seen; the field is not final, and the add path
     * recreates it under addExposureImgLock if it is null.
     */
    private ConcurrentHashMap<String, CopyOnWriteArrayList<Integer>> cacheExposureImg = new ConcurrentHashMap<>();
    private final Object addExposureImgLock = new Object(); // 锁
    /**
     * Four worker threads, so disk writes submitted by consecutive calls are not guaranteed to run
     * in submission order.
     */
    private final ExecutorService executorService = Executors.newFixedThreadPool(4);

    public ExposureImgCache() {}

    // 内存中取出曝光图片数据
    public CopyOnWriteArrayList<Integer> getExposureImgList() {
        String userId = HkAccount.getInstance().mUID;
        if (TextUtils.isEmpty(userId)) {
            return new CopyOnWriteArrayList<>();
        }

        if (cacheExposureImg == null) {
            // 内存回收了的话，直接返回空数据
            return new CopyOnWriteArrayList<>();
        }

        // Returns the live list held in the map, not a copy, so callers see later adds; when the
        // user has no entry yet this is null rather than an empty list.
        return cacheExposureImg.get(userId);
    }

    // 曝光图片上报数据录入内存
    public void addExposureImgList(Context context, String imgId, String from) {
        if (TextUtils.isEmpty(imgId)) {
            SLog.i(TAG, " addExposureImgList imgId is empty ");
            return;
        }

        synchronized (addExposureImgLock) {
            if (cacheExposureImg == null) {
                cacheExposureImg = new ConcurrentHashMap<>();
            }
        }

        String userId = HkAccount.getInstance().mUID;
        if (TextUtils.isEmpty(userId)) {
            SLog.i(TAG, " addExposureImgList mUID is empty ");
            return;
        }

        // The lookup happens outside the lock and only the create-and-put step is inside it, so
        // the first add for a user creates that user's list.
        CopyOnWriteArrayList<Integer> arrayList = cacheExposureImg.get(userId);
        synchronized (addExposureImgLock) {
            if (arrayList == null) {
                arrayList = new CopyOnWriteArrayList<>();
                cacheExposureImg.put(userId, arrayList);
            }
        }

        // A non-numeric id fails to parse and leaves 0, and 0 is rejected below, so both "abc" and
        // "0" end the call here.
        int imgIdInt = 0;
        try {
            imgIdInt = Integer.parseInt(imgId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (imgIdInt == 0) {
            return;
        }

        // The list is kept free of duplicates; contains is a linear scan, so the cost of an add
        // grows with the number of ids stored.
        if (arrayList.contains(imgIdInt)) {
            SLog.i(TAG, " addExposureImgList already exist, fromSource " + from);
            return;
        }

        if (arrayList.add(imgIdInt)) {
            try {
                // The whole list, not just the new id, is written each time, so the file always
                // holds the full set, for example [101,205] after two adds.
                CopyOnWriteArrayList<Integer> finalArrayList = arrayList;
                executorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Serialization runs when the task executes, so it also includes any ids
                        // added between submission and execution.
                        String jsonStr = new Gson().toJson(finalArrayList);
                        putString(context, EXPOSURE_NAME, jsonStr, userId);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            SLog.d(TAG, " addExposureImgList success imgId " + imgId + " ,fromSource " + from);
        } else {
            SLog.e(TAG, " addExposureImgList fail imgId " + imgId + " ,fromSource " + from);
        }
    }

    // 上报完的图片进行清理
    public void clearExposureImgList(Context context, CopyOnWriteArrayList<Integer> uploadedImgList) {
        // 内存回收了的话，直接返回
        if (cacheExposureImg == null) {
            return;
        }

        String userId = HkAccount.getInstance().mUID;
        if (TextUtils.isEmpty(userId)) {
            return;
        }

        // A null or empty upload list means clear everything for the user, both in memory and on
        // disk.
        if (uploadedImgList == null || uploadedImgList.isEmpty()) {
            // 未传入上报数据时，清空当前用户的全部曝光数据
            try {
                cacheExposureImg.remove(userId);
                executorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        // An empty string is stored rather than removing the key;
                        // syncLocalCacheToMem treats an empty value as nothing to load.
                        putString(context, EXPOSURE_NAME, "", userId);
                    }
                });
                SLog.d(TAG, " clearExposureImgList all success ");
            } catch (Exception e) {
                SLog.e(TAG, " clearExposureImgList error " + e);
            }

            return;
        }

        // A new list replaces the old entry instead of the old one being edited: current [1,2,3]
        // with uploaded [2] gives remaining [1,3], and a caller still holding the old list from
        // getExposureImgList keeps [1,2,3].
        CopyOnWriteArrayList<Integer> currentList = cacheExposureImg.get(userId);
        CopyOnWriteArrayList<Integer> remainingList = new CopyOnWriteArrayList<>();

        // 遍历 currentList，找出不在 uploadedImgList 中的元素
        if (currentList != null) {
            for (int i = 0; i < currentList.size(); i++) {
                Integer element = currentList.get(i);
                if (!uploadedImgList.contains(element)) {
                    remainingList.add(element);
                    SLog.d(TAG, " clearExposureImgList remaining id " + element);
                }
            }
        }

        try {
            // Captured as a local so the background task writes either the empty string or the
            // remaining JSON, matching the map change made just below.
            boolean isClear = remainingList.isEmpty();
            if (isClear) {
                cacheExposureImg.remove(userId);
            } else {
                cacheExposureImg.put(userId, remainingList);
            }

            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    if (isClear) {
                        putString(context, EXPOSURE_NAME, "", userId);
                    } else {
                        String jsonStr = new Gson().toJson(remainingList);
                        putString(context, EXPOSURE_NAME, jsonStr, userId);
                    }
                }
            });
        } catch (Exception e) {
            SLog.e(TAG, " clearExposureImgList error " + e);
        }
    }

    /**
     * The user id is read on the calling thread and the file is read on the executor; if the
     * stored list is non-empty it replaces the in-memory list for that user outright.
     */
    public void syncLocalCacheToMem(Context context) {
        String userId = HkAccount.getInstance().mUID;
        if (TextUtils.isEmpty(userId)) {
            return;
        }

        executorService.execute(new Runnable() {
            @Override
            public void run() {
                String json = getString(context, EXPOSURE_NAME, "", userId);
                SLog.d(TAG, " syncLocalCacheToMem  " + json);
                if (TextUtils.isEmpty(json)) {
                    return;
                }

                Gson gson = new Gson();
                try {
                    // The TypeToken makes Gson build Integer elements; without it, numbers in a
                    // raw list would come back as Double and never match the Integer ids used by
                    // contains.
                    CopyOnWriteArrayList<Integer> arrayList = gson.fromJson(json, new TypeToken<CopyOnWriteArrayList<Integer>>(){}.getType());
                    if (arrayList == null || arrayList.isEmpty()) {
                        return;
                    }

                    cacheExposureImg.put(userId, arrayList);
                    SLog.d(TAG, " syncLocalCacheToMem success ");
                } catch (Exception e) {
                    SLog.e(TAG, " syncLocalCacheToMem error " + e);
                }
            }
        });
    }

    // 本地数据存取
    private void putString(Context context, String key, String value, String userId) {
        try {
            // apply() saves in the background; any exception is logged and dropped, so a failed
            // write leaves the in-memory list unchanged.
            SharedPreferences.Editor sp = context.getSharedPreferences(EXPOSURE_IMG + userId, Context.MODE_PRIVATE).edit();
            sp.putString(key, value == null ? "" : value);
            sp.apply();
        } catch (Exception e) {
            SLog.e(TAG, "[" + key + "][" + value + "] put string failed: " + e);
        }
    }

    private String getString(Context context, String key, String defValue, String userId) {
        try {
            // On failure defValue is returned, which the caller treats the same as an empty file.
            SharedPreferences sp = context.getSharedPreferences(EXPOSURE_IMG + userId, Context.MODE_PRIVATE);
            return sp.getString(key, defValue);
        } catch (Exception e) {
            SLog.e(TAG, "[" + key + "][" + defValue + "] get string failed: " + e);
            return defValue;
        }
    }

    // =========== 图片拉取数据 ==========
    public void pullNextImgList(String requestMode, int from) {
        // 被动推荐
        Observable.create((ObservableOnSubscribe<Object>) emitter -> {
            // The three jobs below are independent io tasks that start in no set order relative to
            // each other.
            PullImgManager.get().requestAndDownloadPassiveImg(BaseContext.getAppContext(), requestMode, from, null, 0);
            // The last-success timestamp is stored only when from is 22, and only after the
            // passive request call returns.
            if (from == 22) {
                Prefs.putLong(BaseContext.getAppContext(), "file_lower_request", "key_a_last_success_request_passive", System.currentTimeMillis());
            }
        }).subscribeOn(Schedulers.io()).subscribe();

        // 拉取滑入图片
        Observable.create((ObservableOnSubscribe<Object>) emitter -> PullImgManager.get().requestAndDownloadSlideInImg(BaseContext.getAppContext(), "", 0, "", 0)).subscribeOn(Schedulers.io()).subscribe();

        // 拉取被动推荐图片
        Observable.create((ObservableOnSubscribe<Object>) emitter -> PullImgManager.get().requestAndDownloadPassiveRecImg(BaseContext.getAppContext(), "", 0, "", 0)).subscribeOn(Schedulers.io()).subscribe();
    }

    // 对于喜欢的图，进行拉取数据，同时带入喜欢类型，以及喜欢的id
    public void pullNextImgListWithLikeRecommend(String requestMode, int from, String likeId, int likeType) {
        // Same passive request as pullNextImgList, but passing the liked id and type instead of
        // null and 0, and without the slide-in or recommended pulls.
        Observable.create((ObservableOnSubscribe<Object>) emitter -> {
            PullImgManager.get().requestAndDownloadPassiveImg(BaseContext.getAppContext(), requestMode, from, likeId, likeType);
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    // 当前曝光的图片距离列表末尾达到锚点时，提前拉取下一组数据
    public void preloadImgListFromLock(String imgId) {
        // Starts a pull when the image with this groupId is a set distance from the end of the
        // passive list, counting each such pull against a daily limit.
        if (TextUtils.isEmpty(imgId)) {
            return;
        }

        List dataList = PullImgManager.get().getAllPassiveImgList();
        SLog.i(TAG, "preloadImgListFromLock localDataList " + (dataList == null ? "null" : dataList.size()));

        if (dataList == null) {
            return;
        }

        // The day's request count is compared with the remote limit; at or over the limit no
        // preload happens, even if the anchor matches.
        int reqNum = Prefs.getRequestTimesOneDay(BaseContext.getAppContext(), 0);
        int maxReqNum = RemoteConf.get().getQuestCountLimit();
        SLog.w(TAG, "preloadImgListFromLock, reqNum:" + reqNum + " maxReqNum:" + maxReqNum);
        if (reqNum >= maxReqNum) {
            return;
        }

        int size = dataList.size();
        int index = -1;
        // Linear search for the first bean whose groupId equals imgId; null beans and null
        // groupIds are skipped.
        for (int i = 0; i < size; i++) {
            DetailPageBean bean = (DetailPageBean) dataList.get(i);
            if (bean == null || bean.groupId == null) {
                continue;
            }

            if (bean.groupId.equals(imgId)) {
                index = i;
                SLog.i(TAG, "preloadImgListFromLock lock imgId " + imgId + " ,index " + index);
                break;
            }
        }

        if (index != -1) {
            // The anchor counts from the end: with size 20 and index 15 the anchor is 5, equal to
            // ANCHOR_PRELOAD_NEXT, so a pull starts; index 14 gives 6 and nothing happens, so only
            // the exact position triggers it.
            int anchor = size - index;
            SLog.d(TAG, "preloadImgListFromLock anchorPosition " + anchor);
            // 距离末尾为ANCHOR_PRELOAD_NEXT时，提前pull一次下一组
            if (ExposureImgManager.get().ANCHOR_PRELOAD_NEXT == anchor) {
                SLog.w(TAG, "preloadImgListFromLock start and record RequestTimesOneDay ");
                // The count is raised and saved before the pull starts, so a pull that fails still
                // counts toward the daily limit.
                Prefs.putRequestTimesOneDay(BaseContext.getAppContext(), ++reqNum);
                ExposureImgCache.this.pullNextImgList("lockMore", 17);
            }
        } else {
            SLog.i(TAG, "preloadImgListFromLock not found index " + index);
        }
    }
}
