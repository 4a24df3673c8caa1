/*
 * Centered picker of report reasons for a comment, showing two localized reason rows under a
 * localized heading. Tapping either row forwards that view to the caller's listener, which
 * identifies the reason by id reason1 or reason2, and then dismisses. The back key and outside
 * taps also cancel, because cancelable stays true. It extends Dialog directly rather than
 * BaseDialog.
 */
package com.gartelin.pictorial.ninetwo.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.gartelin.multilang.MultiLang;
import com.gartelin.pictorial.R;

public class AlertDialogJubaoReply extends Dialog implements View.OnClickListener {

    private boolean cancelable = true;
    private View.OnClickListener mOnClickListener;

    /**
     * Kept as fields only to wire listeners and texts in onCreate.
     */
    private TextView mTvReason1, mTvReason2;

    public AlertDialogJubaoReply(Context context, View.OnClickListener onClickListener) {
        super(context, R.style.MyDialog);
        mOnClickListener = onClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom_jubaoreply);
        setCanceledOnTouchOutside(cancelable);
        setCancelable(cancelable);

        mTvReason1 = findViewById(R.id.reason1);
        mTvReason2 = findViewById(R.id.reason2);
        mTvReason1.setOnClickListener(this);
        mTvReason2.setOnClickListener(this);

        mTvReason1.setText(MultiLang.getString("laJiXinxi", R.string.laJiXinxi));
        mTvReason2.setText(MultiLang.getString("weiguiContent", R.string.weiguiContent));
        ((TextView) findViewById(R.id.jubaoCommentReason)).setText(MultiLang.getString("jubaoCommentReason", R.string.jubaoCommentReason));

        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;
        getWindow().setAttributes(attributes);
    }

    @Override
    public void onClick(View v) {
        if (mOnClickListener != null) {
            mOnClickListener.onClick(v);
        }
        // Dismisses even with a null listener, so a tap always closes the picker.
        dismiss();
    }
}
