/*
 * Shows a single web page, passed in the KEY_URL extra, in an HKWebView that can appear over the
 * lock screen. onCreate sizes the top spacer to the status bar and then shows the privacy dialog.
 * Only that dialog's onAgree callback calls initWebView to load the page; onExit closes the
 * activity. The activity keeps itself in BaseConstant.webviewActivity until onDestroy, and back
 * presses walk the web history before closing.
 */
package com.gartelin.pictorial.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.gartelin.base.BaseConstant;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.firebase.appevent.AppEventReportUtils;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.haokanugc.ota.OnClickOTAPrivacyListener;
import com.gartelin.pictorial.ninetwo.managers.GoogleMobileAdsManager;
import com.gartelin.pictorial.ninetwo.managers.GuideDialogController;
import com.gartelin.pictorial.utils.StatusBarUtil;
import com.gartelin.pictorial.utils.TextUtils;
import com.gartelin.pictorial.view.HKWebView;

public class MagazineWebviewActivity extends Base92Activity {
    public static final String KEY_URL = "key_url";
    private View view_top;
    private HKWebView hkWebView;
    private ProgressBar mProgressHorizontal;
    private ViewGroup mBigViedioParent;
    private String url_super;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().clearFlags(268470272);
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        setShowWhenLocked(isShowOnLockScreen());
        setContentView(R.layout.activity_webview);
        // Without an intent or with an empty URL there is nothing to show, so the activity closes
        // before any view or dialog is set up.
        if (getIntent() == null) {
            finish();
            return;
        }
        url_super = getIntent().getStringExtra(KEY_URL);
        if (TextUtils.empty(url_super)) {
            finish();
            return;
        }
        view_top = findViewById(R.id.view_top);
        RelativeLayout.LayoutParams para1 = (RelativeLayout.LayoutParams) view_top.getLayoutParams();
        // The spacer takes exactly the status bar height so the web content starts below it.
        para1.height = StatusBarUtil.getStatusBarHeight(this);
        view_top.setLayoutParams(para1);

        hkWebView = findViewById(R.id.hkwebview_home);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) hkWebView.getLayoutParams();
        hkWebView.setLayoutParams(layoutParams);

        mProgressHorizontal = findViewById(R.id.progress_horizontal);
        mBigViedioParent = findViewById(R.id.bigvideoview);

        // Loading is deferred to onAgree, so if the dialog ends with onExit the web view never
        // loads anything. The isFinishing checks keep either callback from acting on an activity
        // that is already closing.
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
                    initWebView();
                }
            }
        });
        BaseConstant.webviewActivity = this;
    }

    private void initWebView() {
        // The activity, progress bar and full-screen video container are handed to the web view
        // before loadUrl, so they are in place when the page starts loading.
        hkWebView.setmActivity(MagazineWebviewActivity.this);
        hkWebView.setmProgressHorizontal(mProgressHorizontal);
        hkWebView.setmBigViedioParent(mBigViedioParent);
        hkWebView.loadUrl(url_super);
        GoogleMobileAdsManager.registerWebView(hkWebView);

        // The start report is posted 500 ms later and tags the source as "slide"; it is not
        // cancelled if the activity closes in the meantime.
        new Handler().postDelayed(() -> {
            AppEventReportUtils.getInstance().WebView_Start_Report("slide", url_super);
        }, 500);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static field means it no longer points to the destroyed activity.
        BaseConstant.webviewActivity = null;
        clearWebview();
    }

    private void clearWebview() {
        if (hkWebView != null) {
            hkWebView.destroy();
        }
        // Nulling the field makes the null checks in onKeyDown and onActivityResult skip the
        // destroyed view.
        hkWebView = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is always consumed here; any other key returns false without calling
        // super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onKeyDownBack();
            return true;
        }

        return false;
    }

    private void onKeyDownBack() {
        if (hkWebView != null && hkWebView.canGoBack()) {
            hkWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Request code 4 carries a file-chooser result for the web view's pending upload callback.
        // parseResult gives null when the result is not OK. With no intent at all, null is
        // delivered and the callback field is left set.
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
