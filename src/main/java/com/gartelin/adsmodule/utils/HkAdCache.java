/*
 * Keeps loaded native ads per position map key in two maps: fresh ads, and ads already handed out
 * for insertion. addNativeAdWrapper appends to the fresh list, and updateAdIsTakeOut moves a given
 * wrapper from the fresh list to the handed-out list. getNativeAdWrapper reads the fresh list
 * first and falls back to the handed-out one. Every read first prunes entries that have been shown
 * or have expired, then returns the earliest remaining entry without removing it. The single
 * instance is created lazily behind a double-checked lock.
 */
package com.gartelin.adsmodule.utils;

import android.text.TextUtils;

import com.gartelin.adsmodule.adbean.AdsPositionItem;
import com.gartelin.adsmodule.adbean.HkNativeAdWrapper;
import com.gartelin.base.log.LogHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 广告缓存，负责根据AdsPositionItem缓存广告
 * 在处理广告与上层交互时，调用
 * getNativeAdWrapper,updateAdIsTakeOut
 *
 * 在广告源获取到广告后，调用 addNativeAdWrapper
 */
public class HkAdCache {
    private String TAG = "HkAdLoad_HkAdCache";
    public static HkAdCache instance;

    /**
     * Key: AdsPositionItem map key. Value: wrappers not yet taken out, in the order they were
     * added.
     */
    private Map<String, CopyOnWriteArrayList<HkNativeAdWrapper>> mNativeAdCachesMap = new HashMap<>();
    /**
     * Holds wrappers moved here by updateAdIsTakeOut. getNativeAdWrapper still returns them as a
     * fallback until they are shown or expired.
     */
    private Map<String, CopyOnWriteArrayList<HkNativeAdWrapper>> mNativeAdCachesOldMap = new HashMap<>();

    public static HkAdCache getInstance() {
        if (null == instance) {
            synchronized (HkAdCache.class) {
                if (null == instance) {
                    instance = new HkAdCache();
                }
            }
        }

        return instance;
    }

    /**
     * Example: A then B are added under one key and A is taken out, leaving fresh [B] and old [A],
     * so this returns B. Once B is shown or expired it is pruned and A is returned, or null if A
     * is also shown or expired.
     */
    public HkNativeAdWrapper getNativeAdWrapper(AdsPositionItem adPosition){
        HkNativeAdWrapper nativeAdWrapper = getNativeAdWrapperFromCache(adPosition);
        if (null == nativeAdWrapper) {
            nativeAdWrapper = getNativeAdWrapperFromOldCache(adPosition);
        }
        return nativeAdWrapper;
    }

    public HkNativeAdWrapper getNativeAdWrapperFromCache(AdsPositionItem adPosition){
        String mapkey = getMapKey(adPosition);
        if (TextUtils.isEmpty(mapkey)) {
            return null;
        }

        CopyOnWriteArrayList<HkNativeAdWrapper> nativeAdCacheListByKey = getNativeAdCacheListByKey(mapkey, mNativeAdCachesMap);
        if (nativeAdCacheListByKey != null && nativeAdCacheListByKey.size() > 0) {
            // Pruning happens only on read, so a shown or expired ad stays in memory until the
            // next lookup for its key.
            boolean removeExpired = nativeAdCacheListByKey.removeIf(adWrapper -> adWrapper.isAdShowed() || adWrapper.isExpired());
            if (removeExpired) {
                LogHelper.d(TAG, " nativeAdCacheListByKey \u79fb\u9664\u65e0\u6548\u5e7f\u544a");
            }
            if (removeExpired) {
                mNativeAdCachesMap.put(mapkey, nativeAdCacheListByKey);
            }
            if (nativeAdCacheListByKey != null && nativeAdCacheListByKey.size() > 0) {
                Iterator<HkNativeAdWrapper> iterator = nativeAdCacheListByKey.iterator();
                LogHelper.d(TAG, " getNativeAdWrapper from  nativeAdCacheListByKey  hasNext:" + iterator.hasNext());
                // The first entry is the oldest still-valid ad. It stays in the list, so repeated
                // calls return the same wrapper until it is taken out, shown or expired.
                if (iterator.hasNext()) {
                    return iterator.next();
                }
            }
        }
        return null;
    }

    private HkNativeAdWrapper getNativeAdWrapperFromOldCache(AdsPositionItem adPosition){
        String mapkey = getMapKey(adPosition);
        if (TextUtils.isEmpty(mapkey)) {
            return null;
        }

        // Same pruning and first-entry rule as the fresh cache, applied to the handed-out map.
        CopyOnWriteArrayList<HkNativeAdWrapper> nativeAdCacheListByKey = getNativeAdCacheListByKey(mapkey, mNativeAdCachesOldMap);
        if (nativeAdCacheListByKey != null && nativeAdCacheListByKey.size() > 0) {
            boolean removeExpired = nativeAdCacheListByKey.removeIf(adWrapper -> adWrapper.isAdShowed() || adWrapper.isExpired());
            if (removeExpired) {
                LogHelper.d(TAG, " nativeAdCacheListByKeyOld \u79fb\u9664\u65e0\u6548\u5e7f\u544a");
            }
            if (removeExpired) {
                mNativeAdCachesOldMap.put(mapkey, nativeAdCacheListByKey);
            }
            if (nativeAdCacheListByKey != null && nativeAdCacheListByKey.size() > 0) {
                Iterator<HkNativeAdWrapper> iterator = nativeAdCacheListByKey.iterator();
                LogHelper.d(TAG, " getNativeAdWrapper from  nativeAdCacheListByKeyOld  hasNext:" + iterator.hasNext());
                if (iterator.hasNext()) {
                    return iterator.next();
                }
            }
        }
        return null;
    }

    public void addNativeAdWrapper(AdsPositionItem adPosition, HkNativeAdWrapper nativeAdWrapper){
        String mapkey = getMapKey(adPosition);
        if (TextUtils.isEmpty(mapkey)) {
            return;
        }

        LogHelper.d(TAG, "addNativeAdWrapper \u5e7f\u544a\u5165\u5e93,adType:" + adPosition.getMapKey());
        CopyOnWriteArrayList<HkNativeAdWrapper> nativeAdCacheList = getNativeAdCacheListByKey(mapkey, mNativeAdCachesMap);
        // A list is created on the first add for a key; later adds append, and equal wrappers are
        // not merged.
        if (null == nativeAdCacheList) {
            nativeAdCacheList = new CopyOnWriteArrayList<>();
        }

        nativeAdCacheList.add(nativeAdWrapper);
        mNativeAdCachesMap.put(mapkey, nativeAdCacheList);
    }

    /**
     * 从NativeAdCaches移出，放入oldNativeAdCache。
     * 广告插入成功后
     * @param adPosition
     * @param adWrapper
     */
    public void updateAdIsTakeOut(AdsPositionItem adPosition, HkNativeAdWrapper adWrapper) {
        String mapkey = getMapKey(adPosition);
        if (TextUtils.isEmpty(mapkey)) {
            return;
        }

        CopyOnWriteArrayList<HkNativeAdWrapper> nativeAdCacheList = getNativeAdCacheListByKey(mapkey, mNativeAdCachesMap);
        boolean remove = false;
        if (nativeAdCacheList != null && nativeAdCacheList.size() > 0) {
            // Removal matches by identity, so only this exact object leaves the fresh list. If it
            // was not there, it is still added to the old list below.
            remove = nativeAdCacheList.removeIf(nativeAdWrapper -> nativeAdWrapper == adWrapper);
            if (remove) {
                mNativeAdCachesMap.put(mapkey, nativeAdCacheList);
            }
        }

        CopyOnWriteArrayList<HkNativeAdWrapper> nativeAdCacheListOld = getNativeAdCacheListByKey(mapkey, mNativeAdCachesOldMap);
        if (nativeAdCacheListOld == null) {
            nativeAdCacheListOld = new CopyOnWriteArrayList<>();
        }

        // addIfAbsent compares with equals, so taking out the same wrapper twice leaves a single
        // old entry.
        boolean moveOld = nativeAdCacheListOld.addIfAbsent(adWrapper);
        if (moveOld) {
            mNativeAdCachesOldMap.put(mapkey, nativeAdCacheListOld);
        }
        LogHelper.d(TAG, "insertAdWrapper move from NativeAdCaches to oldNativeAdCache, remove:" + remove + ",moveOld:" + moveOld);
    }


    private String getMapKey(AdsPositionItem adPosition) {
        return null == adPosition ? null : adPosition.getMapKey();
    }

    /**
     * @param key
     * @param nativeAdCachesMap
     */
    private CopyOnWriteArrayList<HkNativeAdWrapper> getNativeAdCacheListByKey(String key, Map<String, CopyOnWriteArrayList<HkNativeAdWrapper>> nativeAdCachesMap) {
        // Returns null for an unknown key; callers either create a new list or treat null as no
        // cached ad.
        if (nativeAdCachesMap.size() > 0 && nativeAdCachesMap.containsKey(key)) {
            return nativeAdCachesMap.get(key);
        } else {
            return null;
        }
    }



}
