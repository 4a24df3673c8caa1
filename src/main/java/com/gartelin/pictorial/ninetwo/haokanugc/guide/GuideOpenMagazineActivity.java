/*
 * A guide page that asks the user to turn on the lock-screen magazine, and it can also be shown
 * over the lock screen. The policy line holds two tappable links, each opening the web view
 * activity with a URL. The start button first asks the keyguard to unlock, then saves the magazine
 * switch and shows a loading dialog for two seconds. After that it starts a background image-list
 * pull, opens the slide activity and finishes. A second button, shown only when a left-slide flag
 * is set, opens a confirm dialog; confirming notifies that flag and closes the page.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.guide;

import android.content.Context;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.gartelin.base.BaseHanlder;
import com.gartelin.base.GlobalValue;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.base.utils.DisplayUtil;
import com.gartelin.multilang.MultiLang;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.base.PictorialApp;
import com.gartelin.pictorial.firebase.Analytics;
import com.gartelin.pictorial.firebase.appevent.AppEventBeanBuilder;
import com.gartelin.pictorial.firebase.appevent.AppEventReportUtils;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.dialogs.LoadingDialog;
import com.gartelin.pictorial.ninetwo.haokanugc.web.ActivityWebview;
import com.gartelin.pictorial.ninetwo.utils.GlobalUtil;
import com.gartelin.pictorial.strategy.StrategyControllerProducer;
import com.gartelin.pictorial.ui.scheme.SchemeDataHandleUtils;
import com.gartelin.pictorial.ui.slide.PictorialSlideActivity;
import com.gartelin.pictorial.utils.BarConfig;
import com.gartelin.pictorial.utils.KeyguardUtil;
import com.gartelin.pictorial.utils.Prefs;
import com.gartelin.pictorial.utils.Proxy;
import com.gartelin.pictorial.utils.SLog;
import com.gartelin.pictorial.utils.StatusBarUtil;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class GuideOpenMagazineActivity extends Base92Activity {
    /**
     * Intent extra key that carries whether the page was opened from a scheme link to the home
     * screen.
     */
    private static final String KEY_IS_FromSchemeOpenHome = "key_is_fromschemeopenhome";
    private LoadingDialog loadingDialog;
    private boolean isFromSchemeOpenHome;
    private GuideNotAppearDialog guideNotAppearDialog;

    /**
     * Returns true once startActivity returns without throwing; any exception is printed and false
     * is returned instead.
     */
    public static boolean open(Context context, boolean isFromSchemeOpenHome) {
        try {
            Intent intent = new Intent(context, GuideOpenMagazineActivity.class);
            intent.putExtra(KEY_IS_FromSchemeOpenHome, isFromSchemeOpenHome);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void initStatusBar() {
        // Posted to the main handler, so the status bar styling runs in a later main-thread
        // message instead of inline during the base class setup.
        BaseHanlder.mainHanlder.post(new Runnable() {
            @Override
            public void run() {
                StatusBarUtil.setStatusBarBgAndFontIsBlack(getWindow(), 0, false);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_open_magazine);
        // setContentView must come first, because initViews and initListeners both look up views
        // from this layout.
        initArgs();
        initViews();
        initListeners();
    }

    private void initArgs() {
        if (getIntent() != null) {
            // A missing extra reads as false, so only callers that pass true get the scheme-home
            // path in realGoMagazine.
            isFromSchemeOpenHome = getIntent().getBooleanExtra(KEY_IS_FromSchemeOpenHome, false);
        }
    }

    @Override
    public String getPageName() {
        return AppEventReportUtils.getInstance().Image_Guide_Page;
    }

    private void initViews() {
        TextView tv_policytips = findViewById(R.id.tv_policytips);
        tv_policytips.setMovementMethod(LinkMovementMethod.getInstance());
        tv_policytips.setHighlightColor(Color.TRANSPARENT);

        // A flag of -1 hides the not-appear button; any other value shows it.
        int otherFlag = Proxy.getPictorialLeftSlideFlag(this);
        SLog.d("GuideOpenMagazine", "leftSlideFlag " + otherFlag);
        TextView tv_not_appear = findViewById(R.id.tv_not_appear);
        if (-1 != otherFlag) {
            tv_not_appear.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the button's space in the layout, so the rest of
            // the screen does not move.
            tv_not_appear.setVisibility(View.INVISIBLE);
        }
        // The bottom margin is 50dp in full-screen gesture navigation mode and 15dp otherwise.
        boolean fullscreen = BarConfig.checkNavigationBarInteractionModeInFull();
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tv_not_appear.getLayoutParams();
        int margin = fullscreen ? DisplayUtil.dip2px(this, R.dimen.dp_50) : DisplayUtil.dip2px(this, R.dimen.dp_15);
        lp.setMargins(0, 0, 0, margin);
        tv_not_appear.setLayoutParams(lp);

        // Each link range starts at the first place its link text appears in the full tips string
        // and runs for that text's length.
        String text = getResources().getString(R.string.guide_policytips);
        int start1 = text.indexOf(getString(R.string.userProtol));
        int start2 = text.indexOf(getString(R.string.dataPolicy));
        int length1 = getString(R.string.userProtol).length();
        int length2 = getString(R.string.dataPolicy).length();

        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(text);
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // Ignores taps that come too quickly after a previous one, so repeated taps do not
                // open stacked web pages.
                if (CommonUtil.isQuickClick(view)) {
                    return;
                }
                Intent intent = new Intent(getWeakActivity(), ActivityWebview.class);
                // The web view activity reads the page to load from the "url" extra.
                intent.putExtra("url", GlobalValue.INSTANCE.getUserAgreementUrl());
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                int color = getColor(R.color.color_3476FF);
                ds.setColor(color);
            }
        };

        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                if (CommonUtil.isQuickClick(view)) {
                    return;
                }
                Intent intent = new Intent(getWeakActivity(), ActivityWebview.class);
                intent.putExtra("url", GlobalValue.INSTANCE.getUserPrivacyUrl());
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                int color = getColor(R.color.color_3476FF);
                ds.setColor(color);
            }
        };
        // SPAN_EXCLUSIVE_INCLUSIVE means text inserted right at a link's end would join that link,
        // while text inserted at its start would not.
        GlobalUtil.setSpan(spannableBuilder, clickableSpan1, start1, start1 + length1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        GlobalUtil.setSpan(spannableBuilder, clickableSpan2, start2, start2 + length2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        tv_policytips.setText(spannableBuilder);
    }

    private void initListeners() {
        this.findViewById(R.id.tv_go_magazine).setOnClickListener(this::goMagazine);
        this.findViewById(R.id.tv_not_appear).setOnClickListener(this::openDialog);
    }

    private void openDialog(View v) {
        try {
            // Returns early while a dialog is already attached, so quick repeated taps do not
            // stack dialogs.
            if (guideNotAppearDialog != null && guideNotAppearDialog.isAdded()) {
                return;
            }

            guideNotAppearDialog = new GuideNotAppearDialog();
            guideNotAppearDialog.setTitle(MultiLang.getString("guide_not_appear_confirm", R.string.guide_not_appear_confirm));
            guideNotAppearDialog.setContent(MultiLang.getString("guide_not_appear_content", R.string.guide_not_appear_content));
            guideNotAppearDialog.setOnDialogClickListener(new GuideNotAppearDialog.OnDialogClickListener() {
                @Override
                public void onCancel() {
                    // Clearing the reference on cancel lets a later tap build a new dialog.
                    guideNotAppearDialog = null;
                    AppEventReportUtils.getInstance().App_PopClick_Report(new AppEventBeanBuilder()
                            .pop_name(AppEventReportUtils.getInstance().DontRemindAgainPop)
                            .pop_clickname("No")
                            .build());
                }

                @Override
                public void onConfirm() {
                    AppEventReportUtils.getInstance().App_PopClick_Report(new AppEventBeanBuilder()
                            .pop_name(AppEventReportUtils.getInstance().DontRemindAgainPop)
                            .pop_clickname("Yes")
                            .build());
                    // Confirm notifies the left-slide flag and then closes the guide, so the page
                    // is not left behind.
                    Proxy.notifyResumeLeftSlideFlag(GuideOpenMagazineActivity.this);
                    GuideOpenMagazineActivity.this.finish();
                }
            });
            guideNotAppearDialog.show(getSupportFragmentManager(), "guide_not_appear");
            AppEventReportUtils.getInstance().App_PopShow_Report(new AppEventBeanBuilder()
                    .pop_name(AppEventReportUtils.getInstance().DontRemindAgainPop).build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void goMagazine(View v) {
        // The magazine opens only after the keyguard unlocks; on cancel or error nothing happens
        // and the user stays on this page.
        PictorialApp.getKeyguardUtil().unlockScreen(this, KeyguardUtil.Keyguard_Type.GUIDE_OPEN_MAGAZINE_ACTIVITY, new KeyguardUtil.KeyguardListener() {
            @Override
            public void onSucceed() {
                GuideOpenMagazineActivity.this.realGoMagazine();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError() {
            }
        });
    }

    private void realGoMagazine() {
        // The switch and resume setting are saved before the finishing check, so they are kept
        // even if the page is already closing.
        Prefs.putPictorialSwitch(this, true);
        Prefs.checkOpenResumeMagazine(this, 3);
        Analytics.get().eventCompleteGuideOpenMagazinePage();
        // Navigation happens only inside this branch; if the page is finishing or buildDialog
        // returns null, the prefs are saved but no slide activity starts.
        if (!(isFinishing() || isDestroyed())) {
            loadingDialog = LoadingDialog.Companion.buildDialog(this);
            if (loadingDialog != null) {
                loadingDialog.show();
                // The no-argument Handler uses the current thread's looper, here the main thread,
                // so the delayed block runs on the UI thread two seconds later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppEventReportUtils.getInstance().App_PageClick_Report(new AppEventBeanBuilder()
                                .element_name("start")
                                .page_name(getPageName())
                                .build());
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        // The pull runs on the io scheduler with nothing waiting for it, so the
                        // slide activity starts at once, without waiting for the image list.
                        Observable.create(emitter -> {
                            StrategyControllerProducer.getStrategyController().pullNextImgList("clickExperience", 34);
                        }).subscribeOn(Schedulers.io())
                                .subscribe();
                        Intent intent = new Intent(GuideOpenMagazineActivity.this, PictorialSlideActivity.class);
                        // In the scheme case the static home type is set to 1 and a flag extra is
                        // added, so the slide activity can tell how it was reached.
                        if (isFromSchemeOpenHome) {
                            SchemeDataHandleUtils.SchemeHomeType = 1;
                            intent.putExtra("fromtype_scheme", true);
                        }
                        startActivity(intent);
                        finish();
                    }
                }, 2000);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the loading dialog if the activity is destroyed while it is still showing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

    }

    /**
     * Returning true marks this page for display over the lock screen, which the base activity
     * acts on.
     */
    @Override
    protected boolean isShowOnLockScreen() {
        return true;
    }
}
