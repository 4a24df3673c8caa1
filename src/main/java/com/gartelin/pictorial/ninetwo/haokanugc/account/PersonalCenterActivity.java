/*
 * Shows one user's personal center by hosting an AccountFragment given the user id from the
 * launching intent. start() is the entry point: for the logged-in user's own id it first asks the
 * keyguard util to unlock the screen and launches only if that succeeds, while other ids launch
 * directly. The activity can be shown on the lock screen, hands back presses and saved state to
 * the fragment, and sends at most one page-view report per second.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import com.gartelin.base.BaseConstant;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.base.PictorialApp;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.utils.KeyguardUtil;
import com.gartelin.pictorial.utils.StatusBarUtil;

import java.lang.ref.WeakReference;

public class PersonalCenterActivity extends Base92Activity {
    private AccountFragment accountFragment;
    public static final String KEY_INTENT_UID = "uid";
    private long preShowTime = 0;

    /**
     * A null context or empty uid opens nothing; when unlocking is cancelled or fails, the empty
     * callbacks mean the page is not opened.
     */
    public static void start(Context context, String uid) {
        if (context == null || TextUtils.isEmpty(uid))
            return;
        if (uid.equals(HkAccount.getInstance().mUID)) {
            // 查看自己的个人中心，解锁
            PictorialApp.getKeyguardUtil()
                    .unlockScreen(context, KeyguardUtil.Keyguard_Type.ACCOUNT_PAGE_ENTER_SELF,
                            new WeakReference<>(new KeyguardUtil.KeyguardListener() {
                                @Override
                                public void onSucceed() {
                                    realStart(context, uid);
                                }

                                @Override
                                public void onCancel() {

                                }

                                @Override
                                public void onError() {

                                }
                            }));
        } else {
            realStart(context, uid);
        }
    }

    /**
     * Repeats the guard because it also runs later from the unlock callback.
     */
    private static void realStart(Context context, String uid) {
        if (context == null || TextUtils.isEmpty(uid))
            return;
        Intent intent = new Intent(context, PersonalCenterActivity.class);
        intent.putExtra(KEY_INTENT_UID, uid);
        context.startActivity(intent);
    }

    @Override
    protected boolean isShowOnLockScreen() {
        return true;
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtil.setStatusBarBgAndFontIsBlack(getWindow(), Color.TRANSPARENT, false, true);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The fragment writes its state into the same bundle before the activity saves its own.
        if (accountFragment != null) {
            accountFragment.onSaveInstanceState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personalcenter);

        if (getIntent() == null) {

            finish();
        }
        String uid = getIntent().getStringExtra(KEY_INTENT_UID);
        if (TextUtils.isEmpty(uid)) {
            finish();
        }

        // The fragment reads the uid under "userId" and is flagged as hosted by this activity.
        Bundle args = new Bundle();
        accountFragment = new AccountFragment();
        accountFragment.setFromPersonCenter(true);
        args.putString("userId", uid);
        accountFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, accountFragment).commit();
    }

    @Override
    protected void pageViewShowReport() {
        // 一秒内只上报一次
        long now = System.currentTimeMillis();
        // preShowTime only moves when a report is sent: reports at 0 ms and 800 ms send only the
        // first, and a third at 1200 ms is sent because 1200 - 0 > 1000.
        if (now - preShowTime > 1000) {
            preShowTime = now;
            super.pageViewShowReport();
        }
    }

    @Override
    public void onBackPressed() {
        // When the fragment returns true it has handled back itself, and the activity stays open.
        if (accountFragment != null && accountFragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears a static context reference so it does not outlive this page.
        if (BaseConstant.previousContextOfReportActivity != null) {
            BaseConstant.previousContextOfReportActivity = null;
        }
    }
}
