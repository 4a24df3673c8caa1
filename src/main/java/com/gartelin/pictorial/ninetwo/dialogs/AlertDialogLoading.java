/*
 * Blocking progress dialog with a tip text, shown over a Base92Activity. The back key and outside
 * taps cannot cancel it, so the code that shows it must dismiss it.
 */
package com.gartelin.pictorial.ninetwo.dialogs;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.gartelin.multilang.MultiLang;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;

public class AlertDialogLoading extends BaseDialog {

    private Base92Activity mActivity;
    private String content;

    public AlertDialogLoading(Base92Activity activity) {
        // An empty content selects the default localized changingLoading text in onCreate.
        this(activity, "");
    }

    public AlertDialogLoading(Base92Activity activity, String content) {
        super(activity, R.style.MyDialog);
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert_dialog_loading_layout);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;

        getWindow().setAttributes(attributes);

        // TextUtils.isEmpty treats null and the empty string alike, so either one falls back to
        // the localized default.
        if (!TextUtils.isEmpty(content)) {
            ((TextView) findViewById(R.id.tv_tip)).setText(content);
        } else {
            ((TextView) findViewById(R.id.tv_tip)).setText(MultiLang.getString("changingLoading", R.string.changingLoading));
        }
    }
}
