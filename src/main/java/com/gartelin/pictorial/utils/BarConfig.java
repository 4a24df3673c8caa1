package com.gartelin.pictorial.utils;

import android.content.Context;
import android.content.res.Resources;
import android.provider.Settings;

import com.gartelin.base.BaseContext;

/**
 * Navigation bar facts: its height, and whether the system uses full-screen gesture navigation
 * (then no bar is shown).
 */
public class BarConfig {
    /** Settings.Secure value of navigation_mode for gesture navigation. */
    private static final int NAV_MODE_GESTURE = 2;

    private final int mNavigationBarHeight;

    public BarConfig(Context context) {
        mNavigationBarHeight = readNavigationBarHeight(context);
    }

    public int getNavigationBarHeight() {
        return mNavigationBarHeight;
    }

    /** The bar height as it is now: 0 in gesture mode. */
    public int getNavigationBarHeightImmediately(Context context) {
        if (checkNavigationBarInteractionModeInFull()) {
            return 0;
        }
        return readNavigationBarHeight(context);
    }

    /** True when gesture (full-screen) navigation is on, i.e. no navigation bar is shown. */
    public static boolean checkNavigationBarInteractionModeInFull() {
        Context context = BaseContext.getAppContext();
        if (context == null) {
            return false;
        }
        try {
            return Settings.Secure.getInt(context.getContentResolver(), "navigation_mode", 0) == NAV_MODE_GESTURE;
        } catch (Exception e) {
            return false;
        }
    }

    private static int readNavigationBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        Resources res = context.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
