/*
 * Startup hook for the network module. bindApplicationContext stores the application in
 * ModuleNetContext so network code can reach a Context. onCreate only logs that it ran.
 */
package com.gartelin.netmodule;

import android.util.Log;

import com.gartelin.base.BaseAppInit;
import com.gartelin.base.BaseApplication;

public class ModuleNetInit extends BaseAppInit {

    private static final String TAG = "ModuleNetInit";


    @Override
    protected void bindApplicationContext(BaseApplication contextObj) {
        ModuleNetContext.setAppContext(contextObj);

    }

    @Override
    public void onCreate() {
        Log.i(TAG, "ModuleNetInit---onCreate");

    }
}
