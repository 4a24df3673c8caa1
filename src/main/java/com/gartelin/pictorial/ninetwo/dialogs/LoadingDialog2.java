/*
 * Shows a centered loading dialog that cannot be cancelled, with one text label. An empty or null
 * content shows the localized default loading text. In right-to-left languages the window gets a
 * fixed width taken from a dimension resource. updateLoadingText can change the text before or
 * after the dialog is created, and show logs the dialog state before displaying it.
 */
package com.gartelin.pictorial.ninetwo.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.gartelin.base.log.LogHelper;
import com.gartelin.base.utils.DisplayUtil;
import com.gartelin.multilang.MultiLang;
import com.gartelin.pictorial.R;

public class LoadingDialog2 extends BaseDialog {

    TextView tv_loading;
    private String content;

    public LoadingDialog2(Context context) {
        // An empty string makes onCreate fall back to the default loading text.
        this(context, "");
    }

    public LoadingDialog2(Context context, String content) {
        super(context, R.style.MyTransparentDialog);
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_loading2);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        tv_loading = findViewById(R.id.tv_loading);
        if (TextUtils.isEmpty(content)) {
            tv_loading.setText(MultiLang.getString("loadingTips", R.string.loadingTips));
        } else {
            tv_loading.setText(content);
        }

        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        boolean isRTL = MultiLang.isRTL();
        Context context = getContext();
        // Only right-to-left layouts get the fixed width. Other layouts keep the width from the
        // style and layout.
        if (isRTL && context != null) {
            params.width = DisplayUtil.dip2px(context, R.dimen.dp_155);
        }
        this.getWindow().setAttributes(params);
    }
    /**
     * Stores the text first, so a dialog that is not yet created shows it when onCreate runs.
     */
    public void updateLoadingText(String content) {
        this.content = content;
        if(tv_loading == null){
            return;
        }
        // Empty text leaves the current label as it is. The stored content is still replaced,
        // though, so a later onCreate would show the default text.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        tv_loading.setText(content);
    }

    @Override
    public void show() {
        // Logs whether the context is null, and also logs the label text once the views exist.
        LogHelper.e("LoadingDialog2", "loadingShow:" + (getContext() == null));
        if(tv_loading != null) {
            LogHelper.e("LoadingDialog2", "loadingShow:" + tv_loading.getText().toString());
        }
        super.show();
    }
}
