/*
 * Reads Android system properties and installed package versions to report the device region and
 * region mark. Each property read looks up android.os.SystemProperties.get(key, default) by
 * reflection and falls back to a given default if that fails. The region mark and one package's
 * long version code are cached in static fields after the first usable read, so later calls skip
 * the lookup.
 */
package com.gartelin.base.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Description : 判断是否是oppo
 */
public class OSUtils {

    private static final String KEY_VERSION_OPPO = "ro.build.version.opporom";
    //区域码标识 若为RU RUSSIA
    private static final String REGION_MARK = "ro.vendor.oplus.regionmark";
    public static final String ROM_OPPO = "OPPO";
    private static String sName;
    private static String sVersion;
    /**
     * Cached result of getSystemProductsCode(); it stays empty until a non-empty value is found.
     */
    private static String mSystemProductsCode;

    /**
     * 获取手机的系统属性信息
     *
     * @param property 系统属性的名称
     * @param defaultValue 默认值，属性值为空则返回该值
     **/
    // 直接使用反射来得到 android.os.SystemProperties 的get方法，
    // 来得到系统属性的key所对应的值。
    private static String getSystemProperty(String property, String defaultValue) {
        try {
            Method get;
            Class<?> cls;
            cls = Class.forName("android.os.SystemProperties");
            get = cls.getMethod("get", String.class, String.class);
            return (String) get.invoke(cls, property, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    private static String getSystemProductsCode(String defaultValue) {
        try {
            Method get;
            Class<?> cls;
            cls = Class.forName("android.os.SystemProperties");
            get = cls.getMethod("get", String.class, String.class);
            // The caller's defaultValue is used only if reflection throws; when the property is
            // unset, the lookup returns the literal "unkonwn".
            return (String) get.invoke(cls, REGION_MARK, "unkonwn");
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
        }
        return defaultValue;
    }

    /**
     * 判断欧加真区域  是否是俄罗斯
     */
    public static boolean isSystemProductsCodeRU(String defaultValue){
        String systemPropertisCode = getSystemProductsCode(defaultValue);
        // True only for a mark equal to "ru" in any letter case; the "unkonwn" fallback gives
        // false.
        return !TextUtils.isEmpty(systemPropertisCode) && systemPropertisCode.equalsIgnoreCase("ru");
    }

    /**
     * 获取区域码
     * 若为RU，为俄罗斯
     */
    public static String getSystemProductsCode(){
        if(TextUtils.isEmpty(mSystemProductsCode)){
            // getRegion() runs before every uncached lookup, although its value is returned only
            // when reflection fails.
            String regionCode = getSystemProductsCode(getRegion());
            if(!TextUtils.isEmpty(regionCode)){
                mSystemProductsCode = regionCode;
            }
        }
        return mSystemProductsCode;
    }

    /**
     * 判断手机rom是否是emui3.1
     */
    public static boolean isEMUI3_1() {
        String property = getEMUIVersion();
        return "EmotionUI 3".equals(property)
                || property.contains("EmotionUI_3.1");
    }

    /**
     * 判断手机rom是否是emui3.0
     */
    public static boolean isEMUI3_0() {
        String property = getEMUIVersion();
        if (property.contains("EmotionUI_3.0")) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isEMUI3_x() {
        return isEMUI3_0() || isEMUI3_1();
    }

    public static String getEMUIVersion() {
        return "";
    }


    /**
     * Throws when packageName is not installed, and the exception reaches the caller.
     */
    public static String getVersionName(Context context, String packageName) throws Exception {
        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        return packageInfo.versionName;
    }

    private static long systemUIVersion;
    public static long getLongVersionCode(Context mContext, String packageName) throws Exception{
        // One field serves every packageName, so after the first non-zero result, later calls
        // return it for any package; a version code of 0 is never cached.
        if(systemUIVersion != 0){
            return systemUIVersion;
        }
        PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(packageName, 0);
        // PackageInfo.getLongVersionCode needs API level 28 or higher.
        systemUIVersion = packageInfo.getLongVersionCode();
        return packageInfo.getLongVersionCode();
    }

    public static String getRegion() {
        String region = "";
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            region = (String) (get.invoke(c, "persist.sys.oppo.region", "__"));
            // "__" marks an unset key, so the oppo key wins and the oplus key is only a fallback;
            // if both are unset, "__" itself is returned.
            if ("__".equals(region)) {
                region = (String) (get.invoke(c, "persist.sys.oplus.region", "__"));
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        // Example: a region of "OC", "oc" or an empty value maps to "cn".
        if (TextUtils.isEmpty(region) || "oc".equalsIgnoreCase(region)) {
            // 空值或oc时默认返回cn
            return "cn";
        }
        return region;
    }

    public static boolean isOPPO() {
        return true;
    }

}
