/*
 * Shows a centered loading dialog on a transparent style that neither the back key nor outside
 * taps can close, so the caller must dismiss it. An optional message under the indicator is shown
 * only when a non-empty one was passed in.
 */
package com.gartelin.pictorial.ninetwo.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.gartelin.pictorial.R;

public class LoginLoadingDialog extends BaseDialog {
    private String content;

    public LoginLoadingDialog(Context context) {
        super(context, R.style.MyTransparentDialog);
    }
    public LoginLoadingDialog(Context context,String content) {
        super(context, R.style.MyTransparentDialog);
        this.content=content;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_uploading_layout);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity=Gravity.CENTER;
        getWindow().setAttributes(lp);
        TextView tv_tip = (TextView) findViewById(R.id.tv_tip);
        // The one-argument constructor leaves content null, so the tip view is hidden.
        if(!TextUtils.isEmpty(content)){
            tv_tip.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_tip)).setText(content);
        }else{
            tv_tip.setVisibility(View.GONE);
        }
    }





}
