/*
 * Keeps, per signed-in user, an in-memory list of image ids that have been exposed. Each change to
 * that list is written as JSON into a per-user SharedPreferences file on a fixed thread pool, and
 * syncLocalCacheToMem reloads that file into memory on request. The same per-user file also stores
 * the chosen album as JSON; getUseAlbum reads it back lazily and keeps it in a field. The other
 * methods hand work to the same pool or to an RxJava io thread: clearing image records and files
 * from the database, deleting one record by id, requesting the next batch of images for the chosen
 * album, and reading or resetting the lock magazine preference. Every user-scoped step reads the
 * current account id when it is called and does nothing when that id is empty.
 */
package com.gartelin.pictorial.strategyb.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gartelin.base.BaseContext;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.strategyb.api.BImgsApi;
import com.gartelin.pictorial.strategyb.bean.AlbumListItem;
import com.gartelin.pictorial.utils.Prefs;
import com.gartelin.pictorial.utils.SLog;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * B 策略曝光数据缓存
 */
public class BExposureImgCache {

    public static final String TAG = "BExposureImgCache";
    private static final String EXPOSURE_NAME = "b_exposure_name";
    private static final String ALBUM_NAME = "b_use_album";

    /**
     * Maps an account id to that user's exposed image ids in insertion order; CopyOnWriteArrayList
     * lets readers iterate while pool threads serialize the same list.
     */
    private ConcurrentHashMap<String, CopyOnWriteArrayList<Integer>> cacheExposureImg = new ConcurrentHashMap<>();
    /**
     * Guards only the lazy creation of the map and of a user's list in addExposureImgList; other
     * reads and writes rely on the concurrent collections themselves.
     */
    private final Object addExposureImgLock = new Object();
    /**
     * Shared by every disk write and background task in this class; tasks may run in parallel
     * across its 12 threads, so two submitted writes for the same key have no guaranteed
     * completion order.
     */
    private final ExecutorService executorService = Executors.newFixedThreadPool(12);

    /**
     * In-memory copy of the chosen album, set by setUseAlbum or filled from disk the first time
     * getUseAlbum finds it null.
     */
    private AlbumListItem albumListItem;

    /**
     * Written by the background task in checkLockMagazineSwitch; isCloseLockMagazine(Context)
     * reads the preference directly rather than this field.
     */
    private boolean isCloseLockMagazine = false;

    private BImgsApi bImgsApi = new BImgsApi();

    public BImgsApi getImgsApi() {
        if (bImgsApi == null) {
            bImgsApi = new BImgsApi();
        }
        return bImgsApi;
    }

    /**
     * Returns the live list for the current user, so callers see later additions. It returns a new
     * empty list when no user is signed in, and null when this user has no entry yet.
     */
    public CopyOnWriteArrayList<Integer> getExposureImgList() {
        final String userId = HkAccount.getInstance().mUID;
        if (TextUtils.isEmpty(userId)) {
            return new CopyOnWriteArrayList<>();
        }
        if (cacheExposureImg == null) {
            return new CopyOnWriteArrayList<>();
        }

        return cacheExposureImg.get(userId);
    }

    public void addExposureImgList(Context context, String imgId, String fromSource) {
        // 为空则进行过滤
        if (TextUtils.isEmpty(imgId)) {
            SLog.i(TAG, " addExposureImgList imgId is empty ");
            return;
        }

        // Null check under the lock so that concurrent first calls create only one map.
        synchronized (addExposureImgLock) {
            if (cacheExposureImg == null) {
                cacheExposureImg = new ConcurrentHashMap<>();
            }
        }

        final String userId = HkAccount.getInstance().mUID;
        if (TextUtils.isEmpty(userId)) {
            SLog.i(TAG, " addExposureImgList mUID is empty ");
            return;
        }

        CopyOnWriteArrayList<Integer> exposureImgList = cacheExposureImg.get(userId);
        // Creates and registers an empty list the first time this user exposes an image.
        synchronized (addExposureImgLock) {
            if (exposureImgList == null) {
                exposureImgList = new CopyOnWriteArrayList<>();
                cacheExposureImg.put(userId, exposureImgList);
            }
        }

        // An id that is not numeric, e.g. "abc", throws NumberFormatException, which is caught and
        // leaves id at 0, so the check below drops it just like a literal "0".
        int id = 0;
        try {
            id = Integer.parseInt(imgId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (id == 0) {
            return;
        }
        // Keeps each id only once: a repeated exposure of id 42 just logs its source and writes
        // nothing.
        if (exposureImgList.contains(id)) {
            SLog.i(TAG, " addExposureImgList already exist, fromSource " + fromSource);
            return;
        }

        if (exposureImgList.add(id)) {
            try {
                // Reference captured for the anonymous task, which serializes the whole list as it
                // stands when the task runs; for example [7, 42] is stored as the string [7,42]
                // under EXPOSURE_NAME.
                CopyOnWriteArrayList<Integer> finalArrayList = exposureImgList;
                executorService.submit(new Runnable() {
                    @Override
                    public void run() {
                        String jsonString = new Gson().toJson(finalArrayList);
                        putString(context, EXPOSURE_NAME, jsonString, userId);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            SLog.d(TAG, " addExposureImgList success imgId " + imgId + " ,fromSource " + fromSource);
        } else {
            SLog.e(TAG, " addExposureImgList fail imgId " + imgId + " ,fromSource " + fromSource);
        }
    }

    // 根据列表中的 imgid 来清除
    public void clearExposureImgList(Context context, CopyOnWriteArrayList<Integer> list) {
        // Nothing can be cleared before the map has been created.
        if (cacheExposureImg == null) {
            return;
        }

        final String userId = HkAccount.getInstance().mUID;
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        if (list == null || list.isEmpty()) {
            // 如果当前要移除的曝光数据为空，直接清除曝光数据
            try {
                cacheExposureImg.remove(userId);
                executorService.submit(new Runnable() {
                    @Override
                    public void run() {
                        // The empty string written here is what syncLocalCacheToMem treats as
                        // having no stored data.
                        putString(context, EXPOSURE_NAME, "", userId);
                    }
                });
                SLog.d(TAG, " clearExposureImgList all success ");
            } catch (Exception e) {
                SLog.e(TAG, " clearExposureImgList error " + e);
            }
            return;
        }

        // 如果当前要移除的曝光数据不为空, 判断当前本地曝光数据list中是不是包含要移除的曝光数据
        CopyOnWriteArrayList<Integer> localCacheList = cacheExposureImg.get(userId);
        // Builds a new list rather than removing in place, so readers holding the old list are
        // unaffected. Worked example: local [3, 5, 7] with list [5] leaves [3, 7]; ids in list
        // that are not cached locally are ignored.
        CopyOnWriteArrayList<Integer> remainingList = new CopyOnWriteArrayList<>();
        if (localCacheList != null) {
            for(int i = 0; i < localCacheList.size(); i++) {
                Integer imgId = localCacheList.get(i);
                if (!list.contains(imgId)) {
                    // 如果当前下标值不存在要移除的列表中, 放到另外的列表中
                    remainingList.add(imgId);

                    SLog.d(TAG, " clearExposureImgList remaining id " + imgId);
                }
            }
        }

        try {
            // Captured as final so the disk task writes the same outcome the map received, which
            // is an empty string when nothing remains.
            final boolean isClear = remainingList.isEmpty();
            if (isClear) {
                // 如果没有剩余的数据，则直接清除即可
                cacheExposureImg.remove(userId);
            } else {
                // 如果存在剩余的数据，则将最新得到的列表放入本地缓存中
                cacheExposureImg.put(userId, remainingList);
            }

            executorService.submit(new Runnable() {
                @Override
                public void run() {
                    if (isClear) {
                        putString(context, EXPOSURE_NAME, "", userId);
                    } else {
                        String jsonString = new Gson().toJson(remainingList);
                        putString(context, EXPOSURE_NAME, jsonString, userId);
                    }
                }
            });
        } catch (Exception e) {
            SLog.e(TAG, " clearExposureImgList error " + e);
        }
    }

    /**
     * Runs entirely on the pool, so the map may still lack the disk data right after this returns.
     * An empty or unparsable string, or an empty array, leaves the in-memory list as it was.
     */
    public void syncLocalCacheToMem(Context context) {
        final String userId = HkAccount.getInstance().mUID;
        if (TextUtils.isEmpty(userId)) {
            return;
        }

        executorService.submit(new Runnable() {
            @Override
            public void run() {
                String jsonString = getString(context, EXPOSURE_NAME, "", userId);
                SLog.d(TAG, " syncLocalCacheToMem  " + jsonString);
                if (TextUtils.isEmpty(jsonString)) {
                    return;
                }
                Gson gson = new Gson();
                try {
                    CopyOnWriteArrayList<Integer> list = gson.fromJson(jsonString, new TypeToken<CopyOnWriteArrayList<Integer>>() {}.getType());

                    if (list == null || list.isEmpty()) {
                        return;
                    }

                    // Replaces, rather than merges with, any list already held for this user.
                    cacheExposureImg.put(userId, list);

                    SLog.d(TAG, " syncLocalCacheToMem success ");
                } catch (Exception e) {
                    SLog.e(TAG, " syncLocalCacheToMem error " + e);
                }
            }
        });
    }

    /**
     * Each account gets its own preferences file named b_eposureimg_ plus its id, so switching
     * accounts switches storage. apply queues the write asynchronously, and a null value is stored
     * as an empty string.
     */
    private void putString(Context context, String key, String value, String userId) {
        try {
            SharedPreferences preferences = context.getSharedPreferences(new StringBuilder("b_eposureimg_").append(userId).toString(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(key, value == null ? "" : value);
            editor.apply();
        } catch (Exception e) {
            SLog.e(TAG, "[" + key + "][" + value + "] put string failed: " + e);
        }

    }

    /**
     * Returns defvalue when the key is absent or when reading throws.
     */
    private String getString(Context context, String key, String defvalue, String userId) {
        String ret = defvalue;
        try {
            SharedPreferences preferences = context.getSharedPreferences(new StringBuilder("b_eposureimg_").append(userId).toString(), Context.MODE_PRIVATE);
            ret = preferences.getString(key, defvalue);
        } catch (Exception e) {
            SLog.e(TAG, "[" + key + "][" + defvalue + "] get string failed: " + e);
        }
        return ret;
    }

    // 启动自拉取图片
    public void pullNextImgList(String fromSource, int pageSize) {
        // The album lookup, which may read preferences, and the request both run on an RxJava io
        // thread. When no album is chosen, a freshly constructed AlbumListItem supplies the album
        // id.
        Observable.create((ObservableEmitter<Object> observableEmitter) -> {
            AlbumListItem albumListItem = getUseAlbum();
            if (albumListItem == null) {
                albumListItem = new AlbumListItem();
            }
            if (bImgsApi == null) {
                bImgsApi = new BImgsApi();
            }
            bImgsApi.requestAndDownloadImg(BaseContext.getAppContext(), albumListItem.albumId, fromSource, pageSize);
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    public void setUseAlbum(AlbumListItem albumListItem) {
        if (albumListItem == null) {
            return;
        }

        // Memory is updated at once, so getUseAlbum sees the new album immediately. The disk write
        // serializes the field as it is when the task runs, and is skipped when no user is signed
        // in.
        this.albumListItem = albumListItem;
        try {
            executorService.submit(new Runnable() {
                @Override
                public void run() {
                    final String userId = HkAccount.getInstance().mUID;
                    if (TextUtils.isEmpty(userId)) {
                        return;
                    }

                    String jsonString = new Gson().toJson(BExposureImgCache.this.albumListItem);
                    putString(BaseContext.getAppContext(), ALBUM_NAME, jsonString, userId);
                    SLog.d(TAG, "setUseAlbum to disk success " + jsonString);
                }
            });
        } catch (Exception e) {
            SLog.d(TAG, "setUseAlbum to disk error " + e);
        }

    }

    /**
     * Reads preferences on the caller's thread the first time. Once a non-null album is cached, it
     * is returned without checking which user is signed in.
     */
    public AlbumListItem getUseAlbum() {
        if (albumListItem != null) {
            return albumListItem;
        }

        final String userId = HkAccount.getInstance().mUID;
        if (TextUtils.isEmpty(userId)) {
            return null;
        }

        String jsonString = getString(BaseContext.getAppContext(), ALBUM_NAME, "", userId);
        SLog.d(TAG, " getAlbumListItem from disk  " + jsonString);
        // No stored album, or a signed-out user, yields null; a parse failure also leaves the
        // field null, and that null is returned.
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }

        Gson gson = new Gson();
        try {
            AlbumListItem albumItem = gson.fromJson(jsonString, new TypeToken<AlbumListItem>() {
            }.getType());

            if (albumItem != null) {
                albumListItem = albumItem;
                SLog.d(TAG, " getAlbumListItem from disk success ");
            }
        } catch (Exception e) {
            SLog.e(TAG, " getAlbumListItem from disk error " + e);
        }


        return albumListItem;
    }

    /**
     * Only refreshes the field, on a pool thread, from the preference read with false as its
     * default.
     */
    public void checkLockMagazineSwitch(Base92Activity activity) {
        try {
            executorService.submit(new Runnable() {
                @Override
                public void run() {
                    boolean isShowMagazineItemA = Prefs.isShowResumeMagazineItem(activity, false);
                    isCloseLockMagazine = isShowMagazineItemA;

                    SLog.d(TAG, " checkLockMagazineSwitch isCloseLockMagazine " + isCloseLockMagazine);
                }
            });
        } catch (Exception e) {
            SLog.d(TAG, " checkLockMagazineSwitch error " + e);
        }
    }

    /**
     * Reads the preference synchronously on every call.
     */
    public boolean isCloseLockMagazine(Context context) {
        return Prefs.isShowResumeMagazineItem(context, false);
    }

    /**
     * Passes 1 to Prefs.checkOpenResumeMagazine on a pool thread; BExposureImgManager calls this
     * only when the preference currently reads true.
     */
    public void updateLockMagazineSwitch(Context context) {
        try {
            executorService.submit(new Runnable() {
                @Override
                public void run() {
                    Prefs.checkOpenResumeMagazine(context, 1);
                    SLog.d(TAG, " reopen updateLockMagazineSwitch success");
                }
            });
        } catch (Exception e) {
            SLog.d(TAG, " reopen updateLockMagazineSwitch error");
        }
    }



    /**
     * Holds the caller's lock for the whole pass, so other work synchronized on the same lock does
     * not interleave with it. For each stored image it deletes the database record by groupId,
     * then the file named groupId under BFileUtils.getAppPath; for example, groupId 88 removes
     * that path with 88 appended. An exception ends the loop, and the success line is still
     * logged.
     */
    public void clearDataBase(final Object lock) {
        // 清除当前缓存的数据库
        try {
            executorService.submit(new Runnable() {
                @Override
                public void run() {
                    synchronized (lock) {
                        final Context appContext = BaseContext.getAppContext();
                        try {
                            // 获取数据库的所有图片列表
                            List<DetailPageBean> list = BImgsApi.getAllImgList(appContext);
                            if (list == null || list.isEmpty()) {
                                return;
                            }
                            // 删除数据库记录及本地的图片文件
                            for (DetailPageBean imgItem : list) {
                                // 获取图片 id 用来清除对应的本地图片
                                BImgsApi.deleteById(appContext, imgItem.groupId);
                                boolean isSuccess = BFileUtils.deleteFile(new File(BFileUtils.getAppPath(BaseContext.getAppContext(), "") + imgItem.groupId));
                                SLog.d(TAG, " clearDataBase delLocalImg " + isSuccess + " ,imgId " + imgItem.groupId);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        SLog.d(TAG, " clearDataBase success");
                    }
                }
            });
         } catch (Exception e) {
            SLog.d(TAG, " clearDataBase error");
        }
    }

    /**
     * Deletes only the database record for id, on a pool thread; no local file is touched, and an
     * empty id returns at once.
     */
    public void clearImgById(String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        try {
            executorService.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        final Context appContext = BaseContext.getAppContext();
                        SLog.d(TAG, " clearImgById() deletedId:" + BImgsApi.deleteById(appContext, id) + " ,id:" + id);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    SLog.d(TAG, " clearImgById success");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
