/*
 * Fetches the full app configuration from the server and, when the server allows it, creates a
 * temporary guest account and stores it as the current account. getConfigAndCreateUserId starts
 * the config request, and its result flag decides whether createTemporaryAccount runs.
 * createTemporaryAccount hands a non-null server response to saveAccount, which writes the account
 * and then asks for the next image list. Every failure path of the config request reports false,
 * so account creation runs only after a successful response that names the guest type.
 */
package com.gartelin.pictorial.strategyc.manager;

import android.content.Context;

import com.gartelin.base.BaseContext;
import com.gartelin.base.GlobalValue;
import com.gartelin.netmodule.BaseApi;
import com.gartelin.netmodule.RetrofitHelper;
import com.gartelin.netmodule.basebeans.BaseBean;
import com.gartelin.netmodule.callbacks.HttpV2Callback;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.AbortNotify;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_AppConfig;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_createTemporary;
import com.gartelin.pictorial.ninetwo.http.AppRetrofitService;
import com.gartelin.pictorial.strategy.StrategyControllerProducer;
import com.gartelin.pictorial.strategyb.manager.AccountCache;
import com.gartelin.pictorial.utils.SLog;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PlanCGetAppConfigManager {
    private String TAG = "PlanCGetAppConfigManager";

    public void getConfigAndCreateUserId(Context context) {
        SLog.d(TAG, "getConfigAndCreateUserId  ");
        // The lambda is the onConfigListener; it runs on whatever thread delivers the HTTP
        // callback, which is an IO scheduler here.
        getAllConfigList(context, canCreateUser -> {
            SLog.d(TAG, "getConfigAndCreateUserId  canCreateUser: " + canCreateUser);
            if (canCreateUser) {
                createTemporaryAccount();
            }
        });
    }

    private void createTemporaryAccount() {
        SLog.d(TAG, "createTemporaryAccount  ");
        // A null response means creation failed, so nothing is stored and no image pull happens.
        AccountCache.createTemporaryAccount(responseBody_createTemporary -> {
            if (responseBody_createTemporary != null) {
                SLog.d(TAG, " createTemporaryAccount success ");
                saveAccount(responseBody_createTemporary);
            }
        }, "origin");
    }

    private void saveAccount(ResponseBody_createTemporary responseBody_createTemporary) {
        // A new single-thread executor per call moves the account write and image pull off the
        // callback thread.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(() -> {
            try {
                HkAccount hkAccount = HkAccount.getInstance();
                // The numeric user id is stored as its string form, and isGuest marks the account
                // as temporary before storeAll saves it.
                hkAccount.mUID = String.valueOf(responseBody_createTemporary.userId);
                hkAccount.mToken = responseBody_createTemporary.token;
                hkAccount.mNickName = responseBody_createTemporary.nickname;
                hkAccount.isGuest = true;
                hkAccount.storeAll(BaseContext.getAppContext(), true, false);
                // Runs only after storeAll, so the image request goes out after the new account
                // has been stored.
                StrategyControllerProducer.getStrategyController().pullNextImgList("cInit", 26);
                SLog.d(TAG, " createTemporaryAccount saveAccount mUID " + hkAccount.mUID);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 获取当前推荐模式
     */
    private void getAllConfigList(Context context, onConfigListener listener) {
        Map<String, Object> map = new HashMap<>();
        // Sends whatever uid and token the current account holds, which may be empty before an
        // account exists.
        map.put("userId", HkAccount.getInstance().mUID);
        map.put("token", HkAccount.getInstance().mToken);
        map.put("settingType", "all");// 获取所有配置信息

        Observable observable = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).getConfigList(map);
        // Subscribe and observe both use the IO scheduler, so every callback below runs off the
        // main thread.
        BaseApi.getInstance().doHttp_v2(context, observable, Schedulers.io(), Schedulers.io(), new HttpV2Callback<BaseBean<ResponseBody_AppConfig>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(BaseBean<ResponseBody_AppConfig> s) {
                boolean canCreateUser = false;
                // A non-zero result code or a missing body counts as failure and reports false
                // without reading the body.
                if (s.getHeader().getResCode() != 0 || s.getBody() == null) {
                    if (listener != null) {
                        listener.onResult(false);
                    }
                } else {
                    // Only status 0 applies the config: the recommendation switch is updated if
                    // present, and the notify list is scanned.
                    if (s.getBody().getStatus() == 0) {
                        // 当前页面更新推荐状态
                        if (s.getBody().recConfig != null) {
                            GlobalValue.INSTANCE.setPersonalRecommendOpen(s.getBody().recConfig.recOnOff);
                        }
                        // 只有onOffType字段为guest时，页面才能自动创建临时用户
                        List<AbortNotify> listBean = s.getBody().listAbortNotify;
                        if (listBean != null && listBean.size() > 0) {
                            for (AbortNotify notify : listBean) {
                                // The first entry whose onOffType is exactly "guest"
                                // (case-sensitive) enables creation. Example: entries "normal"
                                // then "guest" give true at the second entry, and an empty or null
                                // list gives false.
                                if ("guest".equals(notify.onOffType)) {
                                    canCreateUser = true;
                                    break;
                                }
                            }
                        }
                        if (listener != null) {
                            listener.onResult(canCreateUser);
                        }
                    } else {
                        if (listener != null) {
                            listener.onResult(false);
                        }
                    }
                }
            }

            @Override
            public BaseBean<ResponseBody_AppConfig> dealResponse(BaseBean<ResponseBody_AppConfig> responseBodyBaseBean) {
                // Passes the parsed response through unchanged, so onSuccess sees the raw header
                // and body.
                return responseBodyBaseBean;
            }

            @Override
            public void onDataFailed(String msg) {
                // Data, general and network failures all report false, so no temporary account is
                // created on any error.
                if (listener != null) {
                    listener.onResult(false);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    listener.onResult(false);
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNetError() {
                if (listener != null) {
                    listener.onResult(false);
                }
            }
        });
    }

    interface onConfigListener {
        /**
         * Called exactly once per config request with whether a guest account may be created.
         */
        void onResult(boolean canCreateUser);
    }
}
