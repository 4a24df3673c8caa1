/*
 * Process-wide singleton registry that maps string tags to listeners. Registering an existing tag
 * replaces its listener. notifyRemoveData delivers a removed id to each registered listener that
 * is a RemoveDataListener and skips the rest.
 */
package com.gartelin.pictorial.base;

import com.gartelin.pictorial.utils.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class GlobalObserver {
    /**
     * desc   :回调
     */
    public interface Listener{}


    public interface RemoveDataListener extends Listener{
        void onRemoveData(String id);
    }

    private final Map<String, Listener> listenerMap = new HashMap<>();

    private GlobalObserver() {}

    /**
     * Holder class: the singleton is created when Inner is first loaded, which happens on the
     * first call to get().
     */
    public static class Inner{
        public static final GlobalObserver mGlobalObserver = new GlobalObserver();
    }

    public static GlobalObserver get() {
        return Inner.mGlobalObserver;
    }

    /**
     * A null listener or an empty tag is ignored rather than stored.
     */
    public void registObserver(String tag, Listener listener) {
        if (null != listener && !TextUtils.empty(tag)) {
            listenerMap.put(tag, listener);
        }
    }

    public void unRegistObserver(String tag) {
        if (!TextUtils.empty(tag)) {
            listenerMap.remove(tag);
        }
    }


    /**
     * desc   :通知已注册的RemoveDataListener数据被删除
     */
    public void notifyRemoveData(String id) {
        if (null != listenerMap) {
            // HashMap iteration order is unspecified, so listeners are called in no fixed order.
            for (String key : listenerMap.keySet()) {
                Listener listener = listenerMap.get(key);
                if (null != listener && listener instanceof RemoveDataListener) {
                    ((RemoveDataListener) listener).onRemoveData(id);
                }
            }
        }
    }

}
