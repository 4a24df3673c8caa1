/*
 * Forwards or cancels requests tagged with an Activity_Name header depending on whether
 * RetrofitHelper.actLiveMap marks that name as live, and strips the header in every branch so it
 * is not sent upstream.
 */
package com.gartelin.netmodule.interceptor;

import android.text.TextUtils;

import com.gartelin.base.log.LogHelper;
import com.gartelin.netmodule.RetrofitHelper;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求拦截器
 */
public class HttpRequestStateInterceptor implements Interceptor {
    public final static String HEADER_ACT_NAME = "Activity_Name";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = null;
        Request request = chain.request();
        String actName = request.header(HEADER_ACT_NAME);
        if(!TextUtils.isEmpty(actName)) {
            LogHelper.d("requestHeader", "lifeInterceptor: actName: " + actName);
            // A name missing from the map counts as not live, the same as false.
            Boolean isLive = RetrofitHelper.actLiveMap.get(actName);
            if (isLive != null && isLive) {
                LogHelper.d("requestHeader", "lifeInterceptor: 发起请求 actName: " + actName);
                response = chain.proceed(request.newBuilder().removeHeader(HEADER_ACT_NAME).build());
            } else {
                // Cancels the call but still proceeds down the chain with the stripped request, so
                // the outcome rests on OkHttp's handling of a canceled call.
                chain.call().cancel();
                LogHelper.d("requestHeader", "lifeInterceptor: 取消请求 actName: " + actName);
                response = chain.proceed(request.newBuilder().removeHeader(HEADER_ACT_NAME).build());
            }
        } else {
            response = chain.proceed(request.newBuilder().removeHeader(HEADER_ACT_NAME).build());
        }
        return response;
    }
}
