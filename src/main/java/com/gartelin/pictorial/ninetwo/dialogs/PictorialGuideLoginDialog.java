/*
 * A guide dialog that offers a shortcut to the login screen. show returns early while the static
 * BaseConstant.isShowGuideLoginDialog flag is set. Otherwise it shows the dialog, records in Prefs
 * that the guide was shown and raises the flag, and dismiss lowers the flag. The login button
 * closes the dialog and then opens the login screen through LoginHelper, passing the stored
 * runnable.
 */
package com.gartelin.pictorial.ninetwo.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.gartelin.base.BaseConstant;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.haokanugc.login.LoginHelper;
import com.gartelin.pictorial.utils.Prefs;
import com.gartelin.pictorial.utils.StatusBarUtil;

/**
 * 悬浮引导登录的引导对话框
 */
public class PictorialGuideLoginDialog extends BaseDialog {
    private final Context context;
    /**
     * The runnable is handed to LoginHelper untouched, and this class never runs it itself.
     */
    private Runnable runnable; // 传给登录页的回调

    public PictorialGuideLoginDialog(Context context, Runnable runnable) {
        super(context, R.style.GuideDialogStyle);
        this.context = context;
        this.runnable = runnable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarBgAndFontIsBlack(getWindow(), Color.TRANSPARENT, false);
        setContentView(R.layout.dialog_guide_login);
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        initViews();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // 设置位置
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
    }

    private void initViews() {
        findViewById(R.id.rl_close).setOnClickListener(this::close);
        findViewById(R.id.tv_goto_login).setOnClickListener(this::gotoLogin);
    }

    private void close(View view) {
        dismiss();
    }

    private void gotoLogin(View view) {
        // Dismissal comes first, which clears the static flag before the login screen opens.
        close(view);
        if (context == null) {
            return;
        }
        LoginHelper.gotoLoginActivity(context, runnable);
    }

    @Override
    public void show() {
        if (BaseConstant.isShowGuideLoginDialog) {
            return;
        }
        super.show();

        // The Prefs record stays after dismiss, unlike the static flag, which dismiss resets.
        Prefs.putShowGuideLoginDialog(context, true);
        BaseConstant.isShowGuideLoginDialog = true;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        BaseConstant.isShowGuideLoginDialog = false;
    }
}
