/*
 * Fetches native ads from the app's ad server with Retrofit and RxJava and reports every returned
 * ad through the base adapter's callbacks. setUid and setGaid must both be called before
 * loadNativeAd, or the load fails at once with empty params. The request is sent on the io
 * scheduler and its callbacks run on the Android main thread, so success and failure are reported
 * there. Every non-null ad in the response becomes its own wrapper, so one load can produce
 * several success callbacks.
 */
package com.gartelin.adsmodule.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.gartelin.adsmodule.adbean.AdsError;
import com.gartelin.adsmodule.adbean.AdsPositionItem;
import com.gartelin.adsmodule.adbean.HkNativeAdWrapper;
import com.gartelin.adsmodule.adbean.NativeAd;
import com.gartelin.adsmodule.adbean.NativeAdResult;
import com.gartelin.adsmodule.base.BaseHkAdAdapter;
import com.gartelin.adsmodule.listener.HkAdInternalLoadListener;
import com.gartelin.adsmodule.utils.HkAdRetrofitService;
import com.gartelin.base.log.LogHelper;
import com.gartelin.base.utils.UAUtil;
import com.gartelin.netmodule.BaseApi;
import com.gartelin.netmodule.RetrofitHelper;
import com.gartelin.netmodule.callbacks.HttpV2Callback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppNextAdapter extends BaseHkAdAdapter {
    private String TAG = "HkAdLoad_AppNextAdapter";

    private String mUid;
    private String gaid;

    public AppNextAdapter(Context context) {
        super(context);
    }

    public AppNextAdapter setGaid(String gaid) {
        this.gaid = gaid;
        return this;
    }

    public AppNextAdapter setUid(String uid) {
        this.mUid = uid;
        return this;
    }

    @Override
    public void makeRequest(HkAdInternalLoadListener l) {
        super.makeRequest(l);
    }

    @Override
    public void loadNativeAd(AdsPositionItem adsPositionItem) {
        // Always asks the server for one ad.
        loadAppNextNativeAd(1, adsPositionItem);
    }

    private void loadAppNextNativeAd(int count, AdsPositionItem adsPositionItem) {
        // Both ids must be non-empty, because the server request uses them as userId and gid.
        if (TextUtils.isEmpty(mUid) || TextUtils.isEmpty(gaid)) {
            onAdFailedOnline(AdsError.AD_ERROR_EMPTY_PARAMS, "empty param", adsPositionItem);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("userId", mUid);
        map.put("cnt", count);
        map.put("gid", gaid);

        try {
            // The one-argument URLEncoder.encode uses the platform default charset. If getting or
            // encoding the user agent throws, uagent is left out and the request is still sent.
            String userAgent = URLEncoder.encode(UAUtil.getUAInfo(mContext));
            map.put("uagent", userAgent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Gets the service from the shared RetrofitHelper each time a load starts.
        HkAdRetrofitService loadAdsNetApi = RetrofitHelper.getInstance().getServer(HkAdRetrofitService.class);
        Observable<NativeAdResult> response = loadAdsNetApi.loadAds(map);
        BaseApi baseApi = new BaseApi();
        baseApi.doHttp_v2(mContext, response, Schedulers.io(),  AndroidSchedulers.mainThread(), new HttpV2Callback<NativeAdResult>() {

            // Only logs the error; this path does not call onAdFailedOnline, unlike onNetError and
            // onDataFailed.
            @Override
            public void onError(Throwable e) {
                LogHelper.d(TAG, "loadNativeAd from Server Throwable:" + e.toString());
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNetError() {
                onAdFailedOnline(AdsError.AD_ERROR_NETWORK_ERROR, "network error", adsPositionItem);
            }

            @Override
            public void onSuccess(NativeAdResult nativeAdResult) {
                // There are three outcomes: a non-empty apps list gives one success per ad, an
                // empty or null list fails with the server's status as the code, and a null body
                // fails with the server-error code.
                if (nativeAdResult != null) {
                    if (nativeAdResult.apps != null && nativeAdResult.apps.size() > 0) {
                        handleAdResult(adsPositionItem, nativeAdResult.apps);
                    } else {
                        onAdFailedOnline(nativeAdResult.getStatus(), "result empty", adsPositionItem);
                    }
                } else {
                    onAdFailedOnline(AdsError.AD_ERROR_SERVER_ERROR, "server error", adsPositionItem);
                }
            }

            @Override
            public void onDataFailed(String errorMsg) {
                onAdFailedOnline(AdsError.AD_ERROR_SERVER_ERROR, "server error", adsPositionItem);
            }

            @Override
            public NativeAdResult dealResponse(NativeAdResult result) {
                return result;
            }

            @Override
            public void onSubscribe(Disposable disposable) {

            }
        });
    }

    private void handleAdResult(AdsPositionItem adsPositionItem, List<NativeAd> nativeAdList) {
        // Null entries are skipped; for example, apps holding [ad, null, ad] gives two success
        // callbacks.
        for (int i = 0; i < nativeAdList.size(); i++) {
            NativeAd nativeAd = nativeAdList.get(i);

            if (nativeAd != null) {
                HkNativeAdWrapper adWrapper = new HkNativeAdWrapper();
                adWrapper.setType(HkNativeAdWrapper.AD_TYPE_APP_NEXT);
                adWrapper.setNativeAd(nativeAd);
                onAdSuccessOnline(adsPositionItem, adWrapper);
            }
        }
    }
}
