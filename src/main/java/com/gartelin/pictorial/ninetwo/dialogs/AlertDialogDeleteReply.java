/*
 * Centered action menu for a reply, with report, reply and optional delete rows. It extends Dialog
 * directly, so BaseDialog's status bar setup does not run. Row visibility follows the constructor
 * flags, and every click forwards the tapped view to the caller's listener before dismissing.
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

public class AlertDialogDeleteReply extends Dialog implements View.OnClickListener {

    private TextView report, block;
    private boolean cancelable = true;

    private View.OnClickListener mOnClickListener;
    /**
     * isSelf hides the report row; mShowDelete shows the delete row and wires its click.
     */
    private boolean isSelf, mShowDelete;

    public AlertDialogDeleteReply(Context context, boolean isSelf, boolean showDelete, View.OnClickListener onClickListener) {
        super(context, R.style.MyDialog);
        this.isSelf = isSelf;
        mShowDelete = showDelete;
        mOnClickListener = onClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom_deletereply);
        setCanceledOnTouchOutside(cancelable);
        setCancelable(cancelable);

        report = findViewById(R.id.jubao);
        report.setVisibility(isSelf ? View.GONE : View.VISIBLE);
        report.setOnClickListener(this);

        block = findViewById(R.id.tv_block);
        // The block row is always GONE here, so it cannot be tapped while the dialog shows.
        block.setVisibility(View.GONE);
        block.setOnClickListener(this);

        findViewById(R.id.reply).setOnClickListener(this);
        ((TextView) findViewById(R.id.jubao)).setText(MultiLang.getString("jubao", R.string.jubao));
        ((TextView) findViewById(R.id.reply)).setText(MultiLang.getString("reply", R.string.reply));
        View delete = findViewById(R.id.delete);
        // When hidden, delete gets no listener, so only visible rows reach the caller.
        if (mShowDelete) {
            delete.setVisibility(View.VISIBLE);
            delete.setOnClickListener(this);
        } else {
            delete.setVisibility(View.GONE);
        }

        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;

        getWindow().setAttributes(attributes);
    }

    @Override
    public void onClick(View v) {
        // Callers tell the actions apart by view id: jubao, reply or delete.
        if (mOnClickListener != null) {
            mOnClickListener.onClick(v);
        }
        dismiss();
    }

}
