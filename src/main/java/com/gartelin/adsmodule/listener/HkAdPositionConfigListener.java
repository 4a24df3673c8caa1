/*
 * Delivers the fetched ad position config, or an error message when the fetch fails.
 */
package com.gartelin.adsmodule.listener;

import com.gartelin.adsmodule.adbean.AdsPosition;

/**
 * 获取广告相关配置的回调
 */
public interface HkAdPositionConfigListener {

    void onAdConfigSuccess(AdsPosition adsPosition);

    void onAdConfigFailed(String msg);
}
