/*
 * Opens the private letter screen once the keyguard is passed. Two static entry points ask the
 * app's KeyguardUtil to unlock and, on success, start this activity, either with a target user in
 * the extras or with no extras. onCreate reads those extras to put either the detail view for that
 * user or the list view into the BaseViewContainer. That container is also registered with the
 * base activity. Each time the screen resumes, the app's notifications are cleared.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.pirvateletter;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.gartelin.pictorial.R;
import com.gartelin.pictorial.base.PictorialApp;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.haokanugc.pirvateletter.detail.PrivateLetterDetailView;
import com.gartelin.pictorial.ninetwo.haokanugc.pirvateletter.list.PrivateLetterListView;
import com.gartelin.pictorial.ninetwo.views.container.BaseViewContainer;
import com.gartelin.pictorial.utils.KeyguardUtil;

import java.lang.ref.WeakReference;

public class PrivateLetterActivity extends Base92Activity {

    /**
     * Extra keys shared by skipToPrivateLetterActivity and onCreate, so both sides must use the
     * same names.
     */
    public static final String KEY_INTENT_INITDETAIL = "initdetail";
    public static final String KEY_INTENT_UID = "userid";
    public static final String KEY_INTENT_UNAME = "username";
    public static final String KEY_INTENT_UURL = "userurl";

    /**
     * The arguments are captured and put into the intent only in onSucceed. A failed or cancelled
     * unlock starts nothing.
     */
    public static void skipToPrivateLetterActivity(Context srcContext, boolean isOpenDetail, String uid, String name, String url) {
        PictorialApp.getKeyguardUtil().unlockScreen(srcContext, KeyguardUtil.Keyguard_Type.PRIVATER_LETTER_DETAIL, new WeakReference<>(new KeyguardUtil.KeyguardListener() {
            @Override
            public void onSucceed() {
                Intent intent = new Intent(srcContext, PrivateLetterActivity.class);
                intent.putExtra(KEY_INTENT_INITDETAIL, isOpenDetail);
                intent.putExtra(KEY_INTENT_UID, uid);
                intent.putExtra(KEY_INTENT_UNAME, name);
                intent.putExtra(KEY_INTENT_UURL, url);
                srcContext.startActivity(intent);
            }

            @Override
            public void onError() {

            }

            @Override
            public void onCancel() {

            }
        }));

    }

    /**
     * Starts with no extras, so onCreate reads the detail flag as false and shows the list.
     */
    public static void skipToPrivateLetterListActivity(Context srcContext) {
        PictorialApp.getKeyguardUtil().unlockScreen(srcContext, KeyguardUtil.Keyguard_Type.PRIVATER_LETTER_LIST, new WeakReference<>(new KeyguardUtil.KeyguardListener() {
            @Override
            public void onSucceed() {
                Intent intent = new Intent(srcContext, PrivateLetterActivity.class);
                srcContext.startActivity(intent);
            }

            @Override
            public void onError() {
            }

            @Override
            public void onCancel() {

            }
        }));
    }

    @Override
    public View getRootViewGroup() {
        // The same container that onCreate registers with setBaseViewContainer.
        return findViewById(R.id.container);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privateletter);

        // Registered with the base class before any child view is added.
        BaseViewContainer baseViewContainer = findViewById(R.id.container);
        setBaseViewContainer(baseViewContainer);

        // A missing flag defaults to false and shows the list. When it is true, the uid, name and
        // url extras are passed on as read, even if one of them is absent.
        boolean isOpenDetail = getIntent().getBooleanExtra(KEY_INTENT_INITDETAIL, false);
        if (isOpenDetail) {
            String uid = getIntent().getStringExtra(KEY_INTENT_UID);
            String uName = getIntent().getStringExtra(KEY_INTENT_UNAME);
            String uUrl = getIntent().getStringExtra(KEY_INTENT_UURL);

            PrivateLetterDetailView container = new PrivateLetterDetailView(this);
            baseViewContainer.initWithNavigatorView(container);
            baseViewContainer.addView(container);
            container.init(this, uid, uName, uUrl);
        } else {
            PrivateLetterListView listView = new PrivateLetterListView(this);
            baseViewContainer.initWithNavigatorView(listView);
            baseViewContainer.addView(listView);
            listView.init(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including a return from the background, so notifications that
        // arrive while the screen is hidden are cleared on return.
        cancelAllMsgNotification();
    }

    public void cancelAllMsgNotification() {
        Log.d("FirebaseMessaging", "cancelAllMsgNotification()");
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // cancelAll removes every notification this app has posted, not only message ones.
        notificationManager.cancelAll();
    }

    @Override
    protected boolean isShowOnLockScreen() {
        return true;
    }
}
