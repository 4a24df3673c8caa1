/*
 * Hosts SettingFragment, which is given the launching intent, and shows the privacy dialog 500 ms
 * after creation, closing the activity if the user exits that dialog. Back presses pop the
 * fragment back stack before leaving the activity.
 */
package com.gartelin.pictorial.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.haokanugc.ota.OnClickOTAPrivacyListener;
import com.gartelin.pictorial.ninetwo.managers.GuideDialogController;
import com.gartelin.pictorial.setting.SettingFragment;
import com.gartelin.pictorial.utils.SLog;

public class SettingActivity extends Base92Activity {
    private static final String TAG = "SettingActivity";
    public boolean isCreateView = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pic_activity_container);

        // On recreation the fragment manager restores the fragment, so a new one is added only on
        // first creation; baseFragment is the base class field.
        if (savedInstanceState == null) {
            baseFragment = SettingFragment.newInstance("0");
            ((SettingFragment) baseFragment).putIntent(getIntent());
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, baseFragment).commit();
        }

        // 延时弹窗
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            // Runs on the main looper 500 ms after onCreate, after the fragment transaction has
            // been committed.
            @Override
            public void run() {

                // 弹框 OTA 政策
                GuideDialogController.showOTAPrivacyDialog(SettingActivity.this, new OnClickOTAPrivacyListener() {
                    @Override
                    public void onExit() {
                        if (!isFinishing()) {
                            finish();
                        }
                    }

                    // Agreeing needs no action here, so the settings simply stay open.
                    @Override
                    public void onAgree(boolean agree) {
                    }
                });
            }
        }, 500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isCreateView is reset to false once the activity is destroyed.
        isCreateView = false;
    }

    @Override
    public void onBackPressed() {
        back();
    }

    private void back() {
        // With an empty back stack, the default back handling closes the activity; otherwise only
        // the top fragment is popped. Any exception is logged instead of propagating.
        try {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                super.onBackPressed();
            } else {
                getSupportFragmentManager().popBackStack();
            }
        } catch (Throwable e) {
            SLog.e(TAG, "onBackPressed exception", e);
        }
    }
}
