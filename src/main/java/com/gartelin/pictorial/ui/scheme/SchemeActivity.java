/*
 * Receives a deep-link Uri from the launching intent, shows an empty layout and asks the keyguard
 * helper to unlock the screen first. Only on unlock success is the intent passed to
 * SchemeDataHandleUtils, which records the link's target in shared static state, and then the same
 * Uri is forwarded to PictorialSlideActivity; unlock error or cancel just finish the activity. It
 * registers with MyActivityManager on create and is removed from it in onDestroy.
 */
package com.gartelin.pictorial.ui.scheme;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import com.gartelin.base.BaseConstant;
import com.gartelin.base.log.LogHelper;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.base.PictorialApp;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.managers.MyActivityManager;
import com.gartelin.pictorial.ui.slide.PictorialSlideActivity;
import com.gartelin.pictorial.utils.KeyguardUtil;
import com.gartelin.pictorial.utils.Prefs;

import java.lang.ref.WeakReference;

public class SchemeActivity extends Base92Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window flag is set before super.onCreate, ahead of any content being attached.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_retain, R.anim.activity_retain);
        MyActivityManager.getInstance().addActivity(this);

        setContentView(R.layout.activity_empty);

        LogHelper.d("PictorialSlideActivity", "SchemeActivity onCreate");
        final Uri uri = getIntent().getData();

        if (uri != null) {
            // SchemeDataHandleUtils routes on the host, so a Uri without one is dropped before any
            // unlock is requested.
            if (TextUtils.isEmpty(uri.getHost())) {
                finish();
                return;
            }

            LogHelper.d("PictorialSlideActivity", "uri:" + uri.toString());

            //如果需要锁屏弹出解锁界面，如非，则直接解锁完成
            PictorialApp.getKeyguardUtil().unlockScreen(getApplicationContext(), KeyguardUtil.Keyguard_Type.FLOW_MAIN_FRAGMENT, new WeakReference<>(new KeyguardUtil.KeyguardListener() {
                @Override
                public void onSucceed() {
                    // Parsing must come before goToMainActivity because it usually fills
                    // Prefs.inputImgId, which decides whether an imageId extra is added there.
                    SchemeDataHandleUtils.handleSchemeData(1, SchemeActivity.this, getIntent());
                    goToMainActivity(uri);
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
            }));

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyActivityManager.getInstance().finishActivity(this);
    }

    private void goToMainActivity(Uri uri){
        Intent intent = new Intent(SchemeActivity.this, PictorialSlideActivity.class);
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The extra is added only when no image is already chosen: a home_story link without
        // imageId leaves Prefs.inputImgId null, so the current lock-screen image id, or else the
        // stored story image id, is sent instead.
        if (TextUtils.isEmpty(Prefs.inputImgId)) {
            String imageId;
            if (TextUtils.isEmpty(BaseConstant.currentScreenLockImgID)) {
                imageId = Prefs.getWillStoryImageId(this, "");
            } else {
                imageId = BaseConstant.currentScreenLockImgID;
            }

            if (!TextUtils.isEmpty(imageId)) {
                intent.putExtra("imageId", imageId);
            }
        }
        // A later handleSchemeData call on this intent returns true because of this extra.
        intent.putExtra("fromtype_scheme", true);
        startActivity(intent);
    }

    private void goToMainStoryPager(String imageId){
        Intent intent = new Intent(SchemeActivity.this, PictorialSlideActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("imageId", imageId);
        intent.putExtra("fromtype_scheme", true);
        startActivity(intent);
    }
}
