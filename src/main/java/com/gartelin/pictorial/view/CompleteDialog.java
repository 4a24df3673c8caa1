/*
 * Shows a centered dialog that the back key and outside touches cannot close. Its close area and
 * OK text end it the same way: the optional listener's complete() runs, then the dialog dismisses.
 * onCreate inflates the layout, wires both views to onClick and centers the window.
 */
package com.gartelin.pictorial.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.dialogs.BaseDialog;

public class CompleteDialog extends BaseDialog implements View.OnClickListener {
    private View rl_close;
    private TextView tv_ok;

    private CompleteDialogListener completeDialogListener;
    public void setCompleteDialogListener(CompleteDialogListener completeDialogListener) {
        this.completeDialogListener = completeDialogListener;
    }

    public CompleteDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_complete);

        setCanceledOnTouchOutside(false);
        // With both off, closing by the user goes through onClick, so complete() fires before the
        // dialog goes away.
        setCancelable(false);

        initViews();

        WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
        localLayoutParams.gravity = Gravity.CENTER;
        getWindow().setAttributes(localLayoutParams);
    }

    private void initViews() {
        rl_close = findViewById(R.id.rl_close);
        tv_ok = findViewById(R.id.tv_ok);

        rl_close.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_close || id == R.id.tv_ok) {
            // The listener is optional; with none set, either view just dismisses.
            if (null != completeDialogListener) completeDialogListener.complete();
            dismiss();
        }
    }

    /**
     * Implemented by callers to react when the user leaves the dialog through either view.
     */
    public interface CompleteDialogListener {
        void complete();
    }
}
