/*
 * Shows a remote legal page in a WebView, where the argument from newInstance selects either the
 * privacy URL or the user agreement URL. initView loads the page only when the network is up and
 * otherwise shows the error layout. The WebViewClient switches between web view, loading bar and
 * error layout, and the iserror flag carries a main-frame or SSL failure into onPageFinished. A
 * default-network callback registered in initData and removed in uninitData reloads the page on
 * the main thread when a network becomes available. uninitView destroys the WebView and nulls it,
 * so each reload path checks for null first.
 */
package com.gartelin.pictorial.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.http.SslError;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;

import com.gartelin.base.BaseContext;
import com.gartelin.base.GlobalValue;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.base.BaseFragment;
import com.gartelin.pictorial.mvp.BasePresenter;
import com.gartelin.pictorial.utils.Executor;
import com.gartelin.pictorial.utils.NetWorkUtil;
import com.gartelin.pictorial.utils.SLog;

public class UserAgreementFragment extends BaseFragment {
    private static final String TAG = "UserAgreementFragment";
    private WebView webView;
    private View networkErrorView;
    private ContentLoadingProgressBar customLoading;
    private String url;
    private NetWorkStateReceiver mNetWorkStateReceiver;

    /**
     * Set by main-frame and SSL errors and cleared before every reload, so onPageFinished shows
     * the error layout only for a failure of the current load.
     */
    private boolean iserror = false;
    private ConnectivityManager.NetworkCallback mNetworkCallback;

    /**
     * The type is stored under the key "UserAgreementFragment". initView compares it with
     * "PrivacyStatementActivity", and any other value, such as "UserAgreementActivity", selects
     * the agreement page.
     */
    public static UserAgreementFragment newInstance(String SType) {
        Bundle bundle = new Bundle();
        bundle.putString("UserAgreementFragment", SType);
        UserAgreementFragment strongFragment = new UserAgreementFragment();
        strongFragment.setArguments(bundle);

        return strongFragment;
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.pic_user_pro;
    }

    @Override
    public void initData() {
        regist();
    }

    @Override
    public void uninitData() {
        unRegist();
    }

    @Override
    public void initView(View view) {
        // This static call affects every WebView in the process, not just this one.
        WebView.setWebContentsDebuggingEnabled(false);
        iserror = false;

        TextView tvTitle = view.findViewById(R.id.title);
        tvTitle.getPaint().setFakeBoldText(true);
        webView = view.findViewById(R.id.webview);
        // Color 0 is fully transparent, so the layout background shows behind the page.
        webView.setBackgroundColor(0);
        networkErrorView = view.findViewById(R.id.net_error_layout_id);
        customLoading = view.findViewById(R.id.customLoading);
        view.findViewById(R.id.set_net_btn).setOnClickListener(v -> openSettingUI());
        view.findViewById(R.id.btn_back_id).setOnClickListener(v -> finishActSlide());
        initWebClient();
        // getArguments() is dereferenced without a check, so the fragment must be created through
        // newInstance.
        if ("PrivacyStatementActivity".equals(getArguments().getString("UserAgreementFragment"))) {
            url = GlobalValue.INSTANCE.getUserPrivacyUrl();
            tvTitle.setText(getString(R.string.user_privacy_title));
        } else {
            url = GlobalValue.INSTANCE.getUserAgreementUrl();
            tvTitle.setText(getString(R.string.user_pro_title));
        }

        // Offline at creation, nothing is loaded; the network callback registered in initData
        // loads the URL once a network appears.
        if (NetWorkUtil.isNetworkConnected() == false) {
            networkErrorView.setVisibility(View.VISIBLE);
            customLoading.setVisibility(View.GONE);
        } else {
            customLoading.setVisibility(View.VISIBLE);
            networkErrorView.setVisibility(View.GONE);
            webView.loadUrl(url);
        }
    }

    @Override
    public void uninitView() {
        uninitWebView();
    }

    private void initWebClient() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // JavaScript stays on while DOM storage and content and file access are turned off.
        webSettings.setDomStorageEnabled(false);
        webSettings.setAllowContentAccess(false);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);


        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                SLog.i(TAG, "shouldOverrideUrlLoading url:" + url);

                if (!TextUtils.isEmpty(url)) {
                    iserror = false;
                    view.loadUrl(url);
                    return true;
                }

                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                SLog.i(TAG, "onPageFinished url:" + url + " progress:" + webView.getProgress());
                // The UI changes only once progress reads 100; other calls are only logged.
                if (webView.getProgress() == 100) {
                    // Example: if the load failed and iserror is true, both the web view and the
                    // error layout are visible. The loading bar is hidden in both branches.
                    if (!NetWorkUtil.isNetworkConnected() || iserror) {
                        webView.setVisibility(View.VISIBLE);
                        networkErrorView.setVisibility(View.VISIBLE);
                    } else {
                        webView.setVisibility(View.VISIBLE);
                        networkErrorView.setVisibility(View.GONE);
                    }
                    customLoading.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                SLog.i(TAG, "onReceivedError");
                // Failures of sub-resources such as images or scripts are ignored, so one broken
                // asset does not replace the page with the error layout.
                if (!request.isForMainFrame()) {
                    return;
                }
                iserror = true;
                networkErrorView.setVisibility(View.VISIBLE);
                customLoading.setVisibility(View.GONE);
                webView.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The base WebViewClient implementation cancels the load; after that, the same
                // error layout is shown as for a main-frame failure.
                super.onReceivedSslError(view, handler, error);
                SLog.i(TAG, "onReceivedSslError");
                iserror = true;
                networkErrorView.setVisibility(View.VISIBLE);
                customLoading.setVisibility(View.GONE);
                webView.setVisibility(View.GONE);
            }
        });
         // The back key walks the page history before the host activity sees it.
         webView.setOnKeyListener((v, keyCode, event) -> {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (webView.canGoBack()) {
                    // The key is consumed on both down and up, but goBack runs only on up, so one
                    // press steps back exactly once.
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        webView.goBack();
                    }
                    return true;
                } else {
                    // With no history left, false lets the activity handle back, for example to
                    // close the screen.
                    return false;
                }
            }

            return false;
        });
    }

    private void uninitWebView() {
        try {
            if (webView != null) {
                // Nulling the field makes the network callback and the receiver skip loading into
                // a destroyed view.
                webView.destroy();
                webView = null;
            }
        } catch (Throwable t) {
            SLog.e(TAG, "uninitWebView exception ", t);
        }
    }

    private void openSettingUI() {
        // Opens the system wireless settings; any reload afterwards comes from the network
        // callback once a network is available.
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        startActivityForResult(intent, 0);
    }


    private void regist() {
        try {
            SLog.i(TAG, "regist network listener");

            ConnectivityManager mConnectivityManager =
                    (ConnectivityManager) BaseContext.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (mConnectivityManager == null) {
                return;
            }
            // Registering the same NetworkCallback twice makes ConnectivityManager throw, so a
            // callback is created and registered only while none is held.
            if (mNetworkCallback == null) {
                mNetworkCallback = new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(Network network) {
                        super.onAvailable(network);
                        try {
                            // getActivity() is null once the fragment is detached; the resulting
                            // exception is caught and logged.
                            getActivity().getWindow().getDecorView().post(new Executor.RunNoThrowable() {
                                @Override
                                public void rundo() {
                                    if (webView != null) {
                                        iserror = false;
                                        webView.loadUrl(url);
                                    }
                                }
                            });
                        } catch (Throwable t) {
                            SLog.e(TAG, "load url exception ", t);
                        }
                    }
                };

                mConnectivityManager.registerDefaultNetworkCallback(mNetworkCallback);
            }
        } catch (Throwable t) {
            SLog.e(TAG, "regist", t);
        }
    }

    private void unRegist() {
        try {
            SLog.i(TAG, "unRegist network listener");

            ConnectivityManager mConnectivityManager =
                    (ConnectivityManager) BaseContext.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (mConnectivityManager == null) {
                return;
            }
            if (mNetworkCallback != null) {
                mConnectivityManager.unregisterNetworkCallback(mNetworkCallback);
                // Clearing the field lets a later regist create and register a new callback.
                mNetworkCallback = null;
            }
        } catch (Throwable t) {
            SLog.e(TAG, "unRegist", t);
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    /**
     * Broadcast receiver for connectivity changes: when the device is connected, it reloads the
     * URL with iserror cleared and hides the error layout.
     */
    class NetWorkStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Intents without an action are ignored before the action is compared.
                if (intent == null || intent.getAction() == null) {
                    return;
                }

                // The action is matched without regard to case, and only CONNECTIVITY_ACTION leads
                // to a reload.
                if (ConnectivityManager.CONNECTIVITY_ACTION.equalsIgnoreCase(intent.getAction())) {
                    if (NetWorkUtil.isNetworkConnected()) {

                        if (webView != null) {
                            iserror = false;
                            webView.loadUrl(url);
                        }
                        networkErrorView.setVisibility(View.GONE);
                    }
                }
            } catch (Throwable t) {
                SLog.e(TAG, "NetWorkStateReceiver onReceive", t);
            }
        }
    }
}
