// Stand-in for com.google.android.gms.ads.LoadAdError (Google Mobile Ads SDK): why an ad did not load.
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /** Stand-in only: the error every load ends with. */
    public static LoadAdError noFill(String adUnitId) {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No ad to show for " + adUnitId + ": ads are not served here.",
                "com.google.android.gms.ads");
    }
}
