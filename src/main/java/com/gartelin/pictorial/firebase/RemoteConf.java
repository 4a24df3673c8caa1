/*
 * Reads app settings from Firebase Remote Config: numeric limits and display values, raw JSON
 * strings for other features, and per-region deep link targets parsed from JSON. Each getter goes
 * through getConfValue or getConfLongValue, which first call initFirebaseRemoteConfig; that
 * creates the client once and starts fetchAndActivate unless the last fetch succeeded within a
 * day. Until a fetch completes, reads return the registered XML defaults or the previously
 * activated values, and while the client does not exist string reads give "" and numeric reads
 * their default. One shared instance is created lazily through a holder class.
 */
package com.gartelin.pictorial.firebase;

import android.text.TextUtils;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gartelin.base.BaseContext;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.netmodule.RetrofitHelper;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.bean.DeepLinkInfo;
import com.gartelin.pictorial.config.Config;
import com.gartelin.pictorial.utils.PackageUtil;
import com.gartelin.pictorial.utils.Prefs;
import com.gartelin.pictorial.utils.SLog;

public class RemoteConf {
    private static final String TAG = "RemoteConf";
    private static final String MY = "MY";
    private static final String SG = "SG";
    private static final String VN = "VN";
    private static final String TH = "TH";
    private static final String PH = "PH";

    //DeepLinkInfo.json里使用的配置
    public static final String URL_Center_Person = "url_center_person"; //个人center
    public static final String URL_Center_Subscribe = "url_center_subscribe";  //发现list

    //点击跳转类型
    public static final String Type_Only_Url = "N";
    public static final String Type_DeepLink_Url = "Y";

    public static final String PASSIVE_RECOMMEND_WALLPAPER_RATE_DEFAULT = "recommend_wallpaper_show_rate_default";
    public static final String CUT_PASSIVE_SIZE = "c_cut_passive_size";

    public static final String RESUME_DIALOG_SHOW_TIME = "resume_dialog_show_time";
    public static final String RESUME_DIALOG_SHOW_POSITION = "resume_dialog_show_position";

    //透传h5的回调webView
    public static final String REGISTER_WEBVIEW = "registerWebView";
    public static final long REGISTER_WEBVIEW_OPEN_VALUE = 1;
    public static final String URL_PERSONAL = "url_personal";

    //锁活，启动卡片session
    public static final String LOCK_ACTIVE_RM_CARD = "lockActiveRmCard";
    public static final String HOLIDAY_CONFIG = "holiday_config";
    public static final String HOME_ADMOB_CONFIG = "home_admob_config";
    public static final String PRELOAD_HOME_INTERVAL = "preloadHomeInterval";
    public static final String CANCEL_LOAD_CACHE_CONFIG = "cancel_load_cache_config";

    /**
     * 24*60*60*1000 = 86,400,000 ms, one day; the int product fits before being widened to long.
     */
    private static long MAX_FECTCHTIME = 1 * 24 * 60 * 60 * 1000; //默认一天

    private static final String NET_IMAGE_COUNT = "net_image_count";
    private static final String NET_MAX_COUNT = "net_max_count";
    private static final String LOCAL_IMAGE_COUNT = "local_image_count";

    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    /**
     * Written by the fetch completion listener; together they decide whether the next read starts
     * another fetch.
     */
    private long lastCallFetchTime = 0;
    private boolean isUpdateSuccess = false;

    private RemoteConf() {
    }

    /**
     * The instance is created when get() first touches Inner, and class initialisation runs only
     * once.
     */
    static class Inner {
        public static final RemoteConf mRemoteConf = new RemoteConf();
    }

    public static RemoteConf get() {
        return Inner.mRemoteConf;
    }

    /**
     * The remote value is used only when non-empty and all digits, so "-1" or "3.0" give 3; a
     * digit string above Integer.MAX_VALUE makes parseInt throw.
     */
    public int getQuestCountLimit() {
        String netMaxCountStr = getConfValue(NET_MAX_COUNT);
        if (!TextUtils.isEmpty(netMaxCountStr) && TextUtils.isDigitsOnly(netMaxCountStr)) {
            return Integer.parseInt(netMaxCountStr);
        }

        return 3;
    }

    /**
     * Same digit rule as getQuestCountLimit, with 30 as fallback.
     */
    public int getQuestImageLimit() {
        String netImageCountStr = getConfValue(NET_IMAGE_COUNT);
        if (!TextUtils.isEmpty(netImageCountStr) && TextUtils.isDigitsOnly(netImageCountStr)) {
            return Integer.parseInt(netImageCountStr);
        }

        return 30;
    }

    /**
     * Same digit rule, with 100 as fallback.
     */
    public int getLocalImageLimit() {
        String localImageCountStr = getConfValue(LOCAL_IMAGE_COUNT);
        if (!TextUtils.isEmpty(localImageCountStr) && TextUtils.isDigitsOnly(localImageCountStr)) {
            return Integer.parseInt(localImageCountStr);
        }

        return 100;
    }

    /*
     * 按当前地区取出对应的跳转配置
     */
    private DeepLinkInfo.Info obtainPullInfo(String key) {
        // Parses the JSON under key and lets DeepLinkInfo cache the raw string; an empty remote
        // value switches to the built-in default from getDefaultInfo.
        DeepLinkInfo baseInfo = null;
        String jsonStr = getConfValue(key);
        if (!TextUtils.isEmpty(jsonStr)) {
            baseInfo = new Gson().fromJson(jsonStr, new TypeToken<DeepLinkInfo>() {
            }.getType());
            if (baseInfo != null) {
                baseInfo.cacheDatas(key, jsonStr);
            }
        } else {
            // 兜底的配置，防止服务器没返回任何内容
            baseInfo = new DeepLinkInfo().getDefaultInfo(key);
        }

        // Either branch may produce null; callers then keep their own default arrays.
        if (baseInfo == null) {
            return null;
        }

        // Matches on the uppercased region: "th" becomes "TH" and selects getTH, while a code
        // outside the five, such as "XX", uses getOther.
        String options = PackageUtil.getRegion().toUpperCase();
        DeepLinkInfo.Info info;
        switch (options) {
            case MY:
                info = baseInfo.getMY();
                break;
            case SG:
                info = baseInfo.getSG();
                break;
            case VN:
                info = baseInfo.getVN();
                break;
            case TH:
                info = baseInfo.getTH();
                break;
            case PH:
                info = baseInfo.getPH();
                break;
            default:
                info = baseInfo.getOther();
                break;
        }

        return info;
    }

    /**
     * Returns page id, url, deeplink, "Y" or "N" and click type; the first three are normalised to
     * "". "Y" means the app version code is at least lastVersionCode_92, for example 120 against
     * 100; without info every field is empty and the click type is "2".
     */
    public String[] getDeepLinkInfoToPersonCenter2() {
        DeepLinkInfo.Info info = obtainPullInfo(URL_Center_Person);
        String[] result = new String[]{"", "", "", "", "2"};
        if (info != null) {
            String pageID = TextUtils.isEmpty(info.getPid()) ? "" : info.getPid();
            String url = TextUtils.isEmpty(info.getUrl()) ? "" : info.getUrl();
            String deepLink = TextUtils.isEmpty(info.getDeeplink()) ? "" : info.getDeeplink();
            int lastVersion = info.getLastVersionCode_92();
            int versionCode = Integer.valueOf(CommonUtil.BuildConfig_VERSION_CODE(BaseContext.getAppContext()));

            result = new String[]{pageID, url, deepLink, versionCode >= lastVersion ? "Y" : "N", info.getClickType()};
        }

        return result;
    }

    /**
     * Same five-field layout as getDeepLinkInfoToPersonCenter2, read from the URL_Center_Subscribe
     * entry.
     */
    public String[] getDeepLinkInfoToSubscribeCenter() {
        DeepLinkInfo.Info info = obtainPullInfo(URL_Center_Subscribe);
        String[] result = new String[]{"", "", "", "", "2"};
        if (info != null) {
            String pageID = TextUtils.isEmpty(info.getPid()) ? "" : info.getPid();
            String url = TextUtils.isEmpty(info.getUrl()) ? "" : info.getUrl();
            String deepLink = TextUtils.isEmpty(info.getDeeplink()) ? "" : info.getDeeplink();
            int lastVersion = info.getLastVersionCode_92();
            int versionCode = Integer.valueOf(CommonUtil.BuildConfig_VERSION_CODE(BaseContext.getAppContext()));

            result = new String[]{pageID, url, deepLink, versionCode >= lastVersion ? "Y" : "N", info.getClickType()};
        }

        return result;
    }

    /**
     * getConfLongValue treats 0 as missing, so a remote 0 here still gives 5.
     */
    public int getCutLocalPassiveSize() {
        return (int) getConfLongValue(CUT_PASSIVE_SIZE, 5);
    }

    public int getPassiveRecommendRateDefault() {
        return (int) getConfLongValue(PASSIVE_RECOMMEND_WALLPAPER_RATE_DEFAULT, 5);
    }

    public int getResumeDialogShowTime() {
        return (int) getConfLongValue(RESUME_DIALOG_SHOW_TIME, 3);
    }

    public int getResumeDialogShowPosition() {
        return (int) getConfLongValue(RESUME_DIALOG_SHOW_POSITION, 4);
    }

    /**
     * The default equals the open value, so the result is true unless a non-zero value other than
     * 1 is configured; a remote 2 gives false, a remote 0 gives true.
     */
    public boolean getRegisterWebViewValue() {
        return getConfLongValue(REGISTER_WEBVIEW, REGISTER_WEBVIEW_OPEN_VALUE) == REGISTER_WEBVIEW_OPEN_VALUE;
    }

    // 锁活卡片启动session
    public String getLockActiveRmCardConfig() {
        return getConfValue(LOCK_ACTIVE_RM_CARD);
    }

    public String getHolidayConfig() {
        return getConfValue(HOLIDAY_CONFIG);
    }

    public String getAdmobConfig() {
        return getConfValue(HOME_ADMOB_CONFIG);
    }

    public String getPreloadHomeInterval() {
        return getConfValue(PRELOAD_HOME_INTERVAL);
    }

    /**
     * Substring match: config "MY,SG" with region "sg" gives false, config containing "ALL" gives
     * false for every region; an empty value or an exception gives true.
     */
    public boolean isLoadCache() {
        try {
            // 是否需要过滤当前国家的缓存 false - 过滤
            String cancelLoadCacheConfig = getConfValue(CANCEL_LOAD_CACHE_CONFIG);
            SLog.e(TAG, "isLoadCache cancelLoadCacheConfig " + cancelLoadCacheConfig);
            if (!TextUtils.isEmpty(cancelLoadCacheConfig)) {
                if (cancelLoadCacheConfig.contains("ALL")) {
                    return false;
                }
                return !cancelLoadCacheConfig.contains(PackageUtil.getRegion().toUpperCase());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Returns "" when the key is empty or the client was never created, such as before init or
     * when Prefs.isPictorial is false.
     */
    private String getConfValue(String key) {
        initFirebaseRemoteConfig();
        if (!TextUtils.isEmpty(key) && mFirebaseRemoteConfig != null) {
            String value = mFirebaseRemoteConfig.getString(key);
            SLog.i(TAG, "RemoteConfig key：" + key + " value:" + value);
            return value;
        }

        SLog.e(TAG, "getConfValue " + key);
        return "";
    }

    /**
     * getLong yields 0 for absent or non-numeric values, so 0 cannot be told apart from missing
     * and always maps to defaultValue.
     */
    private long getConfLongValue(String key, long defaultValue) {
        initFirebaseRemoteConfig();
        if (!TextUtils.isEmpty(key) && mFirebaseRemoteConfig != null) {
            long value = mFirebaseRemoteConfig.getLong(key);
            SLog.i(TAG, "RemoteConfig key：" + key + " value:" + value);
            return value != 0 ? value : defaultValue;
        }

        SLog.e(TAG, "getConfLongValue " + key);
        return defaultValue;
    }

    /**
     * Stops until RetrofitHelper.initFinish and Prefs.isPictorial are both true; if that check
     * throws, setup continues anyway. The client is created once, with a 3600-second minimum fetch
     * interval only in debug builds, and the XML defaults are registered before any fetch.
     */
    public void initFirebaseRemoteConfig() {
        try {
            boolean isPictorial = Prefs.isPictorial(BaseContext.getAppContext(), true);
            SLog.w(TAG, "initFirebaseRemoteConfig() isPictorial:" + isPictorial + ",initFinish:" + RetrofitHelper.initFinish);
            if (!RetrofitHelper.initFinish || !isPictorial) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mFirebaseRemoteConfig == null) {
            mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            if (Config.isDebug()) {
                FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                        // 缓存到期时间设为3600秒 , 不设置的话默认缓存12小时
                        .setMinimumFetchIntervalInSeconds(3600)
                        .build();
                mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
            }

            mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        }

        // 已经更新成功，同时在缓存时间范围内
        long curTime = System.currentTimeMillis();
        // abs counts a clock set backwards as elapsed time too. Last success 23 hours ago skips
        // the fetch, 25 hours ago fetches; isUpdateSuccess stays false until a fetch completes, so
        // each read before that starts another fetchAndActivate.
        long interval = Math.abs(curTime - lastCallFetchTime);
        if (!(isUpdateSuccess && interval <= MAX_FECTCHTIME)) {
            if (mFirebaseRemoteConfig != null) {
                mFirebaseRemoteConfig.fetchAndActivate()
                        .addOnCompleteListener(task -> {
                            SLog.d(TAG, "Config fetchAndActivate, isUpdateSuccess: " + task.isSuccessful());
                            lastCallFetchTime = System.currentTimeMillis();
                            isUpdateSuccess = task.isSuccessful();
                        });
            }
        }
    }

    /**重置拉取标志 */
    public void reset() {
        // The next getter call then fetches regardless of the one-day window.
        isUpdateSuccess = false;
    }


}
