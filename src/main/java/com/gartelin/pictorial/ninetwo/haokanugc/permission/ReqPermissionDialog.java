/*
 * Shows a centered, cancelable dialog with a description and one confirm button. The two texts are
 * given either as strings or as string resource ids, which are resolved when the dialog is built.
 * A click on the confirm button goes to the optional listener first and then dismisses the dialog.
 * Because of that order, a dismiss listener set by the caller already sees any state the click
 * listener changed.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.permission;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.dialogs.BaseDialog;

public class ReqPermissionDialog extends BaseDialog implements View.OnClickListener {
    private final String mDescStr;
    private final String mConfirmStr;

    private final View.OnClickListener mOnClickListener;

    public ReqPermissionDialog(Context context, String desc, String confirm, View.OnClickListener listener) {
        super(context, R.style.MyDialog);
        mDescStr = desc;
        mConfirmStr = confirm;
        mOnClickListener = listener;
    }

    /**
     * Both ids are resolved here through the context's resources, so a bad id fails at
     * construction rather than in onCreate.
     */
    public ReqPermissionDialog(Context context, int descId, int confirmStrId, View.OnClickListener listener) {
        super(context, R.style.MyDialog);
        mDescStr = context.getResources().getString(descId);
        mConfirmStr = context.getResources().getString(confirmStrId);
        mOnClickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom_reqpermission);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        TextView tvConfirm = findViewById(R.id.tv_confirm);
        tvConfirm.setText(mConfirmStr);
        tvConfirm.setOnClickListener(this);
        TextView descTV = findViewById(R.id.tv_desc);
        descTV.setText(mDescStr);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        if (mOnClickListener != null) {
            mOnClickListener.onClick(v);
        }
        dismiss();
    }
}
