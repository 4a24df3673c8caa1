/*
 * Holds one application Context in a static field; getAppContext returns null until setAppContext
 * stores one.
 */
package com.gartelin.multilang;

import android.content.Context;

public class ModuleMultiLangContext {

    private static Context mContext;

    public static Context getAppContext() {
        return mContext;
    }

    public static void setAppContext(Context context) {
        mContext = context;
    }
}
