/*
 * Start-up hook for the multi-language module: binding to the application stores its context for
 * MultiLang to use, and onCreate only logs.
 */
package com.gartelin.multilang;

import android.util.Log;

import com.gartelin.base.BaseAppInit;
import com.gartelin.base.BaseApplication;

public class ModuleMultiLangInit extends BaseAppInit {

    private static final String TAG = "ModuleMultiLangInit";

    @Override
    protected void bindApplicationContext(BaseApplication application) {
        ModuleMultiLangContext.setAppContext(application.getApplicationContext());
    }

    @Override
    public void onCreate() {
        Log.i(TAG, "ModuleMultiLangInit---onCreate");
    }
}
