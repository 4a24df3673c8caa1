/*
 * Rebuilds each request with an Accept header for JSON and, when a language is set in
 * BaseConstant, an Accept-Language header before passing it on.
 */
package com.gartelin.netmodule.interceptor;

import android.text.TextUtils;

import com.gartelin.base.BaseConstant;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 公共参数拦截器: the HTTP headers every request carries (JSON replies, the app's language).
 */
public class HttpCommonInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder()
                .header("Accept", "application/json");
        // With language "en" and country "US" the value is "en-US". With no country it is just
        // "en". With no language the header is not added at all.
        if (!TextUtils.isEmpty(BaseConstant.sLanguageCode)) {
            String lang = BaseConstant.sLanguageCode;
            if (!TextUtils.isEmpty(BaseConstant.sCountryCode)) {
                lang += "-" + BaseConstant.sCountryCode;
            }
            builder.header("Accept-Language", lang);
        }
        return chain.proceed(builder.build());
    }
}
