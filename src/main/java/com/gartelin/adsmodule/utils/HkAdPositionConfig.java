/*
 * Gets the ad position config and keeps it. getAdsPosition answers from memory when a config is
 * already loaded. Otherwise it uses the copy stored in SharedPreferences if that copy is under a
 * day old, and failing that it posts userId and channel to the server. A successful server reply
 * is kept in memory and saved as JSON together with its load time. A channel change clears the
 * in-memory flag and the stored time, which forces a new request. The volatile flags
 * adsPositionLoading and adsPositionAlready coordinate the calls: a call made while a load is in
 * flight fails at once and is not queued.
 */
package com.gartelin.adsmodule.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.gartelin.adsmodule.adbean.AdsPosition;
import com.gartelin.adsmodule.listener.HkAdPositionConfigListener;
import com.gartelin.base.log.LogHelper;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.base.utils.JsonUtil;
import com.gartelin.netmodule.BaseApi;
import com.gartelin.netmodule.RetrofitHelper;
import com.gartelin.netmodule.basebeans.BaseBean;
import com.gartelin.netmodule.callbacks.HttpV2Callback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * Function: 配置文件读取：分为两个部分：1.从服务器下载，2.用户上次json的广告配置
 */
public class HkAdPositionConfig {
    private static String TAG = "HkAdLoad_LocationConfig";
    private final static String FILE_AD_CONFIG_DATA = "file_ad_config_data";
    private final static String KEY_LOAD_AD_CONFIG_TIME = "key_load_ad_config_time";
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, one day.
     */
    private final static long INTERVAL_REQUEST_AD = 24 * 60 * 60 * 1000L;
    private final static String KEY_AD_POSITION = "key_ad_position";
    /**
     * 当前的广告配置数据
     */
    private AdsPosition mAdsPosition;
    private volatile boolean adsPositionLoading; // 是否请求中
    private volatile boolean adsPositionAlready; //是否已获取到配置
    private String mChannel;   //混排渠道

    private static HkAdPositionConfig instance;

    public static HkAdPositionConfig getInstance() {
        if (instance == null) {
            synchronized ((HkAdPositionConfig.class)) {
                if (instance == null) {
                    instance = new HkAdPositionConfig();
                }
            }
        }
        return instance;
    }

    /*****************************************public api***********************************/
    public void getAdsPosition(final Context context, String userId, String channel, int hkUserType, final HkAdPositionConfigListener listener) {
        // hkUserType is only logged and plays no part in the loading.
        LogHelper.d(TAG, "getAdsPosition  广告配置获取 fromType:" + hkUserType + ",channel:" + channel + ",old Channel" + mChannel);
        // A channel change drops the in-memory flag and the stored time, so the config is fetched
        // again from the server.
        if (isChannelChanged(channel)) {//当渠道变化时，需要重新加载广告配置
            adsPositionAlready = false;
            putLong(context, FILE_AD_CONFIG_DATA, KEY_LOAD_AD_CONFIG_TIME, 0);
        }
        // Stored after the comparison, so the next call is compared with this call's channel.
        mChannel = channel;
        if (adsPositionAlready) {
            LogHelper.d(TAG, "getAdsPosition  广告配置获取 内存有数据");
            onHkAdPositionConfigSuccess(listener, mAdsPosition);
        } else {
            loadAdPositionOnline(context, userId, channel, listener);
        }
    }

    private boolean isChannelChanged(String channel) {
        // An empty stored channel never counts as a change, so the first call keeps any saved
        // time. Example: stored "a" and given "b" gives true; stored null and given "b" gives
        // false; stored "a" and given "" gives true.
        if (!TextUtils.isEmpty(mChannel) && !TextUtils.equals(mChannel, channel)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 在线加载广告配置
     */
    private void loadAdPositionOnline(final Context context, String userId, String channel, final HkAdPositionConfigListener listener) {
        // A second caller while a load is in flight gets an immediate failure and no later
        // callback.
        if (adsPositionLoading) {
            onHkAdPositionConfigFailed(listener, "ads position loading or config is empty");
            return;
        }
        // These early exits happen before the loading flag is set, so they leave it clear.
        if (TextUtils.isEmpty(userId)) {
            onHkAdPositionConfigFailed(listener, "userId empty");
            return;
        }
        if (!CommonUtil.checkNetWorkConnect()) {
            onHkAdPositionConfigFailed(listener, "netWorkError");
            return;
        }
        adsPositionLoading = true;

        try {
            // A time of 0, either never saved or reset by a channel change, always fails the age
            // test. Example: saved at T and read at T + 3 h gives 10,800,000 < 86,400,000, so the
            // stored JSON is used.
            long time = getLong(context, FILE_AD_CONFIG_DATA, KEY_LOAD_AD_CONFIG_TIME, 0);
            if ((System.currentTimeMillis() - time < INTERVAL_REQUEST_AD)) {
                String adPositionJson = getString(context, FILE_AD_CONFIG_DATA, KEY_AD_POSITION, null);
                AdsPosition adsPosition = JsonUtil.fromJson(adPositionJson, new TypeToken<AdsPosition>() {
                }.getType());
                // If parsing gives null, toString throws here, the catch below logs it, and the
                // code goes on to the server request with adsPositionLoading still true until that
                // request's callback clears it.
                LogHelper.d(TAG, "loadAdPositionFromSP getAdsPosition " + adsPosition.toString());
                // The flags are set before the callback, so a call made from inside the listener
                // is answered from memory.
                adsPositionLoading = false;
                adsPositionAlready = true;
                onHkAdPositionConfigSuccess(listener, adsPosition);
                return;
            }
        } catch (Exception e) {
            LogHelper.d(TAG, "loadAdPositionFromSP Exception " + e.getMessage());
        }

        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("channel", channel);
        LogHelper.d(TAG, "loadAdPositionFromServer getAdsPosition begin ");
        // The body sent carries only the userId and channel keys built above.
        Observable<BaseBean<AdsPosition>> observable = RetrofitHelper.getInstance().getServer(HkAdRetrofitService.class).getAdsPosition(map);
        new BaseApi().doHttp_v2(context, observable, Schedulers.io(), AndroidSchedulers.mainThread(), new HttpV2Callback<BaseBean<AdsPosition>>() {
            @Override
            public BaseBean<AdsPosition> dealResponse(BaseBean<AdsPosition> t) {
                return t;
            }

            @Override
            public void onError(Throwable e) {
                // In each failure callback the listener is called before the flags are reset, so a
                // retry made synchronously from inside the listener still sees adsPositionLoading
                // as true.
                onHkAdPositionConfigFailed(listener, "onError:" + e.toString());
                adsPositionLoading = false;
                adsPositionAlready = false;
            }

            @Override
            public void onNetError() {
                onHkAdPositionConfigFailed(listener, "onNetError");
                adsPositionLoading = false;
                adsPositionAlready = false;
            }

            @Override
            public void onDataFailed(String error) {
                onHkAdPositionConfigFailed(listener, error);
                adsPositionLoading = false;
                adsPositionAlready = false;
            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(BaseBean<AdsPosition> responseObj) {
                adsPositionLoading = false;
                // Success needs a non-null response, header and body, with both header resCode and
                // body status equal to 0. Anything else is reported as serverError, and memory and
                // storage stay as they were.
                if (responseObj != null && responseObj.getHeader() != null && responseObj.getHeader().resCode == 0
                        && responseObj.getBody() != null && responseObj.getBody().status == 0) {
                    AdsPosition adsPosition = responseObj.getBody();
                    LogHelper.i(TAG, "getAdsPosition end " + adsPosition.toString());
                    adsPositionAlready = true;
                    onHkAdPositionConfigSuccess(listener, adsPosition);
                    // The timestamp is written only here, so the SharedPreferences copy is used
                    // for the next 24 hours.
                    putString(context, FILE_AD_CONFIG_DATA, KEY_AD_POSITION, JsonUtil.toJson(adsPosition));
                    putLong(context, FILE_AD_CONFIG_DATA, KEY_LOAD_AD_CONFIG_TIME, System.currentTimeMillis());
                } else {
                    onHkAdPositionConfigFailed(listener, "serverError");
                }
            }
        });
    }

    private void onHkAdPositionConfigSuccess(HkAdPositionConfigListener listener, AdsPosition adsPosition) {
        // Every success goes through here, and this field is what the in-memory path returns
        // later.
        mAdsPosition = adsPosition;
        if (listener != null) {
            listener.onAdConfigSuccess(adsPosition);
        }
    }

    private void onHkAdPositionConfigFailed(HkAdPositionConfigListener listener, String msg) {
        LogHelper.e(TAG, "onHkAdPositionConfigFailed " + msg);
        if (listener != null) {
            listener.onAdConfigFailed(msg);
        }
    }

    /*****************************************SharedPreferences data ***********************************/

    /**
     * 存储数据,异步提交
     *
     * @param context  上下文
     * @param fileName 文件名
     * @param key      key
     * @param value    需要存储的数据
     * @return 未发生异常时返回true
     */
    private static boolean putString(Context context, String fileName, String key, String value) {
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
            // A null value is stored as an empty string, and apply writes it asynchronously, so
            // true only means no exception was thrown.
            editor.putString(key, value == null ? "" : value);
            editor.apply();
            return true;
        } catch (Exception e) {
            LogHelper.e(TAG, "[" + key + "][" + value + "] put string failed: " + e);
            return false;
        }
    }

    /**
     * 读取存储的数据
     *
     * @param context      上下文
     * @param fileName     文件名
     * @param key          key
     * @param defaultValue 默认值
     * @return 保存的数据 or 默认值
     */
    private static String getString(Context context, String fileName, String key, String defaultValue) {
        // A null context returns the default without touching SharedPreferences. Any exception
        // from reading is logged, and the default is returned.
        if (context == null)
            return defaultValue;
        try {
            SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
            return sp.getString(key, defaultValue);
        } catch (Exception e) {
            LogHelper.e(TAG, "[" + key + "][" + defaultValue + "] get string failed: " + e);
        }
        return defaultValue;
    }

    private static boolean putLong(Context context, String fileName, String key, long value) {
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
            // apply is asynchronous; a failure to build the editor, for example with a null
            // context, is caught and returns false.
            editor.putLong(key, value);
            editor.apply();
            return true;
        } catch (Exception e) {
            LogHelper.e(TAG, "[" + key + "][" + value + "] put long failed: " + e);
            return false;
        }
    }

    private static long getLong(Context context, String fileName, String key, long defaultValue) {
        try {
            SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
            // A missing key gives 0 because that is the value passed to SharedPreferences, and
            // defaultValue is returned only when reading throws. The only caller passes 0, so the
            // two cases agree.
            return sp.getLong(key, 0);
        } catch (Exception e) {
            LogHelper.e(TAG, "getLong [" + key + "] put long failed: " + e);
        }
        return defaultValue;
    }

}
