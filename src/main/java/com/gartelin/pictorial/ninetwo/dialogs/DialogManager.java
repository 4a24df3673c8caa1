/*
 * Manages a success tip view that fades in over a given root layout, and posts an EventBus event
 * that configures the lock screen tip. showCloudeSuccTip inflates the tip once, fades it in over
 * 200 ms and schedules a hide 5 s later. hideCloudeSuccTip fades it out over 300 ms and then sets
 * it GONE. The isShowing and isHiding flags stop a second show or hide from starting while one
 * runs, and they block taps on the tip during either animation. Tapping the tip hides it and opens
 * the user center.
 */
package com.gartelin.pictorial.ninetwo.dialogs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.gartelin.base.BaseHanlder;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.events.EventConfigLockScreen;
import com.gartelin.pictorial.ninetwo.events.EventSkipToUserCenter;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.WallpaperSettingsQueryImageBean;
import com.gartelin.pictorial.ninetwo.managers.MyActivityManager;
import com.gartelin.pictorial.ui.slide.PictorialSlideActivity;
import com.gartelin.pictorial.utils.BarConfig;

import org.greenrobot.eventbus.EventBus;

public class DialogManager {

    /**
     * Created lazily on the first show and kept afterwards, so it is reused by every later show
     * and hide.
     */
    private View cloudeSuccTipView = null;
    /**
     * True from the start of the fade-in until its onAnimationEnd; isHiding plays the same role
     * for the fade-out.
     */
    private boolean isShowing = false;
    private boolean isHiding = false;
    private Base92Activity mContext;
    private WallpaperSettingsQueryImageBean mCurrentImageBean;

    public DialogManager(Base92Activity mContext) {
        this.mContext = mContext;
    }


    //通知lockscreen界面配置
    //1. 是否展示云端提示
    //2. 提示内容类型
    public void configLockScreen(boolean showTip, int cloudeTipType) {
        EventConfigLockScreen event = new EventConfigLockScreen();
        event.setShowCloudSuccessTip(showTip);
        event.setCloudTipType(cloudeTipType);
        // Only builds and posts the event; any lock screen change happens in its EventBus
        // subscribers.
        EventBus.getDefault().post(event);
    }


    private void initCloudeSuccTipView(ViewGroup rootview) {
        // After the first call this returns at once, so the tip stays attached to the root view
        // passed the first time, even if a later call passes a different one.
        if (cloudeSuccTipView != null) {
            return;
        }
        cloudeSuccTipView = View.inflate(mContext, R.layout.view_cloude_succ_tip, null);
        cloudeSuccTipView.findViewById(R.id.card_tip).setOnClickListener(v -> {
            if (isShowing || isHiding) {
                return;
            }
            hideCloudeSuccTip();
            gotoMainPersonalPage();
        });
        // Bottom padding equal to the navigation bar height is added only when the current
        // activity is a PictorialSlideActivity and
        // BarConfig.checkNavigationBarInteractionModeInFull returns false.
        if (MyActivityManager.getInstance().currentActivity() != null
                && MyActivityManager.getInstance().currentActivity() instanceof PictorialSlideActivity) {
            if (!BarConfig.checkNavigationBarInteractionModeInFull()) {
                BarConfig barConfig = new BarConfig(mContext);
                cloudeSuccTipView.setPadding(0, 0, 0, barConfig.getNavigationBarHeightImmediately(mContext));
            }
        }

        rootview.removeView(cloudeSuccTipView);
        // The tip is added invisible and fully transparent, so nothing appears until
        // showCloudeSuccTip fades it in.
        cloudeSuccTipView.setVisibility(View.GONE);
        cloudeSuccTipView.setAlpha(0f);
        rootview.addView(cloudeSuccTipView);
    }

    public void showCloudeSuccTip(ViewGroup rootView) {
        if (isShowing) {
            return;
        }
        initCloudeSuccTipView(rootView);
        // Alpha is reset to 0 before it becomes VISIBLE, so a repeat show starts from transparent
        // and does not flash at full opacity.
        cloudeSuccTipView.setAlpha(0f);
        cloudeSuccTipView.setVisibility(View.VISIBLE);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(200);
        animator.addUpdateListener(animation -> {
            float alpha = (float) animation.getAnimatedValue();
            cloudeSuccTipView.setAlpha(alpha);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isShowing = false;
            }
        });
        animator.start();
        // The flag is set right after start() and cleared in onAnimationEnd, so it covers the
        // whole 200 ms fade.
        isShowing = true;
        // Each show posts its own hide 5000 ms later on the main handler; if a fade-out is already
        // running when it fires, hideCloudeSuccTip returns without effect.
        BaseHanlder.mainHanlder.postDelayed(() -> {
            hideCloudeSuccTip();
        }, 5000);

    }

    public void hideCloudeSuccTip() {
        // Does nothing before the tip has ever been created, and ignores a call while a fade-out
        // is already in progress.
        if (cloudeSuccTipView == null) {
            return;
        }
        if (isHiding) {
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f);
        animator.setDuration(300);
        animator.addUpdateListener(animation -> {
            float alpha = (float) animation.getAnimatedValue();
            cloudeSuccTipView.setAlpha(alpha);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The view becomes GONE only when the fade ends, so it stays on screen while its
                // alpha drops from 1 to 0.
                cloudeSuccTipView.setVisibility(View.GONE);
                isHiding = false;
            }
        });
        animator.start();
        isHiding = true;
    }

    private void gotoMainPersonalPage() {
        if (mContext == null) {
            return;
        }
        // When the host already is a PictorialSlideActivity, the event alone switches to the user
        // center; otherwise the activity is started first and the same event is posted right
        // after.
        if (mContext instanceof PictorialSlideActivity) {
            EventBus.getDefault().post(new EventSkipToUserCenter());
        } else {
            Intent intent = new Intent(mContext, PictorialSlideActivity.class);
            mContext.startActivity(intent);
            EventBus.getDefault().post(new EventSkipToUserCenter());
        }
    }

}
