/*
 * Hosts an in-app web page in a WebView and links it with the app's own account and payment
 * screens. loadData picks the URL from the launch intent, sends http(s) addresses to the WebView
 * and custom-scheme links to loadLocalApp. Every navigation passes through setAppPage, which
 * decides whether the page may see the user's token in the user agent and the hkjsbridge
 * JavaScript interface. Bridge calls from the page hop onto the main looper through mHandler and
 * open native screens or dialogs. Native results (login, phone binding, country code, account
 * deletion, payment) flow back to the page through evaluateJavascript or out to the app through
 * EventBus.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.web;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gartelin.base.BaseConstant;
import com.gartelin.base.BaseContext;
import com.gartelin.base.GlobalValue;
import com.gartelin.base.enums.ConfigCase;
import com.gartelin.base.log.LogHelper;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.base.utils.JsonUtil;
import com.gartelin.base.utils.UrlsUtil;
import com.gartelin.multilang.MultiLang;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.base.PictorialApp;
import com.gartelin.pictorial.firebase.appevent.AppEventReportUtils;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.dialogs.NormalDialog;
import com.gartelin.pictorial.ninetwo.events.EventBindPhoneSuccess;
import com.gartelin.pictorial.ninetwo.events.EventCountryCode;
import com.gartelin.pictorial.ninetwo.events.EventLoginSuccess;
import com.gartelin.pictorial.ninetwo.events.EventLogoutSuccess;
import com.gartelin.pictorial.ninetwo.events.EventWebPayResult;
import com.gartelin.pictorial.ninetwo.haokanugc.account.AccountMActivity;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.account.PersonalCenterActivity;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_Authorinfo;
import com.gartelin.pictorial.ninetwo.haokanugc.login.CountryCodeSelectActivity;
import com.gartelin.pictorial.ninetwo.haokanugc.login.LoginHelper;
import com.gartelin.pictorial.ninetwo.haokanugc.pirvateletter.PrivateLetterActivity;
import com.gartelin.pictorial.ninetwo.haokanugc.publish.PublishSelectActivity;
import com.gartelin.pictorial.ninetwo.haokanugc.setting.SettingActivity;
import com.gartelin.pictorial.ninetwo.http.models.AppConfigModel;
import com.gartelin.pictorial.ninetwo.http.models.PersonCenterModel;
import com.gartelin.pictorial.ninetwo.http.models.SearchAccountModel;
import com.gartelin.pictorial.ninetwo.managers.AccountManager;
import com.gartelin.pictorial.ninetwo.managers.AccountTypeManager;
import com.gartelin.pictorial.ninetwo.managers.GoogleMobileAdsManager;
import com.gartelin.pictorial.ninetwo.managers.MyActivityManager;
import com.gartelin.pictorial.ninetwo.managers.TemporaryAccountManager;
import com.gartelin.pictorial.ninetwo.utils.ToastManager;
import com.gartelin.pictorial.ninetwo.views.search.SearchAccountView;
import com.gartelin.pictorial.strategya.manager.PullImgManager;
import com.gartelin.pictorial.ui.slide.PictorialSlideActivity;
import com.gartelin.pictorial.utils.KeyguardUtil;
import com.gartelin.pictorial.utils.SLog;
import com.gartelin.pictorial.utils.StatusBarUtil;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Full-screen browser activity; also reachable from the lock screen, and when opened from the
 * pinned-post payment flow it reports the payment outcome through EventWebPayResult before
 * closing.
 */
public class ActivityWebview extends Base92Activity implements View.OnClickListener {
    private static final String TAG = "【====ActivityWebview====】";
    /**
     * Read either as an extra or, when the intent carries a data Uri, as that Uri's "url" query
     * parameter.
     */
    public static final String KEY_INTENT_WEB_URL = "url";
    public static final String KEY_INTENT_WEB_TITLE = "title";
    public static final String KEY_INTENT_WEB_UID = "keyuid";
    public static final String KEY_INTENT_WEB_STADYTIME = "times";
    public static final String KEY_INTENT_ALBUM_ID = "key_intent_album_id";
    /**
     * URL of the page currently shown; rewritten on each navigation and page finish, so share and
     * copy-link act on the latest page rather than the first one.
     */
    private String mWeb_Url;
    private String mInitWebUrl;
    private WebView mWebView;
    /**
     * Popup WebView created for window.open(); it stays set until a back press destroys it.
     */
    private WebView newWebView;
    /**
     * Author id passed by the caller; when present the title bar shows that author's name and
     * opens their profile.
     */
    private String mUid;
    private TextView mTvTitle;
    private String mTitleStr = "";
    private boolean mHasFixedTitle;//这个主要是兼容落地页有title,但是网站的title又是另外一个
    private String albumId;

    private ProgressBar mProgressHorizontal;

    /**
     * Request code for the single-Uri file choosers; answered in onActivityResult through
     * mUploadMessage.
     */
    public final static int FILECHOOSER_RESULTCODE = 2;
    /**
     * Request code for onShowFileChooser; answered through mUmUploadMessages with a Uri array.
     */
    public final static int FILECHOOSER_RESULTCODE_5 = 3;

    /**
     * Pending page callback for an image pick; set before the chooser starts and cleared once
     * answered so it is never answered twice.
     */
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUmUploadMessages;

    private NormalDialog dialogClearDatas;
    private NormalDialog dialogCancelAccount;
    private NormalDialog dialogProgress;

    private long mStartTime;
    /**
     * Bound to the main looper so bridge methods, which WebView calls on a background thread, can
     * run UI work safely on the main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private int userType = 0;  //用户类型0无uid游客，1有uid游客，2正常用户

    private ViewGroup mBigViedioParent;

    /**
     * Fullscreen video view shown by onShowCustomView; non-null means one is already on screen.
     */
    private View mBigVidioView = null;
    private WebChromeClient.CustomViewCallback mCustomViewCallback = null;
    private View img_more;

    private String systemAgent;  //webView 默认的agent
    private String userAgent;  // the app's part of the agent, with the user's token: only for the app's own pages
    private boolean mAppPage;  // the page is on the app's own server (UrlsUtil's hosts): it gets the bridge and the token

    public static final int FROM_TYPE_HOME_ITEM = 1;
    public static final int FROM_TYPE_ALBUM_DETAIL = 2;
    public static final String KEY_INTENT_FROM_TOP_PAY_TYPE = "key_from_top_pay_type";

    private int topPayFromType;   //1 home页点击跳转，2 专题详情点击跳转
    /**
     * Order number reported by the payment page; onDestroy treats an empty value as an unfinished
     * payment.
     */
    private String mBillingNumber;

    private View mTvClose;

    /**
     * Last payment status from the page; -1 means the page never reported one.
     */
    private int mPayStatus = -1;

    /**
     * JavaScript bridge exposed as "hkjsbridge"; setAppPage adds it for app pages and removes it
     * for others, and each method posts its work to mHandler.
     */
    public class hkJs {

        //登录
        @JavascriptInterface
        public void login() {
            // Passes null to showGuideLoginDialog; a successful login comes back through
            // onLoginSuccess, which calls the page's loginSuccess function.
            mHandler.post(() -> LoginHelper.showGuideLoginDialog(null));
        }


        //绑定账号
        @JavascriptInterface
        public void bindcall() {
            // Opens account management; a successful phone binding returns as
            // EventBindPhoneSuccess, handled by onBindSuccess.
            mHandler.post(() -> {
                Intent intent = new Intent(ActivityWebview.this, AccountMActivity.class);
                startActivity(intent);
            });
        }

        @JavascriptInterface
        public void setCountryCode() {
            // The chosen code comes back as EventCountryCode and is pushed to the page by
            // onSelectCountryCode.
            mHandler.post(() -> {
                Intent intent = new Intent(ActivityWebview.this, CountryCodeSelectActivity.class);
                startActivity(intent);
            });
        }

        //发布图集
        @JavascriptInterface
        public void publish() {
            // Opens PublishSelectActivity on the main thread.
            mHandler.post(() -> {
                Intent intent = new Intent(ActivityWebview.this, PublishSelectActivity.class);
                startActivity(intent);
            });
        }

        //从浏览器去往项目，首页欢迎页
        @JavascriptInterface
        public void schemeindex() {
            mHandler.post(() -> {
                // Starts PictorialSlideActivity on top of this page.
                Intent intent = new Intent(ActivityWebview.this, PictorialSlideActivity.class);
                startActivity(intent);
            });
        }

        @JavascriptInterface
        public void inforeplace() {
            // Refreshes the stored profile of the current user from the server.
            mHandler.post(() -> updateUserInfo(HkAccount.getInstance().mUID));
        }

        @JavascriptInterface
        public void clearDatas() {
            // First step of data deletion: the user confirms natively, then the page does the
            // server work and reports back through completeCancelAccountDatas or
            // failCancelAccountDatas.
            mHandler.post(() -> {
                LogHelper.d(TAG, "H5 --> android java: clearDatas");
                // Created once and reused; clearTemporaryAccountData shares this same field, so
                // whichever method creates it first defines its listener.
                if (dialogClearDatas == null) {
                    dialogClearDatas = new NormalDialog(ActivityWebview.this, "", MultiLang.getString("deleteAccountPrompt", R.string.deleteAccountPrompt), MultiLang.getString(
                            "cancel", R.string.cancel), MultiLang.getString("sure", R.string.sure), true, new NormalDialog.OnNormalDialogListener() {
                        @Override
                        public void rightListener(View view) {
                            LogHelper.d(TAG, "clearDatas --> javascript:cancelAccountDatas");
                            // Progress dialog stays up until the page answers with complete or
                            // fail.
                            if (dialogProgress != null) {
                                dialogProgress.show();
                            }
                            // Hands control back to the page's cancelAccountDatas function;
                            // nothing native is cleared yet.
                            mWebView.evaluateJavascript("javascript:cancelAccountDatas()", null);
                        }

                        @Override
                        public void leftListener(View view) {

                        }
                    });
                }
                dialogClearDatas.show();
            });
        }

        //清除临时账户数据
        @JavascriptInterface
        public void clearTemporaryAccountData() {
            mHandler.post(() -> {
                LogHelper.d(TAG, "H5 --> android java: clearTemporaryAccountData");
                // Same dialog field and same page call as clearDatas, so both deletion entry
                // points behave alike.
                if (dialogClearDatas == null) {
                    dialogClearDatas = new NormalDialog(ActivityWebview.this, "", MultiLang.getString("deleteAccountPrompt", R.string.deleteAccountPrompt), MultiLang.getString(
                            "cancel", R.string.cancel), MultiLang.getString("sure", R.string.sure), true, new NormalDialog.OnNormalDialogListener() {
                        @Override
                        public void rightListener(View view) {
                            LogHelper.d(TAG, "clearDatas --> javascript:cancelAccountDatas");
                            if (dialogProgress != null) {
                                dialogProgress.show();
                            }
                            mWebView.evaluateJavascript("javascript:cancelAccountDatas()", null);
                        }

                        @Override
                        public void leftListener(View view) {

                        }
                    });
                }
                dialogClearDatas.show();
            });
        }

        @JavascriptInterface
        public void cancelAccount() {
            // Uses its own dialog with the log-off prompt but ends in the same page call and the
            // same complete/fail callbacks.
            mHandler.post(() -> {
                LogHelper.d(TAG, "H5 --> android java: cancelAccount");
                if (dialogCancelAccount == null) {
                    dialogCancelAccount = new NormalDialog(ActivityWebview.this, "", MultiLang.getString("logOffAlert", R.string.logOffAlert), MultiLang.getString("cancel",
                            R.string.cancel), MultiLang.getString("sure", R.string.sure), true, new NormalDialog.OnNormalDialogListener() {
                        @Override
                        public void rightListener(View view) {
                            LogHelper.d(TAG, "cancelAccount --> javascript:cancelAccountDatas");
                            if (dialogProgress != null) {
                                dialogProgress.show();
                            }
                            mWebView.evaluateJavascript("javascript:cancelAccountDatas()", null);
                        }

                        @Override
                        public void leftListener(View view) {

                        }
                    });
                }
                dialogCancelAccount.show();
            });
        }

        @JavascriptInterface
        public void completeCancelAccountDatas() {
            mHandler.post(() -> {
                LogHelper.d(TAG, "H5 --> android java: CancelAccountDatas_complete");
                // Page finished deleting on the server; now all local account data is wiped and
                // the activity closes.
                cancelAccountDatas("");
            });
        }

        @JavascriptInterface
        public void failCancelAccountDatas() {
            mHandler.post(() -> {
                LogHelper.d(TAG, "H5 --> android java: CancelAccountDatas_fail");
                // Failure keeps all local data and only hides the progress dialog.
                ToastManager.showShort(BaseContext.getAppContext(), MultiLang.getString("failOperate", R.string.failOperate));
                if (dialogProgress != null && dialogProgress.isShowing()) {
                    dialogProgress.dismiss();
                }
            });
        }


        /**
         * 关闭web页
         */
        @JavascriptInterface
        public void closeWebView() {
            mHandler.post(() -> {
                SLog.d(TAG, "closeWebView");
                // Lets the page close this activity; onDestroy still runs its payment report.
                ActivityWebview.this.finish();
            });
        }


        /**
         * 置顶引导支付结果通知
         */
        @JavascriptInterface
        public void getTopOnPayResult(int payStatus, long expireTime) {
            // Stored at once on the bridge thread, before the post, so onDestroy sees the status
            // even if the posted task has not run.
            mPayStatus = payStatus;
            mHandler.post(() -> {
                SLog.d(TAG, "webPayResult payStatus: " + payStatus + ",expirTime:" + expireTime);
                //只有支付成功，并且过期时间有效才传递给app处理
                if (payStatus == 1 && expireTime > 0) {
                    // Only a success with a positive expiry is forwarded; for example (1, 0)
                    // records mPayStatus 1 but sends nothing, and (0, 500) sends nothing.
                    setTopOnPayResult(payStatus, expireTime);
                }
            });
        }

        @JavascriptInterface
        public void webPayBillingNumber(String billingNumber) {
            // Only recorded; onDestroy checks it to decide whether the payment was completed.
            mBillingNumber = billingNumber;
            mHandler.post(() -> {
                SLog.d(TAG, "webPayOrderId billingNumber:" + billingNumber);
            });
        }

    }

    @Override
    protected void setContentPadding() {

        // Pads the root by the status bar height on top and the navigation bar height at the
        // bottom so the page sits between the system bars.
        if (getRootViewGroup() != null && mBarConfig != null) {
            getRootViewGroup().setPaddingRelative(0, StatusBarUtil.getStatusBarHeight(this), 0, mBarConfig.getNavigationBarHeightImmediately(this));
        }
    }

    @Override
    public View getRootViewGroup() {
        return findViewById(R.id.content);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_webview_92);

        // Guarded because a second register call on the same subscriber throws in EventBus.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Must run before assignViews, because initWebView builds the user agent from userType.
        readUserType();

        // Keeps the pages from being inspected through remote debugging.
        WebView.setWebContentsDebuggingEnabled(false);

        // Views and WebView settings come first; loadData needs mWebView and the progress bar
        // already in place.
        assignViews();
        loadData();

        WebviewKeyBoardListener keyBoardListener = new WebviewKeyBoardListener(this);
        keyBoardListener.init();
    }

    private void readUserType() {
        // Maps the account type enum to 0, 1 or 2; any other value leaves userType as it was.
        switch (BaseConstant.user_type) {
            case TEMPORARY_NOUID:
                userType = 0;
                break;
            case TEMPORARY_UID:
                userType = 1;
                break;
            case NORMAL_USER:
                userType = 2;
                break;
        }
    }

    @Override
    public String getPageName() {
        // Pages opened from the pinned-post payment flow report a fixed payment page name for
        // analytics.
        if(isFromTopPay()){
            return AppEventReportUtils.getInstance().SubscribeTopOnPayPage;
        }
        return super.getPageName();
    }

    private boolean isFromTopPay(){
        // True only for the extras 1 or 2; the default -1 used by loadData gives false.
        return topPayFromType == FROM_TYPE_HOME_ITEM || topPayFromType == FROM_TYPE_ALBUM_DETAIL;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Repeats the whole URL selection and load; loadData reads the URL and pay source from
        // getIntent().
        loadData();
    }

    private void assignViews() {
        // A true "times" extra stamps the start time; otherwise it stays 0.
        if (getIntent().getBooleanExtra(KEY_INTENT_WEB_STADYTIME, false)) {
            mStartTime = System.currentTimeMillis();
        } else {
            mStartTime = 0;
        }

        ImageView ivBack = (ImageView) findViewById(R.id.back);
        ivBack.setOnClickListener(this);

        mTvClose = findViewById(R.id.close);
        mTvClose.setOnClickListener(this);

        img_more = findViewById(R.id.img_more);
        img_more.setOnClickListener(this);

        mTvTitle = findViewById(R.id.title);
        String strTitle = getIntent().getStringExtra(KEY_INTENT_WEB_TITLE);
        // A caller title pins the title bar so onPageFinished will not replace it with the page's
        // own title.
        if (!TextUtils.isEmpty(strTitle)) {
            mTvTitle.setText(strTitle);
            mHasFixedTitle = true;
        }

        mUid = getIntent().getStringExtra(KEY_INTENT_WEB_UID);

        mProgressHorizontal = findViewById(R.id.progress_horizontal);
        mWebView = findViewById(R.id.webView);
        mBigViedioParent = findViewById(R.id.bigvideoview);
        // Must run before loadData so the settings, clients and bridge exist when the first URL is
        // loaded.
        initWebView();

        // Only a caller-supplied author id triggers the profile request.
        if (!TextUtils.isEmpty(mUid)) {
            getUserInfo();
        }


        // Shared by the three deletion dialogs and dismissed by the complete or fail callbacks.
        if (dialogProgress == null) {
            dialogProgress = new NormalDialog(this, false);
        }

    }


    private void getUserInfo() {
        // On success the author name replaces the title and the title becomes a link to that
        // author's profile; empty, error and failure leave the title unchanged.
        PersonCenterModel.getUserInfo(this, mUid, new onDataResponseListener<ResponseBody_Authorinfo>() {
            @Override
            public void onBegin() {
            }

            @Override
            public void onDataSucess(ResponseBody_Authorinfo bean) {
                // The reply can arrive after the activity is gone; touching its views then is
                // skipped.
                if (isDestory()) {
                    return;
                }

                mTvTitle.setText(bean.authorName);
                // Locks the title so later page loads keep the author name.
                mHasFixedTitle = true;
                mTvTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Drops a second tap that comes too soon, so the profile is not opened
                        // twice.
                        if (CommonUtil.isQuickClick(v)) {
                            return;
                        }

                        PersonalCenterActivity.start(ActivityWebview.this, mUid);
                    }
                });
            }

            @Override
            public void onDataEmpty() {
            }

            @Override
            public void onNetError() {
            }

            @Override
            public void onDataFailed(String errMsg) {
            }
        });
    }

    private void loadLocalApp(String url) {
        try {
            LogHelper.i("WebViewActivity", "loadLocalApp mweburl = " + url);
            /* 解析自定义协议 */
            if (url.startsWith("hkmagazine://privateLetter")) {

                try {
                    String decode = URLDecoder.decode(url, "UTF-8");
                    Uri uri = Uri.parse(decode);
                    LogHelper.d("WebViewActivity", "decode:" + decode);
                    final String userid = uri.getQueryParameter("userId");
                    final String username = uri.getQueryParameter("userName");
                    final String userurl = uri.getQueryParameter("userUrl");

                    // Opens the chat only if PrivateLetterActivity is not already the top screen,
                    // so repeated links do not stack it.
                    final String pageName = Base92Activity.sCurrentTopActivityName;
                    if (!"PrivateLetterActivity".equals(pageName)) {
                        Intent reportintent = new Intent(ActivityWebview.this, PrivateLetterActivity.class);
                        reportintent.putExtra("initdetail", true);
                        reportintent.putExtra("userid", userid);
                        reportintent.putExtra("username", username);
                        reportintent.putExtra("userurl", userurl);
                        startActivity(reportintent);
                        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_retain);
                    }

                    // A private-letter link is never handed to the system, even when decoding
                    // fails.
                    return;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return;
            }


            // Any other scheme first asks KeyguardUtil to unlock the screen; only on success is
            // the link sent out as ACTION_VIEW, and cancel or error drop it.
            PictorialApp.getKeyguardUtil().unlockScreen(getApplication(), KeyguardUtil.Keyguard_Type.HKWEBVIEW_PULL_APP, new WeakReference<KeyguardUtil.KeyguardListener>(new KeyguardUtil.KeyguardListener() {
                @Override
                public void onSucceed() {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onError() {

                }
            }));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }


    private void loadData() {
        // A launch from an outside link carries the target as the "url" query parameter of its
        // data Uri; an in-app launch carries it as an extra.
        if (getIntent().getData() != null) {  //外链跳转过来
            mWeb_Url = getIntent().getData().getQueryParameter(KEY_INTENT_WEB_URL);
        } else {
            mWeb_Url = getIntent().getStringExtra(KEY_INTENT_WEB_URL);
        }

        if(getIntent() != null){
            // Read on every load so a new intent can switch pay mode on or off.
            topPayFromType = getIntent().getIntExtra(KEY_INTENT_FROM_TOP_PAY_TYPE, -1);
        }

        // Without an address there is nothing to show, so the activity shows a toast and closes.
        if (TextUtils.isEmpty(mWeb_Url)) {
            ToastManager.showShort(this,MultiLang.getString("addressError", R.string.addressError));
            finish();
            return;
        } else {
            LogHelper.i("WebViewActivity", "loadData mweburl = " + mWeb_Url);
            if (mWeb_Url.startsWith("www")) {
                mWeb_Url = "http://" + mWeb_Url;
            }

            // False for the agreement, privacy, unlogged-data and cancel-account pages and any
            // feedback-host URL; true for all others.
            boolean needShowMoreButton = mWeb_Url.equals(GlobalValue.INSTANCE.getUserAgreementUrl()) || mWeb_Url.equals(GlobalValue.INSTANCE.getUserPrivacyUrl()) || mWeb_Url.equals(GlobalValue.INSTANCE.getUserDatasUnloginUrl()) || mWeb_Url
                    .equals(GlobalValue.INSTANCE.getCancelAccountUrl()) || mWeb_Url.contains(GlobalValue.INSTANCE.getUserFeedbackUrlHost()) ? false : true;
            // Looked up again in case loadData runs before assignViews has set the field.
            if(mTvClose == null){
                mTvClose = findViewById(R.id.close);
            }
            // INVISIBLE keeps the close button's space in the title bar.
            mTvClose.setVisibility(needShowMoreButton ? View.VISIBLE : View.INVISIBLE);


            if(img_more == null){
                img_more = findViewById(R.id.img_more);
            }
            //是否是置顶引导页
            if(isFromTopPay()){
                // The payment page never shows the menu, whatever the URL.
                img_more.setVisibility(View.INVISIBLE);
            }else{
                img_more.setVisibility(needShowMoreButton ? View.VISIBLE : View.INVISIBLE);
            }

            mInitWebUrl = mWeb_Url;
            WebSettings mWebSettings = mWebView.getSettings();

            // 禁止访问本地文件，如果全部禁止，将会影响asset文件夹中assets://形式的资源访问
            mWebSettings.setAllowFileAccess(false);

            // 禁止从 URL 加载本地文件
            mWebSettings.setAllowFileAccessFromFileURLs(false);

            // 禁止加载的页面跨源使用 file 协议访问内容
            mWebSettings.setAllowUniversalAccessFromFileURLs(false);
            // file 协议的页面禁用js
            String strScheme = Uri.parse(mWeb_Url).getScheme();
            // Only this branch turns JavaScript off; an http(s) page loaded later keeps the
            // setting from initWebView.
            if ("file".equalsIgnoreCase(strScheme)) {
                mWebSettings.setJavaScriptEnabled(false);
            }
            // startsWith("http") already covers https addresses.
            if (mWeb_Url.startsWith("http") || mWeb_Url.startsWith("https")) {
                mProgressHorizontal.setVisibility(View.VISIBLE);
                // Decides agent and bridge before the first request so the first page is judged
                // like any later one.
                setAppPage(mWeb_Url);

                // The runnable reads mWeb_Url when it runs, 200 ms later, not when it is posted.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.loadUrl(mWeb_Url);
                    }
                }, 200);

            } else {
                // A custom-scheme link opens elsewhere, so no viewing time is measured.
                mStartTime = 0;
                loadLocalApp(mWeb_Url);
            }

            LogHelper.d(TAG, "mWeb_Url: " + mWeb_Url);
        }
    }

    private void initWebView() {
        // Read here because the album id is written into the user agent a few lines below.
        if (getIntent() != null) { //专题id
            albumId = getIntent().getStringExtra(KEY_INTENT_ALBUM_ID);
        }
        mWebView.setHorizontalScrollBarEnabled(false);//水平不显示
        mWebView.setVerticalScrollBarEnabled(false); //垂直不显示

        LogHelper.d(TAG, "clear cache");
        // Drops cached pages and resources so each open starts from the server.
        mWebView.clearCache(true);

        WebSettings mWebSettings = mWebView.getSettings();

        mWebSettings.setJavaScriptEnabled(true);// 支持js
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);//通过js打开窗口
        mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);// 默认缓存模式
        mWebSettings.setBuiltInZoomControls(false);//不显示缩放按钮
        mWebSettings.setDatabaseEnabled(true);// 可以建立数据库
        mWebSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        mWebSettings.setGeolocationEnabled(true);// 启用地理定位
        mWebSettings.setLoadWithOverviewMode(true);    //支持屏幕缩放适配
        mWebSettings.setUseWideViewPort(true);//设置此属性，可任意比例缩放。大视图模式
        mWebSettings.setDomStorageEnabled(true);
        //禁止访问网络上的 Content URL，即使外部定义了 Content Provider，也无法访问其中的内容
        mWebSettings.setAllowContentAccess(false);

        // set userAgent
        systemAgent = mWebSettings.getUserAgentString();
        // Built from the current account, device id, userType and albumId; it is appended to the
        // system agent only on app pages, and onLoginSuccess rebuilds it after a login.
        userAgent = ";from=92app" + ";userId=" + HkAccount.getInstance().mUID + ";userToken=" + HkAccount.getInstance().mToken + ";terminal=3" + ";did=" + CommonUtil.getDid
                (BaseContext.getAppContext()) + ";area=" + "" + ";userType=" + userType + ";albumId=" + albumId + ";languageCode=" + BaseConstant.sLanguageCode;
        mWebSettings.setUserAgentString(systemAgent + userAgent);
        // Added before any page loads; setAppPage then keeps or removes it per URL.
        mWebView.addJavascriptInterface(new hkJs(), "hkjsbridge");
        LogHelper.d(TAG, "userAgent set, userType=" + userType + ";albumId=" + albumId);

        // 设置黑暗模式
        webViewDarkModeSet();

        // Lets embedded third-party content keep its cookies inside the page.
        CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);

        GoogleMobileAdsManager.registerWebView(mWebView);

        // Downloads are not saved by the WebView; the file URL is handed to another app through
        // ACTION_VIEW.
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Any non-http scheme is handled natively and the WebView is told not to load it;
                // web links load in place after setAppPage rechecks agent and bridge.
                String url = request.getUrl().toString();
                LogHelper.i("WebViewActivity", "shouldOverrideUrlLoading mweburl = " + url);
                if (!url.startsWith("http") && !url.startsWith("https")) {
                    loadLocalApp(url);
                    return true;
                }

                // Recorded before the page finishes so share and copy already see the new address.
                mWeb_Url = url;
                setAppPage(url);
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                setAppPage(url);  // also a page reached by going back or forward
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The title bar follows the page title unless a caller title or author name pinned
                // it.
                mWeb_Url = url;
                if (!mHasFixedTitle && mWebView != null) {
                    String title = mWebView.getTitle();
                    LogHelper.i("WebViewActivity", "onPageFinished mweburl = " + url + ", title = " + title);
                    mTvTitle.setText(title);
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Every certificate error cancels the load, so such a page is never shown.
                handler.cancel();
            }
        });


        mWebView.setWebChromeClient(new WebChromeClient() {


            /**
             * 网页调用window.open()后调用，创建新的 WebView 交给 resultMsg，
             * 新 WebView 中的跳转都在 mWebView 中加载
             */
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // The popup WebView is never added to the layout; its first navigation is
                // redirected into mWebView so the page stays in one history.
                newWebView = new WebView(view.getContext());
                newWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        SLog.i(TAG, "newWebView onCreateWindow shouldOverrideUrlLoading url:" + request.getUrl().toString());
                        setAppPage(request.getUrl().toString());
                        mWebView.loadUrl(request.getUrl().toString()); //在 mWebView 中跳转，mWebView 的 onBack 直接返回上一个页面
                        return true;
                    }
                });
                // The WebView framework requires the new view to be set on the transport and the
                // message sent back before it can load the window.
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(newWebView);
                resultMsg.sendToTarget();

                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar shows only for progress 1 to 89; at 45 it shows 45, at 0 or from 90 on
                // it is hidden.
                if (newProgress > 0 && newProgress < 90) {
                    mProgressHorizontal.setVisibility(View.VISIBLE);
                    mProgressHorizontal.setProgress(newProgress);
                } else {
                    mProgressHorizontal.setVisibility(View.GONE);
                }
            }

            /** 地理访问*/
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Grants location to every origin, without keeping the grant.
                callback.invoke(origin, true, false);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {

                // Only one fullscreen view at a time; a second request is ended at once.
                if (mBigVidioView != null) {
                    callback.onCustomViewHidden();
                    return;
                }

                mCustomViewCallback = callback;
                mBigVidioView = view;
                mBigViedioParent.setVisibility(View.VISIBLE);
                mBigViedioParent.addView(view);
                mWebView.setVisibility(View.GONE);
                // Fullscreen video is forced to landscape; onConfigurationChanged then sets the
                // fullscreen window flags.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            @Override
            public void onHideCustomView() {
                // Undoes onShowCustomView in reverse: the page comes back, the callback is told,
                // the video view is removed and portrait is restored.
                mWebView.setVisibility(View.VISIBLE);

                if (mCustomViewCallback != null) {
                    mCustomViewCallback.onCustomViewHidden();
                    mCustomViewCallback = null;
                }

                if (mBigVidioView != null) {
                    mBigViedioParent.removeView(mBigVidioView);
                    mBigVidioView = null;
                }

                mBigViedioParent.setVisibility(View.GONE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }


            //Android 5.0+
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Stores the page's callback; onActivityResult answers it for request code
                // FILECHOOSER_RESULTCODE_5.
                mUmUploadMessages = filePathCallback;

                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.putExtra("return-data", true);
                i.setType("image/*");
                // setDataAndType replaces the type-only intent with one that also points at the
                // external image collection.
                i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

                startActivityForResult(Intent.createChooser(i, "选择相册"), FILECHOOSER_RESULTCODE_5);
                return true;
            }

            //3.0--版本
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                // Single-Uri variants share mUploadMessage and FILECHOOSER_RESULTCODE, so each
                // call replaces the previous pending callback.
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.putExtra("return-data", true);
                i.setType("image/*");
                i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

                startActivityForResult(Intent.createChooser(i, "选择相册"), FILECHOOSER_RESULTCODE);
            }

            //3.0+
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.putExtra("return-data", true);
                i.setType("image/*");
                i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(Intent.createChooser(i, "选择相册"), FILECHOOSER_RESULTCODE);
            }

            //4.1+
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.putExtra("return-data", true);
                i.setType("image/*");
                i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(Intent.createChooser(i, "选择相册"), FILECHOOSER_RESULTCODE);
            }


        });
    }


    /** The bridge and the user's token in the agent go only to pages of the app's own server (UrlsUtil's hosts). */
    private void setAppPage(String url) {
        // Matches scheme and encoded authority (host plus port) case-insensitively against both
        // UrlsUtil hosts; a page on the same host under another scheme or port is not an app page.
        Uri page = Uri.parse(url);
        mAppPage = false;
        for (String host : new String[]{UrlsUtil.URL_HOST, UrlsUtil.URL_HOST_RUSSIA}) {
            Uri own = Uri.parse(host);
            mAppPage |= own.getScheme().equalsIgnoreCase(page.getScheme()) && own.getEncodedAuthority().equalsIgnoreCase(page.getEncodedAuthority());
        }
        // App pages get the full agent with the token; all other pages get the plain system agent.
        mWebView.getSettings().setUserAgentString(mAppPage ? systemAgent + userAgent : systemAgent);
        if (mAppPage) {
            mWebView.addJavascriptInterface(new hkJs(), "hkjsbridge");
        } else {
            // Removing the name keeps the bridge away from outside pages.
            mWebView.removeJavascriptInterface("hkjsbridge");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape means video fullscreen, so system bars are hidden; portrait brings them back.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;

            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the page's timers and media while the activity is in the background; onResume
        // restarts them.
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    private void webViewDarkModeSet() {
        // 调整 WebView 背景
        if (mWebView == null) {
            return;
        }
        // Clears the WebView background so the activity theme shows through behind transparent
        // page areas.
        mWebView.setBackgroundColor(getResources().getColor(R.color.transparent));
        if (mWebView.getBackground() != null) {
            mWebView.getBackground().setAlpha(0); // 设置填充透明度 范围：0-255
        }
    }

    @Override
    public void onClick(View v) {
        // Ignores a second tap that comes too soon on any title bar button.
        if (CommonUtil.isQuickClick(v)) {
            return;
        }

        int id = v.getId();
        if (id == R.id.back) {
            onBackPressed();
        } else if (id == R.id.close) {
            finish();
        } else if (id == R.id.img_more) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            String[] menu = new String[]{MultiLang.getString("shareTo", R.string.shareTo), MultiLang.getString("copyLink", R.string.copyLink), MultiLang.getString("refresh", R.string.refresh)};
            // Menu order decides the cases: 0 share, 1 copy link, 2 reload.
            builder.setItems(menu, (dialogInterface, selected) -> {
                switch (selected) {
                    case 0: {

                        // Waits 500 ms, letting the menu close before the share chooser opens.
                        mHandler.postDelayed(this::showShareDialog, 500);
                        break;
                    }
                    case 1: {
                        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        // Copies the latest page address, not the address the activity was opened
                        // with.
                        String texturl = mWeb_Url;
                        ClipData clipData = ClipData.newPlainText("texturl", texturl);
                        clipboardManager.setPrimaryClip(clipData);
                        ToastManager.showShort(getWeakActivity(),MultiLang.getString("alreadyCopied", R.string.alreadyCopied));
                        break;
                    }
                    case 2:
                        mWebView.reload();
                        break;
                    default:
                        break;
                }
            });
            AlertDialog dialog = builder.create();
            dialog.setCancelable(true);
            dialog.show();
        }
    }


    private void showShareDialog() {

        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(android.content.Intent.EXTRA_TEXT, mWeb_Url);
        startActivity(Intent.createChooser(intent, MultiLang.getString("shareTo", R.string.shareTo)));
    }

    @Override
    public void onBackPressed() {
        // Back first walks the page history; the activity closes only when there is none left.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            if (newWebView != null) {   //更换到了新的网页，销毁新的 WebView,回退到老的 mWebView 的上一个页面
                newWebView.destroy();
                newWebView = null;
                // Second step back, so the page opened through the popup is skipped as well.
                mWebView.goBack();
            }

            return;
        }

        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // A pay-mode page that closes without status 1 and an order number reports its status with
        // expiry 0, which tells listeners it failed and does not trigger a second finish.
        if(isFromTopPay() && (mPayStatus != 1 || TextUtils.isEmpty(mBillingNumber))){
            setTopOnPayResult(mPayStatus, 0);
        }
        try {
            // The WebView is detached from its parent and stopped before destroy; any exception is
            // swallowed so super.onDestroy still runs.
            if (mWebView != null) {
                ViewParent viewParent = mWebView.getParent();
                if (null != viewParent) {
                    ViewGroup vp = (ViewGroup) mWebView.getParent();
                    vp.removeView(mWebView);
                }
                mWebView.stopLoading();
                mWebView.getSettings().setJavaScriptEnabled(false);
                mWebView.clearHistory();
                mWebView.clearView();
                mWebView.removeAllViews();
                mWebView.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();

        // Unregistered after super.onDestroy, matching the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Answers whichever chooser started the pick and ignores results with no pending callback.
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage) return;

            if (null == intent) {   //取消
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            } else {
                // A cancelled pick (result not OK) gives the page null, not a stale Uri.
                Uri result = resultCode != RESULT_OK ? null : intent.getData();
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }

        } else if (requestCode == FILECHOOSER_RESULTCODE_5) { // 5.0

            if (null == mUmUploadMessages) {
                return;
            }

            if (null != intent) {
                // parseResult returns the picked Uris, or null when the result is not OK.
                mUmUploadMessages.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                mUmUploadMessages = null;
            } else {
                mUmUploadMessages.onReceiveValue(null);
            }
        }
    }

    //完成置顶引导支付结果通知
    private void setTopOnPayResult(int payStatus, long expireTime) {
        // Always posts the event; only a success with positive expiry also resets the image
        // strategy and closes the page.
        SLog.d(TAG, "setTopOnPayResult payStatus:" + payStatus + ",expireTime:" + expireTime);
        EventBus.getDefault().post(new EventWebPayResult(payStatus, expireTime, albumId, topPayFromType));
        if(payStatus == 1 && expireTime > 0){
            PullImgManager.get().resetPassiveRecImgStrategy();
            finish();
        }

    }

    /**
     * 完成清除数据操作
     */
    private void cancelAccountDatas(String key) {

        // Read first because clearAll below wipes the account, and the id is still needed for the
        // delete call and the logout event.
        String uid = HkAccount.getInstance().mUID;
        /**如果是正常用户才需要清除db数据*/
        if (!HkAccount.getInstance().isGuest) {
            // Guests have no stored account record, so only regular users delete one.
            AccountManager.getInstance(BaseContext.getAppContext()).deleteAccountId(BaseContext.getAppContext(), uid, null);
        }

        AccountManager.clearAllCurrentUserDatas(this);
        /**临时账号删除*/
        TemporaryAccountManager.getInstance(BaseContext.getAppContext()).clearDBTemporaryAccount(BaseContext.getAppContext());

        HkAccount.getInstance().clearAll(BaseContext.getAppContext());
        // After deletion a temporary-account user is flagged to see the tip again only if they had
        // a uid; normal users leave the flag alone.
        switch (BaseConstant.user_type) {
            case TEMPORARY_NOUID:
                AccountTypeManager.setTipIsShowForTempAccount(false);
                break;

            case TEMPORARY_UID:
                AccountTypeManager.setTipIsShowForTempAccount(true);
                break;

        }

        // Clears the in-memory search history and the stored one.
        SearchAccountView.sHistoryData.clear();
        SearchAccountModel.clearHistoryDatas(BaseContext.getAppContext());
        LogHelper.d(BaseConstant.CLEAE_DATAS_SEARCH, "this applictaion had cleared all historydatas of search now;");

        if (dialogProgress != null) {
            if (dialogProgress.isShowing()) {
                dialogProgress.dismiss();
            }
        }

        // Tells the rest of the app the account with this id is gone, then leaves the settings
        // screens.
        EventBus.getDefault().post(new EventLogoutSuccess(uid));
        returnToMain();
    }

    private void returnToMain() {
        // Requests a fresh config for the cancel-account case, then after 500 ms closes account
        // management, settings and this page.
        new AppConfigModel().getAllConfigList(ConfigCase.CANCEL_ACCOUNT, BaseContext.getAppContext(), null);

        mHandler.postDelayed(() -> {


            MyActivityManager.getInstance().finishActivity(AccountMActivity.class);
            MyActivityManager.getInstance().finishActivity(SettingActivity.class);

            finish();
        }, 500);
    }

    private void killApp() {
        mHandler.postDelayed(() -> {
            finish();

            MyActivityManager.getInstance().finishActivity(AccountMActivity.class);
            MyActivityManager.getInstance().finishActivity(SettingActivity.class);
            MyActivityManager.getInstance().finishActivity(PictorialSlideActivity.class);

            CommonUtil.exit(BaseContext.getAppContext());
        }, 500);
    }

    /**
     * Copies the server profile into the HkAccount singleton; empty, error and failure replies
     * leave the stored profile unchanged.
     */
    private void updateUserInfo(String uID) {
        PersonCenterModel.getUserInfo(this, uID, new onDataResponseListener<ResponseBody_Authorinfo>() {
            @Override
            public void onBegin() {
            }

            @Override
            public void onDataSucess(ResponseBody_Authorinfo bean) {
                if (isDestory()) {
                    return;
                }

                //存储到本地
                HkAccount mInstance = HkAccount.getInstance();
                mInstance.bgImage = bean.bgImage;
                mInstance.mHeadUrl = bean.authorUrlSmaller;
                mInstance.mNickName = bean.authorName;
                mInstance.mUID = bean.authorId;
                mInstance.mUserDesc = bean.authorSign;
                mInstance.mUserRegion = bean.region;
                mInstance.mUserSex = bean.sex;
                // A null or empty list is stored as "", otherwise as JSON.
                if (bean.signExtra != null && bean.signExtra.size() > 0) {
                    mInstance.mUserDescExtra = JsonUtil.toJson(bean.signExtra);
                } else {
                    mInstance.mUserDescExtra = "";
                }
                mInstance.mHomepage = bean.homePage;
                mInstance.mAuthStatus = bean.authStatus;
                mInstance.mAuthIDInfo = bean.authEct;
                //authEct为空时使用authInfo
                if ("0".equals(bean.authStatus) && TextUtils.isEmpty(bean.authEct)) {
                    mInstance.mAuthIDInfo = bean.authInfo;
                }

                mInstance.mMobile = bean.mobile;
                mInstance.mShareUrl = bean.shareUrl;
                // Identity follows the same rule: JSON when present, "" otherwise.
                if (bean.getIdentity() != null && bean.getIdentity().size() > 0) {
                    mInstance.setIdentity(JsonUtil.toJson(bean.getIdentity()));
                } else {
                    mInstance.setIdentity("");
                }
            }

            @Override
            public void onDataEmpty() {
            }

            @Override
            public void onNetError() {
            }

            @Override
            public void onDataFailed(String errMsg) {
            }
        });
    }

    /**
     * Refreshes userType and the agent after a login so later app pages carry the new token.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(EventLoginSuccess loginSuccess) {
        //登录成功更新 UA 中的用户信息
        readUserType();
        WebSettings mWebSettings = mWebView.getSettings();
        // Rebuilt before the mAppPage check, so an outside page keeps its plain agent and the next
        // app page gets the new token through setAppPage.
        userAgent = ";from=92app" + ";userId=" + HkAccount.getInstance().mUID + ";userToken=" + HkAccount.getInstance().mToken + ";terminal=3" + ";did=" + CommonUtil.getDid
                (BaseContext.getAppContext()) + ";area=" + "" + ";userType=" + userType + ";albumId=" + albumId + ";languageCode=" + BaseConstant.sLanguageCode;
        if (!mAppPage) {
            return;
        }
        mWebSettings.setUserAgentString(systemAgent + userAgent);
        // The page's loginSuccess function receives the uid and token as quoted string arguments.
        String url = "javascript:loginSuccess('" + HkAccount.getInstance().mUID + "','" + HkAccount.getInstance().mToken + "')";
        mWebView.evaluateJavascript(url, null);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindSuccess(EventBindPhoneSuccess bindPhoneSuccess) {
        // Reports a successful binding to whatever page is loaded.
        String js = "javascript:bindCallSuccess('" + "YES" + "')";
        mWebView.evaluateJavascript(js, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectCountryCode(EventCountryCode event) {
        if (event != null) {
            // Country code and phone code are joined without a separator; "US" and "1" give "US1".
            String newPhoneCode = event.getCountryCodeBean().countryCode + event.getCountryCodeBean().phoneCode;
            String fun = "javascript:getCountryCode('" + newPhoneCode + "')";
            mWebView.evaluateJavascript(fun, null);
        }

    }

    @Override
    protected boolean isShowOnLockScreen() {
        // Allows this page to appear above the lock screen, such as after a custom link opened
        // from it.
        return true;
    }
}
