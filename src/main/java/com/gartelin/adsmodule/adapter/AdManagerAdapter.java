/*
 * Loads native ads through Google's mobile ads SDK for one ad position and reports the result
 * through the base adapter's onAdSuccessOnline and onAdFailedOnline. loadNativeAd checks the
 * position item, builds an AdLoader with muted video and an AdChoices corner chosen from the
 * channel, then starts an Ad Manager request. Each ad the SDK delivers is wrapped and tagged as an
 * Ad Manager ad, while load failures pass the SDK's own error code on. Close, open and click
 * events go to the optional action listener. The channel is read while the options are built, so
 * setChannel must come before loadNativeAd to take effect.
 */
package com.gartelin.adsmodule.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.gartelin.adsmodule.adbean.AdsError;
import com.gartelin.adsmodule.adbean.AdsPositionItem;
import com.gartelin.adsmodule.adbean.HkNativeAdWrapper;
import com.gartelin.adsmodule.base.BaseHkAdAdapter;
import com.gartelin.adsmodule.listener.HkAdInternalActionListener;
import com.gartelin.adsmodule.listener.HkAdInternalLoadListener;
import com.gartelin.base.log.LogHelper;

public class AdManagerAdapter extends BaseHkAdAdapter {
    private String TAG = "HkAdLoad_AdManagerAdapter";

    /**
     * Only the exact value "a" puts AdChoices top-left; any other value, including null, gives
     * bottom-right, because TextUtils.equals accepts null.
     */
    private String mChannel;
    /**
     * May stay null, in which case close, open and click events are not passed on.
     */
    private HkAdInternalActionListener mActionListener;

    public AdManagerAdapter(Context context) {
        super(context);
    }

    public void setActionListener(HkAdInternalActionListener actionListener) {
        mActionListener = actionListener;
    }

    /**
     * Returns this so setup calls can be chained; the value only affects loads started after it is
     * set.
     */
    public AdManagerAdapter setChannel(String channel) {
        mChannel = channel;
        return this;
    }

    @Override
    public void makeRequest(HkAdInternalLoadListener l) {
        super.makeRequest(l);
    }

    @Override
    public void loadNativeAd(AdsPositionItem adsPositionItem) {
        loadAdManagerNativeAd(adsPositionItem);
    }

    private void loadAdManagerNativeAd(AdsPositionItem adsPositionItem) {
        // A null item is reported as an invalid config, and the null item itself is handed to the
        // failure callback.
        if (adsPositionItem == null) {
            onAdFailedOnline(AdsError.AD_ERROR_CONFIG_INVALID, "empty listens", adsPositionItem);
            return;
        }

        String adId = adsPositionItem.adId;
        // adId is the ad unit id given to AdLoader.Builder; a null or empty id fails with empty
        // params before the SDK is called.
        if (TextUtils.isEmpty(adId)) {
            onAdFailedOnline(AdsError.AD_ERROR_EMPTY_PARAMS, "empty adId", adsPositionItem);
            return;
        }

        AdLoader.Builder builder = new AdLoader.Builder(mContext, adId);

        // Runs for each native ad the SDK delivers, and each ad gets its own wrapper and success
        // callback.
        builder.forNativeAd(nativeAd -> {
            handleAdResult(adsPositionItem, nativeAd);
        });

        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        int adsChoicePos = TextUtils.equals(mChannel, "a") ? NativeAdOptions.ADCHOICES_TOP_LEFT : NativeAdOptions.ADCHOICES_BOTTOM_RIGHT;
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .setAdChoicesPlacement(adsChoicePos)
                .build();

        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (mActionListener != null) {
                    mActionListener.onAdClosed();
                }
            }

            // The code passed on is the SDK's LoadAdError code, not one of the AdsError values, so
            // receivers can see codes from either set.
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                onAdFailedOnline(loadAdError.getCode(), loadAdError.toString(), adsPositionItem);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                if (mActionListener != null) {
                    mActionListener.onAdOpened();
                }
            }

            // Success is already reported from the forNativeAd callback, so nothing more is done
            // here.
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                LogHelper.d(TAG, "onAdClicked:");
                if (mActionListener != null) {
                    mActionListener.onAdClicked();
                }
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                LogHelper.d(TAG, "onAdImpression:");

            }
        }).build();

        // Create an ad request.
        AdManagerAdRequest.Builder builder2 = new AdManagerAdRequest.Builder();

        // Start loading ads here...
        adLoader.loadAd(builder2.build());
    }

    /**
     * The type tag lets consumers use getType to tell this SDK ad apart from AppNext ads.
     */
    private void handleAdResult(AdsPositionItem adsPositionItem, NativeAd nativeAd) {
        HkNativeAdWrapper adWrapper = new HkNativeAdWrapper();
        adWrapper.setType(HkNativeAdWrapper.AD_TYPE_AD_MANAGER);
        adWrapper.setNativeAd(nativeAd);
        onAdSuccessOnline(adsPositionItem, adWrapper);
    }

}
