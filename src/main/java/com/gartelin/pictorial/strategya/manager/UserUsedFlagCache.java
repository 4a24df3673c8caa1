/*
 * Keeps, for each user id, an int flag where 1 means the user counts as used and -1 means nothing
 * is stored, both in an in-memory map and in a private SharedPreferences file keyed by that id.
 * Reads check the map first, then fall back to SharedPreferences and remember whatever they find,
 * -1 included. Writes run on a two-thread pool, which queues the preference write with apply() and
 * then updates the map, so a read right after setUserUsedFlag can still see the old value.
 * checkIsNeedLoadUserFlag reads SharedPreferences directly and skips the map.
 */
package com.gartelin.pictorial.strategya.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.gartelin.base.BaseContext;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.utils.SLog;
import com.gartelin.pictorial.utils.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 本地缓存 是否是活跃用户
 */
public class UserUsedFlagCache {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private volatile static UserUsedFlagCache instance;
    private final String USER_USED_CACHE_FILE = "user_used_cache";
    /**
     * A ConcurrentHashMap, because pool threads write to it while caller threads read it.
     */
    private final Map<String, Integer> usedUserCacheMap;
    protected final ExecutorService executorService;

    public UserUsedFlagCache() {
        usedUserCacheMap = new ConcurrentHashMap<>();
        executorService = Executors.newFixedThreadPool(2);
    }

    public static UserUsedFlagCache getInstance() {
        if (instance == null) {
            synchronized (UserUsedFlagCache.class) {
                if (instance == null) {
                    instance = new UserUsedFlagCache();
                }
            }
        }

        return instance;
    }

    /**
     * True only when a user is logged in and the preference file has no entry for that uid, so the
     * -1 default comes back.
     */
    public boolean checkIsNeedLoadUserFlag() {
        String uid = HkAccount.getInstance().mUID;
        if (TextUtils.empty(uid)) {
            return false;
        }
        return getUserUsedFlagFromSp(uid) == -1;
    }

    public boolean isUserUsed(String uid) {
        // Any value other than 1 gives false, including -1 for no user or no stored flag.
        return getUserUsedFlag(uid) == 1;
    }

    private int getUserUsedFlagFromSp(String uid) {
        SharedPreferences sharedPreference = BaseContext.getAppContext().getSharedPreferences(USER_USED_CACHE_FILE,
                Context.MODE_PRIVATE);
        return sharedPreference.getInt(uid, -1);
    }

    // 以当前登录用户的 uid 为键读取缓存
    private int getUserUsedFlag(String uid) {
        String userId = HkAccount.getInstance().mUID;
        if (android.text.TextUtils.isEmpty(userId)) {
            return -1;
        }

        // The null check maps a missing value to -1, the same meaning as an absent preference
        // entry.
        if (usedUserCacheMap.containsKey(userId)) {
            Integer used = usedUserCacheMap.get(userId);
            SLog.d("StrategyController", " UserUsedFlagCache getUserUsedFlag success:  内存used：" + used);
            return (used == null) ? -1 : used;
        }

        int used = -1;
        try {
            used = getUserUsedFlagFromSp(userId);
            // A -1 result is cached too, so later reads skip the disk until setUserUsedFlag
            // overwrites it.
            usedUserCacheMap.put(userId, used);

            SLog.d("StrategyController", " UserUsedFlagCache getUserUsedFlag success sp缓存:  used：" + used);
        } catch (Exception e) {
            SLog.e("StrategyController", " UserUsedFlagCache getUsedFlag failed: " + e);
            used = -1;
        }
        return used;
    }

    /**
     * Returns before anything is stored; the write happens later on a pool thread.
     */
    public void setUserUsedFlag(String userId, int usedFlag, String model) {
        try {
            executorService.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        SharedPreferences sharedPreference = BaseContext.getAppContext().getSharedPreferences(
                                USER_USED_CACHE_FILE, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreference.edit();
                        editor.putInt(userId, usedFlag);
                        editor.apply();

                        // The map is updated after apply() so that both stores hold the new flag
                        // once the task finishes.
                        usedUserCacheMap.put(userId, usedFlag);
                        SLog.d("StrategyController", " UserUsedFlagCache setUserUsedFlag success sp缓存:  used：" + usedFlag);
                    } catch (Exception e) {
                        SLog.e("StrategyController", "UserUsedFlagCache [" + userId + "][" + usedFlag + "] put failed: " + e);
                    }
                }
            });
        } catch (Exception e) {
            // submit() can throw if the executor rejects the task, so the flag is lost without a
            // crash.
            e.printStackTrace();
        }
    }
}
