/*
 * Reads facts about the app's own package, other installed packages, and the device's locale and
 * region. Each method is an independent static lookup, and most catch failures and return a
 * fallback such as 0, 0L, "", false or "cn" instead of throwing. The two install-time readers feed
 * isFirstTimeInstall, and getRegion reaches android.os.SystemProperties through reflection. No
 * mutable state is shared, so the methods can be called in any order.
 */
package com.gartelin.pictorial.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * Internal class for Package.
 */
public class PackageUtil {
    private static final String TAG = "PackageUtil";

    /**
     * get version code
     *
     * @param context input
     * @return version code, 0 on failure
     */
    public static int getSelfVersionCode(Context context) {
        try {
            // Flags 0 ask only for the basic PackageInfo, which already carries versionCode; any
            // throwable during the lookup falls through to return 0.
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pi.versionCode;
        } catch (Throwable e) {
            SLog.w(TAG, "get version code failed(Throwable): " + e);
        }
        return 0;
    }

    /**
     * get version name
     *
     * @param context input
     * @return version name, "" on failure
     */
    public static String getSelfVersionName(Context context) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // The "" fallback is used only when the lookup throws; a value read here is returned
            // as is.
            return pi.versionName;
        } catch (Throwable e) {
            SLog.e(TAG, "get version name failed(Throwable): " + e);
        }
        return "";
    }

    /**
     * get first install time
     *
     * @param context input
     * @return first install time, 0 on failure
     */
    public static Long getFirstInstallTime(Context context) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            SLog.e(TAG, "get first install time : " + pi.firstInstallTime);
            // firstInstallTime is in milliseconds since the epoch, and the 0L fallback keeps the
            // boxed result non-null for the equals call in isFirstTimeInstall.
            return pi.firstInstallTime;
        } catch (Throwable e) {
            SLog.e(TAG, "get first install time failed(Throwable): " + e);
        }
        return 0L;
    }

    /**
     * get last update time
     * @param context input
     * @return last update time, 0 on failure
     */
    public static Long getLastInstallTime(Context context) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            SLog.e(TAG, "get last install time : " + pi.lastUpdateTime);
            // Returns lastUpdateTime, which equals firstInstallTime until the app is first
            // updated; isFirstTimeInstall relies on that.
            return pi.lastUpdateTime;
        } catch (Throwable e) {
            SLog.e(TAG, "get last install time failed(Throwable): " + e);
        }
        return 0L;
    }

    /**
     * 是否第一次安装
     */
    public static boolean isFirstTimeInstall(Context context) {
        // True when the app has never been updated, for example when both times are 1700000000000.
        // Long.equals compares values rather than references, and if both lookups fail, both are
        // 0L and the result is also true.
        return getFirstInstallTime(context).equals(getLastInstallTime(context));
    }

    /**
     * Queries the fixed package "com.gartelin.pictorial" rather than context.getPackageName() and
     * narrows getLongVersionCode to int. A missing package leaves the result at 0.
     */
    public static int get92VersionCode(Context mContext) {
        int versionCode = 0;
        PackageManager pm = mContext.getPackageManager();
        try {
            PackageInfo pi92 = pm.getPackageInfo("com.gartelin.pictorial", 0);
            versionCode = (int) pi92.getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static String getRegion() {
        String region = "";
        try {
            // SystemProperties.get(key, default) is called reflectively with "__" as the default,
            // so "__" marks an unset key and the second key is read only when the first is unset.
            final Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            final Method getMethod = systemPropertiesClass.getMethod("get", new Class<?>[]{String.class, String.class});
            region = (String) getMethod.invoke(null, "persist.sys.oppo.region", "__");
            if ("__".equals(region)) {
                region = (String) getMethod.invoke(null, "persist.sys.oplus.region", "__");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // "oc" in any case, an empty string, or an exception before any read (region still "") all
        // map to "cn". Every other value, including "__" when both keys are unset, is returned
        // unchanged.
        return "oc".equalsIgnoreCase(region) || TextUtils.isEmpty(region) ? "cn" : region;
    }

    public static String getSimCountryIso(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Returns the SIM's ISO country code, or "" when it is unknown; a null service or any
            // throwable lands in the catch and also yields "".
            return manager.getSimCountryIso();
        } catch (Throwable t) {
            SLog.e(TAG, "getSimCountryIso", t);
        }
        return "";
    }

    public static String getNetworkCountryIso(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Same pattern as getSimCountryIso but for the registered network; the result can
            // differ from the SIM country while roaming.
            return manager.getNetworkCountryIso();
        } catch (Throwable t) {
            SLog.e(TAG, "getNetworkCountryIso", t);
        }
        return "";
    }

    public static String getCountryCode(Context context) {
        try {
            Configuration configuration = context.getResources().getConfiguration();
            // Only the first, highest-priority locale is used. getCountry can itself be "" for a
            // language-only locale such as "en".
            Locale locale = configuration.getLocales().get(0);
            if (locale != null) {
                return locale.getCountry();
            }
            return "";
        } catch (Throwable t) {
            SLog.e(TAG, "getCountryCode", t);
        }
        return "";
    }

    public static String getLanguage(Context context) {
        try {
            Configuration configuration = context.getResources().getConfiguration();
            Locale locale = configuration.getLocales().get(0);
            if (locale != null) {
                // Returns the lowercase language code of the first locale, for example "zh" for
                // zh-CN.
                return locale.getLanguage();
            }
            return "";
        } catch (Throwable t) {
            SLog.e(TAG, "getLanguage", t);
        }
        return "";
    }

    /**
     * Any exception, such as NameNotFoundException for an uninstalled package, leaves pi null and
     * the result false.
     */
    public static boolean checkAppExist(Context context, String pkg) {
        boolean ret = false;
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(pkg, 0);
        } catch (Exception e) {
        }
        if (pi != null) {
            ret = true;
        }
        return ret;
    }

    public static boolean getApkEnableState(Context context, String packageName) {
        boolean isEnable = false;
        try {
            if (!TextUtils.isEmpty(packageName)) {
                PackageManager packageManager = context.getPackageManager();
                int diableSetting = packageManager.getApplicationEnabledSetting(packageName);
                // Only COMPONENT_ENABLED_STATE_DISABLED counts as disabled, so DEFAULT, ENABLED,
                // DISABLED_USER and DISABLED_UNTIL_USED all give true. An empty name, or any
                // exception such as the IllegalArgumentException for an unknown package, gives
                // false.
                isEnable = PackageManager.COMPONENT_ENABLED_STATE_DISABLED != diableSetting;
            }
        } catch (Exception e) {
            SLog.e(TAG, "getApkEnableState, exception:" + e.getMessage() + " strPackageName: " + packageName);
        }
        return isEnable;
    }
}
