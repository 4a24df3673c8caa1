/*
 * Cancelable notice about a block between the current user and a named user, closed by its single
 * confirm button. The type given at construction picks the texts. A type of 1 selects the
 * hasBeenBlocked title and the unblockUser body. Any other value selects the tpUnshielded title
 * and the blockUser body. Each title is filled in with the user name.
 */
package com.gartelin.pictorial.ninetwo.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.gartelin.multilang.MultiLang;
import com.gartelin.pictorial.R;

public class BlockedAlreadyAlertDialog extends BaseDialog {
    private int mType;
    private String mUserName;

    /**
     * @param type 1:已经被该用户拉黑
     */
    public BlockedAlreadyAlertDialog(Context context, int type, String userName) {
        // Uses MyNormalDialog rather than MyDialog, which the other dialogs here use.
        super(context, R.style.MyNormalDialog);
        mType = type;
        mUserName = userName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_already_block_layout);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        TextView title = findViewById(R.id.title);
        TextView tv_body = findViewById(R.id.tv_body);
        TextView btn_close = findViewById(R.id.tv_confirm);

        // Exact match on 1; values such as 0, 2 or negatives all take the else branch.
        if (mType == 1) {
            title.setText(MultiLang.getStubText("hasBeenBlocked", R.string.hasBeenBlocked, mUserName));
            tv_body.setText(MultiLang.getString("unblockUser", R.string.unblockUser));
        } else {
            title.setText(MultiLang.getStubText("tpUnshielded", R.string.tpUnshielded, mUserName));
            tv_body.setText(MultiLang.getString("blockUser", R.string.blockUser));
        }
        btn_close.setText(MultiLang.getString("sure", R.string.sure));
        // Only dismisses; no result is reported to the caller.
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;

        getWindow().setAttributes(attributes);
    }
}
