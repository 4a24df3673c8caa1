/*
 * Resolves the shared HkAccount singleton on background threads, falling back to a guest account
 * created by the server. syncAccountInfo runs on a two-thread pool and first loads token and uid
 * from default SharedPreferences. Only when no token is found does it ask the config endpoint
 * whether guest mode is on, and then it calls createTemporaryAccount. That method keeps one
 * request in flight with the volatile isCreateTempAccount flag, queues each waiting listener and
 * gives them all the same result, null on any failure. A guest account created through
 * syncAccountInfo is cached in temporaryAccount so that one later "origin" call can take it
 * without a new request.
 */
package com.gartelin.pictorial.strategyb.manager;

import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.preference.PreferenceManager;

import com.gartelin.base.BaseContext;
import com.gartelin.base.PreferenceKey;
import com.gartelin.netmodule.BaseApi;
import com.gartelin.netmodule.RetrofitHelper;
import com.gartelin.netmodule.basebeans.BaseBean;
import com.gartelin.netmodule.callbacks.HttpV2Callback;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.AbortNotify;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_AppConfig;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_createTemporary;
import com.gartelin.pictorial.ninetwo.http.AppRetrofitService;
import com.gartelin.pictorial.utils.SLog;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AccountCache {

    /**
     * Two worker threads run the local lookups and sync tasks, so at most two run at once and
     * further tasks wait in the pool's queue.
     */
    private static final ExecutorService executorService = Executors.newFixedThreadPool(2);
    public static final Object createAccountLock = new Object();
    /**
     * True while a guest-account request is in flight; every result callback resets it before
     * notifying, and createTemporaryAccount reads it so it does not start a second request.
     */
    public static volatile boolean isCreateTempAccount = false;
    /**
     * Last guest account created through syncAccountInfo; an "origin" call consumes it once and
     * sets it back to null, and a call made while a request is in flight also clears it.
     */
    private static ResponseBody_createTemporary temporaryAccount;
    /**
     * Listeners waiting for the current guest-account request; the copy-on-write list lets
     * notifyCreateTempAccountFinish iterate while other threads add to it.
     */
    private static final CopyOnWriteArrayList<OnGetTouristListener> getTouristListeners = new CopyOnWriteArrayList<>();

    // 仅查询本地
    public static void getAccountInfoFromLocalOnBackground() {

        // Only the side effect matters: getAccountFromLocal fills the HkAccount singleton from
        // preferences, and its return value is dropped.
        executorService.execute(() -> {

            getAccountFromLocal();
        });
    }

    // 走网络
    public static void syncAccountInfo(OnGetAccountListener listener) {
        executorService.execute(() -> {
            // When a token is stored locally, the listener gets the account at once on the pool
            // thread and no network call is made.
            HkAccount account = getAccountFromLocal();
            if (account != null) {
                listener.onResult(account);
            } else {
                // 从网络获取配置，是否开启游客模式
                getConfig((canTourist) -> {
                    SLog.d("StrategyController", "canTourist " + canTourist);
                    // If the server disallows guests, or the config request fails, nothing is
                    // reported and the listener is never called.
                    if (canTourist) {
                        // The singleton is checked again after the config request, and both token
                        // and uid must be present to skip guest creation.
                        HkAccount hkAccount = HkAccount.getInstance();
                        if (!TextUtils.isEmpty(hkAccount.mToken) && !TextUtils.isEmpty(hkAccount.mUID)) { // 已有token，uid
                            SLog.i("StrategyController", "canTourist mToken " + hkAccount.mToken);
                            if (listener != null) listener.onResult(hkAccount);
                        } else { // 无账户信息，使用游客模式
                            // The lock serializes createTemporaryAccount's flag check and set
                            // against other callers that also take createAccountLock, and it is
                            // released as soon as that call returns.
                            synchronized (createAccountLock) {
                                createTemporaryAccount((tempAccount) -> {
                                    // A null result means the request failed, and the listener is
                                    // then never called.
                                    if (tempAccount == null) {
                                        return;
                                    }

                                    // Cached so a later "origin" call to createTemporaryAccount
                                    // can reuse it, though that path accepts it only when its
                                    // token is non-empty.
                                    temporaryAccount = tempAccount;
                                    SLog.i("StrategyController", "createTemporaryAccount and save, token " + tempAccount.token + " ,userId " + tempAccount.userId);
                                    // With an empty token the singleton is left unchanged and the
                                    // listener is not called.
                                    if (!TextUtils.isEmpty(tempAccount.token)) {
                                        hkAccount.mUID = String.valueOf(tempAccount.userId);
                                        hkAccount.mToken = tempAccount.token;
                                        hkAccount.mNickName = tempAccount.nickname;
                                        // The account is marked as a guest and persisted before
                                        // the listener sees it.
                                        hkAccount.isGuest = true;
                                        hkAccount.storeAll(BaseContext.getAppContext(), true, false);
                                        if (listener != null) listener.onResult(hkAccount);
                                    }
                                }, "process start");
                            }
                        }
                    }
                });
            }
        });

    }

    public interface OnGetAccountListener {

        void onResult(HkAccount account);
    }

    /**
     * Returns the singleton, refilled from preferences when its token or uid is empty, or null
     * when the token is still empty.
     */
    private static HkAccount getAccountFromLocal() {
        HkAccount account = HkAccount.getInstance();
        if (TextUtils.isEmpty(account.mToken) ||  TextUtils.isEmpty(account.mUID)) {
            try {
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(BaseContext.getAppContext());
                String token = sp.getString(PreferenceKey.INSTANCE.getACCOUNT_TOKEN(), "");
                String uid = sp.getString(PreferenceKey.INSTANCE.getACCOUNT_UID(), "");
                // Both fields are replaced even if only one was empty, so an in-memory token with
                // an empty uid is overwritten by the stored token, which defaults to an empty
                // string.
                account.mUID = uid;
                account.mToken = token;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        SLog.d("StrategyController", "getAccountFromLocal mUID " + account.mUID + " , mToken " + account.mToken);
        // Only the token decides the result: a non-empty token with an empty uid still returns the
        // account.
        if (TextUtils.isEmpty(account.mToken)) {
            return null;
        }
        return account;
    }

    /**
     * Asks the server for all settings and tells the listener whether guest mode is enabled; every
     * failure callback reports false.
     */
    private static void getConfig( OnGetConfigListener getConfigListener) {
        Map<String, Object> params = new HashMap<>();
        // Credentials are sent as they stand, so they may be the empty strings left by
        // getAccountFromLocal.
        params.put("userId", HkAccount.getInstance().mUID);
        params.put("token", HkAccount.getInstance().mToken);
        params.put("settingType", "all");

        Observable<BaseBean<ResponseBody_AppConfig>> observable = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).getConfigList(params);
        BaseApi.getInstance().doHttp_v2(BaseContext.getAppContext(), observable, Schedulers.io(), Schedulers.io(), new HttpV2Callback<BaseBean<ResponseBody_AppConfig>>() {
            @Override
            public BaseBean<ResponseBody_AppConfig> dealResponse(BaseBean<ResponseBody_AppConfig> baseBean) {
                return baseBean;
            }

            @Override
            public void onSuccess(BaseBean<ResponseBody_AppConfig> baseBean) {
                // 从全局配置abort/notify中获取"是否支持游客模式"
                int resCode = baseBean.getHeader().getResCode();
                // A non-zero result code or a missing body counts as guest mode off.
                if (resCode != 0 || baseBean.getBody() == null) {
                    if (getConfigListener != null) {
                        getConfigListener.onResult(false);
                    }
                    return;
                }
                if (baseBean.getBody().getStatus() == 0) {
                    List<AbortNotify> listAbortNotify = baseBean.getBody().listAbortNotify;
                    boolean canTourist = false;
                    // Guest mode is on when any entry's onOffType equals "guest"; for entries
                    // typed "other" then "guest", the scan sets true at the second one and stops.
                    if (listAbortNotify != null && listAbortNotify.size() > 0) {
                        for(AbortNotify abortNotify : listAbortNotify) {
                            if ("guest".equals(abortNotify.onOffType)) {
                                canTourist = true;
                                break;
                            }
                        }
                    }
                    if (getConfigListener != null) {
                        getConfigListener.onResult(canTourist);
                    }
                } else {
                    if (getConfigListener != null) {
                        getConfigListener.onResult(false);
                    }
                }
            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                if (getConfigListener != null) {
                    getConfigListener.onResult(false);
                }
            }

            @Override
            public void onDataFailed(String message) {
                if (getConfigListener != null) {
                    getConfigListener.onResult(false);
                }
            }

            @Override
            public void onNetError() {
                if (getConfigListener != null) {
                    getConfigListener.onResult(false);
                }
            }
        });
    }

    public interface OnGetConfigListener {

        void onResult(boolean canTourist);
    }

    /**
     * Requests a guest account and delivers it, or null on failure, to every queued listener; the
     * from string only selects the cache path below and appears in the log.
     */
    public static void createTemporaryAccount(OnGetTouristListener listener, String from) {
        // A listener already in the queue is not added a second time.
        if (!getTouristListeners.contains(listener)) {
            getTouristListeners.add(listener);
        }

        SLog.i("StrategyController", "createTemporaryAccount from " + from + " ,thread name " + Thread.currentThread().getName());
        // While a request is in flight, the listener stays queued and receives that request's
        // result, and the cache is dropped so a later "origin" call cannot return it.
        if (isCreateTempAccount) {
            SLog.i("StrategyController", "createTemporaryAccount running ");
            temporaryAccount = null;
            return;
        }

        // An "origin" call reuses a cached guest account that has a token instead of sending a
        // request: the listener is taken off the queue and served directly, and the cache is
        // cleared, so a second "origin" call sends a new request.
        if ("origin".equals(from)) {
            if (temporaryAccount != null && !TextUtils.isEmpty(temporaryAccount.token)) {
                getTouristListeners.remove(listener);
                if (listener != null) listener.onResult(temporaryAccount);
                SLog.i("StrategyController", "temporaryAccount has exist " + temporaryAccount.token);
                temporaryAccount = null;
                return;
            }
        }

        // Set before the request so that concurrent callers join the queue; each callback below
        // clears it before notifying, so a listener may start a fresh request.
        isCreateTempAccount = true;
        Map<String, Object> params = new HashMap<>();
        params.put("deviceOs", 0);

        Observable<BaseBean<ResponseBody_createTemporary>> observable = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).createTemporaryAccount(params);
        BaseApi.getInstance().doHttp_v2(BaseContext.getAppContext(), observable, Schedulers.io(), Schedulers.io(), new HttpV2Callback<BaseBean<ResponseBody_createTemporary>>() {
            @Override
            public BaseBean<ResponseBody_createTemporary> dealResponse(BaseBean<ResponseBody_createTemporary> baseBean) {
                return baseBean;
            }

            @Override
            public void onSuccess(BaseBean<ResponseBody_createTemporary> baseBean) {
                isCreateTempAccount = false;
                SLog.i("StrategyController", "createTemporaryAccount onSuccess ");
                // Only result code 0 with a non-null body whose status is 0 counts as success, and
                // anything else notifies null.
                if (baseBean.getHeader().getResCode() == 0) {
                    if (baseBean.getBody() != null) {
                        if (baseBean.getBody().getStatus() == 0) {
                            notifyCreateTempAccountFinish(baseBean.getBody());
                            return;
                        }
                    }
                }
                notifyCreateTempAccountFinish(null);
            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                isCreateTempAccount = false;
                SLog.i("StrategyController", "createTemporaryAccount onError ");
                notifyCreateTempAccountFinish(null);
            }

            @Override
            public void onDataFailed(String message) {
                isCreateTempAccount = false;
                SLog.i("StrategyController", "createTemporaryAccount onDataFailed " + message);
                notifyCreateTempAccountFinish(null);
            }

            @Override
            public void onNetError() {
                isCreateTempAccount = false;
                SLog.i("StrategyController", "createTemporaryAccount onNetError ");
                notifyCreateTempAccountFinish(null);
            }
        });
    }

    /**
     * Delivers one result to every queued listener, then empties the queue; the loop runs over a
     * snapshot of the copy-on-write list, so additions from other threads do not disturb it.
     */
    private static void notifyCreateTempAccountFinish(ResponseBody_createTemporary responseBody) {
        for (OnGetTouristListener listener : getTouristListeners) {
            listener.onResult(responseBody);
        }
        getTouristListeners.clear();
    }

    public interface OnGetTouristListener {

        void onResult(ResponseBody_createTemporary responseBody_createTemporary);
    }
}
