/*
 * Sends updated text, authority, album and location fields for the group identified by groupId,
 * together with the account singleton's credentials, and relays the server's reply to the caller.
 */
package com.gartelin.pictorial.ninetwo.http.models;

import com.gartelin.netmodule.BaseApi;
import com.gartelin.netmodule.HttpCallback;
import com.gartelin.netmodule.RetrofitHelper;
import com.gartelin.netmodule.basebeans.BaseResultBody;
import com.gartelin.netmodule.exception.ApiException;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.http.AppRetrofitService;

import java.util.HashMap;
import java.util.Map;

public class GetUpdateWallpaperApi extends BaseApi {
    public GetUpdateWallpaperApi() {
    }

    public void updateWallpaper(int groupId, String content, int authority, String albumIds, String lanlon, String addr, String province, String city, String county, String poiTitle, final HttpCallback<BaseResultBody> httpCallback) {

        // Without a callback nothing is sent.
        if (httpCallback == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("userId", HkAccount.getInstance().mUID);
        map.put("token", HkAccount.getInstance().mToken);
        map.put("groupId", groupId);

        // Every argument is put into the map under its own name exactly as given, with no checks
        // for null or empty values.
        map.put("content", content);
        map.put("authority", authority);
        map.put("albumIds", albumIds);
        map.put("lanlon", lanlon);
        map.put("addr", addr);
        map.put("province", province);
        map.put("city", city);
        map.put("county", county);
        map.put("poiTitle", poiTitle);

        // The service is resolved on every call instead of being stored in a field.
        AppRetrofitService retrofitService = RetrofitHelper.getInstance().getServer(AppRetrofitService.class);
        doHttp(retrofitService.updateWallpaper(map), new HttpCallback<BaseResultBody>() {
            @Override
            public void onSuccess(BaseResultBody c) {
                // The result body is forwarded without checking its status.
                httpCallback.onSuccess(c);
            }

            @Override
            public void onError(ApiException ex) {
                // Errors are forwarded without token-error reporting.
                httpCallback.onError(ex);
            }
        });
    }
}
