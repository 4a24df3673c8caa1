package com.gartelin.adsmodule.listener;

import com.gartelin.adsmodule.adbean.HkNativeAdWrapper;

/**
 * 给HkAdLoader及上层使用，提供广告请求的结果
 */
public interface HkNativeAdLoadListener {

    /**
     * 广告拿到的情况下调用
     * @param nativeAdWrapper
     */
    void onAdUnitSuccess(HkNativeAdWrapper nativeAdWrapper);

    /**
     * 广告没拿到的情况下调用
     * @param msg
     */
    void onAdUnitFailed(String msg);

}
