package com.gartelin.pictorial.utils;

import android.webkit.JavascriptInterface;

import com.gartelin.base.BaseContext;

public class MagazineJs {
    private static final String TAG = "[====MagazineJs====]";

    @JavascriptInterface
    public boolean queryMagazine() {
        boolean isMagazine = Prefs.isPictorial(BaseContext.getAppContext(), true);
        SLog.d(TAG, "js -> webview queryMagazine:" + isMagazine);
        return isMagazine;
    }

    @JavascriptInterface
    public void operateMagazine(boolean isMagazine) {
        SLog.d(TAG, "js -> webview operateMagazine:" + isMagazine);
        Prefs.putPictorialSwitch(BaseContext.getAppContext(), isMagazine);
    }

    @JavascriptInterface
    public boolean queryScreen() {
        // This value comes from Proxy, while operateScreen writes through Prefs.
        boolean isMagazineWallpaper = Proxy.getPictorialResumeSwitch(BaseContext.getAppContext());
        SLog.d(TAG, "js -> webview queryScreen:" + isMagazineWallpaper);
        return isMagazineWallpaper;
    }

    @JavascriptInterface
    public void operateScreen(boolean isMagazineWallpaper) {
        SLog.d(TAG, "js -> webview operateScreen:" + isMagazineWallpaper);
        // Only true leads to an action; passing false changes nothing.
        if (isMagazineWallpaper) {
            try {
                Prefs.checkOpenResumeMagazine(BaseContext.getAppContext(), 8);
            } catch (Throwable e) {
                // Errors are printed, not returned, so the page gets no signal of failure.
                e.printStackTrace();
            }
        }
    }
}
