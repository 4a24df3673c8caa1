/*
 * Base for per-module startup hooks: BaseApplication creates each subclass, and setApplication
 * rejects null before calling bindApplicationContext. Later lifecycle events reach the hooks,
 * which do nothing unless a subclass overrides them.
 */
package com.gartelin.base;

import android.content.res.Configuration;

public abstract class BaseAppInit{

    /**
     * 设置主Application
     */
    public void setApplication(BaseApplication app){
        if(app == null){
            throw new RuntimeException("Main Application can't be NULL!");
        }
        this.bindApplicationContext(app);
    }
    protected abstract void bindApplicationContext(BaseApplication app);

    public void onCreate(){}
    public void OnTerminate(){}
    public void onLowMemory(){}
    public void configurationChanged(Configuration newConfig){}
}
