/*
 * Carries one ad's display fields and its two tracking URLs. reportAdImp() and reportAdClicked()
 * both lead to track(), which sends a background GET on the shared OkHttp client and throws the
 * response away. The report listener is held through a weak reference, so getAdReportListener()
 * returns null when none was set or once the listener has been collected.
 */
package com.gartelin.adsmodule.adbean;

import com.gartelin.adsmodule.listener.NativeAdReportListener;
import com.gartelin.netmodule.OkHttpClientHelper;
import com.gartelin.netmodule.RetrofitHelper;

import android.text.TextUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One AppNext ad of /rlm/ad/anlist. Its impression and click are tracked by fetching the ad's
 * tracking URLs (urlImp, urlApp) in the background.
 */
public class NativeAd {
    private String title;
    private String desc;
    private String urlImg;
    private String urlImgWide;
    private String storeRating;
    private String buttonText;
    private String urlApp;
    private String market_url;
    private String urlImp;

    /**
     * Marked transient, so Java serialization, and serializers that follow the same modifier,
     * leave the listener out of a serialized ad.
     */
    private transient WeakReference<? extends NativeAdReportListener> adListener;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getUrlImg() {
        return urlImg;
    }

    public String getUrlImgWide() {
        return urlImgWide;
    }

    public String getStoreRating() {
        return storeRating;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getUrlApp() {
        return urlApp;
    }

    public String getMarket_url() {
        return market_url;
    }

    public void setAdListener(WeakReference<? extends NativeAdReportListener> listener) {
        adListener = listener;
    }

    public NativeAdReportListener getAdReportListener() {
        return adListener == null ? null : adListener.get();
    }

    public void reportAdImp() {
        track(urlImp);
    }

    public void reportAdClicked() {
        track(urlApp);
    }

    private static void track(String url) {
        // An empty URL, or one that HttpUrl.parse cannot read, gives null here, so a missing
        // urlImp or urlApp silently skips the hit.
        HttpUrl httpUrl = TextUtils.isEmpty(url) ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            return;
        }
        // getInstance() is called before the static client is read; if the client is still null
        // after that, the hit is dropped without any report.
        RetrofitHelper.getInstance();
        if (OkHttpClientHelper.okHttpClient == null) {
            return;
        }
        // enqueue runs the request on OkHttp's dispatcher threads, so reporting never blocks the
        // caller, even on the main thread.
        OkHttpClientHelper.okHttpClient.newCall(new Request.Builder().url(httpUrl).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failures are only printed; nothing retries the hit or tells the listener.
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The body is never read; closing the response releases its connection back to the
                // client's pool.
                response.close();
            }
        });
    }
}
