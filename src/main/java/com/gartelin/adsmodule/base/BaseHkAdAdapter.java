/*
 * Base for an ad source. makeRequest hands a listener to a lazily created HkNativeAdLoader, and
 * gives the loader a callback into handleRequestAction. That callback records the listener under
 * its position's map key and, for a load-type request, calls the subclass's loadNativeAd. The
 * subclass reports back through onAdSuccessOnline or onAdFailedOnline; each first informs the
 * loader, then notifies and drops the listener registered for that key. A successful wrapper is
 * also time-stamped and stored in the shared HkAdCache, so a result reaches a listener only if one
 * was registered for the same map key before the result arrived.
 */
package com.gartelin.adsmodule.base;

import android.content.Context;
import android.text.TextUtils;

import com.gartelin.adsmodule.adbean.AdsError;
import com.gartelin.adsmodule.adbean.AdsPositionItem;
import com.gartelin.adsmodule.adbean.HkAdsException;
import com.gartelin.adsmodule.adbean.HkNativeAdWrapper;
import com.gartelin.adsmodule.listener.HkAdInternalLoadListener;
import com.gartelin.adsmodule.utils.HkAdCache;
import com.gartelin.adsmodule.utils.HkNativeAdLoader;
import com.gartelin.base.log.LogHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 子类实现具体的广告请求，失败/成功的回调需要回调给上层的BaseHkAdAdapter
 */
public abstract class BaseHkAdAdapter {
    private String TAG = "HkAdLoad_BaseAdAdapter";
    public Context mContext;
    //key:mapkey
    private Map<String, HkAdInternalLoadListener> internalListeners = new HashMap<>();

    /**
     * Created on the first makeRequest and reused afterwards. Until then it is null, so
     * onAdSuccessOnline and onAdFailedOnline skip the loader notification.
     */
    private HkNativeAdLoader mHkNativeAdLoader;

    public BaseHkAdAdapter(Context context){
        mContext = context;
    }

    public void makeRequest(HkAdInternalLoadListener adListener){
        // A null listener, or a listener without a position item, is dropped silently with no
        // failure callback.
        if (null == adListener) {
            return;
        }
        AdsPositionItem adsPositionItem = adListener.getAdsPositionItem();
        if (null == adsPositionItem) {
            return;
        }

        if (mHkNativeAdLoader == null) {
            mHkNativeAdLoader = new HkNativeAdLoader(
                    (requestType, listener) -> handleRequestAction(requestType, listener));
        }
        try {
            mHkNativeAdLoader.internalLoadNativeAd(adListener);
        }catch (HkAdsException exception) {
            // A loader exception becomes an ordinary failure for this item, carrying the
            // exception's error code. A listener is notified only if one is already registered
            // under the item's map key.
            exception.printStackTrace();
            onAdFailedOnline(exception.getErrorCode(), exception.toString(), adsPositionItem);
        }
    }

    private void handleRequestAction(int requestType, HkAdInternalLoadListener listener) {
        if (null == listener) {
            // With no listener or no item there is no map key, so onAdFailedOnline only informs
            // the loader and notifies nobody.
            onAdFailedOnline(AdsError.AD_ERROR_EMPTY_LISTENER, "handleRequestAction empty listener", null);
            return;
        }

        // The map holds one listener per map key, so a second request for the same key replaces
        // the first listener, and the first never hears back.
        AdsPositionItem adsPositionItem = listener.getAdsPositionItem();
        if (null == adsPositionItem) {
            onAdFailedOnline(AdsError.AD_ERROR_CONFIG_INVALID, "handleRequestAction empty params", null);
            return;
        }

        //加入队列内
        internalListeners.put(adsPositionItem.getMapKey(), listener);

        // 请求类型为1时由子类发起广告请求
        if (requestType == HkNativeAdLoader.AD_INTERNAL_ACTION_LOAD) {
            // Only the load action starts a subclass request. Any other type just registers the
            // listener, which a later result for the same key will still reach.
            loadNativeAd(adsPositionItem);
        }
    }

    /**
     * 供子类实现，请求广告
     * @param adsPositionItem
     */
    public abstract void loadNativeAd(AdsPositionItem adsPositionItem);

    /**
     * 子类请求到广告后，调用改方法
     * @param adsPositionItem
     */
    public void onAdSuccessOnline(AdsPositionItem adsPositionItem, HkNativeAdWrapper adWrapper) {
        if (null != mHkNativeAdLoader) {
            mHkNativeAdLoader.onAdSuccessOnline(adsPositionItem);
        }
        // Caching runs before the item checks, so a wrapper is stored even when no listener is
        // waiting; HkAdCache itself skips items without a map key.
        saveAdWrapperCacheWhenLoaded(adsPositionItem, adWrapper);

        if (null == adsPositionItem) {
            return;
        }

        String mapkey = adsPositionItem.getMapKey();
        if (TextUtils.isEmpty(mapkey)) {
            return;
        }
        LogHelper.d(TAG, "onAdSuccessOnline:" + mapkey);
        // The listener is removed after it fires, so a repeated result for the same key notifies
        // nobody.
        if (null != internalListeners && internalListeners.size() > 0 && internalListeners.containsKey(mapkey)) {
            fireSuccessListeners(mapkey, adWrapper);
            removeListeners(mapkey);
        }
    }

    /**
     * 子类请求到广告后，调用改方法
     * @param errorCode
     * @param errorMsg
     */
    public void onAdFailedOnline(int errorCode, String errorMsg, AdsPositionItem adsPositionItem) {
        AdsError adError = new AdsError();
        adError.code = errorCode;
        adError.msg = errorMsg;
        if (null != mHkNativeAdLoader) {
            mHkNativeAdLoader.onAdFailedOnline();
        }

        if (null == adsPositionItem) {
            return;
        }

        String mapkey = adsPositionItem.getMapKey();
        if (TextUtils.isEmpty(mapkey)) {
            return;
        }

        LogHelper.d(TAG,"onAdFailedOnline :" + mapkey + ",error:" + adError.toString());
        if (null != internalListeners && internalListeners.size() > 0 && internalListeners.containsKey(mapkey)) {
            fireFailedListeners(mapkey, adError);
            removeListeners(mapkey);
        }
    }

    private void fireFailedListeners(String mapkey, AdsError adError) {
        // Map keys are unique, so at most one entry matches.
        for (Map.Entry<String,HkAdInternalLoadListener> entry : internalListeners.entrySet()) {
            if (TextUtils.equals(mapkey, entry.getKey())) {
                entry.getValue().onAdInternalLoadFailed(adError);
            }
        }
    }

    private void fireSuccessListeners(String mapkey, HkNativeAdWrapper adWrapper) {
        for (Map.Entry<String,HkAdInternalLoadListener> entry : internalListeners.entrySet()) {
            if (TextUtils.equals(mapkey, entry.getKey())) {
                entry.getValue().onAdInternalLoadSuccess(adWrapper);
            }
        }
    }

    private void removeListeners(String mapkey) {
        // Removal goes through the iterator, so walking the entry set while deleting does not
        // throw ConcurrentModificationException.
        Iterator<Map.Entry<String, HkAdInternalLoadListener>> iterator = internalListeners.entrySet().iterator();
        while (iterator.hasNext()) {
            if (TextUtils.equals(mapkey, iterator.next().getKey())) {
                iterator.remove();
            }
        }
    }

    /**
     * 预加载广告后，缓存起来
     * @param adPosition
     * @param adWrapper
     */
    public void saveAdWrapperCacheWhenLoaded(AdsPositionItem adPosition, HkNativeAdWrapper adWrapper) {
        if (null == adWrapper) {
            return;
        }
        // The recorded time is the moment the ad enters the cache; a null wrapper is neither
        // stamped nor cached.
        adWrapper.setEffectiveTime(System.currentTimeMillis());
        HkAdCache.getInstance().addNativeAdWrapper(adPosition, adWrapper);
    }

}
