/*
 * Holds the result for one native ad slot. It keeps the slot's position, type, style and unit id
 * from its config, plus the loaded NativeAd, which is null when the slot failed to load.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.home.ad;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdmobNativeAd {
    public int pos;
    public int adStyle;
    public String adId;
    public String adType;
    public NativeAd mNativeAd;

    public AdmobNativeAd(int pos, String adType, int adStyle, String adId, NativeAd nativeAd) {
        this.pos = pos;
        this.adType = adType;
        this.adStyle = adStyle;
        this.adId = adId;
        this.mNativeAd = nativeAd;
    }

    /**
     * Releases the SDK ad only when one was loaded. A failed slot holds null and is skipped.
     */
    public void destroy(){
        if (mNativeAd != null){
            mNativeAd.destroy();
        }
    }

    @Override
    public String toString() {
        return "AdmobNativeAd{" +
                "pos=" + pos +
                ", adType='" + adType + '\'' +
                ", adStyle=" + adStyle +
                ", adId='" + adId + '\'' +
                ", nativeAd is null=" + (mNativeAd == null) +
                '}';
    }
}
