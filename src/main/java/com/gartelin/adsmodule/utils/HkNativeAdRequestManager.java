/*
 * Keeps a map from request id to load listener. The map is created on the first add, and adding an
 * id that is already there replaces its listener.
 */
package com.gartelin.adsmodule.utils;

import android.text.TextUtils;

import com.gartelin.adsmodule.listener.HkAdInternalLoadListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 避免重复请求广告
 */
public class HkNativeAdRequestManager {

    private Map<String, HkAdInternalLoadListener> mRequestQueue;

    public void addRequest(String id, HkAdInternalLoadListener listener) {
        if (mRequestQueue == null) {
            mRequestQueue = new HashMap<>();
        }
        mRequestQueue.put(id, listener);
    }

    public void removeRequest(String id) {
        if (mRequestQueue == null) {
            return;
        }

        // Each entry whose key equals id is removed, including a null id matching a null key; an
        // unknown id leaves the map unchanged.
        if (mRequestQueue.containsKey(id)) {
            Iterator<Map.Entry<String, HkAdInternalLoadListener>> it = mRequestQueue.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, HkAdInternalLoadListener> entry = it.next();
                if (TextUtils.equals(id, entry.getKey())) {
                    it.remove();
                }
            }
        }
    }

    public boolean hasNext() {
        // Returns true only when the map exists and is empty. It returns false before the first
        // add and whenever entries remain.
        if (mRequestQueue != null && mRequestQueue.size() == 0) {
            return true;
        } else {
            return false;
        }
    }
}
