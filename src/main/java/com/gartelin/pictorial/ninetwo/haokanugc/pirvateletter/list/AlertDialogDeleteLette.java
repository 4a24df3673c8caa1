/*
 * A centered, cancelable confirmation dialog for deleting a letter. Its only wired control is the
 * view with id delete; a click on it goes to the listener given to the constructor, and then the
 * dialog closes.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.pirvateletter.list;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.gartelin.pictorial.R;

public class AlertDialogDeleteLette extends Dialog implements View.OnClickListener{

    private View.OnClickListener mOnClickListener;

    public AlertDialogDeleteLette(Context context, View.OnClickListener listener) {
        super(context, R.style.MyDialog);
        this.mOnClickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_custom_deleteletter);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        findViewById(R.id.delete).setOnClickListener(this);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        if (null != mOnClickListener) {
            mOnClickListener.onClick(v);
        }
        dismiss();
    }
}
