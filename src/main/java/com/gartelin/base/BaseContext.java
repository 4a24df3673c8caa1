/*
 * Static holder for the application Context, which returns null until setAppContext runs.
 */
package com.gartelin.base;

import android.content.Context;

public class BaseContext {
    private static Context mContext;

    public static Context getAppContext(){
        return mContext;
    }

    public static void setAppContext(Context context){
        mContext = context;
    }
}
