/*
 * Static Android helpers that read and cache device, package and network details, store small app
 * settings in the default shared preferences, and throttle repeated clicks on views. Some values
 * are computed once and then held in static fields: the BuildConfig version strings, the ROM
 * setting, and MCC/MNC. The phone model is cached in preferences instead, so later calls return
 * the first result without asking the system again. The three click checks share one stored view
 * id and timestamp, so a click recorded by one check changes what the others return. Network
 * helpers take the application context from BaseContext and report false or 0 when no network
 * qualifies.
 */
package com.gartelin.base.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.preference.PreferenceManager;

import com.gartelin.base.BaseContext;
import com.gartelin.base.PreferenceKey;
import com.gartelin.base.log.LogHelper;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.Locale;
import java.util.UUID;

public class CommonUtil {
    /**
     * String forms of BuildConfig fields, filled lazily by the BuildConfig_* methods; an empty
     * string means not loaded yet.
     */
    private static String VERSION_CODE = "";
    private static String VERSION_NAME = "";

    private static long[] mHits = new long[5];

    public static void initHitsCount() {
        mHits = new long[5];
    }

    /**
     * Reads the package name back through PackageManager; any failure is logged and a fixed
     * fallback name is returned instead of throwing.
     */
    public static String getPackageName(Context mContext) {
        try {
            PackageManager manager = mContext.getPackageManager();
            PackageInfo info = manager.getPackageInfo(mContext.getPackageName(), 0);
            return info.packageName;
        } catch (Exception e) {
            e.printStackTrace();
            return "com.gartelin.pictorial";
        }
    }

    /**
     * Returns the installed version code, or 1 if the package lookup throws.
     */
    public static int getLocalVersionCode(Context mContext) {
        int localVersionCode = 1;
        try {
            PackageManager manager = mContext.getPackageManager();
            PackageInfo info = manager.getPackageInfo(mContext.getPackageName(), 0);
            localVersionCode = info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return localVersionCode;
    }

    /**
     * Returns a persistent device id: first the default preferences, then the older private prefs
     * file, and finally a new random UUID.
     */
    public static String getDid(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String did = prefs.getString(PreferenceKey.INSTANCE.getGET_UUID_KEY(), "");
        // A value found in the older file is returned but not copied into the default preferences,
        // so each call reads the older file again until a new id is generated.
        if (TextUtils.isEmpty(did)) {
            // 回退读取旧的 prefs 文件中的 uuid
            SharedPreferences p= context.getSharedPreferences("pictorial.prefs", Context.MODE_PRIVATE);
            did = p.getString("uuid", "");
        }
        if (TextUtils.isEmpty(did)) {
            // The new UUID is saved with apply(), which writes asynchronously; later calls in the
            // same process still see it through the in-memory preferences.
            did = UUID.randomUUID().toString();
            prefs.edit().putString(PreferenceKey.INSTANCE.getGET_UUID_KEY(), did).apply();
        }
        return did;
    }

    /**
     * Returns the stored token, or defaultStr when the key is absent or reading preferences
     * throws.
     */
    public static String getFcmToken(Context mContext, String defaultStr) {
        String token = defaultStr;
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
            token = prefs.getString("fcm_token", defaultStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return token;
    }

    /**
     * Returns true once the edit is queued; because apply() is asynchronous, true does not mean
     * the value has reached disk.
     */
    public static boolean putFcmToken(Context mContext, String token) {
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
            prefs.edit().putString("fcm_token", token).apply();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 检查当前网络是否可用
     */
    public static boolean checkNetWorkConnect() {
        boolean isConnected = false;
        Context context = BaseContext.getAppContext();
        // Without an application context the method reports not connected rather than throwing.
        if (context != null) {
            ConnectivityManager manager = (ConnectivityManager) BaseContext.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
            isConnected = activeNetwork != null && activeNetwork.isConnected();
        }
        return isConnected;
    }

    //    需要权限:  <uses-permission android:name="android.permission.ACCESS_NETWORK_STATE" />
    public static boolean checkNetState() {
        boolean netstate = false;
        ConnectivityManager cm = (ConnectivityManager) BaseContext.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            // Returns true as soon as any non-ethernet network reports CONNECTED; with no
            // networks, or only ethernet ones, the result stays false.
            NetworkInfo[] networkinfo = cm.getAllNetworkInfo();
            if (networkinfo != null) {
                for (int i = 0; i < networkinfo.length; i++) {
                    // Ethernet entries are skipped, so a device connected only by ethernet is
                    // reported as offline here.
                    if (networkinfo[i].getType() == ConnectivityManager.TYPE_ETHERNET) {
                        continue;
                    }

                    if (networkinfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        netstate = true;
                        break;
                    }
                }
            }
        }
        return netstate;
    }


    // 返回String[2], [country, lang]
    public static String[] getCountryAndLanguageCode(Context context) {
        // Both codes come from the primary configuration locale; for a locale en-US the result is
        // ["US", "en"], and either entry can be empty if the locale lacks it.
        String countryCode = context.getResources().getConfiguration().locale.getCountry();//国家码
        String lang = context.getResources().getConfiguration().locale.getLanguage();//语言码

        return new String[]{countryCode, lang};
    }

    /**
     * Returns a fixed marker string when a specific system file exists and an empty string
     * otherwise; only the file's existence is checked, not its contents.
     */
    public static String checkOppoPreinstallAppStr() {
        String backValue = "";
        String OPPO_PREISTALL_APP = "/data/etc/appchannel/gartelinChannelFile.txt";
        File file = new File(OPPO_PREISTALL_APP);
        boolean exit = file.exists();
        if (exit) {
            backValue = "OPPO-Preload";

        }
        return backValue;
    }

    public static boolean checkXiaoMiPreinstallApp(String PreinstallAppPackageStr) {
        return false;
    }

    /**
     * Last accepted click, shared by isQuickClick, isAnimaQuickClick and isCompleteClick;
     * synchronized on the class so the read-compare-write runs as one step.
     */
    private static int sClickViewId;
    private static long sLastClickTime;

    /**
     * Treats a second click on the same view id within 300 ms of the last accepted click as too
     * quick.
     */
    public static synchronized boolean isQuickClick(View view) {
        long currentTime = SystemClock.uptimeMillis();
        final int viewId = view.getId();
        // A rejected click does not update the timestamp, so the window counts from the last
        // accepted one: clicks at 1000, 1200 and 1350 ms give false, true, false. A click on a
        // different view id always passes and resets the record.
        if (sClickViewId == viewId && currentTime - sLastClickTime < 300) {
            return true;
        }
        sClickViewId = viewId;
        sLastClickTime = currentTime;
        return false;
    }

    /**
     * Same rule as isQuickClick with a 550 ms window; because the state is shared, a click
     * accepted here also starts the window for the other two checks.
     */
    public static synchronized boolean isAnimaQuickClick(View view) {
        long currentTime = SystemClock.uptimeMillis();
        final int viewId = view.getId();
        if (sClickViewId == viewId && currentTime - sLastClickTime < (300 + 250)) {
            return true;
        }
        sClickViewId = viewId;
        sLastClickTime = currentTime;
        return false;
    }

    /**
     * Same rule with an 800 ms window.
     */
    public static synchronized boolean isCompleteClick(View view) {
        long currentTime = SystemClock.uptimeMillis();
        final int viewId = view.getId();
        if (sClickViewId == viewId && currentTime - sLastClickTime < (300 + 500)) {
            return true;
        }
        sClickViewId = viewId;
        sLastClickTime = currentTime;
        return false;
    }

    /**
     * Brings the home screen forward first, then kills this process.
     */
    public static void exit(Context context) {
        Intent backHome = new Intent(Intent.ACTION_MAIN);
        backHome.addCategory(Intent.CATEGORY_HOME);
        backHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(backHome);

        // Nothing after killProcess is reliably reached, which is why the home intent is started
        // before it.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * Resolves a region code in priority order: first vendor system property, second vendor system
     * property, then the country of the first configured locale. Returns "" if all three fail.
     */
    public static String getCountryCode(Context context) {
        String region_code = "";
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            // SystemProperties is not public API, so it is reached through reflection; any
            // reflective failure is swallowed and the next source is tried.
            region_code = (String) get.invoke(clazz, "persist.sys.oem.region");
        } catch (Exception exception) {
        }

        if (TextUtils.isEmpty(region_code)) {
            try {
                Class<?> clazz = Class.forName("android.os.SystemProperties");
                Method get = clazz.getMethod("get", String.class);
                region_code = (String) get.invoke(clazz, "persist.sys.oppo.region");
            } catch (Exception exception) {
            }
        }

        // Catches Throwable so that an error from getLocales(), which needs API 24, also falls
        // through to an empty result.
        if (TextUtils.isEmpty(region_code)) {
            try {
                Locale locale = context.getResources().getConfiguration().getLocales().get(0);
                region_code = locale != null ? locale.getCountry() : "";
            } catch (Throwable e) {

            }
        }

        return region_code;
    }

    public static String getMimeType(File file) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        // The type is guessed from the file name's extension only; the result is null for names
        // the map does not know.
        return fileNameMap.getContentTypeFor(file.getName());
    }

    public static void changeUrlEnvironment() {

    }

    public static void setUpAs(Context context, int status) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(PreferenceKey.INSTANCE.getKEY_SET_UP_AS(), status).apply();
    }

    public static void setChangeTime(Context context, int status) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(PreferenceKey.INSTANCE.getKEY_SET_CHANGE_TIME(), status).apply();
    }

    public static int getSetUpAs(Context context) {
        // Defaults to 2 when never stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(PreferenceKey.INSTANCE.getKEY_SET_UP_AS(), 2);
    }

    public static int getChangeTime(Context context) {
        // Defaults to 1 when never stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(PreferenceKey.INSTANCE.getKEY_SET_CHANGE_TIME(), 1);
    }

    public static void setCurrentImageUrl(Context context, String url) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PreferenceKey.INSTANCE.getKEY_SAVE_CURRENT_IMAGE_URL(), url).apply();
    }


    public static void putUSER_PSEUDO_ID(Context context, String UserPseudoId) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PreferenceKey.INSTANCE.getKEY_USER_PSEUDO_ID(), UserPseudoId).apply();
    }

    public static String getUSER_PSEUDO_ID(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PreferenceKey.INSTANCE.getKEY_USER_PSEUDO_ID(), "");
    }

    //标记当前是否是第一次打开APP
    public static boolean isFirstAppOpen(Context context) {
        // Reads true until setAppFirstOpen stores false.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("first_open_app", true);
    }

    public static void setAppFirstOpen(Context context, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("first_open_app", value).apply();
    }

    //用户渠道type属性
    public static void setUserTypeChannel(Context context, String channel) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("user_type_channel", channel).apply();
    }

    public static String getUserTypeChannel(Context context) {
        // Returns null, not an empty string, when no channel was ever stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("user_type_channel", null);
    }

    //用户是否弹出用户收藏弹窗
    public static void setUserCollectWindowReminder(Context context, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("collect_window_reminder", value).apply();
    }

    public static boolean getUserCollectWindowReminder(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("collect_window_reminder", true);
    }

    /**
     * 获去当前网络状态
     * return int 0 未知网络，1 Wifi 网络，2 2G 网络，3 3G 网络，4 4G 网络
     */
    public static int getNetworkType() {
        // Stays 0 when there is no active network, when the network is neither Wi-Fi nor mobile,
        // or when any step throws.
        int netType = 0;
        try {
            ConnectivityManager manager = (ConnectivityManager) BaseContext.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    netType = 1;
                } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    // Mobile subtypes not listed in these cases leave the result at 0.
                    switch (activeNetworkInfo.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                        case TelephonyManager.NETWORK_TYPE_GSM:
                            netType = 2;
                            break;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                            netType = 3;
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                        case TelephonyManager.NETWORK_TYPE_IWLAN:
                            netType = 4;
                            break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return netType;
    }

    public static String getPid(Context context) {
        return "369";
    }

    public static String getCid(Context context) {
        return "21";
    }

    /**
     * Returns the device model cached in preferences, reading and storing Build.MODEL on first
     * use.
     */
    public static String getPhoneModel(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String phoneModel = prefs.getString(PreferenceKey.INSTANCE.getPHONE_MODEL(), "");
        // 缓存为空时读取手机型号并缓存
        if (TextUtils.isEmpty(phoneModel)) {
            try {
                phoneModel = android.os.Build.MODEL;
                if (!TextUtils.isEmpty(phoneModel)) {
                    prefs.edit().putString(PreferenceKey.INSTANCE.getPHONE_MODEL(), phoneModel).apply();
                }
            } catch (Exception e) {
                LogHelper.e("CommonUtil", "getPhoneModel exception = " + e.getMessage());
                e.printStackTrace();
            }
        }
        // The final fallback "defaultPhone" is returned but never stored, so the model is looked
        // up again on the next call.
        if (TextUtils.isEmpty(phoneModel)) {
            phoneModel = "defaultPhone";
        }
        return phoneModel;
    }

    public static boolean isWifi() {
        ConnectivityManager manager = (ConnectivityManager) BaseContext.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
        // False when there is no active network, so a Wi-Fi that is not the active network is not
        // counted.
        return activeNetworkInfo != null && activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }


    public static boolean checkPhoneNum(String phoneNum) {
        // Only checks that the string is not null or blank; "  " gives false and any other text,
        // digits or not, gives true.
        return !(phoneNum == null || phoneNum.trim().length() == 0);
    }

    //隐藏输入法
    public static void hiddenInputSoftKeyword(View view) {
        InputMethodManager imm = (InputMethodManager) BaseContext.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // A null view or a missing service is ignored rather than throwing.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    //是否是RTL
    public static boolean isRtl() {
        // RTL is reported only when the manifest enables RTL support and the default locale is
        // itself right-to-left; either alone gives false.
        boolean flagRtl = (BaseContext.getAppContext().getApplicationInfo().flags & ApplicationInfo.FLAG_SUPPORTS_RTL)
                == ApplicationInfo.FLAG_SUPPORTS_RTL;
        boolean localeLayout = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())
                == View.LAYOUT_DIRECTION_RTL;
        return flagRtl && localeLayout;
    }

    /**
     * Loads and caches the BuildConfig VERSION_CODE field as a string.
     */
    public static String BuildConfig_VERSION_CODE(Context context) {
        if (TextUtils.isEmpty(VERSION_CODE)) {
            // When the reflective lookup fails, String.valueOf(null) yields "null", which is
            // non-empty and so stays cached like a real value.
            VERSION_CODE = String.valueOf(getBuildConfigValue(context, "VERSION_CODE"));

        }
        return VERSION_CODE;
    }

    public static String BuildConfig_VERSION_NAME(Context context) {
        if (TextUtils.isEmpty(VERSION_NAME)) {
            VERSION_NAME = String.valueOf(getBuildConfigValue(context, "VERSION_NAME"));

        }
        return VERSION_NAME;

    }

    /**
     * Reads a public static field of <packageName>.BuildConfig by reflection; returns null on any
     * failure.
     */
    private static Object getBuildConfigValue(Context context, String fieldName) {
        try {
            // The class name comes from the runtime package name, so the lookup only succeeds when
            // BuildConfig lives in a package matching the application id.
            Class<?> clazz = Class.forName(context.getPackageName() + ".BuildConfig");
            Field field = clazz.getField(fieldName);
            return field.get(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * -1 marks the ROM setting as not yet read.
     */
    private static int mRomType = -1;

    /**
     * Reads an integer from system settings, defaulting to 0 when it is absent, and logs the
     * value.
     */
    private static int getRomType(Context context) {
        // 0代表是ColorOS，1不是ColorOS
        int type = Settings.System.getInt(context.getContentResolver(), "pictorial_hk_update_source", 0);
        LogHelper.d("CommonUtil", "getRomType pictorial_hk_update_source " + type);
        return type;
    }

    public static String getRomTypeStr(Context context) {
        // Read once per process and then served from mRomType; only a stored value of -1 would
        // cause a re-read on each call.
        if (mRomType == -1) {
            mRomType = getRomType(context);
        }

        return String.valueOf(mRomType);
    }

    public static boolean isColorOsRom(Context context) {
        if (mRomType == -1) {
            mRomType = getRomType(context);
        }
        // True only when the cached setting is 0, which includes the case where the setting is
        // absent.
        return (mRomType == 0);
    }

    //--------MCC、MNC---------
    private static String MCC;
    private static String MNC;

    /**
     * Splits the SIM operator string into MCC (first 3 characters) and MNC (the rest); a null
     * context or an empty operator leaves both fields unchanged.
     */
    public static void initMNC_MNC(Context context) {
        if (context == null) return;
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String serial = manager.getSimOperator();//返回mcc+mnc;
        if (!TextUtils.isEmpty(serial)) {
            // For operator "12345" this gives MCC "123" and MNC "45"; a 4-character value sets
            // only MCC.
            if (serial.length() >= 3) {
                MCC = serial.substring(0, 3);
            }
            if (serial.length() >= 5) {
                MNC = serial.substring(3);
            }
        }
    }

    /**
     * Retries initMNC_MNC while MCC is empty, so it can return null when no SIM operator is
     * available.
     */
    public static String getMCC(Context context) {
        if (TextUtils.isEmpty(MCC)) {
            initMNC_MNC(context);
        }
        return MCC;
    }

    /**
     * Returns null under the same conditions as getMCC, and also when the operator string is
     * shorter than 5 characters.
     */
    public static String getMNC(Context context) {
        if (TextUtils.isEmpty(MNC)) {
            initMNC_MNC(context);
        }
        return MNC;
    }

}
