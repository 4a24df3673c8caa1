/*
 * Base activity for the app's pages that sets up the window, the status bar, a broadcast receiver
 * and EventBus in onCreate, and undoes the receiver and EventBus registration in onDestroy.
 * Lifecycle calls, back presses, permission results and activity results are passed on to an
 * optional BaseViewContainer; for the last two, to the container's top view. Each page joins
 * MyActivityManager, which is used to close pages on screen-off, home or recents, and to find the
 * front page. EventBus handlers drive lock-screen setup: EventShowTip goes through DialogManager,
 * EventConfigLockScreen shows a loading dialog and asks the strategy controller for images, and
 * EventUpdateDatasEnd dismisses it and may toast. The class also hosts the privacy, draft,
 * cancel-upload and login-guide dialogs, plus prompt layouts switched through a main-looper
 * handler.
 */
package com.gartelin.pictorial.ninetwo.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.gartelin.base.BaseConstant;
import com.gartelin.base.BaseContext;
import com.gartelin.base.GlobalValue;
import com.gartelin.base.PreferenceKey;
import com.gartelin.database.tables.DraftDBUploadBean;
import com.gartelin.multilang.MultiLang;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.base.BaseFragment;
import com.gartelin.pictorial.firebase.appevent.AppEventBeanBuilder;
import com.gartelin.pictorial.firebase.appevent.AppEventReportUtils;
import com.gartelin.pictorial.ninetwo.dialogs.AlertDialogUserPolicy;
import com.gartelin.pictorial.ninetwo.dialogs.DialogManager;
import com.gartelin.pictorial.ninetwo.dialogs.LoadingDialog2;
import com.gartelin.pictorial.ninetwo.dialogs.PictorialGuideLoginDialog;
import com.gartelin.pictorial.ninetwo.events.EventConfigLockScreen;
import com.gartelin.pictorial.ninetwo.events.EventSchemePageInsideApp;
import com.gartelin.pictorial.ninetwo.events.EventShowGuideLoginDialog;
import com.gartelin.pictorial.ninetwo.events.EventShowTip;
import com.gartelin.pictorial.ninetwo.events.EventSkipToMyCloudeWallpaper;
import com.gartelin.pictorial.ninetwo.events.EventUpdateDatasEnd;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.UploadBean;
import com.gartelin.pictorial.ninetwo.haokanugc.login.LoginHelper;
import com.gartelin.pictorial.ninetwo.haokanugc.permission.ReqPermissionHelper;
import com.gartelin.pictorial.ninetwo.managers.DraftUploadModel;
import com.gartelin.pictorial.ninetwo.managers.MyActivityManager;
import com.gartelin.pictorial.ninetwo.utils.ToastManager;
import com.gartelin.pictorial.ninetwo.views.container.BaseCustomView;
import com.gartelin.pictorial.ninetwo.views.container.BaseViewContainer;
import com.gartelin.pictorial.ninetwo.views.headerfooterrecyview.DefaultHFRecyclerAdapter;
import com.gartelin.pictorial.ninetwo.views.swipeback.OplusHomeMenuKeyHelper;
import com.gartelin.pictorial.strategy.PictorialStrategy;
import com.gartelin.pictorial.strategy.StrategyController;
import com.gartelin.pictorial.strategy.StrategyControllerProducer;
import com.gartelin.pictorial.strategya.manager.UserUsedFlagCache;
import com.gartelin.pictorial.ui.MagazineWebviewActivity;
import com.gartelin.pictorial.ui.PictorialGuideActivity;
import com.gartelin.pictorial.ui.slide.PictorialSlideActivity;
import com.gartelin.pictorial.utils.BarConfig;
import com.gartelin.pictorial.utils.OpenUtil;
import com.gartelin.pictorial.utils.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses change behaviour by overriding the hooks isShowOnLockScreen, isAnimFade,
 * getRootViewGroup and needShowDialogForDraft; all four default to false or null here.
 */
public abstract class Base92Activity extends AppCompatActivity {
    protected static final String TAG = Base92Activity.class.getSimpleName();

    protected BaseViewContainer mBaseViewContainer;
    protected BaseFragment baseFragment;
    protected boolean mResumed;
    protected long mStayTime;
    protected long mResumeTime;
    /**
     * Static, so it holds the simple class name of whichever page ran onResume last, across all
     * instances.
     */
    public static String sCurrentTopActivityName;
    protected boolean mIsNightMode; // 当前的UI模式
    protected String mPageName = getClass().getName();
    public View mView;

    public void setBaseViewContainer(BaseViewContainer baseViewContainer) {
        mBaseViewContainer = baseViewContainer;
    }

    public BaseViewContainer getBaseViewContainer() {
        return mBaseViewContainer;
    }

    public void setHasFragment(boolean hasFragment) {
        mHasFragment = hasFragment;
    }

    protected boolean mHasFragment = false;

    public void startNavitorView(BaseCustomView view) {
        if(mBaseViewContainer != null)
            mBaseViewContainer.startNavigatorView(view);
    }

    /**
     * Types 0, 1 and 2 close every tracked page except PictorialGuideActivity; types 0 and 1 then
     * also call release on the manager. Any other value closes all tracked pages. Example: the
     * receiver passes 0 on screen-off and 1 on home or recents, so both release; 2 keeps the
     * manager's state. Exceptions are printed and swallowed.
     */
    public void finishActTouch(int type) {
        try {
            if (type == 0 || type == 1 || type == 2)  {
                MyActivityManager.getInstance().finishActivityExcludeClass(PictorialGuideActivity.class);
				if(type == 0 || type == 1){
					MyActivityManager.getInstance().release();
				}
            } else {
                MyActivityManager.getInstance().finishAllActivity();
            }
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static BarConfig mBarConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //添加锁屏activity统一剥离
        if (isShowOnLockScreen()) {
            // Runs before super.onCreate and only for lock-screen pages; FLAG_SHOW_WHEN_LOCKED is
            // added further down, after the status bar is set up.
            getWindow().clearFlags(268470272);
        }

        super.onCreate(savedInstanceState);
        mIsNightMode = StatusBarUtil.isNightMode(this);

        initStatusBar();
        // Static and created only once, by the first page that reaches this line; later pages
        // reuse it.
        if (mBarConfig == null) {
            mBarConfig = new BarConfig(this);
        }

        if (isShowOnLockScreen()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }

        // 欧加长屏适配，自动变为全面屏，且禁用oppo home键
        OplusHomeMenuKeyHelper.ignoreHomeMenuKeyInFullMode(this, getWindow());

        // EventBus, the receiver and the manager entry are all set up here, so onDestroy must undo
        // them for each instance.
        registerEventBus();
        registerReceiver();
        MyActivityManager.getInstance().addActivity(this);
        if (isAnimFade()) {
            closeActivityAnimFade();
        }

        // Holds this same instance, so getWeakActivity returns this page until it is collected,
        // and null if called before onCreate.
        if (mWeakReference == null) {
            mWeakReference = new WeakReference<>(this);
        }
    }

    private WeakReference<Base92Activity> mWeakReference;

    public Base92Activity getWeakActivity() {
        if (mWeakReference != null && mWeakReference.get() != null) return mWeakReference.get();
        return null;
    }

    protected void registerReceiver() {
        // Both registrations share one receiver, require the given permission from senders, and
        // are not exported, so only these two actions reach onReceive.
        registerReceiver(mBroadcastReceiver,
                new IntentFilter(Intent.ACTION_SCREEN_OFF),
                "com.permission.SIGNATURE_OR_SYSTEM_FROM92", null, Context.RECEIVER_NOT_EXPORTED);
        registerReceiver(mBroadcastReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS),
                "com.permission.SIGNATURE_OR_SYSTEM_FROM92", null, Context.RECEIVER_NOT_EXPORTED);
    }

    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        final String SYSTEM_REASON = "reason";
        final String SYSTEM_HOME_KEY = "homekey";
        final String SYSTEM_RECENTAPPS = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A missing action is ignored rather than passed to the switch.
            if (TextUtils.isEmpty(action)) {
                return;
            }
            switch (action) {
                case Intent.ACTION_SCREEN_ON:
                    Log.d(TAG, "屏幕开启，变亮");
                    break;
                case Intent.ACTION_SCREEN_OFF:
                    Log.d(TAG, "屏幕关闭，变黑");
                    try {
                        if (OpenUtil.isSystemUiUsedActivity(Base92Activity.this)) {//锁屏后 新 欧加欢迎页场景下不执行
                            return;
                        }
                        finishActTouch(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case Intent.ACTION_USER_PRESENT:
                    Log.d(TAG, "解锁成功");
                    break;
                case Intent.ACTION_CLOSE_SYSTEM_DIALOGS:
                    // Only the home and recents reasons close pages; other reasons for closing
                    // system dialogs fall through to break.
                    String reason = intent.getStringExtra(SYSTEM_REASON);
                    if (TextUtils.equals(reason, SYSTEM_HOME_KEY) ||
                            TextUtils.equals(reason, SYSTEM_RECENTAPPS)) {
                        //home或者长按home建，最近任务列表键
                        Log.d(TAG, "按了home键或者多任务键");
                        try {
                            if (OpenUtil.isSystemUiUsedActivity(Base92Activity.this)) {//按home或者多任务 新 欧加欢迎页场景下不执行
                                return;
                            }
                            finishActTouch(1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    protected void initStatusBar() {
        // Status bar is painted white with dark icons in day mode; the last argument turns false
        // in night mode.
        StatusBarUtil.setStatusBarBgAndFontIsBlack(getWindow(), Color.WHITE, !StatusBarUtil.isNightMode(this));
    }

    protected void refreshUiMode() {
        initStatusBar();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The resume time is read by onPause to work out how long the page was shown.
        mResumeTime = System.currentTimeMillis();
        if (mBaseViewContainer != null) {
            mBaseViewContainer.onResume();
        }
        mResumed = true;

        // Written on every resume, so the last resumed page wins.
        sCurrentTopActivityName = this.getClass().getSimpleName();

        setContentPadding();
        pageViewShowReport();

        // The analytics user id is set only when an account uid is present; with no uid the
        // previous value is left alone.
        if (!TextUtils.isEmpty(HkAccount.getInstance().mUID)) {
            FirebaseAnalytics.getInstance(this).setUserId(HkAccount.getInstance().mUID);
        }
    }
    public String getPageName() {
        return this.getClass().getSimpleName();
    }
    /**
     * Sends one page-view event per resume, named by the simple class name.
     */
    protected void pageViewShowReport() {
        if (!TextUtils.isEmpty(getPageName())) {
            AppEventReportUtils.getInstance().App_PageView_Report(new AppEventBeanBuilder()
                    .page_name(getPageName())
                    .build());
        }
    }
	
	/**
	 * Like pageClickReport, but also records which entrance the click came from.
	 */
	protected void pageClickReportForSource(String elementName, String sourceEntrance) {
        AppEventReportUtils.getInstance().App_PageClick_Report(new AppEventBeanBuilder()
                .element_name(elementName)
                .page_name(getPageName())
                .source_entrance(sourceEntrance)
                .build());
    }
	
    protected void pageClickReport(String elementName) {
        AppEventReportUtils.getInstance().App_PageClick_Report(new AppEventBeanBuilder()
                .element_name(elementName)
                .page_name(getPageName())
                .build());
    }
	
    /**
     * Variant that also attaches a collection id to the click event.
     */
    protected void pageClickReport(String elementName, String collectionsId) {
        AppEventReportUtils.getInstance().App_PageClick_Report(new AppEventBeanBuilder()
                .collections_id(collectionsId)
                .element_name(elementName)
                .page_name(getPageName())
                .build());
    }

    // 有根布局的activity，设置顶部padding为状态栏高度
    protected void setContentPadding() {
        // With the default null root nothing is padded; subclasses that return a root get top
        // padding equal to the status bar height, reapplied on each resume.
        if(getRootViewGroup() != null){
            getRootViewGroup().setPaddingRelative(0, StatusBarUtil.getStatusBarHeight(this), 0,0);
        }
    }

    public View getRootViewGroup(){
        return null;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        if (newConfig.fontScale != 1.0f) {// 非默认值
            getResources();
        }

        super.onConfigurationChanged(newConfig);


        // 判断UI模式是否变更（主要根据暗黑跟随系统UI模式变化=);
        boolean cUIMode = StatusBarUtil.isNightMode(this);
        // XOR is true only when the stored and current modes differ; e.g. stored false (day) and
        // now true (night) refreshes, while true and true does not.
        if (mIsNightMode ^ cUIMode) {
            Log.d(TAG, "Base onConfigurationChanged: ui mode changed, need update ui");
            refreshUiMode();
        } else {
            Log.d(TAG, "Base onConfigurationChanged: ui mode not change");
        }

        // Stored after the check so the next configuration change compares against this mode.
        mIsNightMode = cUIMode;
    }

    @Override
    public Resources getResources() {
        return super.getResources();
    }

    @Override
    protected void onPause() {
        // The container is paused before super.onPause, the reverse of onResume, where it resumes
        // after super.
        if (mBaseViewContainer != null) {
            mBaseViewContainer.onPause();
        }
        super.onPause();

        if (mResumeTime > 0) {
            // Whole seconds from integer division; e.g. resumed 4,500 ms ago gives 4. Left
            // unchanged if onResume never set the time.
            mStayTime = (System.currentTimeMillis() - mResumeTime) / 1000;
        }
        mResumed = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Any exception is swallowed so super.onDestroy and LoginHelper.clear still run, but a
        // failure in one step skips the steps after it in this block.
        try {
            if (mBaseViewContainer != null) {
                mBaseViewContainer.onDestory();
            }

            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

            Glide.get(this).clearMemory();
            // Set before the unregistering, so code checking isDestory sees the page as gone from
            // this point on.
            mIsDestory = true;
            unregisterReceiver(mBroadcastReceiver);
            unRegisterEventBus();
        } catch (Exception e) {
        }
        super.onDestroy();
        LoginHelper.clear();
    }

    /**
     * Volatile so other threads read the latest value through isDestory.
     */
    public volatile boolean mIsDestory;

    public boolean isDestory() {
        return mIsDestory;
    }

    protected boolean isShowOnLockScreen() {
        return false;
    }

    // Empty方法定义是避免每个Activity里都需要实现closeActivityAnimFade方法，
    // 重写了onBackpress和finish方法，当不要的时候直接删除方法就行了.
    public boolean isAnimFade() {
        return false;
    }

    public void closeActivityAnimFade() {
        // Keeps the entering page still while this one fades out.
        overridePendingTransition(R.anim.activity_retain, R.anim.activity_fade_out);
    }

    @Override
    public void onBackPressed() {
        try {
            if (mBaseViewContainer != null) {
                // When the container consumes back, super.onBackPressed is not called and the page
                // stays.
                if (mBaseViewContainer.onBackPress()) {
                    return;    // 不允许back直接销毁activity，子View可以消费back事件，不传递给父view
                }
            }
            super.onBackPressed();

            // Transition is overridden after super.onBackPressed, since that is where the page
            // starts finishing.
            if (isAnimFade()) {
                closeActivityAnimFade();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        super.finish();

        // Fade pages use the fade pair; all others use no enter animation and the slide exit.
        if (isAnimFade()) {
            closeActivityAnimFade();
        } else {
            // 关闭时Z轴退出动画效果
            overridePendingTransition(0, R.anim.coui_close_slide_exit);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission helper sees the result first, then the container's top view, if any.
        ReqPermissionHelper.getInstance().onRequestPermissionsResult(this, requestCode,
                permissions, grantResults);

        if (mBaseViewContainer != null) {
            BaseCustomView currentView = mBaseViewContainer.getTopView();
            if (currentView != null)
                currentView.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        ReqPermissionHelper.getInstance().onActivityResult(this, requestCode, resultCode, data);

        if (mBaseViewContainer != null) {
            BaseCustomView currentView = mBaseViewContainer.getTopView();
            if (currentView != null)
                currentView.onActivityResult(requestCode, resultCode, data);
        }
    }

    public boolean shouldShowPrivacyDialog = true;
    private AlertDialogUserPolicy mDialogUserPolicy;

    public void showPrivacyDialog(final AgreementListener listener) {
        // Marks the dialog as shown before it is built, so the flag is set even if the user never
        // answers.
        GlobalValue.INSTANCE.setHasShowPrivacyDialog(true);
        mDialogUserPolicy = new AlertDialogUserPolicy(this, v -> {
            if (v.getId() == R.id.btn_confirm) {
                // Confirm sets both static flags, persists the agreement in default shared
                // preferences, dismisses, then calls agree.
                BaseConstant.isAgreement = true;

                BaseConstant.shouldShowPrivacyDialog = false;
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(BaseContext.getAppContext());
                sharedPreferences.edit().putBoolean(PreferenceKey.INSTANCE.getKEY_AGREE_POLICY(), true).apply();

                mDialogUserPolicy.dismiss();
                listener.agree();
            }
            // Close only calls refuse; the dialog is not dismissed here.
            if (v.getId() == R.id.tv_close_policy) {
                listener.refuse();
            }
        });
        mDialogUserPolicy.show();
    }

    public interface AgreementListener {
        void agree();

        void refuse();
    }

    public void hidePrivacyDialog() {
        if (mDialogUserPolicy != null) {
            mDialogUserPolicy.dismiss();
        }
    }

    public void startWebviewActivity(String url) {
        Intent intent = new Intent(this, MagazineWebviewActivity.class);
        // The target page reads the address from the extra key_url.
        intent.putExtra("key_url", url);
        startActivity(intent);
    }

    protected PromptLayoutHelper mPromptLayoutHelper;

    protected void setPromptLayoutHelper(Context context, ViewGroup rootView, PromptLayoutHelper.onPromptListener listener) {
        // With a null context the existing helper is kept.
        if (context != null) {
            mPromptLayoutHelper = new PromptLayoutHelper(context, rootView, listener);
        }
    }

    protected void setPromptLayoutHelper(PromptLayoutHelper helper) {
        mPromptLayoutHelper = helper;
    }

    public void showLoadingLayout() {
        // The message is posted from the calling thread. The handler runs on the main looper, so
        // the helper is always touched on the UI thread. Show and dismiss both post from the
        // calling thread, so calls made in order from one thread are handled in that order.
        new Thread() {
            @Override
            public void run() {
                super.run();
                Message msg = Message.obtain();
                msg.what = MSG_LoadingLayout_show;
                if (handler_PromptLayoutHelper != null) {
                    handler_PromptLayoutHelper.sendMessage(msg);
                }
            }
        }.run();
    }

    public void showNetErrorLayout() {
        if (mPromptLayoutHelper != null) {
            mPromptLayoutHelper.showNetErrorLayout();
        }
    }

    public void showNoContentLayout() {
        if (mPromptLayoutHelper != null) {
            mPromptLayoutHelper.showNoContentLayout();
        }
    }

    public void showDataErrorLayout() {
        if (mPromptLayoutHelper != null) {
            mPromptLayoutHelper.showDataErrorLayout();
        }
    }

    private static final int MSG_LoadingLayout_show = 0;
    private final static int MSG_LoadingLayout_dismiss = 1;

    public void dismissAllPromptLayout() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                Message msg = Message.obtain();
                msg.what = MSG_LoadingLayout_dismiss;
                if (handler_PromptLayoutHelper != null) {
                    handler_PromptLayoutHelper.sendMessage(msg);
                }
            }
        }.run();
    }

    public boolean isShowLoadingLayout() {
        if (mPromptLayoutHelper != null) {
            return mPromptLayoutHelper.isShowLoadingLayout();
        }
        return false;
    }

    public boolean isShowErrorLayout() {
        if (mPromptLayoutHelper != null) {
            return mPromptLayoutHelper.isShowErrorLayout();
        }
        return false;
    }

    @SuppressLint("HandlerLeak")
    private final Handler handler_PromptLayoutHelper = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_LoadingLayout_show:
                    if (mPromptLayoutHelper != null) {
                        mPromptLayoutHelper.showLoadingLayout();
                    }
                    break;
                case MSG_LoadingLayout_dismiss:
                    if (mPromptLayoutHelper != null) {
                        mPromptLayoutHelper.dismissAllPromptLayout();
                    }
                    break;
            }
        }
    };

    protected void setAdapterToPromptLayout(DefaultHFRecyclerAdapter adapter) {
        if (adapter != null) {
            // The helper is looked up on each click, so a helper set later is still used.
            adapter.setOnFootErrorClickListener(() -> {
                if (mPromptLayoutHelper != null) {
                    mPromptLayoutHelper.onErrorFooterClick();
                }
            });
        }
    }

    /**
     * Set by showDraftDialog and read by readyUpLoadBean_Draft, which expects it to be non-null.
     */
    public UploadBean uploadBean_draft;

    public void readyUpLoadBean_Draft() {
        // The text typed on the post form waits in DraftConstant until the draft is saved.
        if (DraftConstant.isDraftHasDesc) {
            uploadBean_draft.desc = DraftConstant.draftDesc;
        }
        // The bean is turned into a database row and stored; the new row's draft id is then copied
        // back so later saves can refer to it.
        DraftDBUploadBean draftDBUploadBean = uploadBean_draft.transformToDBData(this);
        DraftUploadModel.addDraftUploadData(this, draftDBUploadBean);
        uploadBean_draft.draftId = draftDBUploadBean.draftId;
    }

    private Dialog mDraftDialog;
    private LinearLayout mDraftDialog_ll_btns;
    private TextView tv_draft_tips;

    /**
     * Built once and reused; tapping anywhere on the root view or on cancel closes it, and its
     * buttons go into ll_btns.
     */
    private void initDraftDialog() {
        mDraftDialog = new Dialog(this, R.style.MyDialog);
        mDraftDialog.setCanceledOnTouchOutside(true);
        mDraftDialog.setCancelable(true);
        View view = View.inflate(this, R.layout.dialog_type_0, null);
        view.setId(R.id.dialog_type_0);
        TextView tv_draft_cancel = view.findViewById(R.id.tv_draft_cancel);
        tv_draft_cancel.setText(MultiLang.getString("cancel", R.string.cancel));
        tv_draft_tips = view.findViewById(R.id.tv_draft_tips);
        mDraftDialog_ll_btns = view.findViewById(R.id.ll_btns);

        view.setOnClickListener(view1 -> mDraftDialog.dismiss());

        tv_draft_cancel.setOnClickListener(view1 -> mDraftDialog.dismiss());

        Window window = mDraftDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimationDialogBottom);
        window.setContentView(view);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void showDraftDialog(UploadBean uploadBean) {
        // Save stores the draft and leaves the page; cancel only closes the dialog.
        uploadBean_draft = uploadBean;
        // Records the save variant; TIPS_DELETE is not set by any code here.
        type = TYPE_DIALOG_DRAFT.TIPS_SAVE;
        if (mDraftDialog == null) {
            initDraftDialog();
        }
        // Buttons are cleared first, so showing the dialog again does not stack a second save
        // button.
        mDraftDialog_ll_btns.removeAllViews();
        TextView tv_save = getTextViewForDialog(R.string.save);
        tv_save.setOnClickListener(view -> {
            readyUpLoadBean_Draft();
            hiddenDraftDialog();
            finish();
        });
        mDraftDialog_ll_btns.addView(tv_save);
        mDraftDialog.show();
    }

    public void showDraftDialog_Delete(ArrayList<DraftDBUploadBean> draftDBUploadBeans, onDataResponseListener<Object> responseListener) {
    }

    /**
     * Resets the draft statics even when the dialog was not showing.
     */
    public void hiddenDraftDialog() {
        if (mDraftDialog != null && mDraftDialog.isShowing()) {
            mDraftDialog.dismiss();
        }
        resetStatusForDraft();
    }

    private enum TYPE_DIALOG_DRAFT {
        TIPS_SAVE,
        TIPS_DELETE
    }

    private TYPE_DIALOG_DRAFT type;

    private void resetStatusForDraft() {
        // Clears the text and location waiting in DraftConstant, so the next form starts empty.
        DraftConstant.isDraftHasDesc = false;
        DraftConstant.draftDesc = "";
        DraftConstant.isChangeLocation = false;
        DraftConstant.draftLocation = null;
    }

    private Dialog cancelUploadDialog;
    private View tv_stop_upload;

    /**
     * A second call while the dialog is showing returns at once; otherwise the stop button is
     * rebound, so the latest runnable is the one that runs, before the dialog closes.
     */
    public void showCancelUploadDialog(final Runnable runnable) {
        if (cancelUploadDialog == null) {
            initCancelUploadDialog();
        } else if (cancelUploadDialog.isShowing()) {
            return;
        }
        tv_stop_upload.setOnClickListener(view -> {
            if (runnable != null) {
                runnable.run();
            }
            cancelUploadDialog.dismiss();
        });
        cancelUploadDialog.show();
    }

    /**
     * Built once on the first call; the root view and the cancel text both just close it.
     */
    private void initCancelUploadDialog() {
        cancelUploadDialog = new Dialog(this, R.style.MyDialog);
        cancelUploadDialog.setCanceledOnTouchOutside(true);
        cancelUploadDialog.setCancelable(true);
        View view = View.inflate(this, R.layout.dialog_type_1, null);
        view.setId(R.id.dialog_type_1);
        TextView textView_cancel = view.findViewById(R.id.tv_tips);
        tv_stop_upload = view.findViewById(R.id.tv_stop_upload);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_cancel.setText(MultiLang.getString("cancel", R.string.cancel));

        view.setOnClickListener(view1 -> cancelUploadDialog.dismiss());

        tv_cancel.setOnClickListener(view14 -> cancelUploadDialog.dismiss());

        Window window = cancelUploadDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimationDialogBottom);
        window.setContentView(view);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    /**
     * Builds a centered TextView holding the localized text for the given resource.
     */
    private TextView getTextViewForDialog(int stringRes) {
        TextView textView = new TextView(this);
        textView.setText(MultiLang.getString("", stringRes));
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    /**
     * Default says no draft prompt is needed; pages with drafts override it.
     */
    public boolean needShowDialogForDraft() {
        return false;
    }

    public void goToCloudePage() {
        // Pages above the main page are closed first, then the event is posted so a subscriber can
        // open the cloud wallpaper section.
        MyActivityManager.getInstance().finishAllActivityUtilMainActivity();
        EventBus.getDefault().post(new EventSkipToMyCloudeWallpaper());
    }

    private View cloudeSuccTipView = null;

    private boolean isShowing = false;
    private boolean isHiding = false;

    public void hideCloudeSuccTip() {
        if (cloudeSuccTipView == null) {
            return;
        }
        // isHiding blocks a second fade while one runs; it is set right after start and cleared
        // when the animation ends.
        if (isHiding) {
            return;
        }

        // Alpha goes from 1 to 0 over 300 ms, then the view is set to GONE.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        valueAnimator.setDuration(300);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alpha = (Float) animation.getAnimatedValue();
                cloudeSuccTipView.setAlpha(alpha);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                cloudeSuccTipView.setVisibility(View.GONE);
                isHiding = false;
            }
        });
        valueAnimator.start();

        isHiding = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showTip(EventShowTip event) {
        // The slide page ignores tips; every other registered page passes the event on.
        if (this instanceof PictorialSlideActivity) {
            return;
        }
        showGuideDialog(event);
    }

    private DialogManager mDialogManager;

    public DialogManager getDialogManager() {
        // Created lazily on first use and kept for the life of the page.
        if (mDialogManager == null) {
            mDialogManager = new DialogManager(this);
        }
        return mDialogManager;
    }

    public void showGuideDialog(EventShowTip event) {
        if (event == null) {
            return;
        }
        // Type 1 shows nothing; all other types go on to realShowGuideDialog.
        if (event.getCloudTipsType() == 1) {
            return;
        }
        realShowGuideDialog(event);
    }

    private void realShowGuideDialog(EventShowTip event) {
        Log.e(TAG, "realShowGuideDialog: " + event.getCloudTipsType());
        if (event != null) {
            // Types 5, 7, 27 and 39 configure with true, all others with false; e.g. 39 gives
            // true, 3 gives false.
            if (event.getCloudTipsType() == 5 || event.getCloudTipsType() == 7 || event.getCloudTipsType() == 27) {
                getDialogManager().configLockScreen(true, event.getCloudTipsType());
            } else {
                if (event.getCloudTipsType() == 39) {
                    getDialogManager().configLockScreen(true, event.getCloudTipsType());
                } else {
                    getDialogManager().configLockScreen(false, event.getCloudTipsType());
                }
            }
        }
    }

    protected void registerEventBus() {
        // The isRegistered check makes repeat calls harmless, since EventBus throws when the same
        // subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unRegisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScheme(EventSchemePageInsideApp event) {
        if (event == null) {
            return;
        }
        String scheme = event.strScheme;
        if (TextUtils.isEmpty(scheme)) {
            return;
        }
        Uri uri = Uri.parse(scheme);

        if (uri == null) {
            return;
        }
        boolean isopendetails = uri.getBooleanQueryParameter("isopendetails", false);
        // Without isopendetails=true, the privacy flag is cleared and the dialog closed on every
        // page that receives the event, before the front-page check.
        if (!isopendetails) {
            GlobalValue.INSTANCE.setHasShowPrivacyDialog(false);
            hidePrivacyDialog();
        }
        // Every open page receives the event; only the one in front opens the link.
        if (MyActivityManager.getInstance().currentActivity() != this) {
            return;
        }
        OpenUtil.handleScheme(this, uri);
    }

    /**
     * Static, so every page shares it; since each registered page receives the same event, only
     * the first handler shows a dialog and the rest see the same object and return.
     */
    private static WeakReference<Object> sLastGuideLoginEvent;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void showGuideLoginDialog(EventShowGuideLoginDialog event) {
        // A null event never matches, so each null event shows a dialog.
        if (event != null && sLastGuideLoginEvent != null && sLastGuideLoginEvent.get() == event) return;
        sLastGuideLoginEvent = new WeakReference<>(event);
        Activity activity = MyActivityManager.getInstance().currentActivity();
        if (activity == null || activity.isDestroyed()) return;
        // The dialog is shown on the front page, which may not be this one; a null event gives a
        // null runnable.
        new PictorialGuideLoginDialog(activity, event == null ? null : event.runnable).show();
    }

    private LoadingDialog2 loadingDialog;

    public LoadingDialog2 getLoadingDialog() {
        // Created lazily; onDestroy dismisses it if it is still showing.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog2(this);
        }
        return loadingDialog;
    }

    protected boolean showCloudSuccessTip = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void configLockScreen(EventConfigLockScreen event) {
        Log.e(TAG, "configLockScreen: " + event.getCloudTipType());
        // Stored for configLockScreenEnd, which reads it when the matching end event arrives.
        showCloudSuccessTip = event.getShowCloudSuccessTip();

        int cloudTipType = event.getCloudTipType();
        // Picks the loading text: 3, 5, 7, 8, 9, 33 and 39 get the settings text, all others the
        // general loading text.
        if (cloudTipType == 3 || cloudTipType == 5 || cloudTipType == 33 || cloudTipType == 39 || cloudTipType == 7 || cloudTipType == 8 || cloudTipType == 9) {
            getLoadingDialog().updateLoadingText(MultiLang.getString("setttingDialogStr", R.string.setttingDialogStr));
        } else {
            getLoadingDialog().updateLoadingText(MultiLang.getString("loadingTips", R.string.loadingTips));
        }

        if (!getLoadingDialog().isShowing()) {
            getLoadingDialog().show();
        }
        // A different set of types switches to strategy A; e.g. 27 keeps the general text but
        // switches, while 7 gets the settings text but does not switch.
        if (3 == event.getCloudTipType() || 33 == event.getCloudTipType() || 5 == event.getCloudTipType() || 39 == event.getCloudTipType() || 27 == event.getCloudTipType() || 2 == event.getCloudTipType()) {
            StrategyController.isIntoStrategyA = true;
            StrategyController.isIntoStrategyB = false;
            StrategyController.isIntoDefaultStrategy = false;
            StrategyControllerProducer.getStrategyController().setPictorialStrategy(PictorialStrategy.SHOW_ORIGIN, true);
            // Marks the current uid as having used the feature, with flag value 1.
            UserUsedFlagCache.getInstance().setUserUsedFlag(HkAccount.getInstance().mUID, 1, "业务操作 发布or订阅");
        }
        // Runs for every type, after any strategy switch above.
        StrategyControllerProducer.getStrategyController().pullNextImgList("manual_indirect", event.getCloudTipType());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void configLockScreenEnd(EventUpdateDatasEnd event) {
        // The loading dialog is dismissed on every page that receives the event.
        if (getLoadingDialog().isShowing()) {
            getLoadingDialog().dismiss();
        }
        // A toast needs the flag from configLockScreen, this page being in front, and the end
        // event's own flag; action 39 shows the album text, others the subscribe text.
        if (showCloudSuccessTip && isCurrentActivity()) {//只在当前页面展示提示
            if (event.getAction() == 39) {
                if (event.showCloudSuccessTip) {
                    ToastManager.showShort(this, getString(R.string.tips_album_switch_tag_show));
                }
            } else {
                if (event.showCloudSuccessTip) {
                    ToastManager.showShort(this, getString(R.string.subscribe_success_show));
                }
            }
        }
    }

    private boolean isCurrentActivity() {
        // Compares simple class names, so another instance of the same class on top also counts as
        // current.
        Activity topActivity = MyActivityManager.getInstance().currentActivity();
        if (topActivity == null || topActivity.isDestroyed()) {
            return false;
        }
        String topActivityName = topActivity.getClass().getSimpleName();
        return this.getClass().getSimpleName().equals(topActivityName);
    }
}
