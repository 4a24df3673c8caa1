package com.gartelin.base.utils;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebSettings;

public class UAUtil {

    /**
     * The WebView user agent, or the system http.agent when WebView is not available.
     */
    public static String getUAInfo(Context context) {
        String ua = null;
        try {
            ua = WebSettings.getDefaultUserAgent(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(ua)) {
            ua = System.getProperty("http.agent");
        }
        return ua;
    }
}
