/*
 * Sends a followed-wallpaper setting to the server and relays the result body to the caller. The
 * constructor resolves the Retrofit service once. optionFollowedWallpaper rejects a missing
 * callback or service, then builds the parameters from its arguments, the account singleton's
 * credentials and a fixed channel. Successes are forwarded untouched, while errors go through
 * token-error reporting first.
 */
package com.gartelin.pictorial.ninetwo.http.models;

import com.gartelin.netmodule.BaseApi;
import com.gartelin.netmodule.HttpCallback;
import com.gartelin.netmodule.RetrofitHelper;
import com.gartelin.netmodule.basebeans.BaseResultBody;
import com.gartelin.netmodule.exception.ApiException;
import com.gartelin.netmodule.exception.CodeException;
import com.gartelin.netmodule.exception.HkResultCode;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.http.AppRetrofitService;

import java.util.HashMap;
import java.util.Map;

public class GetFollowWallpaperApi extends BaseApi {
    private final AppRetrofitService mRetrofitService;

    public GetFollowWallpaperApi() {
        mRetrofitService = RetrofitHelper.getInstance().getServer(AppRetrofitService.class);
    }

    public void optionFollowedWallpaper(int type, int followed, final HttpCallback<BaseResultBody> httpCallback) {
        if (httpCallback == null) {
            return;
        }
        // If the service could not be obtained, the caller gets UNKNOWN_ERROR immediately and no
        // request is made.
        if (mRetrofitService == null) {
            httpCallback.onError(new ApiException(CodeException.UNKNOWN_ERROR, "unknowError"));
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("userId", HkAccount.getInstance().mUID);
        map.put("token", HkAccount.getInstance().mToken);
        map.put("followed", followed);
        // The channel is always sent as 10, whatever the arguments are.
        map.put("channel", 10);

        doHttp(mRetrofitService.optionFollowedWallpaper(map), new HttpCallback<BaseResultBody>() {
            @Override
            public void onSuccess(BaseResultBody c) {
                // The body is forwarded without checking its status, so any status check is left
                // to the caller.
                httpCallback.onSuccess(c);
            }

            @Override
            public void onError(ApiException ex) {
                // There is no connectivity check here, so offline failures reach the caller as
                // doHttp reported them. Token errors are logged to TokenError tagged with the
                // method name before being forwarded.
                if (ex.getCode() == HkResultCode.USER_TOKEN_ERROR) {
                    TokenError.error(ex.getDisplayMessage() + ",optionFollowedWallpaper");
                }
                httpCallback.onError(ex);
            }
        });
    }

}
