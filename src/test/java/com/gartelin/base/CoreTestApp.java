package com.gartelin.base;

import com.gartelin.adsmodule.ModuleAdsInit;
import com.gartelin.database.MyDatabaseHelper;
import com.gartelin.multilang.ModuleMultiLangInit;
import com.gartelin.netmodule.ModuleNetInit;

import java.lang.reflect.Field;

/**
 * Test application: registers the module initialisers as the app's Application does, and drops
 * the database singleton of the previous test, so each test starts on a fresh database.
 */
public class CoreTestApp extends BaseApplication {

    @Override
    protected void appInit() {
        try {
            Field field = MyDatabaseHelper.class.getDeclaredField("sInstance");
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        registerApplicationInit(ModuleBaseInit.class);
        registerApplicationInit(ModuleNetInit.class);
        registerApplicationInit(ModuleMultiLangInit.class);
        registerApplicationInit(ModuleAdsInit.class);
    }
}
