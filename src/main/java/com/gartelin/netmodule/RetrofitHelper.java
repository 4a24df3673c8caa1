/*
 * Provides a lazily created singleton that owns one Retrofit built on OkHttpClientHelper's shared
 * client and hands out service proxies from it. getInstance copies the default locale's language
 * and country into BaseConstant on every call before returning the instance. resetApp builds the
 * client if it is missing, retrying up to a fixed count, then builds Retrofit against a host
 * chosen by region. A map of page tags to alive flags is also kept for other code to consult.
 */
package com.gartelin.netmodule;

import com.gartelin.base.BaseConstant;
import com.gartelin.base.log.LogHelper;
import com.gartelin.base.utils.OSUtils;
import com.gartelin.base.utils.UrlsUtil;
import com.gartelin.netmodule.json.CustomGsonConverterFactory;

import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitHelper {

    protected static volatile RetrofitHelper helper;
    /**
     * Zero-length array used only as the monitor for the double-checked creation of helper.
     */
    protected static final byte[] thisLock = new byte[0];

    public static boolean initFinish = false;

    // 记录页面是否存活
    public static ConcurrentHashMap<String, Boolean> actLiveMap = new ConcurrentHashMap<>();

    /**
     * Entries are never removed here; a destroyed page stays in the map with false.
     */
    public static void markPageAlive(String tag) {
        actLiveMap.put(tag, true);
    }

    public static void markPageDestory(String tag) {
        actLiveMap.put(tag, false);
    }

    private volatile Retrofit mRetrofit = null;

    protected RetrofitHelper() {
        resetApp();
    }

    public static RetrofitHelper getInstance() {
        // 在获取的时候，检测一把语言设置，
        Locale locale = Locale.getDefault();
        String lang = locale.getLanguage();
        String country = locale.getCountry();
        // The codes are overwritten when either is null or differs, so after this call
        // BaseConstant holds the current default locale.
        if (BaseConstant.sLanguageCode == null
                || !BaseConstant.sLanguageCode.equals(lang)
                || BaseConstant.sCountryCode == null
                || !BaseConstant.sCountryCode.equals(country)) {
            BaseConstant.sLanguageCode = lang;
            BaseConstant.sCountryCode = country;
        }

        if (helper == null) {
            synchronized (thisLock) {
                if (helper == null) {
                    helper = new RetrofitHelper();
                }
            }
        }
        return helper;
    }

    public void resetApp() {
        // Records the start time only on the first call; later resets keep it.
        if (BaseConstant.timeStartCheckingDns == 0)
            BaseConstant.timeStartCheckingDns = System.currentTimeMillis();
        OkHttpClientHelper.okHttpClientBuilder = OkHttpClientHelper.getOkHttpClientBuilder();
        // 防止在初始化OkHttpClient时多次初始化导致程序失控
        try {
            if (OkHttpClientHelper.okHttpClient == null) {
                OkHttpClientHelper.countInitOkHttpClient++;
                LogHelper.i("ERROR_NETWORK", "resetApp RetrofitHelper Init OkHttpClient --> countInitOkHttpClient:" + OkHttpClientHelper.countInitOkHttpClient);
                OkHttpClientHelper.okHttpClient = OkHttpClientHelper.okHttpClientBuilder.build();
            }
        } catch (Exception e) {
            e.printStackTrace();
            OkHttpClientHelper.okHttpClient = null;
            // Each attempt increments the counter before building, so with
            // MaxCountInitOkHttpClient at 10 at most 10 builds are tried; if all fail, the client
            // stays null and mRetrofit is not built.
            if (OkHttpClientHelper.countInitOkHttpClient < OkHttpClientHelper.MaxCountInitOkHttpClient) {
                resetApp();
            }
        }
        if (OkHttpClientHelper.okHttpClient != null) {
            // Resetting the counter on success gives any later resetApp a fresh set of attempts.
            OkHttpClientHelper.countInitOkHttpClient = 0;
            mRetrofit = new Retrofit.Builder()
                    .client(OkHttpClientHelper.okHttpClient)
                    .baseUrl(getServerDomain())
                    .addConverterFactory(CustomGsonConverterFactory.create()) // 自定义的gson Converter
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
    }

    public <T> T getServer(Class<T> service) {
        if (mRetrofit == null)
            resetApp();
        return mRetrofit.create(service);
    }

    /**
     * Lets subclasses replace the Retrofit that getServer uses.
     */
    protected void setResetServer(Retrofit retrofit) {
        mRetrofit = retrofit;
    }

    protected String getServerDomain() {
        // The region check runs on every call and stores its result in BaseConstant for other code
        // to read.
        BaseConstant.isSystemProductsCodeRU = OSUtils.isSystemProductsCodeRU(OSUtils.getRegion());
        LogHelper.v("RetrofitHelper", "getServerDomain isSystemProductsCodeRU " + BaseConstant.isSystemProductsCodeRU);
        String domain;
        if (BaseConstant.isSystemProductsCodeRU)
            domain = UrlsUtil.URL_HOST_RUSSIA;
        else
            domain = UrlsUtil.URL_HOST;
        return domain;
    }
}
