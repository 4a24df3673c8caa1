/*
 * Fetches temporary Alibaba Cloud STS credentials from the app server and keeps them in static
 * fields that are shared by the whole process. getAliYunSTS sends the read-only request when no
 * account UID is set, and the account-bound request with UID and token otherwise. Both replies end
 * in success or error. success stores the credential fields and then calls each registered
 * listener's onSuccess; error calls each listener's onFailed. A listener must be registered before
 * the reply arrives, because the reply goes only to the listeners set at that moment.
 */
package com.gartelin.pictorial.ninetwo.upload;

import android.text.TextUtils;

import com.gartelin.base.log.LogHelper;
import com.gartelin.netmodule.BaseApi;
import com.gartelin.netmodule.HttpCallback;
import com.gartelin.netmodule.RetrofitHelper;
import com.gartelin.netmodule.exception.ApiException;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_OssSts;
import com.gartelin.pictorial.ninetwo.http.AppRetrofitService;

import java.util.HashMap;
import java.util.Map;

/**
 * 从服务器获取阿里的STS
 * 阿里授权
 */
public class STS_Model {
    /**
     * General listener, called on every success or failure; releaseCallBack clears it.
     */
    private static onSTSCallBack mOnSTSCallBack;
    /**
     * Called alongside the general listener; releaseCallBack leaves it in place, so only
     * setOnWallpaperSTSCallBack(null) clears it.
     */
    private static onSTSCallBack mOnWallpaperSTSCallBack;

    /**
     * Each successful fetch overwrites these credential fields, and a failed fetch leaves them as
     * they were, so readers always see the last stored success.
     */
    public static String AccessKeyId;
    public static String AccessKeySecret;
    public static String SecurityToken;
    /**
     * Copied as-is from the response; nothing in this class reads it.
     */
    public static long Expiration;

    //获取阿里云STS AK信息的介绍，密钥不输出明文
    public static String toAccessString() {
        // The secret shows as "***" once it is set, a null key prints "null", and SecurityToken is
        // not included at all.
        return " AccessKeyId : " + AccessKeyId
                + " | AccessKeySecret : " + (AccessKeySecret == null ? null : "***")
                + " | Expiration = " + Expiration;
    }

    //获取STS AK
    public static void getAliYunSTS() {
        getAliYunSTS(false);
    }

    //获取STS AK
    public static synchronized void getAliYunSTS(boolean isWallpaperJump) {
        try {
            AppRetrofitService server = RetrofitHelper.getInstance().getServer(AppRetrofitService.class);

            // An empty or null UID selects the read-only endpoint with fixed values, while a
            // logged-in account sends its own UID and token to the other endpoint.
            if (TextUtils.isEmpty(HkAccount.getInstance().mUID)) {
                Map<String, Object> map = new HashMap<>();
                map.put("userId", "ijkasdfsadf");
                map.put("token", "");
                BaseApi.getInstance().doHttp(server.ossInfoReadOnly(map), new HttpCallback<ResponseBody_OssSts>() {
                    @Override
                    public void onSuccess(ResponseBody_OssSts loginResponse) {
                        // Status 0 means the credentials came back; any other status passes the
                        // server's err text to error, so listeners get onFailed.
                        if (loginResponse.getStatus() == 0) {
                            STS_Model.success(loginResponse);
                        } else {
                            STS_Model.error(loginResponse.getErr());
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        STS_Model.error(e.getMessage());
                    }
                });
            } else {
                Map<String, Object> map = new HashMap<>();
                map.put("userId", HkAccount.getInstance().mUID);
                map.put("token", HkAccount.getInstance().mToken);
                BaseApi.getInstance().doHttp(server.ossInfoRead(map), new HttpCallback<ResponseBody_OssSts>() {
                    @Override
                    public void onSuccess(ResponseBody_OssSts loginResponse) {
                        if (loginResponse.getStatus() == 0) {
                            STS_Model.success(loginResponse);
                        } else {
                            STS_Model.error(loginResponse.getErr());
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        STS_Model.error(e.getMessage());
                    }
                });
            }
        } catch (Exception e) {
            // Failures that are thrown while the request is built or issued are reported through
            // error, so listeners still get onFailed.
            e.printStackTrace();
            error(e.toString());
        }
    }

    /**
     * The fields are stored before any listener runs, so a listener can read SecurityToken from
     * the static field; the listeners themselves receive only the id and the secret.
     */
    private static void success(ResponseBody_OssSts loginResponse) {
        AccessKeyId = loginResponse.AccessKeyId;
        AccessKeySecret = loginResponse.AccessKeySecret;
        SecurityToken = loginResponse.SecurityToken;
        Expiration = loginResponse.Expiration;
        LogHelper.d("STS_Model", "OssHk getAliYunSTS success : " + toAccessString());
        LogHelper.d("facebookLogin", "OssHk getAliYunSTS success : " + toAccessString());
        if (mOnSTSCallBack != null) {
            mOnSTSCallBack.onSuccess(AccessKeyId, AccessKeySecret);
        }

        // Each listener is checked on its own, so both can be called for one reply.
        if (mOnWallpaperSTSCallBack != null) {
            mOnWallpaperSTSCallBack.onSuccess(AccessKeyId, AccessKeySecret);
        }
    }

    /**
     * The stored credentials are left unchanged, so dataIsValid can still return true after a
     * refresh fails.
     */
    private static void error(String msg) {
        LogHelper.d("STS_Model", "OssHk getAliYunSTS errmsg : " + msg);
        LogHelper.d("facebookLogin", "OssHk getAliYunSTS errmsg : " + msg);
        if (mOnSTSCallBack != null) {
            mOnSTSCallBack.onFailed();
        }

        if (mOnWallpaperSTSCallBack != null) {
            mOnWallpaperSTSCallBack.onFailed();
        }
    }


    public interface onSTSCallBack {
        void onSuccess(String accessKeyId, String AccessKeySecret);

        void onFailed();
    }

    public static void setOnSTSCallBack(onSTSCallBack pListener) {
        mOnSTSCallBack = pListener;
    }


    public static void setOnWallpaperSTSCallBack(onSTSCallBack pListener) {
        mOnWallpaperSTSCallBack = pListener;
    }

    /**
     * Only the general listener is cleared.
     */
    public static void releaseCallBack() {
        if (mOnSTSCallBack != null) {
            mOnSTSCallBack = null;
        }
    }

    /**
     * Only the id and the secret are checked; SecurityToken and Expiration are not, so credentials
     * past Expiration still count as valid here.
     */
    public static boolean dataIsValid() {
        if (!TextUtils.isEmpty(STS_Model.AccessKeyId)
                && !TextUtils.isEmpty(STS_Model.AccessKeySecret)) {
            return true;
        }
        return false;
    }
}
