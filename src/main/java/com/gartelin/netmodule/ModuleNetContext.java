/*
 * Static holder for the application Context. getAppContext returns null until setAppContext is
 * called, which ModuleNetInit does.
 */
package com.gartelin.netmodule;

import android.content.Context;

public class ModuleNetContext {

    private static Context mContext;

    public static Context getAppContext() {
        return mContext;
    }

    public static void setAppContext(Context context) {
        mContext = context;
    }
}
