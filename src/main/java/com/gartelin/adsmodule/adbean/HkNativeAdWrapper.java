/*
 * Wraps a loaded native ad from either source together with its source type, a timestamp and a
 * shown flag. reportAdImp marks the ad shown, and like reportAdClicked it passes the event on only
 * when the wrapped ad is this package's NativeAd, so an Ad Manager ad is marked shown without a
 * report being forwarded. isExpired treats the ad as stale once more than MaxCacheTime, one hour
 * in milliseconds, has passed since effectiveTime.
 */
package com.gartelin.adsmodule.adbean;

public class HkNativeAdWrapper<T> {
    public static final int AD_TYPE_APP_NEXT = 1;
    public static final int AD_TYPE_AD_MANAGER = 2;

    private int type;
    private T mNativeAd;
    private long effectiveTime; //广告的有效期
    private boolean isAdShowed; //已经曝光过

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public T getNativeAd() {
        return mNativeAd;
    }

    public void setNativeAd(T nativeAd) {
        mNativeAd = nativeAd;
    }

    public static long MaxCacheTime = 1000 * 60 * 60;//1H

    public long getEffectiveTime() {
        return effectiveTime;
    }

    public void setEffectiveTime(long effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public boolean isAdShowed() {
        return isAdShowed;
    }

    public void setAdShowed(boolean adShowed) {
        isAdShowed = adShowed;
    }

    public void reportAdImp() {
        setAdShowed(true);

        if (mNativeAd instanceof  NativeAd) {
            ((NativeAd)mNativeAd).reportAdImp();
        }
    }

    public void reportAdClicked() {
        if (mNativeAd instanceof  NativeAd) {
            ((NativeAd)mNativeAd).reportAdClicked();
        }
    }

    /**
     * The comparison is strict, so an ad exactly 3600000 ms past effectiveTime is not yet expired,
     * while an effectiveTime left at 0 counts as expired.
     */
    public boolean isExpired() {
        return (System.currentTimeMillis() - getEffectiveTime()) > MaxCacheTime;
    }
}
