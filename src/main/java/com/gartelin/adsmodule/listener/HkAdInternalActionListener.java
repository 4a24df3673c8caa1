/*
 * Callbacks for click, open and close events of an ad.
 */
package com.gartelin.adsmodule.listener;

/**
 * 广告点击事件相关的回调
 */
public interface HkAdInternalActionListener {

    void onAdClicked();
    void onAdOpened();
    void onAdClosed();
}
