/*
 * Startup hook that stores the application in BaseContext during setApplication and then logs once
 * in onCreate.
 */
package com.gartelin.base;

import android.util.Log;

public class ModuleBaseInit extends BaseAppInit{
    private static final String TAG = "ModuleBaseInit";

    @Override
    protected void bindApplicationContext(BaseApplication app) {
        BaseContext.setAppContext(app);
    }

    @Override
    public void onCreate() {
        Log.i(TAG, "ModuleBaseInit---onCreate");
    }
}
