/*
 * Process-wide entry point to the active-screen exposure cache. It is a lazily created singleton
 * that builds its CExposureImgActiveCache on first use and delegates reading, adding and clearing
 * to it. Adds are posted to the main thread, while reads run on the caller's thread.
 */
package com.gartelin.pictorial.strategyc.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class CExposureImgManager {

    public static final String FOLDER_CACHE_IMG = "";
    public static final int PAGE_SIZE_PULL_IMG = 10;

    private static volatile CExposureImgManager exposureImgManager;

    private String TAG = "CExposureImg-Manager";

    protected CExposureImgCache cExposureImgActiveCache;

    protected CExposureImgManager() {
    }

    /**
     * Double-checked locking on the volatile field creates a single instance even when several
     * threads call this at once.
     */
    public static CExposureImgManager get() {
        if (exposureImgManager == null) {
            synchronized (CExposureImgManager.class) {
                if (exposureImgManager == null) {
                    exposureImgManager = new CExposureImgManager();
                }
            }
        }
        return exposureImgManager;
    }

    public String getWrapperExposureImgList(String imgId, String fromSource) {
        initActiveCache();
        return cExposureImgActiveCache.getWrapperExposureImgList(imgId);
    }

    /**
     * The add runs later on the main looper, so a getWrapperExposureImgList call made right after
     * this may not include imgId yet.
     */
    public void addExposureImgList(final Context context, String imgId, String fromSource) {
        new Handler(Looper.getMainLooper()).post(() -> {
            initActiveCache();
            cExposureImgActiveCache.addExposureImgList(context, imgId, fromSource);
        });
    }

    protected void initActiveCache() {
        if (cExposureImgActiveCache == null) {
            cExposureImgActiveCache = new CExposureImgActiveCache();
        }
    }

    /**
     * If no cache has been built yet, nothing is cleared and the stored list stays as it is.
     */
    public void clearExposureImgList(String fromSource) {
        CExposureImgCache cache = this.cExposureImgActiveCache;
        if (cache != null) {
            cache.clearExposureImgList();
        }
    }

    /**
     * The next call that needs the cache builds a new one, which reloads the ids saved in
     * SharedPreferences.
     */
    public void destroy() {
        cExposureImgActiveCache = null;
    }
}
