/*
 * Configures a WebView whose two client objects read fields that the three setters fill in later,
 * so each callback checks whether an activity, progress bar or video parent has been given yet and
 * falls back or declines when not. The WebViewClient picks a route for each navigation by its
 * scheme. The WebChromeClient drives the progress bar and swaps the page for a full-screen view
 * and back. It also starts the file picker, whose answer the activity must pass back through
 * mUmUploadMessages.
 */
package com.gartelin.pictorial.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.gartelin.pictorial.utils.OpenUtil;

/**
 * In-app web view: JavaScript and DOM storage on, http(s) links load in place, hkmagazine:// links
 * go to the app's own screens and other schemes to OpenUtil. It shows the page progress, plays
 * full-screen video in the given parent, and hands file choosing to the activity (request code 4,
 * answered through mUmUploadMessages).
 */
public class HKWebView extends WebView {

    public static final int REQUEST_CODE_FILE_CHOOSER = 4;

    /**
     * Public so the activity's result handling for REQUEST_CODE_FILE_CHOOSER can deliver the
     * chosen URIs. It holds one pending callback at a time.
     */
    public ValueCallback<Uri[]> mUmUploadMessages;
    private Activity mActivity;
    private ProgressBar mProgressHorizontal;
    private ViewGroup mBigViedioParent;
    /**
     * Non-null only between a shown full-screen view and its hide; mCustomViewCallback follows the
     * same span.
     */
    private View mCustomView;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;

    public HKWebView(Context context) {
        this(context, null);
    }

    public HKWebView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public HKWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri uri = request.getUrl();
                String scheme = uri.getScheme();
                if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                    return false;
                }
                // Falls back to the view's own context when setmActivity has not been called.
                Context ctx = mActivity != null ? mActivity : getContext();
                if ("hkmagazine".equalsIgnoreCase(scheme)) {
                    OpenUtil.handleScheme(ctx, uri);
                } else {
                    OpenUtil.open(ctx, uri.toString());
                }
                return true;
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (mProgressHorizontal == null) {
                    return;
                }
                // For example, progress 40 shows the bar at 40, and 100 hides it. The bar stays
                // unchanged when no bar was set.
                if (newProgress < 100) {
                    mProgressHorizontal.setVisibility(View.VISIBLE);
                    mProgressHorizontal.setProgress(newProgress);
                } else {
                    mProgressHorizontal.setVisibility(View.GONE);
                }
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // With no parent to hold the full-screen view, the request ends at once by
                // reporting the view as hidden.
                if (mBigViedioParent == null) {
                    callback.onCustomViewHidden();
                    return;
                }
                mCustomView = view;
                mCustomViewCallback = callback;
                mBigViedioParent.addView(view, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                mBigViedioParent.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the WebView's place in the layout while the
                // full-screen view covers it.
                HKWebView.this.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onHideCustomView() {
                // Ignores a hide with no matching show, such as after a request refused above.
                if (mCustomView == null) {
                    return;
                }
                if (mBigViedioParent != null) {
                    mBigViedioParent.removeView(mCustomView);
                    mBigViedioParent.setVisibility(View.GONE);
                }
                HKWebView.this.setVisibility(View.VISIBLE);
                // Cleared before the callback runs, so a hide that re-enters from the callback
                // returns at the guard.
                mCustomView = null;
                if (mCustomViewCallback != null) {
                    mCustomViewCallback.onCustomViewHidden();
                    mCustomViewCallback = null;
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // Without an activity no picker can be started; false tells WebView that no
                // chooser is shown.
                if (mActivity == null) {
                    return false;
                }
                // A callback still waiting from an earlier chooser is answered with null before it
                // is replaced, so it is not left unanswered.
                if (mUmUploadMessages != null) {
                    mUmUploadMessages.onReceiveValue(null);
                }
                mUmUploadMessages = filePathCallback;
                try {
                    mActivity.startActivityForResult(fileChooserParams.createIntent(), REQUEST_CODE_FILE_CHOOSER);
                } catch (ActivityNotFoundException e) {
                    // When no app handles the picker intent, the stored callback is dropped and
                    // false is returned, so the callback stays with WebView.
                    mUmUploadMessages = null;
                    return false;
                }
                return true;
            }
        });
    }

    /**
     * The activity also serves as the context for non-web links, and file choosing needs it.
     */
    public void setmActivity(Activity activity) {
        mActivity = activity;
    }

    public void setmProgressHorizontal(ProgressBar progressBar) {
        mProgressHorizontal = progressBar;
    }

    public void setmBigViedioParent(ViewGroup parent) {
        mBigViedioParent = parent;
    }
}
