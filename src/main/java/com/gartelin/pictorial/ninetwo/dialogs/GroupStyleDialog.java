/*
 * Shows a centered confirmation dialog with an optional title, optional content and cancel/sure
 * buttons. title and content are read only once in onCreate, so the setters must be called before
 * the first show; a null or empty value hides its view. Each button calls the optional listener
 * and then dismisses the dialog. show() also makes the status bar transparent.
 */
package com.gartelin.pictorial.ninetwo.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.gartelin.pictorial.R;
import com.gartelin.pictorial.utils.StatusBarUtil;

public class GroupStyleDialog extends BaseDialog {

    private String title;
    private String content;

    private TextView contentView, cancelView, sureView, titleView;
    private OnClickListener onClickListener;

    /**
     * For a String argument this overload is chosen over Dialog.setTitle(CharSequence); it only
     * stores the value for setDatas.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * May stay null; both click handlers check it before calling it.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public GroupStyleDialog(Context context) {
        this(context, R.style.MyDialog);
    }

    public GroupStyleDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An outside tap or the back key cancels the dialog without calling onCancel or onSure.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setContentView(R.layout.dialog_group_style);
        initView();
        initListeners();
        // setDatas must run after initView because it writes into the views found there.
        setDatas();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        getWindow().setAttributes(layoutParams);
    }

    private void initView() {
        titleView = findViewById(R.id.title);
        contentView = findViewById(R.id.content);
        cancelView = findViewById(R.id.cancel);
        sureView = findViewById(R.id.sure);
    }

    private void initListeners() {
        cancelView.setOnClickListener(this::clickCancel);
        sureView.setOnClickListener(this::clickSure);
    }

    private void clickCancel(View v) {
        if (onClickListener != null) {
            onClickListener.onCancel();
        }
        dismiss();
    }

    private void clickSure(View v) {
        if (onClickListener != null) {
            onClickListener.onSure();
        }
        dismiss();
    }

    private void setDatas() {
        // TextUtils.isEmpty treats null and "" alike, so a title that was never set hides the
        // title view; the content view follows the same rule.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }

        if (TextUtils.isEmpty(content)) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setText(content);
        }
    }

    @Override
    public void show() {
        // The status bar styling is applied after super.show, which builds the dialog through
        // onCreate on its first display.
        super.show();

        StatusBarUtil.setStatusBarBgAndFontIsBlack(getWindow(), Color.TRANSPARENT,
                false);
    }


    public interface OnClickListener {
        void onCancel();

        void onSure();
    }
}
