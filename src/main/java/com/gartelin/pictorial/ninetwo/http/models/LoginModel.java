/*
 * Builds request maps for the account endpoints of AppRetrofitService and sends each one through
 * BaseApi.doHttp_v2. The work runs on the io scheduler and callbacks arrive on the Android main
 * thread. Each response header and body status becomes one onDataResponseListener callback, often
 * with a localized toast or dialog. The login entry points choose a path by
 * BaseConstant.user_type: a temporary account goes to loginForTemporaryAccount, any other type to
 * loginAccount. Both paths end a successful login in canlogin, which fills and persists the shared
 * HkAccount singleton, updates account type and strategy state, and reports through goA.
 */
package com.gartelin.pictorial.ninetwo.http.models;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.gartelin.base.BaseConstant;
import com.gartelin.base.BaseContext;
import com.gartelin.base.GlobalValue;
import com.gartelin.base.enums.USER_TYPE;
import com.gartelin.base.log.LogHelper;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.base.utils.JsonUtil;
import com.gartelin.multilang.MultiLang;
import com.gartelin.netmodule.BaseApi;
import com.gartelin.netmodule.HttpCallback;
import com.gartelin.netmodule.RetrofitHelper;
import com.gartelin.netmodule.basebeans.BaseBean;
import com.gartelin.netmodule.basebeans.BaseResultBody;
import com.gartelin.netmodule.callbacks.HttpV2Callback;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.netmodule.exception.ApiException;
import com.gartelin.netmodule.exception.HkResultCode;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.dialogs.NormalDialog;
import com.gartelin.pictorial.ninetwo.events.EventLoginFailed;
import com.gartelin.pictorial.ninetwo.events.EventLoginSuccess;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_CheckToken;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_CheckUserBind;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_CheckUserPhone;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_Login;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.WallpaperSettingListBeanV2;
import com.gartelin.pictorial.ninetwo.haokanugc.login.LoginHelper;
import com.gartelin.pictorial.ninetwo.http.AppRetrofitService;
import com.gartelin.pictorial.ninetwo.managers.AccountTypeManager;
import com.gartelin.pictorial.ninetwo.managers.MyActivityManager;
import com.gartelin.pictorial.ninetwo.managers.TemporaryAccountManager;
import com.gartelin.pictorial.ninetwo.utils.HkBinaryUtil;
import com.gartelin.pictorial.ninetwo.utils.MyDateTimeUtil;
import com.gartelin.pictorial.ninetwo.utils.ToastManager;
import com.gartelin.pictorial.strategy.PictorialStrategy;
import com.gartelin.pictorial.strategy.StrategyController;
import com.gartelin.pictorial.strategy.StrategyControllerProducer;
import com.gartelin.pictorial.strategya.manager.UserUsedFlagCache;
import com.gartelin.pictorial.strategyb.ui.PictorialPlanBActivity;
import com.gartelin.pictorial.utils.SLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds only static methods and constants, with no instance state. The state it reads and writes
 * lives in HkAccount, BaseConstant, GlobalValue, StrategyController and UserUsedFlagCache.
 */
public class LoginModel {
    /**
     * Sent as the flag field. loginAccount adds the phoneCode field only when loginType equals
     * this value and phoneCode is non-empty, and every phone entry point here passes it.
     */
    public static final String LOGIN_TYPE_PHONE_NUMBER = "1";
    public static final String LOGIN_TYPE_GOOGLE = "11";

    /**
     * Chooses opFlag in loginForTemporaryAccount: REGIST and LOGIN both send "1", BIND sends "2".
     * On the non-temporary path the value is only written to the log.
     */
    public enum ThirdAccountCase {
        REGIST,
        LOGIN,
        BIND
    }

    /**
     * Always takes the temporary-account path with useNickName true, so the request's username is
     * the nickname currently held in HkAccount. Unlike loginByPhone, unionid and userCode receive
     * phoneNum alone, without phoneCode prepended. phoneCode goes in the name argument and userUrl
     * is passed through unchanged.
     */
    public static void loginByBindPhoneWhenTempAccount(ThirdAccountCase tac, Context context, String phoneCode, String phoneNum, String psw,
                                       String valiCode, String userUrl,
                                       onDataResponseListener<ResponseBody_Login> listener) {
        Log.d("LoginModel", "loginByBindPhoneWhenTempAccount: "+phoneCode+"，phoneNum："+phoneNum);
        loginForTemporaryAccount(tac,  true, context, LOGIN_TYPE_PHONE_NUMBER, phoneNum, phoneNum,
                valiCode, psw,"",phoneCode,userUrl, listener);
    }

    /**
     * For a temporary account, uid becomes unionid and nickname becomes userCode, and with
     * useNickName false the username is that nickname too. sex is not part of that request.
     * Otherwise loginAccount gets uid as wechatId and nickname as wechatCode, with no password or
     * code, loginType2 2 and isEvent fixed to true. Because validateCode is empty there, the name
     * field carries the nickname.
     */
    public static void loginByThird(ThirdAccountCase tac, Context context, String loginType, String nickname, String uid, String userurl,
                                    int sex, String token, onDataResponseListener<ResponseBody_Login> listener) {
        Log.d("LoginModel", "loginByThird: "+tac.name()+"，flag："+loginType+"，nickname："+nickname);
        if (BaseConstant.user_type == USER_TYPE.TEMPORARY_UID) {
            loginForTemporaryAccount(tac,  false, context, loginType, uid, nickname,
                    "", "", token,"", userurl, listener);
        } else {

            loginAccount(context, loginType, "", uid, nickname, userurl, sex, token, "","",
                    2, listener,true);
        }
    }

    /**
     * On the temporary path the area code and number are joined, e.g. phoneCode "44" and phoneNum
     * "7000" give unionid and userCode "447000", and the password goes as pass. On the normal path
     * the bare number is both wechatId and wechatCode, phoneCode travels separately, and
     * loginType2 is 1. isEvent is honoured only on the normal path, since the temporary path
     * always passes true to canlogin.
     */
    public static void loginByPhone(Context context, String phoneCode, String phoneNum, String psw,
                                    String validateCode, onDataResponseListener<ResponseBody_Login> listener , boolean isEvent) {
        Log.d("LoginModel", "loginByPhone: "+phoneCode+"，phoneNum："+phoneNum+"，user_type："+BaseConstant.user_type);
        if (BaseConstant.user_type == USER_TYPE.TEMPORARY_UID) {
            loginForTemporaryAccount(ThirdAccountCase.LOGIN, true, context, LOGIN_TYPE_PHONE_NUMBER, phoneCode+phoneNum, phoneCode+phoneNum,
                    validateCode, psw, "",phoneCode,"", listener);
        } else {
            loginAccount(context, LOGIN_TYPE_PHONE_NUMBER, phoneCode, phoneNum, phoneNum, "", 0,
                    "", psw, validateCode, 1, listener, isEvent);
        }
    }

    /**
     * Uses the same routing as loginByPhone, but with an SMS code and an empty password. The
     * normal path sends loginType2 4, and with a non-empty validateCode loginAccount sends an
     * empty name.
     */
    public static void loginByPhoneVerifyCode(Context context, String phoneCode, String phoneNum, String validateCode,
                                              onDataResponseListener<ResponseBody_Login> listener, boolean isEvent) {
        Log.d("LoginModel", "loginByPhoneVerifyCode: "+phoneCode+"，phoneNum："+phoneNum+"，user_type："+BaseConstant.user_type);
        if (BaseConstant.user_type == USER_TYPE.TEMPORARY_UID) {
            loginForTemporaryAccount(ThirdAccountCase.LOGIN, true, context, LOGIN_TYPE_PHONE_NUMBER, phoneCode+phoneNum, phoneCode+phoneNum,
                    validateCode, "", "",phoneCode,"", listener);
        } else {
            loginAccount(context, LOGIN_TYPE_PHONE_NUMBER, phoneCode, phoneNum, phoneNum, "", 0,
                    "", "",validateCode, 4, listener,isEvent);
        }
    }

    /**
     * A null context returns before onBegin, so the listener hears nothing; otherwise onBegin
     * fires before the request is built. Server status codes lead to three outcomes. Success hands
     * off to canlogin. Known rejections call onDataEmpty and show a toast or dialog without
     * posting EventLoginFailed. Anything else posts EventLoginFailed and calls onDataFailed.
     */
    private static void loginAccount(Context context, String loginType, String phoneCode, String wechatId, String wechatCode,
                                     String userurl, int sex, String accessToken, String password, String validateCode, int loginType2,
                                     onDataResponseListener<ResponseBody_Login> listener, boolean isEvent) {
        if (context == null) {
            return;
        }
        if (listener != null) {
            listener.onBegin();
        }

        Map<String, Object> paraMap = new HashMap<>();
        paraMap.put("deviceId", CommonUtil.getDid(context));//设备id
        // Example: flag "1" with phoneCode "44" adds phoneCode "44". A third-party flag, or an
        // empty phoneCode, leaves the key out of the map rather than sending an empty value.
        if (loginType.equals(LOGIN_TYPE_PHONE_NUMBER) && !TextUtils.isEmpty(phoneCode)) {
            paraMap.put("phoneCode", phoneCode);//国家区号
        }
        paraMap.put("wechatId", wechatId);//账号
        paraMap.put("wechatCode", wechatCode);//精简账号
        //有验证码时用户名称传空
        if (!TextUtils.isEmpty(validateCode)) {
            paraMap.put("name", "");//用户名称
        } else {
            paraMap.put("name", wechatCode);//用户名称
        }
        paraMap.put("userUrl", userurl);//第三方传递过来的头像
        paraMap.put("sex", sex);//用户性别（0：未知，1：男，2：女）
        paraMap.put("deviceOs", "0");//用户设备系统(0：Android，1：IOS)
        paraMap.put("flag", loginType);//用户注册类型：1：手机号注册，2:第三方唯一标识注册
        // pass carries the output of HkBinaryUtil.calculateMd5Str for the given password.
        // Third-party logins reach this line with an empty string.
        paraMap.put("pass", HkBinaryUtil.calculateMd5Str(password));//前端传密文
        paraMap.put("valiCode", validateCode);//短信验证码
        paraMap.put("deviceName", CommonUtil.getPhoneModel(context));//设备名称
        paraMap.put("accessToken", accessToken);
        paraMap.put("userType", 0);//用户类型 0：静态账号，1：动态账号；普通登录传0即可
        paraMap.put("loginType", loginType2);//1:手机号密码、2:第三方、4:手机短信


        Observable observable = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).login(paraMap);
        // dealResponse returns the bean unchanged and onSubscribe ignores its Disposable, which is
        // stored nowhere in this class. Because results are observed on the main thread, the
        // handlers can show toasts and dialogs directly.
        BaseApi.getInstance().doHttp_v2(context, observable, Schedulers.io(), AndroidSchedulers.mainThread(), new HttpV2Callback<BaseBean<ResponseBody_Login>>() {
            @Override
            public BaseBean<ResponseBody_Login> dealResponse(BaseBean<ResponseBody_Login> bean) {
                return bean;
            }

            @Override
            public void onSubscribe(Disposable d) {

            }




            @Override
            public void onSuccess(BaseBean<ResponseBody_Login> o) {
                LogHelper.d("test","EventLoginSuccess:"+o.getHeader().getResCode());
                // A zero header resCode does not mean the login succeeded; the body's status
                // decides the outcome in the branches below.
                if (o.getHeader().getResCode() == 0) {
                    // A null body counts as a failure: EventLoginFailed("BodyNull") is posted and
                    // the listener gets the header's resMsg.
                    if (o.getBody() == null) {
                        EventBus.getDefault().post(new EventLoginFailed("BodyNull"));
                        if (listener != null) {
                            listener.onDataFailed(o.getHeader().getResMsg());
                        }
                        return;
                    }
                    if (o.getBody().getStatus() == 0) {

                        //注销账号
                        if (o.getBody().userStatus == 3){
                            try {
                                // The restore dialog is attached to the current base activity from
                                // LoginHelper, not to the passed context. When there is no such
                                // activity, or it is destroyed, the login is reported as failed
                                // with the loginFailed text.
                                Activity currentActivity = LoginHelper.getCurrentBase92Activity();
                                if (currentActivity!=null && !currentActivity.isDestroyed()){
                                    NormalDialog normalDialog = new NormalDialog(currentActivity, "",  MultiLang.getBoldText("logOffClick",R.string.logOffClick), MultiLang.getString("restoreAccount",R.string.restoreAccount), MultiLang.getString("back",R.string.back),  true, new NormalDialog.OnNormalDialogListener() {
                                        @Override
                                        public void leftListener(View v) {
                                            ResponseBody_Login responseBody_login = o.getBody();
                                            resumeAccount(context,responseBody_login,loginType,wechatId,
                                                    accessToken,listener);
                                        }

                                        @Override
                                        public void rightListener(View v) {
                                            if (listener!=null){
                                                listener.onDataEmpty();
                                            }
                                        }
                                    });
                                    normalDialog.show();
                                }else {
                                    if (listener != null) {
                                        listener.onDataFailed(MultiLang.getString("loginFailed", R.string.loginFailed));
                                    }
                                }
                            }
                            catch (Exception e){
                                e.printStackTrace();
                                if (listener != null) {
                                    listener.onDataFailed(MultiLang.getString("loginFailed", R.string.loginFailed));
                                }
                            }

                        }else {
                            // In the ordinary success case canlogin stores the account and
                            // receives the caller's isEvent unchanged.
                            ResponseBody_Login body = o.getBody();
                            canlogin(context, body, loginType, wechatId, accessToken, listener,isEvent);
                        }


                    } else if (o.getBody().getStatus() == 900001) {
                        if (listener != null) {
                            listener.onDataEmpty();
                        }
                        ToastManager.showToastWindow(context, MultiLang.getString("parameterEmpty", R.string.parameterEmpty));
                    } else if (o.getBody().status == 100203) {//用户账号为空
                        if (listener != null) {
                            listener.onDataEmpty();
                        }
                        ToastManager.showToastWindow(context, MultiLang.getString("userNameError", R.string.userNameError));
                    } else if (o.getBody().status == 100105) {//用户账号格式错误
                        if (listener != null) {
                            listener.onDataEmpty();
                        }
                        ToastManager.showToastWindow(context, MultiLang.getString("userFormatError", R.string.userFormatError));
                    } else if (o.getBody().status == 300101) {//验证码错误
                        if (listener != null) {
                            listener.onDataEmpty();
                        }
                        ToastManager.showToastWindow(context, MultiLang.getString("codeError", R.string.codeError));
                    } else if (o.getBody().status == 100106) {//用户手机号已存在
                        if (listener != null) {
                            listener.onDataEmpty();
                        }
                        ToastManager.showToastWindow(context, MultiLang.getString("userPhoneExist", R.string.userPhoneExist));
                    } else if (o.getBody().status == 100233) {//已被封禁
                        // cancelBanTime is formatted by
                        // MyDateTimeUtil.secondsTimeStamp2yyyy_mm_dd, and that date plus the
                        // email92 text fill the accountBanned template.
                        String time = MyDateTimeUtil.secondsTimeStamp2yyyy_mm_dd(o.getBody().cancelBanTime);
                        String email = MultiLang.getString("email92",R.string.email92);
                        // This dialog is built on the passed context, and only its confirm button
                        // calls back, with onDataEmpty.
                        NormalDialog normalDialog = new NormalDialog(context, MultiLang.getStubText("accountBanned",R.string.accountBanned,time,email),MultiLang.getString("sure",R.string.sure),true,v -> {
                            if (listener != null) {
                                listener.onDataEmpty();
                            }
                        });
                        normalDialog.show();
                    } else {
                        // For an unrecognised status the event carries the body's err text while
                        // the listener gets the header's resMsg, so the two messages can differ.
                        EventBus.getDefault().post(new EventLoginFailed(o.getBody().err));
                        if (listener != null) {
                            listener.onDataFailed(o.getHeader().getResMsg());
                        }
                    }
                } else {
                    // For a nonzero header code the same resMsg goes to both the event and the
                    // listener.
                    EventBus.getDefault().post(new EventLoginFailed(o.getHeader().resMsg));
                    if (listener != null) {
                        listener.onDataFailed(o.getHeader().resMsg);
                    }
                }
            }

            @Override
            public void onDataFailed(String msg) {
                if (listener != null) {
                    listener.onDataFailed(msg);
                }
            }

            @Override
            public void onError(Throwable e) {
                // A thrown error is classified by current connectivity. With a connection it
                // becomes a data failure carrying the exception message; without one it becomes
                // onNetError. Both cases post EventLoginFailed, the offline one with the
                // netErrorTips text.
                if (CommonUtil.checkNetWorkConnect()) {
                    e.printStackTrace();
                    EventBus.getDefault().post(new EventLoginFailed(e.getMessage()));
                    if (listener != null) {
                        listener.onDataFailed(e.getMessage());
                    }
                } else {
                    EventBus.getDefault().post(new EventLoginFailed(MultiLang.getString("netErrorTips", R.string.netErrorTips)));
                    if (listener != null) {
                        listener.onNetError();
                    }
                }
                LogHelper.d("test","onError:"+e.toString());
            }

            @Override
            public void onNetError() {
                // Posts the localized network-error event before forwarding onNetError, matching
                // the offline branch of onError.
                EventBus.getDefault().post(new EventLoginFailed(MultiLang.getString("netErrorTips", R.string.netErrorTips)));
                if (listener != null) {
                    listener.onNetError();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
    //解除注销
    public static void resumeAccount(Context context,ResponseBody_Login responseBody_login,String loginType,String wechatId,
                                     String accessToken,onDataResponseListener<ResponseBody_Login> listener){

        // Asks PersonCenterModel to resume the account for the returned userId, passing 1 as the
        // operation argument, using the application context rather than the dialog's activity.
        // Only a non-null body with status 0 continues into canlogin, and always with isEvent
        // true.
        PersonCenterModel.cancelOrResumeAccount(BaseContext.getAppContext(),
                responseBody_login.userId,1, new onDataResponseListener<BaseResultBody>() {
            // Left empty because the listener already received onBegin from the login method that
            // showed the dialog.
            @Override
            public void onBegin() {

            }

            @Override
            public void onDataSucess(BaseResultBody body) {
                if (body != null && body.status == 0){

                    canlogin(context,responseBody_login,loginType,wechatId,accessToken,listener,true);
                }
            }

            @Override
            public void onDataEmpty() {
                if (listener!=null){
                    listener.onDataEmpty();
                }
            }

            @Override
            public void onDataFailed(String msg) {
                ToastManager.showToastWindow(BaseContext.getAppContext(),msg);
                if (listener!=null){
                    listener.onDataFailed(msg);
                }
            }

            @Override
            public void onNetError() {
                if (listener!=null){
                    listener.onDataEmpty();
                }

            }
        });
    }
    //临时账号登录/绑定
    public static void loginForTemporaryAccount(ThirdAccountCase tac, boolean useNickName, Context context, String flag, String unionid, String userCode,
                                                String valiCode, String pass, String accessToken, String name, String userUrl,
                                                onDataResponseListener<ResponseBody_Login> listener) {
        // The request carries HkAccount's present mUID and mToken, so it must run while the
        // temporary identity is still the loaded account. A null context returns before onBegin.
        if (context == null) {
            return;
        }
        if (listener != null) {
            listener.onBegin();
        }
        Map<String, Object> paraMap = new HashMap<>();
        HkAccount account = HkAccount.getInstance();
        paraMap.put("userId", account.mUID);
        paraMap.put("token", account.mToken);
        paraMap.put("unionid", unionid);
        paraMap.put("userCode", userCode);

        // With useNickName true, username is the nickname already stored in HkAccount. With false
        // it is userCode, which loginByThird fills with the third-party nickname.
        if (useNickName) {
            paraMap.put("username", account.mNickName);
        } else {
            paraMap.put("username", userCode);
        }
        paraMap.put("userUrl", userUrl);

        paraMap.put("flag", flag);
        paraMap.put("valiCode", valiCode);//短信验证码
        // pass goes through calculateMd5Str even when empty, as it is for third-party calls.
        paraMap.put("pass", HkBinaryUtil.calculateMd5Str(pass));//用户密码
        paraMap.put("accessToken", accessToken);


        // REGIST and LOGIN fall through to the same opFlag value.
        switch (tac) {
            case REGIST:
            case LOGIN:
                paraMap.put("opFlag", "1");//1登录 绑定，2绑定
                break;
            case BIND:
                paraMap.put("opFlag", "2");//1登录 绑定，2绑定
                break;
        }


        Observable observable = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).loginForTempAccount(paraMap);
        BaseApi.getInstance().doHttp_v2(context, observable, Schedulers.io(), AndroidSchedulers.mainThread(), new HttpV2Callback<BaseBean<ResponseBody_Login>>() {
            @Override
            public BaseBean<ResponseBody_Login> dealResponse(BaseBean<ResponseBody_Login> bean) {
                return bean;
            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(BaseBean<ResponseBody_Login> o) {
                if (o.getHeader().resCode == 0) {
                    if (o.getBody() == null) {
                        EventBus.getDefault().post(new EventLoginFailed("BodyNull"));
                        if (listener != null) {
                            listener.onDataFailed(o.getHeader().resMsg);
                        }
                        return;
                    }
                    if (o.getBody().status == 0) {

                        //注销账号
                        if (o.getBody().userStatus == 3){
                            // Unlike loginAccount, this dialog is built on the passed context
                            // directly. Restoring passes the returned userId as resumeAccount's
                            // wechatId argument, and flag as its loginType.
                            NormalDialog normalDialog = new NormalDialog(context, "",  MultiLang.getBoldText("logOffClick",R.string.logOffClick), MultiLang.getString("restoreAccount",R.string.restoreAccount), MultiLang.getString("back",R.string.back),  true, new NormalDialog.OnNormalDialogListener() {
                                @Override
                                public void leftListener(View v) {
                                    ResponseBody_Login responseBody_login = o.getBody();
                                    resumeAccount(context,responseBody_login,flag,responseBody_login.userId,
                                            accessToken,listener);
                                }

                                @Override
                                public void rightListener(View v) {
                                    if (listener!=null){
                                        listener.onDataEmpty();
                                    }
                                }
                            });
                            normalDialog.show();
                        }else {

                            // The local temporary-account record is cleared only on this success
                            // branch, before canlogin overwrites HkAccount. Rejections and errors
                            // do not clear it in this method.
                            TemporaryAccountManager.getInstance(BaseContext.getAppContext()).clearDBTemporaryAccount(BaseContext.getAppContext());

                            ResponseBody_Login body = o.getBody();
                            // loginOrRegister is forced to 0 whatever the server returned.
                            // canlogin then gets the returned userId as uid and isEvent true.
                            body.loginOrRegister = 0;
                            canlogin(context, body, flag, body.userId, accessToken, listener, true);
                        }
                    } else if (o.getBody().status == 900001) {
                        if (listener != null) {
                            listener.onDataEmpty();
                        }
                        ToastManager.showToastWindow(context, MultiLang.getString("parameterEmpty", R.string.parameterEmpty));
                    } else if (o.getBody().status == HkResultCode.USER_TOKEN_ERROR) {//用户token为空
                        if (listener != null) {
                            listener.onDataEmpty();
                        }
                        ToastManager.showToastWindow(context, MultiLang.getString("userTokenNull", R.string.userTokenNull));
                    } else if (o.getBody().status == 100203) {//用户账号为空
                        if (listener != null) {
                            listener.onDataEmpty();
                        }
                        ToastManager.showToastWindow(context, MultiLang.getString("userNameError", R.string.userNameError));
                    } else if (o.getBody().status == 100105) {//用户账号格式错误
                        if (listener != null) {
                            listener.onDataEmpty();
                        }
                        ToastManager.showToastWindow(context, MultiLang.getString("userFormatError", R.string.userFormatError));
                    } else if (o.getBody().status == 300101) {//验证码错误
                        if (listener != null) {
                            listener.onDataEmpty();
                        }
                        ToastManager.showToastWindow(context, MultiLang.getString("codeError", R.string.codeError));
                    } else if (o.getBody().status == 100106) {//用户手机号已存在
                        if (listener != null) {
                            listener.onDataEmpty();
                        }
                        ToastManager.showToastWindow(context, MultiLang.getString("userPhoneExist", R.string.userPhoneExist));
                    } else if (o.getBody().status == 100206) {//账号已绑定
                        if (listener != null) {
                            listener.onDataEmpty();
                        }
                        ToastManager.showToastWindow(context, MultiLang.getString("accountBinded", R.string.accountBinded));
                    } else if (o.getBody().status == 100209) {//手机号已绑定其他ID
                        if (listener != null) {
                            listener.onDataEmpty();
                        }
                        ToastManager.showToastWindow(context, MultiLang.getString("userPhoneBind", R.string.userPhoneBind));
                    } else if (o.getBody().status == 900012) {//数据错误
                        if (listener != null) {
                            listener.onDataEmpty();
                        }
                        ToastManager.showToastWindow(context, MultiLang.getString("dataError", R.string.dataError));
                    } else if (o.getBody().status == 100233) {//已被封禁
                        String time = MyDateTimeUtil.secondsTimeStamp2yyyy_mm_dd(o.getBody().cancelBanTime);
                        String email = MultiLang.getString("email92",R.string.email92);
                        // This is the same ban dialog as in loginAccount: the date comes from
                        // cancelBanTime, and confirming reports onDataEmpty.
                        NormalDialog normalDialog = new NormalDialog(context, MultiLang.getStubText("accountBanned",R.string.accountBanned,time,email),MultiLang.getString("sure",R.string.sure),true,v -> {
                            if (listener != null) {
                                listener.onDataEmpty();
                            }
                        });
                        normalDialog.show();
                    } else {
                        // For an unrecognised status the event uses the body's err while the
                        // listener receives the header's resMsg.
                        EventBus.getDefault().post(new EventLoginFailed(o.getBody().err));
                        if (listener != null) {
                            listener.onDataFailed(o.getHeader().resMsg);
                        }
                    }
                } else {
                    EventBus.getDefault().post(new EventLoginFailed(o.getHeader().resMsg));
                    if (listener != null) {
                        listener.onDataFailed(o.getHeader().resMsg);
                    }
                }

            }

            @Override
            public void onDataFailed(String msg) {
                if (listener != null) {
                    listener.onDataFailed(msg);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    listener.onDataFailed(e.getMessage());
                }
            }

            @Override
            public void onNetError() {
                if (listener != null) {
                    listener.onNetError();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Both listener and context must be non-null, or the call returns silently; that guard is why
     * the handlers below call the listener without null checks. Area code and number are joined,
     * e.g. "44" and "7000" give phone "447000".
     */
    public static void sendSms(Context context, String phoneCode, String phoneNum, String flag, onDataResponseListener<BaseResultBody> listener) {
        if (listener == null || context == null) {
            return;
        }
        listener.onBegin();
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("phone", phoneCode + phoneNum);
        paramMap.put("flag", flag);//注册验证码：1，绑定验证码：2，修改密码验证码：3
        Observable observable = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).sendSms(paramMap);
        BaseApi.getInstance().doHttp_v2(context, observable, Schedulers.io(), AndroidSchedulers.mainThread(), new HttpV2Callback<BaseBean<BaseResultBody>>() {
            @Override
            public BaseBean<BaseResultBody> dealResponse(BaseBean<BaseResultBody> bean) {
                return bean;
            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(BaseBean<BaseResultBody> o) {
                if (o.getHeader().resCode == 0) {
                    // Only status 0 counts as success. Every other status, listed or not, ends in
                    // onDataEmpty with a toast, and an unknown status falls back to the sendFailed
                    // text. Only a nonzero header code reaches onDataFailed.
                    if (o.getBody().status == 0) {
                        listener.onDataSucess(o.getBody());
                    } else if (o.getBody().status == 300102) {//短信发送失败
                        listener.onDataEmpty();
                        ToastManager.showToastWindow(context, MultiLang.getString("sendFailed", R.string.sendFailed));
                    } else if (o.getBody().status == 300103) {//短信一天发送多次
                        listener.onDataEmpty();
                        ToastManager.showToastWindow(context, MultiLang.getString("tooManySent", R.string.tooManySent));
                    } else if (o.getBody().status == 300104) {//发送超过指定次数
                        listener.onDataEmpty();
                        ToastManager.showToastWindow(context, MultiLang.getString("limitOfTimes", R.string.limitOfTimes));
                    } else if (o.getBody().status == 300105) {//发送频率过快
                        listener.onDataEmpty();
                        ToastManager.showToastWindow(context, MultiLang.getString("frequencyLimit", R.string.frequencyLimit));
                    } else if (o.getBody().status == 900001) {//参数为空
                        listener.onDataEmpty();
                        ToastManager.showToastWindow(context, MultiLang.getString("parameterEmpty", R.string.parameterEmpty));
                    } else if (o.getBody().status == 100105) {//手机号格式错误
                        listener.onDataEmpty();
                        ToastManager.showToastWindow(context, MultiLang.getString("userFormatError", R.string.userFormatError));
                    } else {
                        listener.onDataEmpty();
                        ToastManager.showToastWindow(context, MultiLang.getString("sendFailed", R.string.sendFailed));
                    }
                } else {
                    listener.onDataFailed(o.getHeader().resMsg);
                }
            }

            @Override
            public void onDataFailed(String msg) {
                listener.onDataFailed(msg);
            }

            @Override
            public void onError(Throwable e) {
                listener.onDataFailed(e.getMessage());
            }

            @Override
            public void onNetError() {
                listener.onNetError();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    //检测UserCode并绑定手机号
    public static void checkUserAndBindPhone(Context context, String userCode, String flag, String valiCode, onDataResponseListener<BaseResultBody> listener) {
        // Binds userCode to the account currently held in HkAccount, verified by valiCode. A null
        // listener or context returns silently.
        if (listener == null || context == null) {
            return;
        }
        listener.onBegin();
        Map<String, Object> paramMap = new HashMap<>();
        HkAccount account = HkAccount.getInstance();
        paramMap.put("userId", account.mUID);//用户Id
        paramMap.put("token", account.mToken);//token
        paramMap.put("userCode", userCode);//用户code/手机号
        paramMap.put("flag", flag);//验证码类型注册验证码：1，绑定验证码：2，修改密码验证码：3，

        paramMap.put("valiCode", valiCode);//验证码
        Observable observable = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).checkUserAndBindPhone(paramMap);
        BaseApi.getInstance().doHttp_v2(context, observable, Schedulers.io(), AndroidSchedulers.mainThread(), new HttpV2Callback<BaseBean<BaseResultBody>>() {
            @Override
            public BaseBean<BaseResultBody> dealResponse(BaseBean<BaseResultBody> bean) {
                return bean;
            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(BaseBean<BaseResultBody> o) {
                if (o.getHeader().resCode == 0) {
                    if (o.getBody().status == 0) {
                        listener.onDataSucess(o.getBody());
                    } else if (o.getBody().status == 900001) {//参数为空
                        listener.onDataEmpty();
                        ToastManager.showToastWindow(context, MultiLang.getString("parameterEmpty", R.string.parameterEmpty));
                    } else if (o.getBody().status == HkResultCode.USER_TOKEN_ERROR) {//用户token为空
                        listener.onDataEmpty();
                        ToastManager.showToastWindow(context, MultiLang.getString("userTokenNull", R.string.userTokenNull));
                    } else if (o.getBody().status == 300101) {//验证码错误
                        listener.onDataEmpty();
                        ToastManager.showToastWindow(context, MultiLang.getString("codeError", R.string.codeError));
                    } else if (o.getBody().status == 100105) {//用户名错误
                        listener.onDataEmpty();
                        ToastManager.showToastWindow(context, MultiLang.getString("userFormatError", R.string.userFormatError));
                    } else if (o.getBody().status == 100209) {//手机号已绑定其他ID
                        listener.onDataEmpty();
                        ToastManager.showToastWindow(context, MultiLang.getString("userPhoneBind", R.string.userPhoneBind));
                    } else if (o.getBody().status == 9999) {//操作失败
                        listener.onDataEmpty();
                        ToastManager.showToastWindow(context, MultiLang.getString("failOperate", R.string.failOperate));
                    } else {
                        // An unlisted status reaches onDataFailed with the body's err text,
                        // whereas sendSms shows a generic toast in that case.
                        listener.onDataFailed(o.getBody().err);
                    }
                } else {
                    listener.onDataFailed(o.getHeader().resMsg);
                }
            }

            @Override
            public void onDataFailed(String msg) {
                listener.onDataFailed(msg);
            }

            @Override
            public void onError(Throwable e) {
                listener.onDataFailed(e.getMessage());
            }

            @Override
            public void onNetError() {
                listener.onNetError();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Looks up a phone-based user with fixed flag "1" and smsFlag "0", sending area code and
     * number joined as userCode. On a zero header the body goes to onDataSucess without its status
     * being checked, so the caller must interpret it.
     */
    public static void checkUser(Context context, String phoneCode, String phoneNum, onDataResponseListener<ResponseBody_CheckUserPhone> listener) {
        if (listener == null || context == null) {
            return;
        }
        listener.onBegin();
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("userCode", phoneCode + phoneNum);//手机号
        paramMap.put("flag", "1");//1验证码，2密码，3验证码加密码
        paramMap.put("smsFlag","0");

        Observable observable = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).checkUser(paramMap);
        BaseApi.getInstance().doHttp_v2(context, observable, Schedulers.io(), AndroidSchedulers.mainThread(), new HttpV2Callback<BaseBean<ResponseBody_CheckUserPhone>>() {
            @Override
            public BaseBean<ResponseBody_CheckUserPhone> dealResponse(BaseBean<ResponseBody_CheckUserPhone> bean) {
                return bean;
            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(BaseBean<ResponseBody_CheckUserPhone> o) {
                if (o.getHeader().resCode == 0) {
                    listener.onDataSucess(o.getBody());
                } else {
                    listener.onDataFailed(o.getHeader().resMsg);
                }
            }

            @Override
            public void onDataFailed(String msg) {
                listener.onDataFailed(msg);
            }

            @Override
            public void onError(Throwable e) {
                listener.onDataFailed(e.getMessage());
            }

            @Override
            public void onNetError() {
                listener.onNetError();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    //查询用户的绑定状态
    public static void checkUserBindState(Context context, onDataResponseListener<ResponseBody_CheckUserBind> listener) {
        // Three guards return without any listener call, not even onBegin: a null context or
        // listener, a missing mUID or mToken, or a stored validateFlag already equal to "1".
        // Callers waiting for a callback must allow for these silent returns.
        if (context == null || listener == null) {
            return;
        }
        if (TextUtils.isEmpty(HkAccount.getInstance().mUID) || TextUtils.isEmpty(HkAccount.getInstance().mToken)) {
            return;
        }
        if ("1".equals(HkAccount.getInstance().getValidateFlag())) {
            return;
        }

        listener.onBegin();
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("userId", HkAccount.getInstance().mUID);
        paramMap.put("token", HkAccount.getInstance().mToken);
        Observable observable = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).checkUserBindState(paramMap);
        BaseApi.getInstance().doHttp_v2(context, observable, Schedulers.io(), AndroidSchedulers.mainThread(), new HttpV2Callback<BaseBean<ResponseBody_CheckUserBind>>() {
            @Override
            public BaseBean<ResponseBody_CheckUserBind> dealResponse(BaseBean<ResponseBody_CheckUserBind> bean) {
                return bean;
            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(BaseBean<ResponseBody_CheckUserBind> o) {
                if (o.getHeader().resCode == 0) {
                    // validateFlag is stored on every zero-header response. userMobile is stored
                    // only when non-empty, so an empty value never triggers storeMobile from this
                    // call.
                    HkAccount.getInstance().storeValidateFlag(context, o.getBody().validateFlag);
                    if (!TextUtils.isEmpty(o.getBody().userMobile)) {
                        HkAccount.getInstance().storeMobile(context, o.getBody().userMobile);
                    }
                    LogHelper.d("times", "---validateFlag=" + o.getBody().validateFlag);
                    listener.onDataSucess(o.getBody());
                } else {
                    listener.onDataFailed(o.getHeader().resMsg);
                }
            }

            @Override
            public void onDataFailed(String msg) {
                listener.onDataFailed(msg);
            }

            @Override
            public void onError(Throwable e) {
                listener.onDataFailed(e.getMessage());
            }

            @Override
            public void onNetError() {
                listener.onNetError();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * loginType is sent as the flag field, and the password goes through calculateMd5Str. userId
     * and token come from the arguments, not from HkAccount, so the caller picks the identity.
     */
    public static void changePassWord(Context context, String loginType, String userId, String token, String phoneCode, String phoneNum, String valiCode,
                                      String password, onDataResponseListener<BaseResultBody> listener) {
        if (listener == null || context == null) {
            return;
        }
        listener.onBegin();
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("flag", loginType);
        paramMap.put("userId", userId);
        paramMap.put("token", token);//token
        paramMap.put("phone", phoneCode + phoneNum);
        paramMap.put("valiCode", valiCode);
        paramMap.put("pass", HkBinaryUtil.calculateMd5Str(password));//密码

        Observable observable = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).changePass(paramMap);
        BaseApi.getInstance().doHttp_v2(context, observable, Schedulers.io(), AndroidSchedulers.mainThread(), new HttpV2Callback<BaseBean<BaseResultBody>>() {
            @Override
            public BaseBean<BaseResultBody> dealResponse(BaseBean<BaseResultBody> bean) {
                return bean;
            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(BaseBean<BaseResultBody> o) {
                if (o.getHeader().resCode == 0) {
                    // Only status 0 reaches onDataSucess. Code errors and user-info errors get
                    // localized toasts, and other statuses toast the server's err text directly;
                    // all of them end in onDataEmpty.
                    if (o.getBody().status == 0) {
                        listener.onDataSucess(o.getBody());
                    } else if (o.getBody().status == 300101) {//验证码错误
                        listener.onDataEmpty();
                        ToastManager.showToastWindow(context, MultiLang.getString("codeError", R.string.codeError));
                    } else if (o.getBody().status == 100207) {//用户信息错误
                        listener.onDataEmpty();
                        ToastManager.showToastWindow(context, MultiLang.getString("userInfoError", R.string.userInfoError));
                    } else {
                        listener.onDataEmpty();
                        ToastManager.showToastWindow(context, o.getBody().err);
                    }
                } else {
                    listener.onDataFailed(o.getHeader().resMsg);
                }
            }

            @Override
            public void onDataFailed(String msg) {
                listener.onDataFailed(msg);
            }

            @Override
            public void onError(Throwable e) {
                listener.onDataFailed(e.getMessage());
            }

            @Override
            public void onNetError() {
                listener.onNetError();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Checks the given account's mUID and mToken, not the global HkAccount. After onBegin, the
     * listener is called only for a zero header with a non-null body, or from the error callbacks.
     * A nonzero header or a null body produces no further callback.
     */
    public static void changeAccountWithLoginStatusCheck(Context context, HkAccount account, onDataResponseListener<ResponseBody_CheckToken> listener){
        if (context == null || listener == null) {
            return;
        }
        listener.onBegin();
        LogHelper.d("LogInterceptor", "------------>changeAccountWithLoginStatusCheck");
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("userId", account.mUID);//用户id
        paramMap.put("token", account.mToken);//token
        Observable observable = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).checkToken(paramMap);
        BaseApi.getInstance().doHttp_v2(context, observable, Schedulers.io(), AndroidSchedulers.mainThread(), new HttpV2Callback<BaseBean<ResponseBody_CheckToken>>() {
            @Override
            public BaseBean<ResponseBody_CheckToken> dealResponse(BaseBean<ResponseBody_CheckToken> bean) {
                return bean;
            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(BaseBean<ResponseBody_CheckToken> o) {
                LogHelper.d("token", "res:" + JsonUtil.toJson(o));
                if (o.getHeader().resCode == 0) {
                    if (o.getBody() == null) {
                        return;
                    }
                    listener.onDataSucess(o.getBody());
                }
            }

            @Override
            public void onDataFailed(String msg) {
                listener.onDataFailed(msg);
            }

            @Override
            public void onError(Throwable e) {
                listener.onDataFailed(e.getMessage());
            }

            @Override
            public void onNetError() {
                listener.onNetError();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * The previous mUID is read before any field is overwritten, so the end of the method can tell
     * whether the signed-in user changed. The new identity, token, profile and registerType all
     * come from the login body and registertype.
     */
    public static void canlogin(Context context, ResponseBody_Login login, String registertype, String uid, String token, onDataResponseListener<ResponseBody_Login> listener, boolean isEvent) {
        HkAccount account = HkAccount.getInstance();
        String olderUserid = account.mUID;
        account.mToken = login.token;
        account.mHeadUrl = login.userUrl;
        account.mNickName = login.userName;
        account.mUID = login.userId;
        account.mUserDesc = login.userSign;
        account.mUserSex = login.sex;
        account.mVipLevel = login.vipLevel;
        account.registerType = registertype;
        // signExtra is stored as JSON when it has entries; null or empty becomes an empty string.
        if (login.signExtra!=null && login.signExtra.size()>0){
            account.mUserDescExtra = JsonUtil.toJson(login.signExtra);
        }
        else {
            account.mUserDescExtra = "";
        }
        account.mHomepage = login.homePage;
        account.mAuthStatus = login.authStatus;
        account.mMobile = login.mobile;
        account.mAuthIDInfo=login.authEct;

        account.setValidateFlag(login.validateFlag);
        account.setIdentity(JsonUtil.toJson(login.identity));

        // Only the value 1 means guest. That flag decides both the persisted guest state and the
        // account type chosen below.
        account.isGuest = login.isGuest == 1;

        // storeAll is called after every field above is assigned.
        account.storeAll(context,login.isGuest == 1, true);
        if (account.isGuest) {
            AccountTypeManager.changeUserTypeToGuestHasId();
        } else {
            AccountTypeManager.changeUserTypeToNormalUser();
        }

        //查询壁纸设置的使用状态
        GetWallpaperSettingApi.getWallpaperSettingConfig(context, new HttpCallback<WallpaperSettingListBeanV2>() {
            // The wallpaper-setting request runs asynchronously and does not hold up the
            // notification below. A null bean or an error leaves the four GlobalValue flags
            // unchanged.
            @Override
            public void onSuccess(WallpaperSettingListBeanV2 wallpaperSettingListBeanV2) {
                if (wallpaperSettingListBeanV2 != null) {
                    GlobalValue.INSTANCE.setWALLPAPER_MY_IS_USED(wallpaperSettingListBeanV2.getWallpaperIsUsed());
                    GlobalValue.INSTANCE.setWALLPAPER_ALBUM_IS_USED(wallpaperSettingListBeanV2.getAlbumIsUsed());
                    GlobalValue.INSTANCE.setWALLPAPER_SUBSCRIBE_IS_USED(wallpaperSettingListBeanV2.getSubscribeWallpaperIsUsed());
                    GlobalValue.INSTANCE.setWALLPAPER_COLLECT_IS_USED(wallpaperSettingListBeanV2.getCollectWallpaperIsUsed());
                }
            }

            @Override
            public void onError(ApiException e) {

            }
        });

        // When newUser is 1, BaseConstant.sLoginPendingRunnable is cleared; other values keep it.
        if (login.newUser == 1){
            BaseConstant.sLoginPendingRunnable = null;
        }
        SLog.d("LoginModel", "olderUserid " + olderUserid + " new userId " + account.mUID + " ,token " + account.mToken);

        if (login.isUsed == 1) { //强制进入策略A
            // With isUsed 1, strategy A is set and B and the default strategy are cleared before
            // the controller switches to SHOW_ORIGIN. Other values leave these flags alone, but
            // the value is still cached for this userId just below.
            StrategyController.isIntoStrategyA = true;
            StrategyController.isIntoStrategyB = false;
            StrategyController.isIntoDefaultStrategy = false;
            StrategyControllerProducer.getStrategyController().setPictorialStrategy(PictorialStrategy.SHOW_ORIGIN, true);
        }
        UserUsedFlagCache.getInstance().setUserUsedFlag(login.userId, login.isUsed, "loginModel");
        // The listener callback and success event fire here, before any old-user strategy data is
        // cleared.
        goA(login, listener, account, isEvent);

        // Example: olderUserid "u1" with new id "u2" clears the strategy data of u1. An empty
        // olderUserid, as on a first login, or an unchanged id clears nothing.
        if (!TextUtils.isEmpty(olderUserid) && !olderUserid.equals(account.mUID)){
            //如果用户id变了，清空旧账号的用户属性
            StrategyControllerProducer.getStrategyController().clearOldUserStrategy(olderUserid);
        }
    }

    /**
     * Whatever loginOrRegister holds, the listener receives onDataSucess with the login body. When
     * isEvent is true an EventLoginSuccess is also posted, with type 1 for guest accounts.
     */
    private static void goA(ResponseBody_Login login, onDataResponseListener<ResponseBody_Login> listener, HkAccount account, boolean isEvent) {
        if (login.loginOrRegister == 1) { // 0:登录，1:注册
            if (listener != null) {
                listener.onDataSucess(login);
            }
            if (isEvent) {
                EventLoginSuccess eventLogin = new EventLoginSuccess();
                if (account.isGuest) {
                    eventLogin.setType(1);
                }
                EventBus.getDefault().post(eventLogin);
            }
        } else {
            if (listener != null) {
                listener.onDataSucess(login);
            }
            if (isEvent) {
                EventLoginSuccess eventLogin = new EventLoginSuccess();
                if (account.isGuest) {
                    eventLogin.setType(1);
                }
                EventBus.getDefault().post(eventLogin);
            }
        }
    }

    /**
     * Finishes every activity tracked by MyActivityManager, then starts PictorialPlanBActivity
     * from the given context.
     */
    private static void goB(Context context) {
        MyActivityManager.getInstance().finishAllActivity();
        context.startActivity(new Intent(context, PictorialPlanBActivity.class));
    }
}
