/*
 * Routes each launch of this screen to one of several presentation modes chosen by the pictorial
 * strategy and the stored pictorial setting. The screen may close at once when a guide screen
 * opens, forward every extra to the card screen, host the feed fragment, or host MainFragment with
 * language, config, ads, scheme, push and locale setup. The image id it starts from lives in the
 * static Prefs.inputImgId. That id is resolved once per instance and cleared in onDestroy, and
 * each branch sets the static StrategyController flags to mark the mode entered. One IO worker
 * checks the login token and refreshes upload credentials every 25 minutes until onDestroy
 * disposes it. EventBus handlers react to login and push-open events after creation.
 */
package com.gartelin.pictorial.ui.slide;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.preference.PreferenceManager;

import com.gartelin.base.BaseConstant;
import com.gartelin.base.BaseContext;
import com.gartelin.base.BaseHanlder;
import com.gartelin.base.GlobalValue;
import com.gartelin.base.PreferenceKey;
import com.gartelin.base.enums.ConfigCase;
import com.gartelin.base.log.LogHelper;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.multilang.MultiLang;
import com.gartelin.netmodule.BaseApi;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.netmodule.exception.HkResultCode;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.base.PictorialApp;
import com.gartelin.pictorial.firebase.FirebasePushHandler;
import com.gartelin.pictorial.firebase.RemoteConf;
import com.gartelin.pictorial.firebase.appevent.AppEventReportUtils;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.events.EventChoosePageFromScheme;
import com.gartelin.pictorial.ninetwo.events.EventCloseMainImgBg;
import com.gartelin.pictorial.ninetwo.events.EventLoginSuccess;
import com.gartelin.pictorial.ninetwo.events.EventSetOpenParams;
import com.gartelin.pictorial.ninetwo.events.EventShowTip;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_CheckToken;
import com.gartelin.pictorial.ninetwo.haokanugc.guide.GuideOpenMagazineActivity;
import com.gartelin.pictorial.ninetwo.haokanugc.main.LocalChangeReceiver;
import com.gartelin.pictorial.ninetwo.haokanugc.main.MainFragment;
import com.gartelin.pictorial.ninetwo.haokanugc.main.VolumeChangeObserver;
import com.gartelin.pictorial.ninetwo.http.models.AppConfigModel;
import com.gartelin.pictorial.ninetwo.http.models.SplashModel;
import com.gartelin.pictorial.ninetwo.managers.GoogleMobileAdsManager;
import com.gartelin.pictorial.ninetwo.managers.GuideDialogController;
import com.gartelin.pictorial.ninetwo.managers.GuideManager;
import com.gartelin.pictorial.ninetwo.managers.MyActivityManager;
import com.gartelin.pictorial.ninetwo.upload.OssManager;
import com.gartelin.pictorial.ninetwo.upload.STS_Model;
import com.gartelin.pictorial.ninetwo.utils.ToastManager;
import com.gartelin.pictorial.strategy.PictorialStrategy;
import com.gartelin.pictorial.strategy.StrategyController;
import com.gartelin.pictorial.strategy.StrategyControllerProducer;
import com.gartelin.pictorial.strategya.dao.ImgDao;
import com.gartelin.pictorial.strategya.manager.ExposureImgManager;
import com.gartelin.pictorial.strategya.manager.PullImgManager;
import com.gartelin.pictorial.strategyb.ui.PictorialPlanBActivity;
import com.gartelin.pictorial.strategyc.FlowMainFragment;
import com.gartelin.pictorial.ui.scheme.SchemeDataHandleUtils;
import com.gartelin.pictorial.utils.BarConfig;
import com.gartelin.pictorial.utils.KeyguardUtil;
import com.gartelin.pictorial.utils.Prefs;
import com.gartelin.pictorial.utils.SLog;
import com.gartelin.pictorial.utils.StatusBarUtil;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PictorialSlideActivity extends Base92Activity {
    public static final String TAG = "PictorialSlideActivity";
    public static final String FromType_Scheme = "fromtype_scheme";
    public static final String FROM_SOURCE_OPEN_ACTIVITY = "from_source_open_activity";
    private AppConfigModel appConfigModel;
    private ImageView mImageView;
    /**
     * Set from the FromType_Scheme extra in onCreate and onNewIntent, and forced to true by
     * onHandlePush; refreshStatusBar reads it to leave the message page's bar alone.
     */
    private boolean isFromScheme;
    /**
     * Assigned before super.onCreate, so any override the base class calls from its own onCreate,
     * such as initStatusBar, reads the stored setting rather than the default false.
     */
    public boolean isPictorial;
    /**
     * Carries both the one-off token check and the 25-minute credential refresh; disposing it in
     * onDestroy cancels both.
     */
    Scheduler.Worker mWorker;
    private VolumeChangeObserver observer;// 监听音量变化观察者
    private LocalChangeReceiver mReceiver;

    public static final String KEY_ImageId = "imageId";
    /**
     * Produces the 14-digit time part of the start-report key built in AppStartReport.
     */
    private static SimpleDateFormat sLogSDF = new SimpleDateFormat("yyyyMMddHHmmss");

    /**
     * Filled by AppStartReport in priority order; each later check runs only while it is still
     * empty, so the first matching source wins.
     */
    private String Open_App_Source_Name;

    private String OPEN_APP_TYPE_ICON = "Icon";
    private String OPEN_TYPE_PUSH = "Push";
    private String OPEN_TYPE_LEFT_SLIDE_WITH_ON = "AppLeft";
    private String  OPEN_TYPE_LEFT_SLIDE_WITH_OFF = "AppMyLeft";


    public static String OPEN_TYPE_MORE_SCHEME = "AppClick";
    public static String KEY_INTENT_SCHEME_URI = "scheme_uri";
    public int openActivityFromSource = 0;

    private MainFragment mainFragment;

    public MainFragment getMainFragment() {
        return mainFragment;
    }

    /**
     * A true result makes onCreate finish this screen before any layout is set.
     */
    private boolean goOpenMagazine(boolean isFromSchemeHome) {
        return GuideDialogController.openGuideMagazineActivity(this, isFromSchemeHome);
    }

    /**
     * Outside pictorial mode the status bar is left as the base class set it.
     */
    @Override
    protected void initStatusBar() {
        if (isPictorial) {
            StatusBarUtil.setStatusBarBgAndFontIsBlack(getWindow(), 0, false, true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Added before super.onCreate and before any content view, so the window is translucent
        // from its first layout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        isPictorial = Prefs.isPictorial(this, true);
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_retain, R.anim.activity_retain);

        SLog.i(TAG, "onCreate");
        Intent intent = getIntent();
        isFromScheme = intent.getBooleanExtra(FromType_Scheme, false);
        LogHelper.d(TAG, "deeplink onCreate getData :" + intent.getData() +
                " isFromScheme:" + isFromScheme);

        // True only when both conditions hold: a scheme launch and the static SchemeHomeType equal
        // to 1.
        boolean isFromSchemeHome = isFromScheme && SchemeDataHandleUtils.SchemeHomeType == 1;

        openActivityFromSource = intent.getIntExtra(FROM_SOURCE_OPEN_ACTIVITY, 0);

        // Read once; every branch below tests this same value.
        PictorialStrategy pictorialStrategy = StrategyController.get().getIntoABPictorialStrategy();
        // Only the origin strategy sets an internal source; source 2 gives the retention label,
        // otherwise the suffix is "null" when the resume-magazine item is shown and the buried
        // image id when it is not.
        if (pictorialStrategy == PictorialStrategy.SHOW_ORIGIN) {
            if (openActivityFromSource == 2) {
                AppEventReportUtils.setInternalSource("ac_RetentionPage_null");
            } else {
                AppEventReportUtils.setInternalSource("a_slide_" + (Prefs.isShowResumeMagazineItem(BaseContext.getAppContext(), false) ?
                        "null" : BaseConstant.buriedShowImageId));
            }
        }

        // Runs before any branch that may finish, so a forwarded or closed launch is still
        // reported.
        AppStartReport(isFromScheme, intent);

        if (!isPictorial && goOpenMagazine(isFromSchemeHome)) {
            finish();
            return;
        }
        //B方案
        if (pictorialStrategy == PictorialStrategy.SHOW_CARD) {
            // The bundle is copied after FromType_Scheme is set; putExtras overwrites equal keys,
            // and the copied value is the one isFromScheme was read from, so the flag stays the
            // same.
            Intent mIntent = new Intent(this, PictorialPlanBActivity.class);
            mIntent.putExtra(FromType_Scheme, isFromScheme);
            if (intent != null) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    mIntent.putExtras(bundle);
                }
            }
            startActivity(mIntent);
            finish();
            return;
        }

        // 将intent 中的id缓存
        if (TextUtils.isEmpty(Prefs.inputImgId)) {
            Prefs.inputImgId = intent.getStringExtra(KEY_ImageId);
            if (!TextUtils.isEmpty(Prefs.inputImgId)) {
                LogHelper.d(TAG," getIntent 左滑进入 inputImgId赋值 getStringExtra :"+Prefs.inputImgId);
            }
        }
        //兼容左滑进入，没有上一个
        if (TextUtils.isEmpty(Prefs.inputImgId)) {
            if (TextUtils.isEmpty(BaseConstant.currentScreenLockImgID)) {
                Prefs.inputImgId = Prefs.getWillStoryImageId(this, "");//没有取上一个
            } else {
                Prefs.inputImgId = BaseConstant.currentScreenLockImgID;
            }
        }

        SLog.i(TAG, "onCreate inputImgId 1111:" + Prefs.inputImgId);

        // Scheme launches start with the NONE style: transparent bar with dark font.
        if (isFromScheme) {
            setStatusBarDarkFont(MainFragment.PagerType.NONE);
        }

        View contentView;
        // The same container hosts either the feed fragment or MainFragment through
        // R.id.fragment_container.
        contentView = View.inflate(getApplicationContext(), R.layout.pic_home_container, null);
        setContentView(contentView);

        Log.e(TAG, "onCreate: Prefs.inputImgId:" + Prefs.inputImgId);

        // The token check runs once on this worker; the refresh starts with no delay and repeats
        // every 25 minutes.
        mWorker = Schedulers.io().createWorker();
        mWorker.schedule(this::checkToken);
        mWorker.schedulePeriodically(() -> {
            // Catching inside the task keeps one failed refresh from leaving the periodic task.
            try {
                STS_Model.getAliYunSTS();
                OssManager.getInstance().init(BaseContext.getAppContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, 0, 25, TimeUnit.MINUTES);

        // The feed branch applies only to non-scheme launches under the feed or none strategies;
        // it returns early, so config, language, ads, MainFragment and the locale receiver are not
        // set up, and mReceiver stays null for onDestroy.
        if (!isFromScheme && (pictorialStrategy == PictorialStrategy.SHOW_INFORMATION_FEED || pictorialStrategy == PictorialStrategy.SHOW_NONE)) {//全新的信息流模式
            StrategyController.isIntoDefaultStrategy = true;
            StrategyController.isIntoStrategyA = false;
            StrategyController.isIntoStrategyB = false;
            // Immersive sticky flags are applied only when the full-screen navigation check
            // returns false.
            if (!BarConfig.checkNavigationBarInteractionModeInFull()) {
                Window window = getWindow();
                View decorView = window.getDecorView();

                int val = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION//隐藏
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                decorView.setSystemUiVisibility(val);
            }

            FlowMainFragment flowMainFragment = FlowMainFragment.newInstance(Prefs.inputImgId);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, flowMainFragment).commit();
            // In this branch push clicks are handled only when the intent carries extras; the main
            // branch below calls it unconditionally.
            if (intent != null && intent.getExtras() != null) {
                FirebasePushHandler.handleFcmMessageClicked(this, intent, false, isFromScheme);
            }
            return;
        }

        CommonUtil.hiddenInputSoftKeyword(contentView);

        // Language tables and the config list load in parallel off the main thread; only two of
        // the four threads get tasks.
        ExecutorService fixedThreadPool = Executors.newFixedThreadPool(4);
        //多语言初始化
        fixedThreadPool.submit(this::initMultiLang);
        fixedThreadPool.submit(this::getConfigModel);

        GoogleMobileAdsManager.initSdk(getApplicationContext());

        Prefs.setTimeIntoPictorial(this, System.currentTimeMillis());
        PictorialApp.saveUserPseudoIdAndUserId();


        if (openActivityFromSource == 2) {
            if (intent != null) {
                Uri uri = intent.getData();
                if (uri != null && TextUtils.equals("hkmagazine://home", uri.toString())) {
                    SchemeDataHandleUtils.handleSchemeData(2, this, intent);
                }
            }
        }

        FirebasePushHandler.handleFcmMessageClicked(this, intent, false, isFromScheme);

        // Stays the empty string when the intent has no data URI; MainFragment receives it either
        // way.
        String schemeUrl = "";
        if (intent != null && intent.getData() != null) {//启动时从scheme中打开
            schemeUrl = intent.getData().toString();
        }

        mainFragment = MainFragment.newInstance(isFromScheme, schemeUrl);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, mainFragment).commit();
        // Resets the login extra on this activity's intent so later reads of getIntent see false.
        if (intent.getBooleanExtra("login", false)) {
            intent.putExtra("login", false);
        }

        // Any data URI turns off the inherited privacy-dialog flag; a non-empty eid query
        // parameter is stored on a separate thread.
        if (intent.getData() != null) {
            shouldShowPrivacyDialog = false;
            String eid = intent.getData().getQueryParameter("eid");
            if (!TextUtils.isEmpty(eid)) {
                Executors.newSingleThreadExecutor().execute(() -> GlobalValue.INSTANCE.setEid(eid));
            }
        }
        HkAccount.getInstance().init(BaseContext.getAppContext());

        mReceiver = new LocalChangeReceiver();
        // Listens only for locale changes, with the given permission required of senders and the
        // receiver not exported.
        registerReceiver(mReceiver, new IntentFilter(Intent.ACTION_LOCALE_CHANGED), "com.permission.SIGNATURE_OR_SYSTEM_FROM92", null, Context.RECEIVER_NOT_EXPORTED);

        LogHelper.e("CLOD_START_TAG", "MainActivity onCreate end: " + (System.currentTimeMillis() - BaseConstant.startTimeTest));

        ExposureImgManager.get().syncDiskExposureData(this);

        // Set last, after setup succeeded, to mark the A strategy as the one entered.
        StrategyController.isIntoStrategyA = true;
        StrategyController.isIntoStrategyB = false;
        StrategyController.isIntoDefaultStrategy = false;
    }

    /**
     * Runs once per report session: a report already initialized returns at once. The source is
     * chosen in priority order: scheme launch gives AppClick with the image id, the push action
     * gives Push with google.message_id, and either start-picture-mode action gives AppLeft (with
     * the buried image id) when pictorial mode is on and the resume item is off, else AppMyLeft.
     * Any other launch gives Icon.
     */
    private void AppStartReport(boolean isFromScheme, Intent intent) {
        if (AppEventReportUtils.getInstance().isInit()) {
            return;
        }

        long curTime = System.currentTimeMillis();
        String action = null;
        if (intent != null) {
            action = intent.getAction();
        }
        String openAppSourceID = null;
        if (isFromScheme) {
            Open_App_Source_Name = OPEN_TYPE_MORE_SCHEME;
            // onCreate has not yet assigned Prefs.inputImgId at this point, so the id is whatever
            // value it held on entry.
            openAppSourceID = Prefs.inputImgId;
        }
        if (TextUtils.isEmpty(Open_App_Source_Name) && !TextUtils.isEmpty(action) && "com.gartelin.pictorial.intent.action.GARTELIN_ACTIVITY_HANDLE_PUSH_ACTION".equals(action)) {
            Open_App_Source_Name = OPEN_TYPE_PUSH;
            if (intent != null) {
                Bundle bundle = intent.getExtras();
                if (null != bundle) {
                    if (bundle.containsKey("google.message_id")) {
                        openAppSourceID = (String) bundle.get("google.message_id");
                    }
                }
            }
        }

        if (!TextUtils.isEmpty(action) && TextUtils.isEmpty(Open_App_Source_Name)) {
            if ("com.gartelin.pictorial.pictorial.action.START_PICTURE_MODE".equals(action) || "com.gartelin.pictorial.action.START_PICTURE_MODE".equals(action)) {
                if(Prefs.isPictorial(this, true) && !Prefs.isShowResumeMagazineItem(BaseContext.getAppContext(), false)){
                    Open_App_Source_Name = OPEN_TYPE_LEFT_SLIDE_WITH_ON;
                    openAppSourceID = BaseConstant.buriedShowImageId;
                }else{
                    Open_App_Source_Name = OPEN_TYPE_LEFT_SLIDE_WITH_OFF;
                }
            }
        }

        // With no id found the key starts with the text null, for example null_<pseudo id>_<14
        // digits>.
        if (TextUtils.isEmpty(Open_App_Source_Name)) {
            Open_App_Source_Name = OPEN_APP_TYPE_ICON;
        }

        String USER_PSEUDO_ID = CommonUtil.getUSER_PSEUDO_ID(BaseContext.getAppContext());
        String curTimeStr = sLogSDF.format(new Date(curTime));
        String reverse_1 = openAppSourceID + "_" + USER_PSEUDO_ID + "_" + curTimeStr;

        AppEventReportUtils.getInstance().init(reverse_1, Open_App_Source_Name);
    }

    /**
     * A scheme intent with a non-hkmagazine URL only posts the page-choice event. An hkmagazine
     * URL first unlocks the keyguard and returns, so push handling is skipped. Every other intent
     * goes to push handling with the new-intent flag true.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        isFromScheme = intent.getBooleanExtra(FromType_Scheme, false);

        Uri uriData = intent.getData();
        if (isFromScheme && uriData != null) {
            String schemeUrl = uriData.toString();
            if (TextUtils.isEmpty(schemeUrl) || !schemeUrl.contains("hkmagazine://")) {
                dismissBg(3);
                EventBus.getDefault().post(new EventChoosePageFromScheme());
            } else {
                KeyguardUtil keyguardUtil = PictorialApp.getKeyguardUtil();
                // After unlocking, the scheme data is handled, MainFragment is rebuilt with the
                // new URL, and the page-choice event is posted; cancel and error do nothing.
                keyguardUtil.unlockScreen(this, KeyguardUtil.Keyguard_Type.FLOW_MAIN_FRAGMENT, new WeakReference<KeyguardUtil.KeyguardListener>(new KeyguardUtil.KeyguardListener() {
                    @Override
                    public void onSucceed() {
                        SchemeDataHandleUtils.handleSchemeData(2,
                                PictorialSlideActivity.this.getApplicationContext(), intent);

                        mainFragment = MainFragment.newInstance(isFromScheme,schemeUrl);
                        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, mainFragment).commit();

                        EventBus.getDefault().post(new EventChoosePageFromScheme());
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError() {

                    }
                }));
                return;
            }
        }

        FirebasePushHandler.handleFcmMessageClicked(this, intent, true, isFromScheme);
    }

    /**
     * Blocks system back gestures in 100-pixel side strips and a 300-pixel bottom strip. On a 1080
     * by 2340 screen this gives (0,0,100,2340), (980,0,1080,2340) and (0,2040,1080,2340).
     * setSystemGestureExclusionRects needs API level 29.
     */
    public void setExclusionRects() {// 排除左右两侧及底部的系统手势区域
        View View = this.getWindow().getDecorView().findViewById(android.R.id.content);
        DisplayMetrics dm = View.getContext().getResources().getDisplayMetrics();
        Integer width = dm.widthPixels;
        Integer height = dm.heightPixels;
        Rect keepOut = new Rect(0, 0, 100, height);
        Rect keepOut2 = new Rect(width - 100, 0, width, height);
        Rect keepOut3 = new Rect(0, height - 300, width, height);
        List<Rect> exclusionRects = new ArrayList<>();
        //add rect
        exclusionRects.add(keepOut);
        exclusionRects.add(keepOut2);
        exclusionRects.add(keepOut3);
        View.setSystemGestureExclusionRects(exclusionRects);
    }

    @Override
    protected void onDestroy() {
        // Network resources are released before the base class tears down.
        BaseApi.release();

        super.onDestroy();

        appConfigModel = null;
        mImageView = null;
        observer = null;
        // Disposing the worker stops the 25-minute credential refresh.
        if (mWorker != null) {
            mWorker.dispose();
        }
        mWorker = null;
        // Only the MainFragment branch registers the receiver, so in the feed branch this is
        // skipped.
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
        mReceiver = null;
        // Clearing the static id lets the next instance resolve it again from its own intent.
        Prefs.inputImgId = "";
        PictorialApp.releaseKeyguardUtil();

        BaseConstant.previousContextOfReportActivity = null;
        BaseConstant.sLoginPendingRunnable = null;

        GuideManager.getInstance().closeAllWindow();
        RemoteConf.get().reset();

        AppEventReportUtils.setInternalSource(null);

        SLog.i(TAG, "onDestroy");
    }

    @Override
    protected boolean isShowOnLockScreen() {
        return true;
    }

    /**
     * Empty on purpose for this screen: no page-view report is sent here.
     */
    @Override
    protected void pageViewShowReport() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        SLog.i(TAG, "onResume");

        // After 100 ms, shows the upload toast and tip, then posts tip type 3 with the group
        // details; the static flags are reset afterwards so the result appears once.
        if (getIntent() != null && BaseConstant.isUploadSucc) {//上传成功时，需要显示上传成功界面
            BaseHanlder.mainHanlder.postDelayed(() -> {
                ToastManager.showShort(BaseContext.getAppContext(), MultiLang.getString("uploadSuccess", R.string.uploadSuccess));// 上传成功
                if (getMainFragment() != null) {
                    getMainFragment().showTip(null);
                }

                EventShowTip eventShowTip = new EventShowTip(3);
                eventShowTip.setCloudTipsType(3);
                eventShowTip.setHasGroups(BaseConstant.isHasGroup);
                eventShowTip.setIsGroupVisible(BaseConstant.isGroupsVisible);
                eventShowTip.setAuthority(BaseConstant.authority);
                EventBus.getDefault().post(eventShowTip);

                BaseConstant.isUploadSucc = false;
                BaseConstant.isHasGroup = false;
                BaseConstant.isGroupsVisible = 0;
                BaseConstant.authority = 0;
            }, 100);
        }

        // The guide screen is closed 200 ms after resume, once this screen is in front.
        BaseHanlder.mainHanlder.postDelayed(() -> {
            MyActivityManager.getInstance().finishActivity(GuideOpenMagazineActivity.class);
        }, 200);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SLog.i(TAG, "onPause");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed normally finishes already; the check avoids a second finish call.
        if (!isFinishing()) {
            finish();
        }

        // A launch without a source (0) is reported as source 2.
        int fromType = openActivityFromSource;
        if (fromType == 0) {
            fromType = 2;
        }
        finishActTouch(fromType);
    }

    /**
     * Looks up the image by groupId in the slide-in list first and in the passive list only when
     * that finds nothing; the first match's file path becomes the background. Any throwable,
     * including a missing view or unreadable file, is logged instead of rethrown.
     */
    private void initbg(View contentView, String imgId) {
        try {
            List<DetailPageBean> subSlideImgList = PullImgManager.get().getAllSlideInImgList();
            SLog.i(TAG, "initbg subPassiveList:" + subSlideImgList.size());
            DetailPageBean detailPageBean = subSlideImgList.stream().filter(item -> TextUtils.equals(imgId, item.groupId)).findFirst().orElse(null);
            if (detailPageBean == null) {
                List<DetailPageBean> passiveList = PullImgManager.get().getAllPassiveImgList();
                SLog.i(TAG, "initbg passiveList:" + passiveList.size());
                detailPageBean = passiveList.stream().filter(item -> TextUtils.equals(imgId, item.groupId)).findFirst().orElse(null);
            }
            if (detailPageBean != null) {
                SLog.i(TAG, "initbg imgid:" + imgId);
                mImageView = contentView.findViewById(R.id.frame_bg_id);
                mImageView.setVisibility(View.VISIBLE);
                mImageView.setImageDrawable(Drawable.createFromPath(detailPageBean.path));
            } else {
                SLog.w(TAG, "img is null, not initbg imgid:" + imgId);
            }

        } catch (Throwable throwable) {
            SLog.e(TAG, "initbg exception ", throwable);
        }
    }

    @Override
    protected void refreshUiMode() {
        refreshStatusBar();
    }

    /**
     * In the feed branch mainFragment is never assigned; the resulting exception is caught and
     * printed, and the bar is left unchanged. A scheme launch on the message page also keeps the
     * current bar.
     */
    public void refreshStatusBar() {
        try {
            LogHelper.d("FindStoryFragment", "refreshStatusBar:" + mainFragment.getPagerType());
            if (isFromScheme && mainFragment.getPagerType() == MainFragment.PagerType.MESSAGE) {
                return;
            } else {
                setStatusBarDarkFont(mainFragment.getPagerType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null does nothing. NONE gives a transparent bar with dark font. HOME, MESSAGE and FIND give
     * white with dark font except in night mode. ACCOUT gives color 0 with light font.
     */
    public void setStatusBarDarkFont(MainFragment.PagerType type) {
        if (null == type) {
            return;
        }
        switch (type) {
            case NONE:
                StatusBarUtil.setStatusBarBgAndFontIsBlack(getWindow(), Color.TRANSPARENT, true, true);
                break;
            case HOME:
            case MESSAGE:
            case FIND:
                StatusBarUtil.setStatusBarBgAndFontIsBlack(getWindow(), Color.WHITE, !StatusBarUtil.isNightMode(this), true);
                break;
            case ACCOUT:
                StatusBarUtil.setStatusBarBgAndFontIsBlack(getWindow(), 0, false, true);
                break;
        }
    }

    /**
     * The limit is 4 hours, 14,400,000 ms, and only a larger gap counts. With lastTime 0 the
     * result is true and the close time is saved; a gap of exactly 4 hours returns false and saves
     * nothing.
     */
    private boolean isNeedPullConfig(long timeOfClose) {
        boolean isNeedPull = false;
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        long lastTime = sharedPreferences.getLong(PreferenceKey.INSTANCE.getPULL_APP_ALL_CONFIG(), 0);

        if (timeOfClose - lastTime > 4 * 60 * 60 * 1000) {
            isNeedPull = true;

            sharedPreferences.edit().putLong(PreferenceKey.INSTANCE.getPULL_APP_ALL_CONFIG(), timeOfClose).apply();
        }

        return isNeedPull;
    }

    // 初始化语言配置表
    private void initMultiLang() {
        // Both callbacks only log; nothing waits on language loading here.
        MultiLang.getInstance().init(new MultiLang.OnLanguageLoadListener() {
            @Override
            public void onUnNeedWait() {
                LogHelper.e("CLOD_START_TAG", "SplashActivity language onFinish");
            }

            @Override
            public void onLoadFinish() {
                LogHelper.e("CLOD_START_TAG", "SplashActivity language onFinish");
            }
        });
    }

    // 获取配置表，并记录拉取时间
    private void getConfigModel() {
        LogHelper.d("getAllConfigList", "getAllConfigList: splash 启动");
        if (appConfigModel == null) {
            appConfigModel = new AppConfigModel();
        }
        appConfigModel.getAllConfigList(ConfigCase.SPLASH, this, null);

        BaseHanlder.mainHanlder.post(() -> {
            PreferenceManager.getDefaultSharedPreferences(BaseContext.getAppContext())
                    .edit()
                    .putLong(PreferenceKey.INSTANCE.getPULL_APP_ALL_CONFIG(),
                            System.currentTimeMillis())
                    .apply();
        });
    }

    /**
     * Returns null until the fragment exists and is added, and always in the feed branch.
     */
    public MainFragment.PagerType getPagerType() {
        if (mainFragment != null && mainFragment.isAdded()) {
            return mainFragment.getPagerType();
        }
        return null;
    }

    /**
     * Subscribed but empty, so the event has no effect on this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeBg(EventCloseMainImgBg event) {
    }

    /**
     * Empty; onNewIntent still calls it for non-hkmagazine scheme URLs.
     */
    public void dismissBg(int from) {
    }

    /**
     * Under the origin strategy a login shows tip 11 and allows more exposure data. Under the feed
     * or none strategies an IO worker clears the passive image table, then pulls the next list
     * with the label userLogin and 26. That worker disposes itself when done, even after an
     * exception.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(EventLoginSuccess event) {
        LogHelper.d("StrategyController", "EventLoginSuccess: slideActivity");
        PictorialStrategy pictorialStrategy = StrategyControllerProducer.getStrategyController().getPictorialStrategy();
        if (pictorialStrategy == PictorialStrategy.SHOW_ORIGIN) {
            EventBus.getDefault().post(new EventShowTip(11));
            ExposureImgManager.get().setHasMore(true);
        } else if (pictorialStrategy == PictorialStrategy.SHOW_NONE || pictorialStrategy == PictorialStrategy.SHOW_INFORMATION_FEED) {
            Scheduler.Worker worker2 = Schedulers.io().createWorker();
            worker2.schedule(() -> {
                try {
                    ImgDao.deletePassiveTable(BaseContext.getAppContext());
                    StrategyControllerProducer.getStrategyController().pullNextImgList("userLogin", 26);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                worker2.dispose();
            });
        }
    }

    /**
     * A push open switches the scheme home type to 8 and marks the screen as scheme-opened, which
     * later changes refreshStatusBar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandlePush(EventSetOpenParams eventOpened) {
        SchemeDataHandleUtils.SchemeHomeType = 8;
        isFromScheme = true;
    }

    /**
     * Disables the exit animation for every finish path.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Runs on mWorker's IO thread. An empty token clears the stored account and skips the server
     * check. On success, flag 1 or a token-error status starts a credential refresh on a separate
     * IO worker that disposes itself; all other callbacks do nothing.
     */
    public void checkToken() {
        if (TextUtils.isEmpty(HkAccount.getInstance().mToken)) {
            HkAccount.getInstance().clearAll(BaseContext.getAppContext());

            return;
        }

        SplashModel splashModel = new SplashModel();
        splashModel.checkToken(this, new onDataResponseListener<ResponseBody_CheckToken>() {
            @Override
            public void onBegin() {
            }

            @Override
            public void onDataEmpty() {
            }

            @Override
            public void onDataSucess(ResponseBody_CheckToken checkToken) {
                if (checkToken != null) {
                    if (checkToken.flag == 1 || checkToken.getStatus() == HkResultCode.USER_TOKEN_ERROR) {// 尝试刷新STS的token
                        Scheduler.Worker worker1 = Schedulers.io().createWorker();
                        worker1.schedule(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    STS_Model.getAliYunSTS();

                                    LogHelper.d("checkToken", "OssManager init error:");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                worker1.dispose();
                            }
                        });
                    }
                }
            }

            @Override
            public void onDataFailed(String errorMsg) {
            }

            @Override
            public void onNetError() {
            }
        });
    }
}
