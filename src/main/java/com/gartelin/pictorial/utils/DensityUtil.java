/*
 * Rescales DisplayMetrics so the screen width equals 360 dp, by overwriting density, scaledDensity
 * and densityDpi on both the Application's and the Activity's resources. The first
 * setCustomDensity call caches the original metrics in static fields, which resetDensity later
 * writes back; a cached density of zero means nothing is cached yet. The other helpers read
 * display metrics and convert units, returning fallback values when the lookup throws.
 */
package com.gartelin.pictorial.utils;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * 屏幕System DPI转换
 * dpi增减比会进行字体、控件位置和大小的整体增减
 */
public class DensityUtil {

    //非兼容模式下的屏幕参数
    private static float sNoncompatDensity;
    /**
     * Kept apart from density so the user's font scale carries into the overridden scaledDensity.
     */
    private static float sNoncompatScaledDensity;
    private static int sNoncompatDensityDpi;

    /**
     * Adding 0.5 before the int cast rounds positive values to nearest: 10 dp at density 2.75 is
     * 27.5 + 0.5 = 28 px. If resources cannot be read, the dp value itself is returned, truncated.
     */
    public static int dip2px(Context context, float dpValue) {
        try {
            final float scale = context.getResources().getDisplayMetrics().density;
            return (int) (dpValue * scale + 0.5f);
        } catch (Throwable throwable) {
            SLog.e("[HkPictorial]", "dip2px exception ", throwable);
        }
        return (int) dpValue;
    }

    /**
     * Returns 0 when the metrics cannot be read, as do both screen-size getters below.
     */
    public static int getDensityDpi(Context context) {
        try {
            return context.getResources().getDisplayMetrics().densityDpi;
        } catch (Throwable throwable) {
        }
        return 0;
    }

    public static int getScreenWidth(Context context) {
        try {
            return context.getResources().getDisplayMetrics().widthPixels;
        } catch (Throwable throwable) {
        }
        return 0;
    }

    public static int getScreenHeight(Context context) {
        try {
            return context.getResources().getDisplayMetrics().heightPixels;
        } catch (Throwable throwable) {
        }
        return 0;
    }

    public static void resetDensity(Activity activity, Application application) {
        // Does nothing until setCustomDensity has cached the originals.
        if (sNoncompatDensity != 0) {
            final DisplayMetrics appDisplayMetrics = application.getResources().getDisplayMetrics();
            appDisplayMetrics.density = sNoncompatDensity;
            appDisplayMetrics.scaledDensity = sNoncompatScaledDensity;
            appDisplayMetrics.densityDpi = sNoncompatDensityDpi;
            final DisplayMetrics activityDisplayMetrics = activity.getResources().getDisplayMetrics();
            activityDisplayMetrics.density = sNoncompatDensity;
            activityDisplayMetrics.scaledDensity = sNoncompatScaledDensity;
            activityDisplayMetrics.densityDpi = sNoncompatDensityDpi;
        }
    }

    public static void setCustomDensitySafe(Activity activity, Application application) {
        try {
            setCustomDensity(activity, application);
        } catch (Throwable throwable) {
            SLog.e("BaseActivity", "setCustomDensity exception", throwable);
        }
    }

    private static void setCustomDensity(Activity activity, Application application) {
        final DisplayMetrics appDisplayMetrics = application.getResources().getDisplayMetrics();
        // Caching and the callback registration happen once, guarded by the zero sentinel.
        if (sNoncompatDensity == 0) {
            sNoncompatDensity = appDisplayMetrics.density;
            sNoncompatScaledDensity = appDisplayMetrics.scaledDensity;
            sNoncompatDensityDpi = appDisplayMetrics.densityDpi;
            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    if (newConfig != null && newConfig.fontScale > 0) {
                        // After a font-scale change the cached scaled density is refreshed from
                        // the Application's current metrics, and the next override uses it in
                        // targetScaledDensity.
                        sNoncompatScaledDensity = application.getResources().getDisplayMetrics().scaledDensity;
                    }
                }

                @Override
                public void onLowMemory() {

                }
            });
        }

        // Example: 1080 px wide gives density 3.0 and densityDpi 480; with original density 2.75
        // and scaledDensity 3.025 (font scale 1.1), targetScaledDensity is 3.0 × 1.1 = 3.3.
        final float targetDensity = appDisplayMetrics.widthPixels / 360f;
        final float targetScaledDensity = targetDensity * (sNoncompatScaledDensity / sNoncompatDensity);

        final int targetDensityDpi = (int) (160 * targetDensity);

        appDisplayMetrics.density = targetDensity;
        appDisplayMetrics.scaledDensity = targetScaledDensity;
        appDisplayMetrics.densityDpi = targetDensityDpi;

        final DisplayMetrics activityDisplayMetrics = activity.getResources().getDisplayMetrics();
        activityDisplayMetrics.density = targetDensity;
        activityDisplayMetrics.scaledDensity = targetScaledDensity;
        activityDisplayMetrics.densityDpi = targetDensityDpi;
    }

    /**
     * 按屏幕宽度360的3倍尺寸设计，算出需要放大的比例换算
     */
    public static int px2dipForMinScreenWidth(Context resources, float pixel) {
        // Uses a fixed 3x factor and ignores the context argument: 100 px gives 33.33 + 0.5, cast
        // to 33.
        return (int) (pixel / 3 + 0.5f);
    }
}
