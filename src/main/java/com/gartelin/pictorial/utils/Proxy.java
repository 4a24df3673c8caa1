/*
 * Reads pictorial-related integer settings through Device.getInt and posts content-change
 * notifications on PictorialProvider URIs so that observers re-query. Most getters read fresh on
 * each call, but getPictorialUserSource and isSupportWallpaper keep their first read in static
 * fields for the life of the process. The notify methods built on Executor.RunNoThrowable hand
 * notifyChange to Executor, while notifyGetImgList calls it directly on the caller's thread.
 * openOtaPrivacySwitch combines the cached user source with Prefs to seed the value that
 * isNeedOpenOtaPrivacy checks.
 */
package com.gartelin.pictorial.utils;

import android.content.Context;

import com.gartelin.pictorial.provider.PictorialProvider;

public class Proxy    {
    private static final String TAG = "Proxy";
    /**
     * -2 means not yet read. The read uses default -1, so -1 means the setting is missing, and the
     * sentinel is replaced after the first read unless the stored setting is itself -2.
     */
    private static int userSource = -2;
    /**
     * Uses the same -2 sentinel and caching as userSource, for the setting read by
     * isSupportWallpaper.
     */
    private static int supportWallpaper = -2;

    public static Integer getSearchSwitch(Context context) {
        // The raw setting value is returned boxed and uninterpreted; callers decide which values
        // mean on.
        int selfControl = Device.getInt(context, "other_pictorial_support");
        SLog.i(TAG, "get other_pictorial_support, ret:" + selfControl);
        return selfControl;
    }

    public static Integer getPictorialSwitch(Context context) {
        int selfControl = Device.getInt(context, "oplus_customize_pictorial_apply");
        SLog.i(TAG, "get oplus_customize_pictorial_apply, ret:" + selfControl);
        return selfControl;
    }

    public static Integer getPictorialMoblieDataSwitch(Context context) {
        int selfControl = Device.getInt(context, "mobile_data_pictorial_support");
        SLog.i(TAG, "get mobile_data_pictorial_support, ret:" + selfControl);
        return selfControl;
    }

    public static boolean getPictorialResumeSwitch(Context context) {
        int selfControl = Device.getInt(context, "oplus_customize_pictorial_auto_play");
        SLog.i(TAG, "get oplus_customize_pictorial_auto_play, ret:" + selfControl);
        // Only an exact 1 means on; 0 or any other value gives false.
        return selfControl == 1;
    }

    public static void notifyPictorialSwitch(final Context context) {
        // notifyChange runs inside the task's rundo, not on the caller's thread. The anonymous
        // task captures context, so the context must remain usable until the task runs.
        Executor.execute(new Executor.RunNoThrowable() {
            @Override
            public void rundo() {
                SLog.i(TAG, "notifyPictorialSwitch uri:" + PictorialProvider.KEYGUARD_PICTORIAL_MAIN_SWITCH_URI.toString());
                context.getContentResolver().notifyChange(PictorialProvider.KEYGUARD_PICTORIAL_MAIN_SWITCH_URI, null);
            }
        });
    }

    public static void notifyPictorialMoblieDataSwitch(final Context context) {
        Executor.execute(new Executor.RunNoThrowable() {
            @Override
            public void rundo() {
                SLog.i(TAG, "notifyPictorialMoblieDataSwitch uri:" + PictorialProvider.KEYGUARD_PICTORIAL_MOBILE_DATA_SWITCH_URI.toString());
                context.getContentResolver().notifyChange(PictorialProvider.KEYGUARD_PICTORIAL_MOBILE_DATA_SWITCH_URI, null);
            }
        });
    }

    public static void notifyResumeMagzineItmeSwitch(final Context context) {
        Executor.execute(new Executor.RunNoThrowable() {
            @Override
            public void rundo() {
                SLog.i(TAG, "notifyResumeMagzineItmeSwitch uri:" + PictorialProvider.KEYGUARD_PICTORIAL_RESUME_MAGZINE_SWITCH_URI.toString());
                context.getContentResolver().notifyChange(PictorialProvider.KEYGUARD_PICTORIAL_RESUME_MAGZINE_SWITCH_URI, null);
            }
        });
    }

    public static void notifyGetImgList(Context context) {
        try {
            SLog.i(TAG, "notifyChange KEYGUARD_IMAGE_LIST_URI 返回给锁屏的数据列表");
            // Unlike the Executor-based notify methods, this one runs synchronously on the
            // caller's thread and catches Throwable itself.
            context.getContentResolver().notifyChange(PictorialProvider.KEYGUARD_IMAGE_LIST_URI, null);
        } catch (Throwable t) {
            SLog.e(TAG, "notifyGetImgList exception ",t);
        }
    }

    public static Integer getAOSPRibbonApplySwitch(Context context) {
        int selfControl = Device.getInt(context, "oplus_ribbon_apply_switch");
        SLog.i(TAG, "get oplus_ribbon_apply_switch, ret:" + selfControl);
        return selfControl;
    }

    public static void notifyAOSPShowBannerSwitch(final Context context) {
        Executor.execute(new Executor.RunNoThrowable() {
            @Override
            public void rundo() {
                SLog.i(TAG, "notifyAOSPShowBannerSwitch uri:" + PictorialProvider.KEYGUARD_AOSP_SHOW_BANNER_URI.toString());
                context.getContentResolver().notifyChange(PictorialProvider.KEYGUARD_AOSP_SHOW_BANNER_URI, null);
            }
        });
    }

    public static void notifyResumeLeftSlideFlag(final Context context){
        Executor.execute(new Executor.RunNoThrowable() {
            @Override
            public void rundo() {
                // This task also catches Exception inside rundo itself and only prints the stack
                // trace.
                try {
                    SLog.i(TAG, "notifyResumeLeftSlideSwitch uri:" + PictorialProvider.KEYGUARD_PICTORIAL_LEFT_SWIPE_SWITCH_URI.toString());
                    context.getContentResolver().notifyChange(PictorialProvider.KEYGUARD_PICTORIAL_LEFT_SWIPE_SWITCH_URI, null);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    public static int getPictorialLeftSlideFlag(Context context) {
        // Default -1 distinguishes a missing setting from a stored 0.
        int leftDisplayFlag = Device.getInt(context, "swipe_left_display_content", -1);
        SLog.i(TAG, "get swipe_left_display_content, ret:" + leftDisplayFlag);
        return leftDisplayFlag;
    }

    public static int getPictorialUserSource(Context context) {
        try {
            // The first call reads and stores the setting, and later calls return the stored value
            // without re-reading, so a change made after the first read is not seen until the
            // process restarts.
            if (userSource == -2){
                userSource = Device.getInt(context, "pictorial_update_source", -1);
            }
            SLog.i(TAG, "get pictorial_update_source, userSource:" + userSource);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userSource;
    }

    public static boolean isSupportWallpaper(Context context){
        try {
            // Stored values of 1 or more mean supported. The -1 default for a missing setting, or
            // a stored 0, gives false.
            if (supportWallpaper == -2){
                supportWallpaper = Device.getInt(context, "oplus_customize_pictorial_version_code", -1);
            }
            SLog.i(TAG, "get oplus_customize_pictorial_version_code, supportWallpaper:" + supportWallpaper);
        }catch (Exception e){
            e.printStackTrace();
        }
        //1--支持 0--不支持
        return supportWallpaper >= 1;
    }

    public static boolean isNeedOpenOtaPrivacy(Context context){
        // True only when the stored value is exactly 0. The default -1 stands for never stored, so
        // this stays false until openOtaPrivacySwitch writes 0.
        return Prefs.getAgreeOtaPrivacy(context, -1) == 0;
    }

    public static void openOtaPrivacySwitch(Context context){
        int userSource = getPictorialUserSource(context);
        // All three conditions must hold: user source 2 from the cached getPictorialUserSource,
        // Prefs.isPictorial true, and no stored agreement value yet (-1). Because it writes only
        // over -1, an existing stored answer is never overwritten.
        if (userSource == 2 && Prefs.isPictorial(context, false) && Prefs.getAgreeOtaPrivacy(context, -1) == -1){
            Prefs.putAgreeOtaPrivacy(context, 0);
        }
    }
}
