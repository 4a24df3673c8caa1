/*
 * A Home2Bean section that also carries a Google Mobile Ads NativeAd with a style and type;
 * destroy releases the ad only when one is set.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import com.google.android.gms.ads.nativead.NativeAd;

public class HomeAdmobAdBean extends Home2Bean {

    public NativeAd mNativeAd;
    public int adStyle;
    public String adType;


    public void destroy() {
        if (mNativeAd != null) {
            mNativeAd.destroy();
        }
    }
}
