/*
 * Application entry point that either runs the full start-up in onCreate or parks itself in
 * OTAPrivacyManager so a later privacy flow can call init(). init() is guarded by the static
 * RetrofitHelper.initFinish flag, so it does its work once per process. That work sets global
 * BaseConstant values, starts remote config, push, a WorkManager job and a background
 * advertising-id lookup, and in the main process registers lifecycle callbacks that count started
 * activities and report app end. The class also supplies WorkManager's configuration and pins the
 * font scale to 1.0 through getResources.
 */
package com.gartelin.pictorial.base;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.preference.PreferenceManager;
import androidx.work.Configuration;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.gartelin.adsmodule.ModuleAdsInit;
import com.gartelin.base.BaseApplication;
import com.gartelin.base.BaseConstant;
import com.gartelin.base.BaseContext;
import com.gartelin.base.BaseHanlder;
import com.gartelin.base.ModuleBaseInit;
import com.gartelin.base.PreferenceKey;
import com.gartelin.base.enums.USER_TYPE;
import com.gartelin.base.log.LogHelper;
import com.gartelin.base.utils.AdvertisingIdClient;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.base.utils.DisplayUtil;
import com.gartelin.base.utils.OSUtils;
import com.gartelin.base.utils.UrlsUtil;
import com.gartelin.multilang.ModuleMultiLangInit;
import com.gartelin.multilang.MultiLang;
import com.gartelin.netmodule.ModuleNetInit;
import com.gartelin.netmodule.RetrofitHelper;
import com.gartelin.pictorial.config.Config;
import com.gartelin.pictorial.firebase.Analytics;
import com.gartelin.pictorial.firebase.Crashlytics;
import com.gartelin.pictorial.firebase.FirebasePushService;
import com.gartelin.pictorial.firebase.RemoteConf;
import com.gartelin.pictorial.firebase.appevent.AppEventReportUtils;
import com.gartelin.pictorial.http.WorkManagerWrapper;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.ota.OTAPrivacyManager;
import com.gartelin.pictorial.ninetwo.managers.MyActivityManager;
import com.gartelin.pictorial.strategy.PictorialStrategy;
import com.gartelin.pictorial.strategy.StrategyController;
import com.gartelin.pictorial.strategy.StrategyControllerProducer;
import com.gartelin.pictorial.strategyb.ui.PictorialPlanBActivity;
import com.gartelin.pictorial.ui.slide.PictorialSlideActivity;
import com.gartelin.pictorial.utils.Executor;
import com.gartelin.pictorial.utils.KeyguardUtil;
import com.gartelin.pictorial.utils.PackageUtil;
import com.gartelin.pictorial.utils.Prefs;
import com.gartelin.pictorial.utils.Proxy;
import com.gartelin.pictorial.utils.SLog;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.Locale;
import java.util.concurrent.Executors;

/**
 * Implementing Configuration.Provider lets WorkManager take its settings from
 * getWorkManagerConfiguration below.
 */
public class PictorialApp extends BaseApplication implements Configuration.Provider  {

    /**
     * Created lazily by getKeyguardUtil; releaseKeyguardUtil clears it, so the next
     * getKeyguardUtil call builds a fresh instance.
     */
    private static KeyguardUtil mKeyguardUtil;
    public static KeyguardUtil getKeyguardUtil() {
        if (mKeyguardUtil == null) {
            mKeyguardUtil = new KeyguardUtil();
        }
        return mKeyguardUtil;
    }
    public static void releaseKeyguardUtil() {
        mKeyguardUtil = null;
    }

    // 注册自己的ModuleInit
    @Override
    protected void appInit() {
        // Each module initializer class is handed to BaseApplication through
        // registerApplicationInit.
        registerApplicationInit(ModuleBaseInit.class);
        registerApplicationInit(ModuleNetInit.class);
        registerApplicationInit(ModuleMultiLangInit.class);
        registerApplicationInit(ModuleAdsInit.class);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (Config.isDebug()) {
            Crashlytics.get().log("PictorialApp debug crash");
        }
        // Clearing the shared flag makes sure the init() call below, or the deferred one, passes
        // its guard and runs once in this process.
        RetrofitHelper.initFinish = false;
        Proxy.openOtaPrivacySwitch(this);
        Log.e("CLOD_START_TAG","Application onCreate start ---- ---- ---- ----");
        // The privacy switch is opened before this check. When the check holds, nothing from
        // init() runs during onCreate.
        if (Proxy.isNeedOpenOtaPrivacy(this)){
            Log.e("CLOD_START_TAG", "Application onCreate from lehua and isPictorial isOpen and not agree, delay init");
            // Initialization is deferred until the OTA privacy flow calls init()
            OTAPrivacyManager.pictorialApp =  this;
        } else {
            Log.e("CLOD_START_TAG", "Application onCreate not from lehua");
            init();
        }
    }

    //Delay initialization process
    public boolean init() {
        Log.e("CLOD_START_TAG", "Application onCreate init");
        // A second call, whether from onCreate or the deferred path, returns true at once without
        // redoing any step.
        if (RetrofitHelper.initFinish) {
            Log.e("CLOD_START_TAG", "Application onCreate has init");
            return true;
        }
        // The flag is set before any work, so if a later step throws, further init() calls still
        // return early and do not retry.
        RetrofitHelper.initFinish = true;

        BaseConstant.isSystemProductsCodeRU = OSUtils.isSystemProductsCodeRU(PackageUtil.getRegion());
        // The controller is fetched up front but used only at the end, where clearOldCache runs
        // before switchAB.
        StrategyController strategyController = StrategyControllerProducer.getStrategyController();
        RemoteConf.get().initFirebaseRemoteConfig();
        FirebasePushService.init();
        /*
        Get global time for debugging
         */
        BaseConstant.startTimeTest = System.currentTimeMillis();

        // The host URL change, lifecycle callbacks and BaseConstant setup run only when the
        // process name is null or equals the package name. Other processes skip them but still run
        // every step from startWorkGetImage on.
        String processName = getProcessName();
        if (processName == null || processName.equals(getPackageName())) {
            UrlsUtil.changeURLHOST();
            registerActivityLifecycleCallback();
            initBaseConstantParams(getApplicationContext());
        }

        startWorkGetImage();
        saveGoogleAdId();
        handleReportOpenPictorialState();
        setErrorHandler();
        saveUserPseudoIdAndUserId();
        initThirdSDKs();

        strategyController.clearOldCache();
        strategyController.switchAB();
        Log.e("CLOD_START_TAG", "PictorialApp onCreate end: " + (System.currentTimeMillis() - BaseConstant.startTimeTest));
        return true;
    }

    /**
     * Sets the Firebase user id only when the account UID is non-empty. The app instance id
     * arrives asynchronously and is stored only if the task succeeds; a failed task is ignored.
     */
    public static void saveUserPseudoIdAndUserId() {
        if (!TextUtils.isEmpty(HkAccount.getInstance().mUID)) {
            FirebaseAnalytics.getInstance(BaseContext.getAppContext()).setUserId(HkAccount.getInstance().mUID);
        }
        FirebaseAnalytics.getInstance(BaseContext.getAppContext()).getAppInstanceId().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                String appInstanceId = task.getResult();
                CommonUtil.putUSER_PSEUDO_ID(BaseContext.getAppContext(), appInstanceId);
            }
        });
    }

    private void setErrorHandler() {
        // Replaces RxJava's global error handler, so errors RxJava routes here are printed and
        // logged instead of reaching the thread's uncaught-exception handler.
        RxJavaPlugins.setErrorHandler(throwable -> {
            throwable.printStackTrace();
            SLog.e("PictorialApp", "RxJavaPlugins.setErrorHandler" + throwable.getMessage());
        });
    }

    /**
     * A one-time report run on Executor. The stored flag defaults to false, so the first launch
     * reports "open" or "close" from the resume switch and then sets the flag. Later launches skip
     * the report.
     */
    private void handleReportOpenPictorialState() {
        Executor.execute(()-> {
            if (!Prefs.hasReportOpenPictorialStateWhenInitSystem(getApplicationContext(), false)) {
                Analytics.get().openFromGuide(Proxy.getPictorialResumeSwitch(getApplicationContext()) ? "open" : "close");
                Prefs.setReportOpenPictorialStateWhenInitSystem(getApplicationContext(), true);
            }
        });
    }

    /**
     * Each call creates its own single-thread executor. If the lookup throws, the exception is
     * printed and neither the preference nor BaseConstant.sGaid is updated.
     */
    private void saveGoogleAdId() {
        Executors.newSingleThreadExecutor().execute(()-> {
            try {
                String gaid = AdvertisingIdClient.getGoogleAdId(getApplicationContext());
                Prefs.putGAID(getApplicationContext(), gaid);
                BaseConstant.sGaid = gaid;
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public void initBaseConstantParams(Context context) {
        final SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The stored int maps 0, 1 and 2 to the three user types, and a missing key reads as 0,
        // giving TEMPORARY_NOUID. Any other value leaves user_type as it was.
        switch (defaultSharedPreferences.getInt(PreferenceKey.INSTANCE.getKEY_TYPE_USER(), 0)) {
            case 0:
                BaseConstant.user_type = USER_TYPE.TEMPORARY_NOUID;
                break;
            case 1:
                BaseConstant.user_type = USER_TYPE.TEMPORARY_UID;
                break;
            case 2:
                BaseConstant.user_type = USER_TYPE.NORMAL_USER;
                break;
        }
        BaseConstant.isOpenForCloudCtrl = defaultSharedPreferences.getBoolean(PreferenceKey.INSTANCE.getKEY_STATUS_COULDCTRL(), false);

        HkAccount.getInstance().init(context);

        BaseConstant.timeStartCheckingDns = 0;
        BaseConstant.sLanguageCode = Locale.getDefault().getLanguage();
        BaseConstant.sCountryCode = CommonUtil.getCountryCode(context);
        /*
        Length and width
         */
        Point pointScreenSize = DisplayUtil.getRealScreenPoint(context);
        // Width takes the shorter side and height the longer, so 1080x2400 and 2400x1080 both give
        // sScreenW=1080 and sScreenH=2400, whatever the orientation.
        BaseConstant.sScreenW = Math.min(pointScreenSize.x, pointScreenSize.y);
        BaseConstant.sScreenH = Math.max(pointScreenSize.x, pointScreenSize.y);
    }

    private void registerActivityLifecycleCallback() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                MultiLang.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // The log prints the count before it is incremented on the next line.
                LogHelper.d("\u4e0a\u62a5", "PictorialApp onActivityStarted activity =" + activity + "\uff0cmActivityCount\uff1a" + BaseConstant.mActivityCount);
                // Incremented on every start and decremented on every stop, so the count equals
                // the activities currently started.
                BaseConstant.mActivityCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                LogHelper.d("\u4e0a\u62a5", "PictorialApp onActivityResumed activity =" + activity + "\uff0cmActivityCount\uff1a" + BaseConstant.mActivityCount);
                MyActivityManager.getInstance().setCurrentActivity(activity);
                // Resume and pause both refresh the push topic subscription, but only for
                // Base92Activity subclasses.
                if(activity instanceof Base92Activity) {
                    FirebasePushService.updateSubscribeTopic();
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                LogHelper.d("\u4e0a\u62a5", "PictorialApp onActivityPaused activity =" + activity);
                if(activity instanceof Base92Activity) {
                    FirebasePushService.updateSubscribeTopic();
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                LogHelper.d("\u4e0a\u62a5", "PictorialApp onActivityStopped activity = " + activity);
                BaseConstant.mActivityCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            /**
             * Reports the app end when no started activity remains.
             */
            @Override
            public void onActivityDestroyed(Activity activity) {
                MyActivityManager.getInstance().removeCurrentActivity(activity);
                LogHelper.d("\u4e0a\u62a5", "PictorialApp onActivityDestroyed activity = " + activity + ",mActivityCount\uff1a" + BaseConstant.mActivityCount);
                // The end report is considered only once the started count has dropped to zero or
                // below.
                if (BaseConstant.mActivityCount <=0){
                    BaseHanlder.mainHanlder.removeCallbacks(null);
                    PictorialStrategy plan = StrategyControllerProducer.getStrategyController().getPictorialStrategy();
                    boolean isActivityOk = activity instanceof PictorialSlideActivity;
                    // Together the two branches report whenever the destroyed activity is a
                    // PictorialSlideActivity, under any strategy, or a PictorialPlanBActivity. Any
                    // other activity gives no report.
                    if (plan == PictorialStrategy.SHOW_ORIGIN && isActivityOk) {
                        AppEventReportUtils.getInstance().App_End_Report();
                    } else if (isActivityOk || activity instanceof PictorialPlanBActivity) {
                        AppEventReportUtils.getInstance().App_End_Report();
                    }
                }
                // Every destroyed activity is removed from MultiLang and from MyActivityManager,
                // whatever the count.
                MultiLang.remove(activity);
            }
        });
    }

    /**
     * Catching Throwable means a failure to schedule the image job is only logged and does not
     * stop the rest of init().
     */
    private void startWorkGetImage() {
        try {
            WorkManagerWrapper workManagerWrapper = new WorkManagerWrapper();
            workManagerWrapper.executeJob();
        } catch (Throwable e) {
            SLog.e("PictorialApp", "startWork", e);
        }
    }

    @Override
    public Configuration getWorkManagerConfiguration() {
        androidx.work.Configuration.Builder builder = new androidx.work.Configuration.Builder();
        // Debug builds log at DEBUG level; other builds log only errors.
        builder.setMinimumLoggingLevel(Config.isDebug() ? Log.DEBUG : Log.ERROR);
        try {
            // The empty handler receives WorkManager initialization exceptions and drops them. Any
            // exception from setting the handler is logged.
            builder.setInitializationExceptionHandler(s -> {

            });
        } catch (Exception e) {
            SLog.e("PictorialApp", "getWorkManagerConfiguration", e);
        }

        return builder.build();
    }

    private void initThirdSDKs() {
        // Only logs; no SDK is started here.
        SLog.e("PictorialApp", "initThirdSDKs");
    }

    /**
     * When the agreement flag is set and the new configuration's fontScale is not 1.0,
     * getResources() is called first to reset the scale before the superclass handles the change.
     */
    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        // Disable large font mode
        if (BaseConstant.isAgreement && newConfig.fontScale != 1.0f) {
            getResources(); // The resource file of global configuration will be obtained here
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Every call forces fontScale to 1.0 on the live configuration and applies it with
     * updateConfiguration. For example, a system scale of 1.3 is rewritten to 1.0, so text sizes
     * do not follow the system font setting.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        android.content.res.Configuration configuration = resources.getConfiguration();
        // 1.0f is normal mode, the font will not change as the system font changes
        configuration.fontScale = 1.0f;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }
}
