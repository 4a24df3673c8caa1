/*
 * Sends the device's push token for the account in HkAccount, with a caller-given action code, and
 * reports the result through a listener. The request runs synchronously through execute(), so the
 * calling thread waits for the reply, and network or IO errors come out as thrown exceptions
 * instead of onError. Each call ends in one of three results: an empty token rejected locally, a
 * failed or incomplete reply, or a server rejection whose own err text is passed on.
 */
package com.gartelin.pictorial.http.bind;

import android.text.TextUtils;

import com.gartelin.base.BaseContext;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.netmodule.RetrofitHelper;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.http.AppRetrofitService;
import com.gartelin.pictorial.utils.SLog;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class BindApi {
    private static final String TAG = "BindApi";

    /**
     * These values are handed to onError. A server rejection passes body.err instead of either
     * one.
     */
    public static final String CODE_FAILED = "failed";
    public static final String CODE_FAILED_TOKEN_NULL = "code_failed_token_null";

    public interface BindFirebaseTokenListener {
        void onSuccess();
        void onError(String msg);
    }

    /**
     * The listener may be null. In that case the result is only logged, or not reported at all.
     */
    public void handleFirebaseTokenWithAction(String firebaseToken, int action, BindFirebaseTokenListener bindFirebaseTokenListener) throws Exception {
        String uid = HkAccount.getInstance().mUID;
        SLog.i(TAG, "handleFirebaseTokenWithAction uid:" + uid + " firebaseToken:" + firebaseToken + ",action:" + action);

        // A null or empty token is rejected before any request is built, and onError gets
        // CODE_FAILED_TOKEN_NULL.
        if (TextUtils.isEmpty(firebaseToken)) {
            if (bindFirebaseTokenListener != null) {
                bindFirebaseTokenListener.onError(CODE_FAILED_TOKEN_NULL);
            }
            return;
        }

        Map<String, Object> body = new HashMap<>();
        body.put("userId", uid);
        body.put("pushToken", firebaseToken);
        body.put("action", action);
        body.put("deviceId", CommonUtil.getDid(BaseContext.getAppContext()));

        Response<BindFirebaseTokenResp> response = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).bindFirebaseToken(body).execute();
        // A non-2xx status, or a missing body, header or inner body, is treated as a generic
        // failure before any status field is read.
        if (response.body() == null || response.body().header == null || !response.isSuccessful() || response.body().body == null) {
            SLog.i(TAG, "bindFirebaseToken error");
            if (bindFirebaseTokenListener != null) {
                bindFirebaseTokenListener.onError(CODE_FAILED);
            }
        } else if (response.body().body.status != 0 || !"0".equalsIgnoreCase(response.body().header.resCode)) {
            if (bindFirebaseTokenListener != null) {
                bindFirebaseTokenListener.onError(response.body().body.err);
            }
        } else {
            SLog.i(TAG, "bindFirebaseToken success");
            if (bindFirebaseTokenListener != null) {
                bindFirebaseTokenListener.onSuccess();
            }
        }
    }
}
