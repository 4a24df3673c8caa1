/*
 * Fetches the app's remote settings and applies them. Switches for video, pre-upload and Facebook
 * login go into BaseConstant, and config values go into BaseConstant and GlobalValue. A "guest"
 * switch starts the guest-account flow in cloudCtrl, which creates a temporary guest through
 * AccountCache, restores a stored temporary account from TemporaryAccountManager into the
 * HkAccount singleton, or refreshes the image prefetch caches after login. That flow reports its
 * outcome to the listener that getAllConfigList saved in configForCreateGuestListener, through
 * closeQuitLoginDialog on the main handler, so a cloudCtrl call made before any getAllConfigList
 * reports to nobody. getNotifyConfigList and operateConfigList are independent requests that call
 * their own listener directly.
 */
package com.gartelin.pictorial.ninetwo.http.models;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.gartelin.base.BaseConstant;
import com.gartelin.base.BaseContext;
import com.gartelin.base.BaseHanlder;
import com.gartelin.base.GlobalValue;
import com.gartelin.base.enums.CLOSE_QUIT_DIALOG;
import com.gartelin.base.enums.ConfigCase;
import com.gartelin.base.enums.USER_TYPE;
import com.gartelin.netmodule.BaseApi;
import com.gartelin.netmodule.RetrofitHelper;
import com.gartelin.netmodule.basebeans.BaseBean;
import com.gartelin.netmodule.callbacks.HttpV2Callback;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.pictorial.ninetwo.events.EventLoginSuccess;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.AbortNotify;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ConfigBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_AppConfig;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_OperateResponseBody;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_createTemporary;
import com.gartelin.pictorial.ninetwo.http.AppRetrofitService;
import com.gartelin.pictorial.ninetwo.managers.AccountTypeManager;
import com.gartelin.pictorial.ninetwo.managers.TemporaryAccountManager;
import com.gartelin.pictorial.strategy.PictorialStrategy;
import com.gartelin.pictorial.strategy.StrategyController;
import com.gartelin.pictorial.strategy.StrategyControllerProducer;
import com.gartelin.pictorial.strategya.manager.PullImgManager;
import com.gartelin.pictorial.strategya.manager.UserUsedFlagCache;
import com.gartelin.pictorial.strategyb.manager.AccountCache;
import com.gartelin.pictorial.utils.SLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AppConfigModel {
    /**
     * Holds the listener from the latest getAllConfigList call. Each call overwrites it, so only
     * the newest caller hears the guest-flow result, and it stays set after that request ends.
     */
    private onDataResponseListener<List<AbortNotify>> configForCreateGuestListener = null;

    /**
     * @param close_quit_dialog 关闭弹窗的理由
     */
    private void closeQuitLoginDialog(CLOSE_QUIT_DIALOG close_quit_dialog) {
        // The field is checked here, and the posted lambda reads it again when it runs on the main
        // thread. Each reason maps to one listener method with null as data or message; for
        // example, FAIL becomes onDataFailed(null).
        if (configForCreateGuestListener != null) {
            BaseHanlder.mainHanlder.post(() -> {
                switch (close_quit_dialog) {
                    case SUCC:
                        configForCreateGuestListener.onDataSucess(null);
                        break;
                    case FAIL:
                        configForCreateGuestListener.onDataFailed(null);
                        break;
                    case NONET:
                        configForCreateGuestListener.onNetError();
                        break;
                    case EMPTY:
                        configForCreateGuestListener.onDataEmpty();
                        break;
                }
            });
        }
    }

    /**
     * With guestOn false, configStatus is ignored and cloudCtrlisClosed runs. With guestOn true, a
     * ConfigCase not listed below runs nothing, so closeQuitLoginDialog is not called and the
     * saved listener gets no result.
     */
    public void cloudCtrl(boolean guestOn, ConfigCase configStatus) {
        if (guestOn) {
            switch (configStatus) {
                case LOGIN:
                    //登录后操作：更新预拉取缓存(插屏+被动触达)
                    updateStoryCache();
                    // No account is created or changed for LOGIN; SUCC is reported right after
                    // both cache refreshes are started, without waiting for their background
                    // downloads.
                    updatePassiveRecImgCache();
                    closeQuitLoginDialog(CLOSE_QUIT_DIALOG.SUCC);
                    break;
                case LOGOUT:
                case CANCEL_ACCOUNT:
                    //注销后操作(注销、注销账号)：创建游客
                    createUserIDForTemporary("logout");
                    break;
                case SPLASH:
                    HkAccount curAccount = HkAccount.getInstance();
                    // A guest, or any account that already has a token, keeps its identity and
                    // reports SUCC at once; only a non-guest with an empty token gets a new guest
                    // created.
                    if (!curAccount.isGuest && TextUtils.isEmpty(curAccount.mToken)) {//非临时身份，并且未登录
                        //创建游客
                        createUserIDForTemporary("origin");
                    } else {
                        closeQuitLoginDialog(CLOSE_QUIT_DIALOG.SUCC);
                    }
                    break;
            }
        } else {
            cloudCtrlisClosed();
        }
    }

    //更新插屏离线缓存
    private void updateStoryCache() {
        // The reset is done synchronously on the caller's thread, before the background request is
        // even created.
        PullImgManager.get().resetPullImgStrategy();//重置预拉取策略
        // The emitter is never used; the Observable only serves to run the download call on an io
        // thread once subscribe() is called, and the returned Disposable is not kept.
        Observable.create((ObservableOnSubscribe<Object>) emitter -> {
            //登录后操作：获取启动插屏图集，全部预拉取
            PullImgManager.get().requestAndDownloadSlideInImg(BaseContext.getAppContext(), "", 0, "", 0);
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Follows the same pattern as updateStoryCache, applied to the passive-recommendation images:
     * reset on the caller's thread, then download on an io thread.
     */
    private void updatePassiveRecImgCache() {
        //重置被动触达预拉取策略
        PullImgManager.get().resetPassiveRecImgStrategy();
        Observable.create((ObservableOnSubscribe<Object>) emitter -> {
            //登录后操作：被动触达，全部预拉取
            PullImgManager.get().requestAndDownloadPassiveRecImg(BaseContext.getAppContext(), "", 0, "", 0);
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    //非管控
    private void cloudCtrlisClosed() {
        // Runs when the guest switch is off or when guest creation returned null. It rebuilds the
        // user type from the temporary accounts stored locally, and every path through it ends by
        // reporting SUCC.
        AccountTypeManager.setTipIsShowForTempAccount(false);
        //获取本地游客账号
        List<HkAccount> allTempList = TemporaryAccountManager.getInstance(BaseContext.getAppContext()).queryAllTemporaryAccounts(BaseContext.getAppContext());
        if (allTempList.size() > 0) {
            // A NORMAL_USER keeps its normal type even when temporary accounts are stored; only
            // other user types get the stored guest restored.
            if (BaseConstant.user_type == USER_TYPE.NORMAL_USER) {
                //用户类型为正式用户
                AccountTypeManager.changeUserTypeToNormalUser();
            } else {
                HkAccount curAccount = HkAccount.getInstance();
                // Each entry with isGuest set overwrites the singleton's fields, so with several
                // such entries the last one in the list wins. If no entry has isGuest set, the
                // singleton keeps its fields but is still stored and marked as a guest with an id.
                for (HkAccount hkAccount : allTempList) {//遍历数据库 临时账号
                    if (hkAccount.isGuest) {//是临时 id账号，复制到全局容器，后续存入本地
                        curAccount.mToken = hkAccount.mToken;
                        curAccount.bgImage = hkAccount.bgImage;
                        curAccount.mHeadUrl = hkAccount.mHeadUrl;
                        curAccount.mNickName = hkAccount.mNickName;
                        curAccount.mUID = hkAccount.mUID;
                        curAccount.mUserDesc = hkAccount.mUserDesc;
                        curAccount.mUserSex = hkAccount.mUserSex;
                        curAccount.mVipLevel = hkAccount.mVipLevel;
                        curAccount.registerType = hkAccount.registerType;
                        curAccount.mUserDescExtra = hkAccount.mUserDescExtra;
                        curAccount.mHomepage = hkAccount.mHomepage;
                        curAccount.mAuthStatus = hkAccount.mAuthStatus;
                        curAccount.mMobile = hkAccount.mMobile;
                        curAccount.mAuthIDInfo = hkAccount.mAuthIDInfo;
                        curAccount.setValidateFlag(hkAccount.getValidateFlag());
                        curAccount.setIdentity(hkAccount.getIdentity());
                        curAccount.isGuest = hkAccount.isGuest;
                    }
                }
                curAccount.storeAll(BaseContext.getAppContext(), true, false);//存入缓存
                AccountTypeManager.changeUserTypeToGuestHasId();//用户类型变成了游客
            }
        } else {
            // With no stored temporary account, only a TEMPORARY_UID user is moved to
            // guest-without-id; every other type is left as it is.
            switch (BaseConstant.user_type) {
                case TEMPORARY_UID:
                    AccountTypeManager.changeUserTypeToGuestNoId();
                    break;
            }
        }
        closeQuitLoginDialog(CLOSE_QUIT_DIALOG.SUCC);
    }

    /**
     * 创建临时游客账号
     */
    private void createUserIDForTemporary(String requestType) {
        // Without an application context nothing can be stored, so the saved listener is told FAIL
        // and no request is made.
        if (BaseContext.getAppContext() == null) {
            closeQuitLoginDialog(CLOSE_QUIT_DIALOG.FAIL);
            return;
        }
        // The lock covers the createTemporaryAccount call; whether the callback also runs under it
        // depends on when AccountCache invokes it.
        synchronized (AccountCache.createAccountLock) {//加锁，防止重复创建游客
            AccountCache.createTemporaryAccount(responseTemporary -> {
                // A null response falls back to cloudCtrlisClosed, which restores any stored guest
                // and reports SUCC, so the listener sees success either way.
                if (responseTemporary != null) {
                    SLog.d("AppConfigModel", "createTemporaryAccount " + responseTemporary.token);
                    createUserIDForTemporarySucc(responseTemporary);
                } else {
                    cloudCtrlisClosed();
                }
            }, requestType);
        }
    }

    /**
     * 创建游客成功后更新本地账号
     */
    private void createUserIDForTemporarySucc(ResponseBody_createTemporary responseTemporary) {
        HkAccount curAccount = HkAccount.getInstance();
        // Computed before the fields below are overwritten. The server's numeric userId is turned
        // into a string to compare with mUID; for example, userId 42 against an mUID of "41" marks
        // a change, while 42 against "42" does not.
        boolean isChanged = curAccount == null || !curAccount.mUID.equals(String.valueOf(responseTemporary.userId));

        curAccount.mUID = String.valueOf(responseTemporary.userId);
        curAccount.mToken = responseTemporary.token;
        curAccount.mNickName = responseTemporary.nickname;
        curAccount.isGuest = true;//是游客标识
        curAccount.storeAll(BaseContext.getAppContext(), true, false);//存入缓存
        //创建本地游客成功，改用户类型
        AccountTypeManager.changeUserTypeToGuestHasId();

        //初始化策略使用标识设置
        if (responseTemporary.isUsed == 1) {
            //进入策略A
            StrategyController.isIntoStrategyA = true;
            // With the line above, exactly one of the three static strategy flags ends up true.
            // isUsed 1 selects strategy A with SHOW_ORIGIN; any other value, such as 0 or 2,
            // selects the default flow with SHOW_INFORMATION_FEED.
            StrategyController.isIntoStrategyB = false;
            StrategyController.isIntoDefaultStrategy = false;

            StrategyController strategy = StrategyControllerProducer.getStrategyController();
            strategy.setPictorialStrategy(PictorialStrategy.SHOW_ORIGIN, true);
        } else {
            //进入默认策略流
            StrategyController.isIntoStrategyA = false;
            StrategyController.isIntoStrategyB = false;
            StrategyController.isIntoDefaultStrategy = true;

            StrategyController strategy = StrategyControllerProducer.getStrategyController();
            strategy.setPictorialStrategy(PictorialStrategy.SHOW_INFORMATION_FEED, true);
        }

        //更新使用标识
        UserUsedFlagCache.getInstance().setUserUsedFlag(String.valueOf(responseTemporary.userId), responseTemporary.isUsed, "创建游客");

        //告诉界面，游客已变更
        if (isChanged) {
            // Only a new user id posts the login event with type 1; getting back the same guest id
            // posts no event but still reports SUCC below.
            EventLoginSuccess eventLoginSuccess = new EventLoginSuccess();
            eventLoginSuccess.setType(1);
            EventBus.getDefault().post(eventLoginSuccess);//发送登录成功
        }
        // SUCC is posted to the main handler before the database is cleaned and written below, so
        // the listener can run before those steps finish.
        closeQuitLoginDialog(CLOSE_QUIT_DIALOG.SUCC);

        //获取本地游客账号
        List<HkAccount> allTempList = TemporaryAccountManager.getInstance(BaseContext.getAppContext()).queryAllTemporaryAccounts(BaseContext.getAppContext());
        if (allTempList.size() > 0) {
            for (HkAccount hkAccount : allTempList) {//遍历 临时账号，删除其他游客id账号
                // Deletes every stored temporary account whose id differs from the new guest's and
                // keeps one with the same id; the current guest is then written by the call below.
                if (!hkAccount.mUID.equals(curAccount.mUID)) {
                    TemporaryAccountManager.getInstance(BaseContext.getAppContext()).deleteTemporary(BaseContext.getAppContext(), hkAccount.mUID, null);
                }
            }
        }
        //创建的游客信息存入数据库
        TemporaryAccountManager.getInstance(BaseContext.getAppContext()).addTemporaryAccountToDB(BaseContext.getAppContext(), curAccount);
    }

    /**
     * 查询标签控制标志
     */
    public void getAllConfigList(ConfigCase configStatus, Context context, onDataResponseListener<List<AbortNotify>> listener) {
        // Saved before the context check, so even a call that fails at once replaces the listener
        // that guest-flow results go to.
        configForCreateGuestListener = listener;
        if (context == null) {
            if (listener != null) {
                listener.onDataFailed(null);
            }
            return;
        }
        if (listener != null) {
            listener.onBegin();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("userId", HkAccount.getInstance().mUID);
        map.put("token", HkAccount.getInstance().mToken);
        map.put("settingType", "all");
        // Uses settingType "all", unlike the "notify" value sent by getNotifyConfigList, and the
        // same getConfigList service method.
        io.reactivex.Observable observable = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).getConfigList(map);
        // Both schedulers are io, so onSuccess runs off the main thread. Every listener call here
        // is therefore posted to BaseHanlder.mainHanlder, while the BaseConstant writes and
        // cloudCtrl run directly on the io thread.
        BaseApi.getInstance().doHttp_v2(context, observable, io.reactivex.schedulers.Schedulers.io(), io.reactivex.schedulers.Schedulers.io(), new HttpV2Callback<BaseBean<ResponseBody_AppConfig>>() {
            @Override
            public void onNetError() {
                if (listener != null) {
                    BaseHanlder.mainHanlder.post(listener::onNetError);
                }
            }

            @Override
            public void onSuccess(BaseBean<ResponseBody_AppConfig> responseBaseBean) {
                boolean isClosedUgc = false;
                // A non-zero resCode or a missing body fails with null as the message, not the
                // header's resMsg.
                if (responseBaseBean.getHeader().getResCode() != 0 || responseBaseBean.getBody() == null) {
                    if (listener != null) {
                        BaseHanlder.mainHanlder.post(() -> listener.onDataFailed(null));
                    }
                } else {
                    if (responseBaseBean.getBody().getStatus() == 0) {
                        List<AbortNotify> listAbortNotify = responseBaseBean.getBody().listAbortNotify;
                        if (listAbortNotify != null && listAbortNotify.size() > 0) {
                            for (AbortNotify abortNotify : listAbortNotify) {
                                // Entries are matched by onOffType, and types not listed are
                                // ignored. Each "guest" entry calls cloudCtrl(true, configStatus),
                                // so a repeated guest entry runs the guest flow once per entry.
                                if ("video".equals(abortNotify.onOffType)) {
                                    BaseConstant.sSupportVideo = abortNotify.status;
                                } else if ("uploadAdvance".equals(abortNotify.onOffType)) {
                                    BaseConstant.sSupportPreUpload = abortNotify.status;
                                } else if ("guest".equals(abortNotify.onOffType)) {
                                    // Once a guest entry is seen, the plain onDataSucess below is
                                    // skipped, and the listener's result comes only from
                                    // closeQuitLoginDialog in the guest flow.
                                    isClosedUgc = true;
                                    AccountTypeManager.changeStatusOfCouldCtrl(false);//取消标识
                                    cloudCtrl(true, configStatus);
                                } else if ("supportFacebookLogin".equals(abortNotify.onOffType)) {
                                    // Only status 1 turns Facebook login on; any other value, for
                                    // example 0 or 2, turns it off.
                                    BaseConstant.isNeedShowFacebook = abortNotify.status == 1;
                                }
                            }
                        }
                        if (!isClosedUgc) {
                            if (listener != null) {
                                BaseHanlder.mainHanlder.post(() -> listener.onDataSucess(null));
                            }
                        }
                        // Config values are applied whether or not a guest entry took over the
                        // listener's result.
                        List<ConfigBean> listConfig = responseBaseBean.getBody().listConfig;
                        if (listConfig != null && listConfig.size() > 0) {
                            for (ConfigBean configBean : listConfig) {
                                if ("creator".equals(configBean.configType)) {
                                    BaseConstant.creatorUrl = configBean.ext;
                                }
                                // Cut times only accept positive values: videoCutTime 0 keeps the
                                // previous setting, 30 replaces it. The creator URL is copied from
                                // ext without any check.
                                if ("videoCutTime".equals(configBean.configType) && configBean.value > 0) {
                                    BaseConstant.videoCutTime = configBean.value;
                                }
                                if ("storyCutTime".equals(configBean.configType) && configBean.value > 0) {
                                    BaseConstant.storyCutTime = configBean.value;
                                }
                            }
                        }

                        if (responseBaseBean.getBody().recConfig != null) {
                            GlobalValue.INSTANCE.setPersonalRecommendOpen(responseBaseBean.getBody().recConfig.recOnOff);
                        }
                    } else {
                        // Runs when resCode was 0 but the body status is non-zero, and fails with
                        // null as the message.
                        if (listener != null) {
                            BaseHanlder.mainHanlder.post(() -> listener.onDataFailed(null));
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    BaseHanlder.mainHanlder.post(() -> listener.onDataFailed(e.getMessage()));
                }
            }

            @Override
            public void onDataFailed(String errors) {
                if (listener != null) {
                    BaseHanlder.mainHanlder.post(() -> listener.onDataFailed(errors));
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public BaseBean<ResponseBody_AppConfig> dealResponse(BaseBean<ResponseBody_AppConfig> response) {
                // Returns the bean unchanged, so onSuccess sees the raw response.
                return response;
            }
        });
    }

    /**
     * 查询开关
     */
    @SuppressLint("CheckResult")
    public void getNotifyConfigList(Context context, onDataResponseListener<List<AbortNotify>> listener) {
        // Unlike getAllConfigList, a null context or listener returns silently and the listener is
        // not stored in the field.
        if (context == null || listener == null) {
            return;
        }
        listener.onBegin();
        Map<String, Object> map = new HashMap<>();
        map.put("userId", HkAccount.getInstance().mUID);
        map.put("token", HkAccount.getInstance().mToken);
        map.put("settingType", "notify");
        io.reactivex.Observable observable = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).getConfigList(map);
        // Observed on the main thread, so the listener methods below are called directly rather
        // than posted.
        BaseApi.getInstance().doHttp_v2(context, observable, io.reactivex.schedulers.Schedulers.io(), AndroidSchedulers.mainThread(), new HttpV2Callback<BaseBean<ResponseBody_AppConfig>>() {
            @Override
            public void onError(Throwable e) {
                listener.onDataFailed(e.getMessage());
            }

            @Override
            public void onNetError() {
                listener.onNetError();
            }

            @Override
            public void onSuccess(BaseBean<ResponseBody_AppConfig> responseBaseBean) {
                if (responseBaseBean.getHeader().getResCode() == 0 && responseBaseBean.getBody() != null && responseBaseBean.getBody().getStatus() == 0) {
                    List<AbortNotify> listAbortNotify = responseBaseBean.getBody().listAbortNotify;
                    if (listAbortNotify != null && listAbortNotify.size() > 0) {
                        // A successful response with a null or empty switch list is reported as
                        // onDataEmpty rather than as success with an empty list.
                        listener.onDataSucess(listAbortNotify);
                    } else {
                        listener.onDataEmpty();
                    }
                } else {
                    // The failure message is the header's resMsg even when the failure came from a
                    // null body or a non-zero body status.
                    listener.onDataFailed(responseBaseBean.getHeader().getResMsg());
                }
            }

            @Override
            public void onDataFailed(String errors) {
                listener.onDataFailed(errors);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public BaseBean<ResponseBody_AppConfig> dealResponse(BaseBean<ResponseBody_AppConfig> response) {
                return response;
            }
        });
    }

    /**
     * 操作标签控制标志
     *
     * @param configType          配置类型
     * @param configOnOffTypeName 要操作的名称
     * @param action              要操作的动作
     */
    @SuppressLint("CheckResult")
    public void operateConfigList(Context context, String configType, String configOnOffTypeName, int action, onDataResponseListener<ResponseBody_OperateResponseBody> listener) {
        if (context == null || listener == null) {
            return;
        }
        listener.onBegin();
        Map<String, Object> map = new HashMap<>();
        map.put("userId", HkAccount.getInstance().mUID);
        map.put("token", HkAccount.getInstance().mToken);
        map.put("settingType", configType);
        map.put("onOffType", configOnOffTypeName);
        map.put("action", action);
        io.reactivex.Observable observable = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).operateConfigList(map);
        BaseApi.getInstance().doHttp_v2(context, observable, io.reactivex.schedulers.Schedulers.io(), AndroidSchedulers.mainThread(), new HttpV2Callback<BaseBean<ResponseBody_OperateResponseBody>>() {
            @Override
            public void onError(Throwable e) {
                listener.onDataFailed(e.getMessage());
            }

            @Override
            public void onNetError() {
                listener.onNetError();
            }

            @Override
            public void onSuccess(BaseBean<ResponseBody_OperateResponseBody> responseBaseBean) {
                if (responseBaseBean.getHeader().getResCode() == 0 && responseBaseBean.getBody() != null && responseBaseBean.getBody().status == 0) {
                    listener.onDataSucess(responseBaseBean.getBody());
                } else {
                    // When a body is present, the failure message is its status as a decimal
                    // string, even if resCode itself was non-zero; for example, status 3 gives
                    // "3". Only a missing body falls back to the header's resMsg.
                    listener.onDataFailed(responseBaseBean.getBody() != null ? "" + responseBaseBean.getBody().getStatus() : responseBaseBean.getHeader().getResMsg());
                }
            }

            @Override
            public void onDataFailed(String errors) {
                listener.onDataFailed(errors);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public BaseBean<ResponseBody_OperateResponseBody> dealResponse(BaseBean<ResponseBody_OperateResponseBody> response) {
                // Returns the bean as received, so the status checks in onSuccess apply to the raw
                // response.
                return response;
            }
        });
    }

}
