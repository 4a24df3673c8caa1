// Stand-in for com.google.android.gms.ads.MobileAds (Google Mobile Ads SDK, an ad service): ads are not served here,
// so starting the SDK and registering a WebView do nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.webkit.WebView;

public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
    }

    public static void registerWebView(WebView webView) {
    }
}
