/*
 * A centered dialog showing the uploading layout, with optional replacement tip text. It has no
 * buttons, and both the back key and outside taps are disabled, so code must dismiss it.
 */
package com.gartelin.pictorial.ninetwo.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.gartelin.pictorial.R;

//发布的上传对话框
public class UploadingAlertDialog extends BaseDialog {

    /**
     * This stays null with the one-argument constructor, and null or empty content keeps the
     * layout's default tip.
     */
    private String content;

    public UploadingAlertDialog(Context context) {
        super(context, R.style.MyTransparentDialog);
    }

    public UploadingAlertDialog(Context context, String content) {
        super(context, R.style.MyTransparentDialog);
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_uploading_layout);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);

        // This check happens in onCreate, so content has to be set before the first show to take
        // effect.
        if (!TextUtils.isEmpty(content)) {
            TextView tv_tip = findViewById(R.id.tv_tip);
            tv_tip.setText(content);
        }
    }
}
