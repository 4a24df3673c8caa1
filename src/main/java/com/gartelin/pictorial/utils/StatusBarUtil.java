/*
 * Configures the system bars of a Window by clearing the translucent-bar window flags and writing
 * the decor view's system UI visibility, and reads bar heights from framework dimension resources.
 * Each setter replaces the whole visibility value through setSystemUiVisibility, so the last call
 * wins and flags from an earlier call are dropped. The setStatusBarBgAndFontIsBlack overloads
 * optionally set the status bar color, then all funnel into setStatusBarBgAndFontIsBlackInternal,
 * which adds navigation hiding based on BarConfig and OpenUtil.
 */
package com.gartelin.pictorial.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.gartelin.base.BaseContext;
import com.gartelin.base.log.LogHelper;
import com.gartelin.base.utils.DisplayUtil;
import com.gartelin.pictorial.R;

public class StatusBarUtil {

    public static void statusBar(Window window, boolean isShow){

        //清除状态栏和导航栏的半透明标志
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        View decorView = window.getDecorView();
        // Every branch sets only LAYOUT_ flags plus immersive flags, so content is laid out behind
        // the bars but neither bar is hidden here. This branch adds IMMERSIVE_STICKY and omits
        // LIGHT_STATUS_BAR, so status icons stay light.
        if (isShow){
            int option = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
        }else {
            // Night mode is read from BaseContext's application context rather than the window's
            // context. Night leaves status icons light, while day adds LIGHT_STATUS_BAR for dark
            // icons.
            if (isNightMode(BaseContext.getAppContext())) {
                int option = View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
                decorView.setSystemUiVisibility(option);
            }else {
                int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        | View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
                decorView.setSystemUiVisibility(option);
            }
        }
    }

    public static boolean isNightMode(Context aContext) {
        if (aContext == null) {
            return false;
        } else {
            // Masking with UI_MODE_NIGHT_MASK compares only the night bits, so
            // UI_MODE_NIGHT_UNDEFINED counts as not night.
            return (aContext.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        }
    }

    public static void navigationBar(Window window, int color){

        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        View decorView = window.getDecorView();
        // Requests dark status icons and layout behind the status bar only; without
        // LAYOUT_HIDE_NAVIGATION, content stays above the navigation bar.
        int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(option);

    }

    public static int getStatusBarHeight(Context context) {
        // This DisplayUtil.dip2px value is kept only when the framework has no status_bar_height
        // dimen, since getIdentifier returns 0 for a missing resource.
        int result = DisplayUtil.dip2px(context, R.dimen.dp_20);

        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");

        if (resId > 0) {
            result = context.getResources().getDimensionPixelSize(resId);
        }
        return result;
    }

    public static int getNavigationHeight(Context context) {
        int rid = context.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        // Returns 0 when the framework defines no config_showNavigationBar resource; otherwise
        // returns navigation_bar_height in pixels.
        if (rid != 0) {
            int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    public static void setStatusBarBgAndFontIsBlack(Window window, boolean isBlack) {
        LogHelper.d("initStatus", "setStatusBarBgAndFontIsBlack1:" + "------->isBlack " + isBlack);
        setStatusBarBgAndFontIsBlackInternal(window, isBlack, false);
    }

    public static void setStatusBarBgAndFontIsBlack(Window window, int color, boolean isBlack) {
        LogHelper.d("initStatus", "setStatusBarBgAndFontIsBlack1:" + "------->isBlack " + isBlack);
        setStatusBarColor(window, color);
        // This overload is the same as the two-argument one plus setStatusBarColor.
        // isNavigationBlack is fixed to false, so content is not laid out under the navigation
        // bar.
        setStatusBarBgAndFontIsBlackInternal(window, isBlack, false);
    }

    public static void setStatusBarBgAndFontIsBlack(Window window, int color, boolean isBlack, boolean isNavigationBlack) {
        LogHelper.d("initStatus", "setStatusBarBgAndFontIsBlack2:" + "------->isBlack " + isBlack);
        setStatusBarColor(window, color);
        setStatusBarBgAndFontIsBlackInternal(window, isBlack, isNavigationBlack);
    }

    public static void setStatusBarBgAndFontIsBlackInternal(Window window, boolean isBlack, boolean isNavigationBlack) {
        LogHelper.d("initStatus", "setStatusBarBgAndFontIsBlack:" + "------->isBlack " + isBlack);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // LAYOUT_FULLSCREEN | LAYOUT_STABLE is set in every combination, so content always draws
        // behind the status bar.
        int base = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // 全面屏手势模式下（非SystemUI使用的Activity）隐藏导航栏
        int nav = (BarConfig.checkNavigationBarInteractionModeInFull() && !OpenUtil.isSystemUiUsedActivity(window.getContext()))
                ? View.SYSTEM_UI_FLAG_HIDE_NAVIGATION : 0;
        View decorView = window.getDecorView();
        int visibility;
        // Example: isBlack true, isNavigationBlack false and no gesture hiding give
        // LAYOUT_FULLSCREEN | LAYOUT_STABLE | LIGHT_STATUS_BAR, which means dark status icons.
        // Setting isNavigationBlack true adds LAYOUT_HIDE_NAVIGATION, so content also extends
        // under the navigation bar.
        if (isNavigationBlack) {
            visibility = isBlack ? (View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) : View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        } else {
            visibility = isBlack ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0;
        }
        // Replaces every earlier visibility bit on the decor view, including any set by statusBar
        // or navigationBar.
        decorView.setSystemUiVisibility(base | nav | visibility);
    }

    private static void setStatusBarColor(Window window, int color) {
        // Takes a packed ARGB color int, for example 0xFFFFFFFF for opaque white.
        window.setStatusBarColor(color);
    }
}
