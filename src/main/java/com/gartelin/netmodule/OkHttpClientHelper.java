/*
 * Holds one shared OkHttpClient and its builder as static state, which RetrofitHelper also reads
 * and writes. getOkHttpClientBuilder creates the builder on first use with timeouts, a connection
 * pool and the request interceptors, and switches DNS at once when BaseConstant.isNeedSupportDns
 * is set. resetDnsOfOkHttpClient builds the client and, once the network is up and no switch has
 * happened yet, rebuilds it with a DNS over HTTPS resolver, then sets
 * BaseConstant.isAlreadyChangeDns so later calls reuse it. resetDnsOfRetrofitService runs that
 * switch behind a one-second gate and returns a new Retrofit on the shared client.
 */
package com.gartelin.netmodule;

import com.gartelin.base.BaseConstant;
import com.gartelin.base.BaseHanlder;
import com.gartelin.base.log.LogHelper;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.base.utils.UrlsUtil;
import com.gartelin.netmodule.interceptor.ApiSignInterceptor;
import com.gartelin.netmodule.interceptor.HttpCommonInterceptor;
import com.gartelin.netmodule.interceptor.HttpRequestStateInterceptor;
import com.gartelin.netmodule.interceptor.LoggingInterceptor;
import com.gartelin.netmodule.json.CustomGsonConverterFactory;
import com.gartelin.netmodule.utils.Level;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.ConnectionPool;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.internal.platform.Platform;
import okhttp3.dnsoverhttps.DnsOverHttps;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class OkHttpClientHelper {
    // OkHttpClient 初始化失败的最大次数
    public static final int MaxCountInitOkHttpClient = 10;
    // OkHttpClient 初始化失败的重试次数
    public static int countInitOkHttpClient = 0;

    // 共享的OkHttpClient实例
    public static OkHttpClient okHttpClient;
    /**
     * Shared builder created on first use; anything later set on it, such as the cache or the dns
     * resolver, carries into every client built from it afterwards.
     */
    public static OkHttpClient.Builder okHttpClientBuilder;

    /**
     * Configures the builder only on the first call, so each interceptor is added once; OkHttp
     * runs them in the order added: common parameters, signing, request state, then logging.
     */
    public static OkHttpClient.Builder getOkHttpClientBuilder() {
        if (okHttpClientBuilder == null) {
            okHttpClientBuilder = new OkHttpClient.Builder();

            okHttpClientBuilder.connectTimeout(15L, TimeUnit.SECONDS);
            okHttpClientBuilder.readTimeout(30L, TimeUnit.SECONDS);
            okHttpClientBuilder.writeTimeout(30L, TimeUnit.SECONDS);
            // 连接池最大空闲连接为32个，保持5分钟
            okHttpClientBuilder.connectionPool(new ConnectionPool(32, 5, TimeUnit.MINUTES));
            // 请求失败重试
            okHttpClientBuilder.retryOnConnectionFailure(true);

            // 添加公共参数拦截器
            okHttpClientBuilder.addInterceptor(new HttpCommonInterceptor());
            // API 签名拦截器
            okHttpClientBuilder.addInterceptor(new ApiSignInterceptor());
            // 设置请求网络状态
            okHttpClientBuilder.addInterceptor(new HttpRequestStateInterceptor());
            if (LogHelper.DEBUG) {
                LoggingInterceptor loggingInterceptor = new LoggingInterceptor.Builder()//构建者模式
                        .loggable(false) //描述：是否开启日志打印
                        .setLevel(Level.BASIC) //描述:打印的等级
                        .log(Platform.INFO) // 描述:Log的打印等级
                        .request("Request") // 描述:request的Tag
                        .response("Response")// 描述:Response的Tag
                        .build();
                okHttpClientBuilder.addInterceptor(loggingInterceptor);
            }

            LogHelper.i("ERROR_NETWORK", "isNeedSupportDns --> " + BaseConstant.isNeedSupportDns);
            // The flag is cleared before the switch, and the builder field is already set, so
            // resetDnsOfOkHttpClient does not call back into this method.
            if (BaseConstant.isNeedSupportDns) {
                BaseConstant.isNeedSupportDns = false;
                resetDnsOfOkHttpClient();
            }
        }
        return okHttpClientBuilder;
    }

    /**
     * 网络可用且尚未切换过DNS时，为OkHttpClient设置DNS over HTTPS
     *
     * @return ok http client
     */
    public static synchronized OkHttpClient resetDnsOfOkHttpClient() {
        if (okHttpClientBuilder == null)
            okHttpClientBuilder = getOkHttpClientBuilder();
        // With no network the DoH switch is not tried; the current client is returned, or one is
        // built first, so the result is not null here.
        boolean networkEnable = CommonUtil.checkNetState();
        if (!networkEnable) {
            LogHelper.i("ERROR_NETWORK", "CheckNetState --> UnEnable");
            if (okHttpClient == null) {
                okHttpClient = okHttpClientBuilder.build();
            }
            return okHttpClient;
        } else {
            LogHelper.i("ERROR_NETWORK", "CheckNetState --> Enable");
        }
        // After one successful switch, every later call reuses the client that already carries the
        // DoH resolver.
        if (BaseConstant.isAlreadyChangeDns) {
            if (okHttpClient == null) {
                okHttpClient = okHttpClientBuilder.build();
            }
            return okHttpClient;
        }
        LogHelper.e("ERROR_NETWORK", "Change DNS start-----------");
        // 10 * 1024 gives a 10240-byte cache, set on the builder before the next build so it is
        // shared by the client that sends DNS queries and the final client.
        long cacheSize = 10 * 1024;
        File cacheDirectory = new File("cacheDir", "okhttpcache");
        Cache cache = new Cache(cacheDirectory, cacheSize);
        okHttpClientBuilder.cache(cache);
        // DnsOverHttps needs a client to send its queries; the current client, still on system
        // DNS, fills that role.
        if (okHttpClient == null) {
            okHttpClient = okHttpClientBuilder.build();
        }
        DnsOverHttps dns = null;
        try {
            HttpUrl bootstrapUrl = HttpUrl.parse("https://dns.google/dns-query");
            // The two bootstrap addresses let the resolver reach its own host without a system DNS
            // lookup; InetAddress.getByName on a literal IP does not query DNS, though it still
            // declares UnknownHostException.
            dns = new DnsOverHttps.Builder().client(okHttpClient).url(bootstrapUrl)
                    .bootstrapDnsHosts(InetAddress.getByName("8.8.4.4"), InetAddress.getByName("8.8.8.8")).build();
            LogHelper.e("ERROR_NETWORK", "Changing DNS ----------- google dns");
            BaseConstant.isNeedSupportDns = false;
        } catch (UnknownHostException e) {
            e.printStackTrace();
            LogHelper.e("ERROR_NETWORK", "Changing DNS ----------- UnknownHostException-->" + e.toString());
        }
        // If building the resolver failed, dns is null, isAlreadyChangeDns stays false, and the
        // next call tries the switch again.
        if (dns != null) {
            okHttpClientBuilder.dns(dns);
            okHttpClient = okHttpClientBuilder.build();
            LogHelper.e("ERROR_NETWORK", "Change DNS Builder.dns(dns) builder: " + dns.toString());
            BaseConstant.isAlreadyChangeDns = true;
        }
        LogHelper.e("ERROR_NETWORK", "Change DNS end-----------");
        return okHttpClient;
    }

    /**
     * Gate for resetDnsOfRetrofitService: 0 means a DNS reset may run on the next call.
     */
    private static int times_changeDns = 0;
    // 重置DNS，防止短时间内反复调用：1秒内只重置一次，期间使用之前的OkHttpClient
    public static Retrofit resetDnsOfRetrofitService() {
        if (okHttpClientBuilder == null)
            okHttpClientBuilder = getOkHttpClientBuilder();
        // Only a call that finds the gate at 0 resets DNS, yet every call posts a reset of the
        // gate one second later on the main handler; for example, calls at 0 ms and 400 ms run one
        // reset, and a call at 1200 ms runs another because the first post reopened the gate at
        // about 1000 ms.
        if (times_changeDns == 0) {
            times_changeDns++;
            okHttpClient = resetDnsOfOkHttpClient();
        }
        BaseHanlder.mainHanlder.postDelayed(() -> times_changeDns = 0, 1000);
        // A new Retrofit is built on each call, always against UrlsUtil.URL_HOST and the current
        // shared client.
        return new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(UrlsUtil.URL_HOST)
                .addConverterFactory(CustomGsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
