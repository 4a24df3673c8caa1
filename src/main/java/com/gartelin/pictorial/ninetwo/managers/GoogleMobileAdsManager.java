package com.gartelin.pictorial.ninetwo.managers;

import android.content.Context;
import android.webkit.WebView;

import com.google.android.gms.ads.MobileAds;
import com.gartelin.base.BaseContext;
import com.gartelin.pictorial.firebase.RemoteConf;

public class GoogleMobileAdsManager {

    /**
     * Read once when the class is initialized, so later remote config changes apply only in a new
     * process.
     */
    private static boolean isRegister = RemoteConf.get().getRegisterWebViewValue();
    private static boolean MobileAdsInitialized = false;

    /**
     * Initializes the Mobile Ads SDK once.
     * @param context
     */
    public static void initSdk(Context context) {
        // Prevents repeated initialize calls within the process.
        if(!MobileAdsInitialized) {
            MobileAds.initialize(context);
            MobileAdsInitialized = true;
        }
    }

    /**
     * Registers the WebView with the Mobile Ads SDK when enabled by remote config.
     * @param webView
     */
    public static void registerWebView(WebView webView) {
        // Any Throwable is swallowed, so a registration failure never reaches the caller.
        try {
            if(isRegister) {
                initSdk(BaseContext.getAppContext());
                MobileAds.registerWebView(webView);
            }
        } catch (Throwable t){
        }
    }
}
