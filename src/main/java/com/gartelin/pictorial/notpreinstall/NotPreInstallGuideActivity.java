/*
 * Entry screen for the non-preinstalled mode. If OpenUtil reports a preinstall, it forwards at
 * once to PictorialSlideActivity, carrying any incoming extras and using no transition; if the
 * user has already agreed, it goes straight to NotPreInstallFlowActivity. Otherwise it shows the
 * guide with tappable user agreement and privacy links. Its go button records the agreement, shows
 * a loading dialog for 2000 ms and then opens the flow screen. Every path that leaves this screen
 * also finishes it.
 */
package com.gartelin.pictorial.notpreinstall;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.gartelin.base.GlobalValue;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.dialogs.LoadingDialog;
import com.gartelin.pictorial.ninetwo.haokanugc.web.ActivityWebview;
import com.gartelin.pictorial.ui.slide.PictorialSlideActivity;
import com.gartelin.pictorial.utils.OpenUtil;
import com.gartelin.pictorial.utils.Prefs;
import com.gartelin.pictorial.utils.StatusBarUtil;

/**
 * 非预装效果引导页
 */
public class NotPreInstallGuideActivity extends Base92Activity {
    private LoadingDialog loadingDialog;
    /**
     * Holds the delayed launch posted by realGoMagazine; onDestroy clears it so the launch cannot
     * run after the activity is gone.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (OpenUtil.isPreInstall(this)) {
            Intent intent = new Intent(this, PictorialSlideActivity.class);
            try {
                // Extras are copied only when present; any exception is just printed, and the
                // forward still happens.
                Bundle bundle = getIntent().getExtras();
                if (bundle != null) {
                    intent.putExtras(getIntent().getExtras());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            startActivity(intent);
            finish();
            overridePendingTransition(0, 0);
        } else {
            // False is the default when no choice has been stored, so a first launch shows the
            // guide.
            boolean agree = Prefs.isAgreeOpenInNotPreInstall(getApplicationContext(), false);
            if (agree) {
                startActivity(new Intent(this, NotPreInstallFlowActivity.class));
                finish();
            } else {
                setContentView(R.layout.activity_guide_notpreinstall);
                initViews();
                initListeners();
            }
        }
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtil.setStatusBarBgAndFontIsBlack(getWindow(), Color.TRANSPARENT, false);
    }

    private void initViews() {
        TextView tv_policytips = findViewById(R.id.tv_policytips);
        // Without LinkMovementMethod the ClickableSpans below would not receive taps; the
        // transparent highlight keeps a tapped link from being tinted.
        tv_policytips.setMovementMethod(new LinkMovementMethod());
        tv_policytips.setHighlightColor(Color.TRANSPARENT);
        String stringHtml = getResources().getString(R.string.guide_policytips);
        // Both link words must occur in guide_policytips, because indexOf returns -1 otherwise and
        // setSpan rejects the negative range. Only the first occurrence of each word becomes a
        // link.
        int startIndex_userProtol = stringHtml.indexOf(getString(R.string.userProtol));
        int startIndex_dataPolicy = stringHtml.indexOf(getString(R.string.dataPolicy));
        int userProtolLength = getString(R.string.userProtol).length();
        int dataPolicyLength = getString(R.string.dataPolicy).length();
        SpannableStringBuilder style = new SpannableStringBuilder(stringHtml);
        style.setSpan(new ClickableSpan() {
            // updateDrawState does not call super, so the link gets only this color and no
            // underline.
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getColor(R.color.color_3476FF));
            }

            @Override
            public void onClick(View widget) {
                if (CommonUtil.isQuickClick(widget)) return;
                Intent intent = new Intent(getWeakActivity(), ActivityWebview.class);
                intent.putExtra("url", GlobalValue.INSTANCE.getUserAgreementUrl());
                startActivity(intent);
            }
        }, startIndex_userProtol, startIndex_userProtol + userProtolLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        style.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getColor(R.color.color_3476FF));
            }

            @Override
            public void onClick(View widget) {
                if (CommonUtil.isQuickClick(widget)) return;
                Intent intent = new Intent(getWeakActivity(), ActivityWebview.class);
                intent.putExtra("url", GlobalValue.INSTANCE.getUserPrivacyUrl());
                startActivity(intent);
            }
        }, startIndex_dataPolicy, startIndex_dataPolicy + dataPolicyLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        tv_policytips.setText(style);
    }

    private void initListeners() {
        findViewById(R.id.tv_go_magazine).setOnClickListener(this::realGoMagazine);
    }

    private void realGoMagazine(View v) {
        // The agreement is stored before the delay, so even if the screen closes during the 2000
        // ms wait, the next launch skips the guide in onCreate.
        Prefs.putAgreeOpenInNotPreInstall(getApplicationContext(), true);
        loadingDialog = LoadingDialog.Companion.buildDialog(this);
        if (loadingDialog != null) {
            loadingDialog.show();
            handler.postDelayed(() -> {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                startActivity(new Intent(this, NotPreInstallFlowActivity.class));
                finish();
                overridePendingTransition(0, 0);
            }, 2000);
        }
    }

    @Override
    protected void onDestroy() {
        // Removing all callbacks before super.onDestroy cancels a delayed launch that is still
        // pending.
        handler.removeCallbacksAndMessages(null);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
