/*
 * Runs registered startup hooks. In onCreate the subclass's appInit registers BaseAppInit classes,
 * then each one is built, given this application and started, in registration order. The built
 * instances then receive onTerminate, onLowMemory and configuration changes in that same order.
 */
package com.gartelin.base;

import android.app.Application;
import android.content.res.Configuration;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseApplication extends Application {
    private final List<Class<? extends BaseAppInit>> classInitList = new ArrayList<>();
    private final List<BaseAppInit> appInitList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // appInit must run first so that classInitList is filled before initCreate reads it;
        // classes registered after this point are never instantiated.
        appInit();
        initCreate();
    }

    protected abstract void appInit();

    /**
     * Registering the same class twice yields two separate instances, and each one gets every
     * callback.
     */
    protected void registerApplicationInit(Class<? extends BaseAppInit> cls) {
        classInitList.add(cls);
    }

    private void initCreate() {
        for (Class<? extends BaseAppInit> cls : classInitList) {
            try {
                // Needs an accessible no-arg constructor; otherwise one of the checked exceptions
                // below is printed, that class is skipped and the loop continues.
                BaseAppInit baseAppInit = cls.newInstance();
                appInitList.add(baseAppInit);
                baseAppInit.setApplication(this);
                // Exceptions other than the two caught ones, such as a RuntimeException from a
                // hook's onCreate, are not caught here and leave the loop.
                baseAppInit.onCreate();
            } catch (InstantiationException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onTerminate(){
        super.onTerminate();

        for(BaseAppInit baseAppInit : appInitList){
            baseAppInit.OnTerminate();
        }
    }

    @Override
    public void onLowMemory(){
        super.onLowMemory();

        for(BaseAppInit baseAppInit : appInitList){
            baseAppInit.onLowMemory();
        }
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig){
        super.onConfigurationChanged(newConfig);

        for(BaseAppInit baseAppInit : appInitList){
            baseAppInit.configurationChanged(newConfig);
        }
    }
}
