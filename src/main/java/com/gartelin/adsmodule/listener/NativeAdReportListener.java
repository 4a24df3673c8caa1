/*
 * Reporting hooks for ad clicks, click starts and impressions, keyed by position id and ad type.
 */
package com.gartelin.adsmodule.listener;

public interface NativeAdReportListener {

    void onAdClick(String adsPositionId, int adType, String url, int isFullClick);
    void onAdClickBegin(String adsPositionId, int adType, int isFullClick);
    void onAdShow(String adsPositionId, int adType);
}
