/*
 * Hooks the ads module into application startup: bindApplicationContext does nothing with the
 * application, and onCreate runs the base startup and then writes one info log line.
 */
package com.gartelin.adsmodule;

import android.util.Log;

import com.gartelin.base.BaseAppInit;
import com.gartelin.base.BaseApplication;

public class ModuleAdsInit extends BaseAppInit {

    private final static String TAG = "HkAdLoad_ModuleAdsInit";
    @Override
    protected void bindApplicationContext(BaseApplication application) {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "ModuleNetInit---onCreate");
    }
}
