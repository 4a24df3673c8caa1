/*
 * A process-wide singleton that hands out native ads. getNativeAd returns a wrapper from HkAdCache
 * when one is there, and otherwise calls loadNativeAd, which sends the request to an adapter
 * chosen by the position item's type. preloadAdFromType starts the same load only when its cache
 * lookup returns null, and it ignores the result. Gaid, uid and channel are kept here and copied
 * onto the adapters before each request, so a new value takes effect from the next load. Both
 * adapters are created lazily and keep whichever context built them first.
 */
package com.gartelin.adsmodule.utils;

import android.content.Context;
import android.text.TextUtils;

import com.gartelin.adsmodule.adapter.AdManagerAdapter;
import com.gartelin.adsmodule.adapter.AppNextAdapter;
import com.gartelin.adsmodule.adbean.AdsError;
import com.gartelin.adsmodule.adbean.AdsPositionItem;
import com.gartelin.adsmodule.adbean.HkNativeAdWrapper;
import com.gartelin.adsmodule.listener.HkAdInternalActionListener;
import com.gartelin.adsmodule.listener.HkAdInternalLoadListener;
import com.gartelin.adsmodule.listener.HkNativeAdLoadListener;
import com.gartelin.base.BaseContext;
import com.gartelin.base.log.LogHelper;

public class HkAdLoader {
    public String TAG = "HkAdLoad_HkAdLoaderUtils";

    private AdManagerAdapter mAdManagerAdapter;
    private AppNextAdapter mAppNextAdapter;

    /**
     * Set once by getInstance and never replaced.
     */
    private static HkAdLoader instance;
    public static HkAdLoader getInstance() {
        if (instance == null) {
            synchronized ((HkAdLoader.class)) {
                if (instance == null) {
                    instance = new HkAdLoader();
                }
            }
        }
        return instance;
    }
    /********************************* public api ***************************************/
    private volatile String gaid = "";
    private volatile String mUid = "";
    public HkAdLoader setGaid(String gaid) {
        if (TextUtils.isEmpty(gaid)) {
            return this;
        }
        this.gaid = gaid;
        return this;
    }
    public String getGaid(){
        return gaid;
    }

    public HkAdLoader setUid(String mUid) {
        if (TextUtils.isEmpty(mUid)) {
            return this;
        }
        this.mUid = mUid;
        return this;
    }
    public String getUid(){
        return mUid;
    }

    private String mChannel = "";
    public HkAdLoader setChannel(String channel) {
        if (TextUtils.isEmpty(channel)) {
            return this;
        }
        this.mChannel = channel;
        return this;
    }

    /**
     * The first call creates the AdManager adapter with this context, and later requests reuse
     * that adapter.
     */
    public void setInternalActionListener(Context context, HkAdInternalActionListener listener) {
        getAdManagerAdapter(context).setActionListener(listener);
    }

    /**
     * 在单个点位判断是否需要触发广告的预加载
     * 何时触发预加载：
     * 1.开机初始化本地广告配置时
     * 2.瀑布流数据回填后
     * 3.滑动到广告预加载位触发
     * 4.当不足预加载缓存时，需要自动补齐的时机（原则:任何从缓存中取缓存的时机）
     * @param preloadingType 预加载类型：0 初始化广告配置后预加载 1 数据补齐后预加载 2 提前预加载位置（广告加载） 3.预加载不足主动补齐缓存时触发
     */
    public void preloadAdFromType(final AdsPositionItem adsPositionItem, HkAdPreloadTag preloadingType) {
        LogHelper.d(TAG, "preloadAd preloadingType:" + preloadingType);
        // Only a null lookup leads to a request; a cached wrapper makes this call do nothing
        // beyond logging.
        HkNativeAdWrapper adWrapper = HkAdCache.getInstance().getNativeAdWrapperFromCache(adsPositionItem);
        if (adWrapper == null) {
            LogHelper.d(TAG, "无缓存 预加载机会，广告缓存数量不足 preloadingType :" + preloadingType);
            // The listener's callbacks are empty, so this anonymous listener only supplies the
            // position item that loadNativeAd reads to choose the adapter.
            loadNativeAd(BaseContext.getAppContext(), new HkAdInternalLoadListener() {
                @Override
                public AdsPositionItem getAdsPositionItem() {
                    return adsPositionItem;
                }

                @Override
                public void onAdInternalLoadSuccess(HkNativeAdWrapper nativeAdWrapper) {

                }

                @Override
                public void onAdInternalLoadFailed(AdsError nativeError) {

                }
            });
        }
    }


    public void getNativeAd(AdsPositionItem adsPositionItem, HkNativeAdLoadListener registerListeners){
        if (adsPositionItem == null && registerListeners != null) {
            registerListeners.onAdUnitFailed("empty adsPositionItem");
            return;
        }
        // A cache hit is reported synchronously to the caller's listener, and no request is made.
        HkNativeAdWrapper nativeAdWrapper = HkAdCache.getInstance().getNativeAdWrapper(adsPositionItem);
        if (nativeAdWrapper != null) {
            if (registerListeners != null) {
                registerListeners.onAdUnitSuccess(nativeAdWrapper);
            }
            return;
        } else {
            // On a miss the caller's listener is wrapped, so the adapter's success or failure
            // reaches it, and a null caller listener is skipped on each path.
            loadNativeAd(BaseContext.getAppContext(), new HkAdInternalLoadListener() {
                @Override
                public void onAdInternalLoadSuccess(HkNativeAdWrapper nativeAdWrapper) {
                    if (registerListeners != null) {
                        registerListeners.onAdUnitSuccess(nativeAdWrapper);
                    }
                }

                @Override
                public void onAdInternalLoadFailed(AdsError nativeError) {
                    if (registerListeners != null) {
                        // The failure reaches the caller as the text of AdsError.toString().
                        registerListeners.onAdUnitFailed(nativeError.toString());
                    }
                }

                @Override
                public AdsPositionItem getAdsPositionItem() {
                    return adsPositionItem;
                }
            });
        }
    }

    /**
     * 广告成功被释放后需要标记成已被释放
     */
    public void updateAdIsTakeOut(AdsPositionItem adsPositionItem, HkNativeAdWrapper adWrapper) {
        // A null wrapper is ignored, and the cache is not touched.
        if (adWrapper != null){
            HkAdCache.getInstance().updateAdIsTakeOut(adsPositionItem, adWrapper);
        }
    }


    /**
     * 按广告类型向对应的广告平台发起请求（2: AdManager，1: AppNext）
     */
    private void loadNativeAd(final Context context, final HkAdInternalLoadListener listener){
        // A null listener, a null position item or a type that matches neither constant returns
        // without calling back, so the caller gets no success or failure.
        if (listener == null) {
            return;
        }
        AdsPositionItem adsPositionItem = listener.getAdsPositionItem();
        if (adsPositionItem == null) {
            return;
        }
        if (adsPositionItem.type == HkNativeAdWrapper.AD_TYPE_AD_MANAGER) {
            // The channel is pushed to the adapter on every request, so a setChannel call between
            // requests applies to the next one.
            getAdManagerAdapter(context).setChannel(mChannel).makeRequest(listener);
        } else if (adsPositionItem.type == HkNativeAdWrapper.AD_TYPE_APP_NEXT) {
            if (mAppNextAdapter == null) {
                mAppNextAdapter = new AppNextAdapter(context);
            }
            // The AppNext adapter is built on first use and gets the current gaid and uid before
            // each request.
            mAppNextAdapter.setGaid(gaid).setUid(mUid).makeRequest(listener);
        }
    }



    /**
     * 广告类实例创建
     */
    private AdManagerAdapter getAdManagerAdapter(Context context){
        if(mAdManagerAdapter == null){
            mAdManagerAdapter = new AdManagerAdapter(context);
        }
        return mAdManagerAdapter;
    }

    /**
     * Only the AdManager adapter's listener is cleared, and nothing happens if that adapter was
     * never created.
     */
    public void clearListener() {
        if (mAdManagerAdapter != null) {
            mAdManagerAdapter.setActionListener(null);
        }
    }
}
