/*
 * Handles a URI launch that carries imageid, deeplink and weburl query parameters and sends the
 * user on to an app, a browser or an in-page web view. onCreate decodes the Base64 deeplink and
 * weburl. If an imageid is given, it replaces them with the stored image's deepLink and clickurl
 * and uses the image's clickType as the route. startDeeplinkOrWebUrl then picks the route: type 0
 * tries the deeplink and then the web URL, type 1 uses only the web URL, and type 2 loads the web
 * URL in HKWebView after the privacy dialog. Opening anything outside this activity first waits
 * for a keyguard unlock, and every such route closes the activity once it ends.
 */
package com.gartelin.pictorial.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.transition.Fade;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.gartelin.base.BaseConstant;
import com.gartelin.base.log.LogHelper;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.base.PictorialApp;
import com.gartelin.pictorial.firebase.appevent.AppEventReportUtils;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.ninetwo.haokanugc.ota.OnClickOTAPrivacyListener;
import com.gartelin.pictorial.ninetwo.managers.GoogleMobileAdsManager;
import com.gartelin.pictorial.ninetwo.managers.GuideDialogController;
import com.gartelin.pictorial.ninetwo.managers.MyActivityManager;
import com.gartelin.pictorial.ninetwo.utils.DetailBeanUtils;
import com.gartelin.pictorial.strategy.PictorialStrategy;
import com.gartelin.pictorial.strategy.StrategyControllerProducer;
import com.gartelin.pictorial.utils.KeyguardUtil;
import com.gartelin.pictorial.utils.OpenUtil;
import com.gartelin.pictorial.utils.SLog;
import com.gartelin.pictorial.utils.StatusBarUtil;
import com.gartelin.pictorial.utils.TextUtils;
import com.gartelin.pictorial.view.HKWebView;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * imageid: 图片ID
 * deeplink / weburl: Base64 编码的跳转链接
 * clickType 跳转类型:  0 : GarteLin  1 : BrowserEngine  2 : WebView
 */
public class PullGartelinActivity extends Base92Activity {
    private static final String TAG = "PullGartelinActivity";
    private static final String IMAGEID = "imageid";
    private static final String DEEPLINK = "deeplink";
    private static final String WEBURL = "weburl";
    private ImageView img_show;
    private View view_top;
    private ConstraintLayout cons_pull;
    private ProgressBar mProgressHorizontal;
    private ViewGroup mBigViedioParent;//视频横屏时要显示的View所在的根FrameLayout去渲染
    private RelativeLayout rl_webview;
    private HKWebView hkWebView;
    private String url_super;

    private String imageid;
    private String deeplink;
    private String weburl;
    private int pullType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setEnterTransition(new Fade());
        getWindow().setExitTransition(new Fade());
        MyActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_pull);

        img_show = findViewById(R.id.img_show);
        cons_pull = findViewById(R.id.cons_pull);
        rl_webview = findViewById(R.id.rl_webview);

        Intent intent = getIntent();
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                imageid = uri.getQueryParameter(IMAGEID);
                deeplink = uri.getQueryParameter(DEEPLINK);
                weburl = uri.getQueryParameter(WEBURL);

                // The query parser turns '+' into a space, so spaces are turned back into '+'
                // before decoding: "ab+c" arrives as "ab c" and is restored. Invalid Base64 leaves
                // the value empty instead of failing.
                if (!TextUtils.empty(deeplink)) {
                    try {
                        deeplink = new String(Base64.getDecoder().decode(deeplink.replace(' ', '+')), StandardCharsets.UTF_8);
                    } catch (IllegalArgumentException e) {
                        SLog.e(TAG, "decode deeplink failed", e);
                        deeplink = "";
                    }
                }

                // Same decoding and empty fallback as the deeplink.
                if (!TextUtils.empty(weburl)) {
                    try {
                        weburl = new String(Base64.getDecoder().decode(weburl.replace(' ', '+')), StandardCharsets.UTF_8);
                    } catch (IllegalArgumentException e) {
                        SLog.e(TAG, "decode weburl failed", e);
                        weburl = "";
                    }
                }
            }
        }

        // The image view starts hidden and is shown only for click types other than 2.
        img_show.setVisibility(View.GONE);
        // With an imageid, the stored image's values override any decoded deeplink and weburl,
        // even with empty strings. A missing image returns here without routing anywhere.
        if (!TextUtils.empty(imageid)) {
            try {
                DetailPageBean detailImage = DetailBeanUtils.getDetailImage(getApplicationContext(), imageid);
                if (detailImage == null) {
                    return;
                }
                if (!TextUtils.empty(detailImage.groupId)) {
                    // The group id becomes the current lock-screen image id only when it is
                    // non-empty.
                    BaseConstant.currentScreenLockImgID = detailImage.groupId;
                }

                pullType = detailImage.clickType;
                // Type 2 shows the page inside this activity. The window is therefore allowed over
                // the lock screen, gets a white background and reveals the web view container.
                if (pullType == 2) {
                    //webview
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
                    if (cons_pull != null) {
                        cons_pull.setBackgroundColor(Color.WHITE);
                    }
                    if (rl_webview != null) {
                        rl_webview.setVisibility(View.VISIBLE);
                    }
                    img_show.setVisibility(View.GONE);
                } else {
                    img_show.setImageDrawable(Drawable.createFromPath(detailImage.path));
                    img_show.setVisibility(View.VISIBLE);
                }

                if (!TextUtils.empty(detailImage.deepLink)) {
                    deeplink = detailImage.deepLink;
                } else {
                    deeplink = "";
                }

                if (!TextUtils.empty(detailImage.clickurl)) {
                    weburl = detailImage.clickurl;
                } else {
                    weburl = "";
                }

                // Exceptions from loading the image are only printed; startDeeplinkOrWebUrl
                // catches its own throwables and closes the activity.
                startDeeplinkOrWebUrl(PullGartelinActivity.this, pullType, deeplink, weburl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Without an imageid, the decoded values are always routed as type 0.
            startDeeplinkOrWebUrl(PullGartelinActivity.this, 0, deeplink, weburl);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the web view history first and is consumed either way; other keys return
        // false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (hkWebView != null && hkWebView.canGoBack()) {
                //返回键退回
                hkWebView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return false;
    }

    /**
     * Views are looked up only while their fields are still null, so a repeated call reuses them.
     * The container is padded by the status bar height so the page starts below it. An empty URL
     * hides the web view, but the privacy dialog is still shown.
     */
    private void initWebView(String url_super) {
        this.url_super = url_super;
        WebView.setWebContentsDebuggingEnabled(false);
        if (view_top == null) {
            view_top = findViewById(R.id.view_top);
        }
        if (mProgressHorizontal == null) {
            mProgressHorizontal = findViewById(R.id.progress_horizontal);
        }
        if (rl_webview == null) {
            rl_webview = findViewById(R.id.rl_webview);
        }
        if (rl_webview != null) {
            rl_webview.setPaddingRelative(0, StatusBarUtil.getStatusBarHeight(PullGartelinActivity.this), 0, 0);
            LogHelper.d("pullGartelin", "StatusBarUtil.getStatusBarHeight(this):" + StatusBarUtil.getStatusBarHeight(PullGartelinActivity.this));
        }
        if (mBigViedioParent == null) {
            mBigViedioParent = findViewById(R.id.bigvideoview);
        }
        hkWebView = findViewById(R.id.pull_webview);
        if (TextUtils.empty(this.url_super)) {
            hkWebView.setVisibility(View.GONE);
        } else {
            hkWebView.setVisibility(View.VISIBLE);
        }
        hkWebView.setmActivity(PullGartelinActivity.this);
        hkWebView.setmProgressHorizontal(mProgressHorizontal);
        hkWebView.setmBigViedioParent(mBigViedioParent);
        // The page is loaded, and the web view registered with GoogleMobileAdsManager, only in
        // onAgree; onExit closes the activity.
        GuideDialogController.showOTAPrivacyDialog(this, new OnClickOTAPrivacyListener() {
            @Override
            public void onExit() {
                if (!isFinishing()) {
                    finish();
                }
            }

            @Override
            public void onAgree(boolean agree) {
                if (!isFinishing()) {
                    hkWebView.loadUrl(url_super);
                    GoogleMobileAdsManager.registerWebView(hkWebView);
                }
            }
        });
        // The static reference set here is cleared in onDestroy.
        BaseConstant.webviewActivity = this;
    }

    private void clearWebview() {
        // Errors while destroying are logged and swallowed so that onDestroy still completes.
        try {
            if (hkWebView != null) {
                hkWebView.destroy();
                hkWebView = null;
            }
        } catch (Throwable e) {
            SLog.e(TAG, "uninitWebView exception ", e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseConstant.webviewActivity = null;
        clearWebview();
    }

    /**
     * 对dplink和weburl 作出处理，启动相对应的目标应用
     */
    private void startDeeplinkOrWebUrl(Context context, final int pullType, final String deeplink, final String weburl) {
        SLog.d(TAG, "Get From Scheme Info --> ImgId:" + imageid + " ClickType:" + pullType + " DeepLink:" + deeplink + " WebUrl:" + weburl);
        try {
            switch (pullType) {
                case 0:
                    // With nothing to open, case 0 falls back to the image detail deeplink built
                    // from imageid. That recursive call carries a non-empty deeplink, so it
                    // recurses only once.
                    if (TextUtils.empty(deeplink) && TextUtils.empty(weburl)) {
                        // 没有下跳的dplink, 默认给图片详情页的dplink
                        preHandleEmptyDatas(context, imageid);
                        return;
                    }

                    if (!TextUtils.empty(deeplink)) {
                        // In-app deeplinks are opened without unlocking, after the report source
                        // is set.
                        if (deeplink.contains("hkmagazine://")) {
                            setReportInternalSource(deeplink);
                            tryPullGartelinWithDeeplink(context, deeplink, weburl);
                            return;
                        }

                        // Other deeplinks wait for the keyguard unlock. An error or cancel closes
                        // the activity without opening anything.
                        PictorialApp.getKeyguardUtil().unlockScreen(context, KeyguardUtil.Keyguard_Type.SYSTEMUI_START_THIRD_OR_BROWSER, new KeyguardUtil.KeyguardListener() {
                            @Override
                            public void onSucceed() {
                                tryPullGartelinWithDeeplink(context, deeplink, weburl);
                            }

                            @Override
                            public void onError() {
                                finish();
                            }

                            @Override
                            public void onCancel() {
                                finish();
                            }
                        });
                        return;
                    }

                    // Only a web URL is left, so it goes to the browser.
                    tryPullGartelinWithBrowser(context, weburl);
                    break;
                case 1:
                    // Type 1 does not use the deeplink for routing. With only a deeplink present,
                    // tryPullGartelinWithBrowser gets an empty URL and closes the activity.
                    if (TextUtils.empty(deeplink) && TextUtils.empty(weburl)) {
                        preHandleEmptyDatas(context, imageid);
                        return;
                    }

                    tryPullGartelinWithBrowser(context, weburl);
                    break;
                case 2:
                    // Type 2 needs a web URL; without one the activity closes.
                    if (TextUtils.empty(weburl)) {
                        finish();
                        return;
                    }
                    initWebView(weburl);
                    // The start report fires 500 ms later with the source "normal".
                    new Handler().postDelayed(() -> {
                        AppEventReportUtils.getInstance().WebView_Start_Report("normal", weburl);
                    }, 500);
                    break;
                // Unknown types open nothing and leave the activity open.
                default:
                    break;
            }
        } catch (Throwable e) {
            // Any throwable while routing is logged and closes the activity.
            SLog.e(TAG, "startDeeplinkOrWebUrl Throwable", e);
            finish();
        }
    }

    private void setReportInternalSource(String deeplink) {
        PictorialStrategy strategy = StrategyControllerProducer.getStrategyController().getPictorialStrategy();
        if ((strategy == PictorialStrategy.SHOW_INFORMATION_FEED || strategy == PictorialStrategy.SHOW_NONE) && TextUtils.equals(deeplink, "hkmagazine://")) {
            AppEventReportUtils.setInternalSource("c_normal_" + imageid);
        } else if (strategy == PictorialStrategy.SHOW_ORIGIN && TextUtils.contains(deeplink, "hkmagazine://")) {
            AppEventReportUtils.setInternalSource("a_normal_" + imageid);
        }
    }

    private void preHandleEmptyDatas(Context context, String imageId) {
        SLog.e(TAG, "startDeeplinkOrWebUrl dplink and weburl are empty!");
        if (TextUtils.empty(imageId)) {
            SLog.e(TAG, "startDeeplinkOrWebUrl failed imageid is empty!");
            finish();
            return;
        }
        startDeeplinkOrWebUrl(context, 0, "hkmagazine://home_story?imageId=" + imageId, "");
    }

    private void tryPullGartelinWithDeeplink(Context context, String deeplink, String weburl) {
        // A deeplink that opens closes the activity. A failed one falls back to the web URL, and
        // the browser path closes the activity itself if that URL is empty.
        if (OpenUtil.openDeepLink(context, deeplink)) {
            finish();
            return;
        }
        SLog.e(TAG, "startDeeplink failed, dplink: " + deeplink);
        tryPullGartelinWithBrowser(context, weburl);
    }

    private void tryPullGartelinWithBrowser(Context context, String weburl) {
        // The browser opens only after the keyguard unlock succeeds. The activity closes whether
        // or not the URL opened, and also on error, cancel or an empty URL.
        if (!TextUtils.empty(weburl)) {
            PictorialApp.getKeyguardUtil().unlockScreen(context, KeyguardUtil.Keyguard_Type.SYSTEMUI_START_THIRD_OR_BROWSER, new KeyguardUtil.KeyguardListener() {
                @Override
                public void onSucceed() {
                    if (!OpenUtil.openWebUrl(context, weburl)) {
                        SLog.e(TAG, "pullBrowser failed url：" + weburl);
                    }
                    finish();
                }

                @Override
                public void onError() {
                    finish();
                }

                @Override
                public void onCancel() {
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Request code 4 delivers the file-chooser result to the web view's pending upload
        // callback, then clears it. A missing intent delivers null and leaves the callback set.
        if (requestCode == 4) {

            if (hkWebView != null && hkWebView.mUmUploadMessages != null) {
                Uri[] results = null;
                if (null != intent) {
                    results = WebChromeClient.FileChooserParams.parseResult(resultCode, intent);
                    hkWebView.mUmUploadMessages.onReceiveValue(results);
                    hkWebView.mUmUploadMessages = null;
                } else {
                    hkWebView.mUmUploadMessages.onReceiveValue(null);
                }
            }
        }
    }
}
