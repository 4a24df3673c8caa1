/*
 * One dialog class covers four modes, picked by the constructor used: a two-button prompt, a
 * one-button prompt, a bare progress bar and a logging-out card. Every mode inflates the same
 * dialog_normal layout. onCreate hides the sections the mode does not use and runs that mode's
 * init method to fill texts and attach click handling. Window gravity, an RTL width override and
 * the status bar look are then applied in every mode. onClick forwards button taps to whichever
 * listener the constructor stored, and it auto-dismisses only the two prompt modes.
 */
package com.gartelin.pictorial.ninetwo.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.gartelin.base.utils.DisplayUtil;
import com.gartelin.multilang.MultiLang;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.utils.StatusBarUtil;

/**
 * 常规dialog
 */

public class NormalDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Names are kept as spelled. Each value matches exactly one constructor below and one case in
     * onCreate, and only the first two have a case in onClick.
     */
    private enum TYPE_DIALOG {
        Nromal, Nromal_SingleBtn, LoadProgress, QuitLogin
    }

    private TYPE_DIALOG type_dialog;
    /**
     * This value goes to both setCancelable and setCanceledOnTouchOutside, so the back key and
     * outside touches are allowed or blocked together.
     */
    private boolean cancelable = false;

    /**
     * 常规的两个按钮的dialog
     */
    private OnNormalDialogListener onNormalDialogListener;
    private TextView tv_content, tv_cancel, tv_confirm;

    /**
     * 常规dialog的标题、内容以及按钮的文本
     */
    private String str_title = "", str_content = "", str_left = "", str_right = "";

    /**
     * 单button的dialog
     */
    private OnNormalDialogSingleBtnListener normalDialogSingleBtnListener;
    private View v_splitline_between_btns;

    /**
     * 按钮只有一个的情况下，自定义按钮的文本
     */
    private String str_btn = "";


    /**
     * 进度条的dialog
     */
    private ProgressBar normal_progress;


    /**
     * 正在退出的按钮的dialog
     */
    private TextView tv_isquiting;

    private CardView card_normal_dialog, quitLogin;

    /**
     * Quit-login mode is never cancelable and uses the transparent style. It has no buttons, so it
     * stays on screen until code calls dismiss.
     */
    public NormalDialog(Context context) {
        super(context, R.style.MyTransparentDialog);
        this.type_dialog = TYPE_DIALOG.QuitLogin;
        this.cancelable = false;
    }

    /**
     * 两个按钮的常规dialog，点击任一按钮后回调并自动关闭
     *
     * @param context
     * @param str_title
     * @param str_content
     * @param str_left
     * @param str_right
     */
    public NormalDialog(Context context, String str_title, String str_content, String str_left,
                        String str_right, boolean cancelable, OnNormalDialogListener onNormalDialogListener) {
        super(context, R.style.MyNormalDialog);
        this.type_dialog = TYPE_DIALOG.Nromal;
        this.cancelable = cancelable;

        this.str_title = str_title;
        this.str_content = str_content;
        this.str_left = str_left;
        this.str_right = str_right;
        this.onNormalDialogListener = onNormalDialogListener;
    }

    /**
     * This is the one-button prompt. Only normalDialogSingleBtnListener is set, so the two-button
     * branch of onClick is skipped.
     */
    public NormalDialog(Context context, String str_content, String str_btn, boolean cancelable, OnNormalDialogSingleBtnListener listener) {
        super(context, R.style.MyNormalDialog);
        this.type_dialog = TYPE_DIALOG.Nromal_SingleBtn;

        this.str_content = str_content;
        this.str_btn = str_btn;
        this.cancelable = cancelable;
        this.normalDialogSingleBtnListener = listener;
    }

    /**
     * Progress-only mode has no texts and no listeners, and nothing in onClick dismisses it.
     */
    public NormalDialog(Context context, boolean cancelable) {
        super(context, R.style.MyNormalDialog);
        this.type_dialog = TYPE_DIALOG.LoadProgress;
        this.cancelable = cancelable;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_normal);
        setCanceledOnTouchOutside(cancelable);
        setCancelable(cancelable);


        // The views of all three sections are looked up at the start because the switch sets the
        // visibility of every section, not just the active one.
        normal_progress = (ProgressBar) findViewById(R.id.normal_progress);
        card_normal_dialog = (CardView) findViewById(R.id.card_normal_dialog);
        quitLogin = (CardView) findViewById(R.id.quitLogin);

        switch (type_dialog) {
            case Nromal:
                card_normal_dialog.setVisibility(View.VISIBLE);
                normal_progress.setVisibility(View.GONE);
                quitLogin.setVisibility(View.GONE);
                initWithType_Normal();
                break;

            case Nromal_SingleBtn:
                card_normal_dialog.setVisibility(View.VISIBLE);
                normal_progress.setVisibility(View.GONE);
                quitLogin.setVisibility(View.GONE);
                initWithType_Normal_SingleBtn();

                break;
            case LoadProgress:
                normal_progress.setVisibility(View.VISIBLE);
                card_normal_dialog.setVisibility(View.GONE);
                quitLogin.setVisibility(View.GONE);
                initWithType_LoadProgress();
                break;


            case QuitLogin:
                quitLogin.setVisibility(View.VISIBLE);
                card_normal_dialog.setVisibility(View.GONE);
                normal_progress.setVisibility(View.GONE);
                initWithType_QuitLogin();
                break;
        }

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // 设置位置
        params.gravity = Gravity.CENTER;

        boolean isRTL = MultiLang.isRTL();
        Context context = getContext();
        // The width is overwritten only for right-to-left languages and only with a non-null
        // context. Otherwise the width from the style and layout stays.
        if (isRTL && context != null) {
            params.width = DisplayUtil.dip2px(context, R.dimen.dp_155);
        }
        getWindow().setAttributes(params);

        // Makes the status bar behind the dialog transparent, with the black-font flag set to
        // false.
        StatusBarUtil.setStatusBarBgAndFontIsBlack(getWindow(), Color.TRANSPARENT, false);
    }

    private void initWithType_Normal() {
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        // An empty or null string leaves the layout's default text in place, so passing "" keeps
        // the default label instead of blanking it.
        if (!TextUtils.isEmpty(str_content)) {
            tv_content.setText(str_content);
        }

        if (!TextUtils.isEmpty(str_left)) {
            tv_cancel.setText(str_left);
        }

        // The listener is attached even when the label is left at its default.
        tv_cancel.setOnClickListener(this);

        if (!TextUtils.isEmpty(str_right)) {
            tv_confirm.setText(str_right);
        }
        tv_confirm.setOnClickListener(this);
    }

    private void initWithType_Normal_SingleBtn() {
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        v_splitline_between_btns = findViewById(R.id.v_splitline_between_btns);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);

        if (!TextUtils.isEmpty(str_content)) {
            tv_content.setText(str_content);
        }

        // Single-button mode reuses the two-button layout and hides the left button and its
        // divider, leaving tv_confirm as the only action.
        tv_cancel.setVisibility(View.GONE);
        v_splitline_between_btns.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(str_btn)) {
            tv_confirm.setText(str_btn);
        }
        tv_confirm.setOnClickListener(this);
    }

    /**
     * There is nothing to fill, because the progress bar made visible in onCreate is the whole
     * content.
     */
    private void initWithType_LoadProgress() {
        //nothing
    }

    private void initWithType_QuitLogin() {
        tv_isquiting = (TextView) findViewById(R.id.tv_isquiting);
        // The text comes from MultiLang, with the bundled string resource passed as the fallback
        // argument.
        tv_isquiting.setText(MultiLang.getString("logoutLoading", R.string.logoutLoading));
    }

    @Override
    public void onClick(View view) {
        // Each constructor sets at most one of the two listeners, so at most one is non-null for
        // any instance. Both checks run so that one method serves every mode.
        if (onNormalDialogListener != null) {
            switch (view.getId()) {
                case R.id.tv_cancel:
                    onNormalDialogListener.leftListener(view);
                    break;
                case R.id.tv_confirm:
                    onNormalDialogListener.rightListener(view);
                    break;
            }
        }

        if (normalDialogSingleBtnListener != null) {
            switch (view.getId()) {
                case R.id.tv_confirm:
                    normalDialogSingleBtnListener.checkListener(view);
                    break;
            }
        }


        // Auto-dismiss is limited to the two prompt modes. LoadProgress and QuitLogin get no click
        // handlers here, and this switch skips them.
        switch (type_dialog) {
            case Nromal:
            case Nromal_SingleBtn:
                dismiss();
                break;
        }
    }

    /**
     * These are the two-button callbacks: left is tv_cancel and right is tv_confirm. Each receives
     * the tapped view, and the dialog dismisses itself right after.
     */
    public interface OnNormalDialogListener {
        void leftListener(View view);

        void rightListener(View view);
    }

    /**
     * This is the one-button callback, fired by tv_confirm just before the dialog dismisses
     * itself.
     */
    public interface OnNormalDialogSingleBtnListener {
        void checkListener(View view);
    }
}
