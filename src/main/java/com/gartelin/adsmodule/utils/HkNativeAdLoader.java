/*
 * Stops duplicate loads for the same ad id. internalLoadNativeAd checks the network, the callback
 * and the id, then asks the callback either to load or only to update the listener of the load
 * already running. Only the most recent id is remembered, and onAdSuccessOnline or
 * onAdFailedOnline must be called when a request ends. Until one of them is called, every new
 * request for that id turns into a listener update.
 */
package com.gartelin.adsmodule.utils;

import android.text.TextUtils;

import com.gartelin.adsmodule.adbean.AdsPositionItem;
import com.gartelin.adsmodule.adbean.HkAdsException;
import com.gartelin.adsmodule.listener.HkAdInternalLoadListener;
import com.gartelin.adsmodule.listener.HkAdInternalRequestTypeListener;
import com.gartelin.base.utils.CommonUtil;

/**
 * Function: 真正的广告loader
 */
public class HkNativeAdLoader {
    private String TAG = "HkAdLoad_HkNativeAdLoader";

    public boolean isAdsLoading = false;

    public static final int AD_INTERNAL_ACTION_LOAD = 1;      //从广告点位实际执行的请求
    public static final int AD_INTERNAL_ACTION_UPDATE_LISTENER = 2;    //需要更新广告的点位Listener

    private HkNativeAdRequestManager mNativeAdRequest;
    private HkAdInternalRequestTypeListener mAdInternalActionListener;
    private long mLastRequestSuccessTime = 0;
    private String mLastLoadAdId = "";

    public HkNativeAdLoader(HkAdInternalRequestTypeListener listener) {
        mAdInternalActionListener = listener;
    }


    /**************************public api ***********************/
    public void internalLoadNativeAd(HkAdInternalLoadListener listener) throws HkAdsException {
        if (!CommonUtil.checkNetWorkConnect()) {
            throw new HkAdsException(HkAdsException.ERROR_CODE_NETWORK_ERROR, "NETWORK_ERROR");
        }

        if (mAdInternalActionListener == null) {
            throw new HkAdsException(HkAdsException.ERROR_CODE_Listener_Null, "Listener_Null");
        }

        // The listener and its position item must be non-null; a null one throws
        // NullPointerException, not HkAdsException.
        String adId = listener.getAdsPositionItem().getMapKey();
        if (TextUtils.isEmpty(adId)) {
            throw new HkAdsException(HkAdsException.ERROR_CODE_AD_CONFIG_INVALID, "adId empty");
        }

        // Example: while "x" is loading, a second "x" gets UPDATE_LISTENER. A request for "y" gets
        // LOAD and replaces the remembered id, so a later "x" gets LOAD again even if the first
        // "x" is still running.
        if (isAdsLoading && TextUtils.equals(adId, mLastLoadAdId)) {
            mAdInternalActionListener.onAdInternalRequest(AD_INTERNAL_ACTION_UPDATE_LISTENER, listener);
        } else {
            isAdsLoading = true;
            mLastLoadAdId = adId;
            mAdInternalActionListener.onAdInternalRequest(AD_INTERNAL_ACTION_LOAD, listener);
        }
    }

    public void onAdSuccessOnline(AdsPositionItem adsPositionItem) {
        isAdsLoading = false;
        // Both completion methods clear the loading flag whatever the id, and only success records
        // the time.
        mLastRequestSuccessTime = System.currentTimeMillis();
    }

    public void onAdFailedOnline() {
        isAdsLoading = false;
    }

    private void nextAdLoad() {

    }

    private void onDestroy() {

    }

}
