/*
 * A lazily created singleton that implements IPictorialPullImg by routing calls to two caches:
 * ExposureImgActiveCache for ids whose source is "source_from_active_story_screen", and
 * ExposureImgCache for all other ids and for pulling and preloading. It also keeps a hasMore flag
 * that can stop preloading, holds the paging constants that ExposureImgCache reads, and filters
 * ids that were already reported out of a page. Cursor requests for the system UI go straight to
 * PullImgManager.
 */
package com.gartelin.pictorial.strategya.manager;

import android.content.Context;
import android.database.Cursor;

import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.strategy.IPictorialPullImg;
import com.gartelin.pictorial.utils.SLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ExposureImgManager implements IPictorialPullImg {

    /**
     * volatile so that the double-checked locking in get() never hands another thread a partly
     * built instance.
     */
    private static volatile ExposureImgManager exposureImgManager;
    private ExposureImgCache exposureImgCache;
    private ExposureImgActiveCache exposureImgActiveCache;

    public final int PAGE_SIZE_PULL_IMG = 20;
    /**
     * Read by ExposureImgCache.preloadImgListFromLock: a pull starts only when the shown image is
     * exactly this many positions from the end of the list.
     */
    public final int ANCHOR_PRELOAD_NEXT = 5;

    public static ExposureImgManager get() {
        if (exposureImgManager == null) {
            synchronized (ExposureImgManager.class) {
                if (exposureImgManager == null) {
                    exposureImgManager = new ExposureImgManager();
                }
            }
        }
        return exposureImgManager;
    }

    /**
     * Starts true; once setHasMore(false) is called, preloadImgListFromLock returns before any
     * list lookup or request counting.
     */
    private boolean hasMore = true;

    private ExposureImgManager() {
        exposureImgCache = new ExposureImgCache();
        exposureImgActiveCache = new ExposureImgActiveCache();
    }

    public CopyOnWriteArrayList<Integer> getExposureImgList() {
        if (exposureImgCache == null) {
            // A cache recreated here starts empty and loads nothing from disk until
            // syncDiskExposureData is called.
            exposureImgCache = new ExposureImgCache();
        }

        return exposureImgCache.getExposureImgList();
    }

    public CopyOnWriteArrayList<Integer> getExposureImgActiveCacheList() {
        if (exposureImgActiveCache == null) {
            exposureImgActiveCache = new ExposureImgActiveCache();
        }

        return exposureImgActiveCache.getExposureImgList();
    }

    @Override
    public void addExposureImgList(Context context, String imgId, String from) {
        // Only this exact source string goes to the active cache; every other value, null
        // included, goes to the main cache.
        if ("source_from_active_story_screen".equals(from)) {
            if (exposureImgActiveCache != null) {
                exposureImgActiveCache.addExposureImgList(context, imgId, from);
            }
            return;
        }

        if (exposureImgCache != null) {
            exposureImgCache.addExposureImgList(context, imgId, from);
        }
    }

    public void clearExposureImgList(Context context, CopyOnWriteArrayList<Integer> uploadedImgList) {
        if (exposureImgCache != null) {
            exposureImgCache.clearExposureImgList(context, uploadedImgList);
        }
    }

    public void clearExposureStoryImgList(Context context, CopyOnWriteArrayList<Integer> uploadedImgList) {
        if (exposureImgActiveCache != null) {
            exposureImgActiveCache.clearExposureImgList(context, uploadedImgList);
        }
    }

    @Override
    public void preloadImgListFromLock(String imgId) {
        if (!hasMore) {
            SLog.e(ExposureImgCache.TAG, "preloadImgListFromLock hasMore = false ");
            return;
        }

        if (exposureImgCache != null) {
            exposureImgCache.preloadImgListFromLock(imgId);
        }
    }

    /**
     * Filters the given list in place and returns the same instance, so the list must support
     * removal; an empty or null upload list returns it untouched.
     */
    public List<? extends DetailPageBean> removeRepetitionImgId(CopyOnWriteArrayList<Integer> uploadedImgList, List<? extends DetailPageBean> list) {
        if (list == null || uploadedImgList == null || uploadedImgList.isEmpty()) {
            return list;
        }

        // Only items with itemType 1 are checked, by parsing groupId as an int: with uploaded [7]
        // and groupIds "7"(type 1), "7"(type 2), "8"(type 1), only the first is removed; a
        // non-numeric groupId on a type-1 item throws NumberFormatException.
        list.removeIf(item -> {
            if (item.itemType == 1) {
                return uploadedImgList.contains(Integer.parseInt(item.groupId));
            } else {
                return false;
            }
        });

        return list;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    @Override
    public Cursor providerImgForSystemUI(Context context, String[] projection) {
        return PullImgManager.get().getPassiveWrapperImgList(context);
    }

    @Override
    public void syncDiskExposureData(Context context) {
        if (exposureImgCache != null) {
            // Loads the stored ids into memory on the cache's executor, so the call returns before
            // the load is finished.
            exposureImgCache.syncLocalCacheToMem(context);
        }
    }

    @Override
    public void pullNextImgList(String requestMode, int from) {
        if (exposureImgCache != null) {
            exposureImgCache.pullNextImgList(requestMode, from);
        }
    }

    // 对于喜欢的图，进行拉取数据，同时带入喜欢类型，以及喜欢的id
    public void pullNextImageListWithLikeRecommend(String requestMode, int from, String likeId, int likeType) {
        if (exposureImgCache != null) {
            exposureImgCache.pullNextImgListWithLikeRecommend(requestMode, from, likeId, likeType);
        }
    }

}
