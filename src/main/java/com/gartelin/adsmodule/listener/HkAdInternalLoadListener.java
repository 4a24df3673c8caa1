package com.gartelin.adsmodule.listener;

import com.gartelin.adsmodule.adbean.AdsError;
import com.gartelin.adsmodule.adbean.AdsPositionItem;
import com.gartelin.adsmodule.adbean.HkNativeAdWrapper;

/**
 * 供HkNativeAdLoader内部回调使用,
 */
public interface    HkAdInternalLoadListener {

    /**
     * 返回当前的AdPosition
     * @return
     */
    AdsPositionItem getAdsPositionItem();

    /**
     * 广告拿到的情况下调用
     * @param nativeAdWrapper
     */
    void onAdInternalLoadSuccess(HkNativeAdWrapper nativeAdWrapper);

    /**
     * 广告没拿到的情况下调用
     *
     */
    void onAdInternalLoadFailed(AdsError error);
}
