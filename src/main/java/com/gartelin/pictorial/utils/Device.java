package com.gartelin.pictorial.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Device facts: the model name and the system settings (Settings.System) that the lock screen
 * shares with this app.
 */
public final class Device {

    private Device() {
    }

    public static int getInt(Context context, String key) {
        return getInt(context, key, 0);
    }

    public static int getInt(Context context, String key, int def) {
        try {
            return Settings.System.getInt(context.getContentResolver(), key, def);
        } catch (Exception e) {
            SLog.e("Device", "getInt " + key, e);
            return def;
        }
    }

    public static String getModel() {
        return Build.MODEL;
    }
}
