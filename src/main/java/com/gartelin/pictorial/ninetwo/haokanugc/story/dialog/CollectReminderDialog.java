/*
 * Centered dialog, as wide as the screen, that reminds the user about collecting. The close area
 * only dismisses it. The OK button dismisses it and, if the checkbox is ticked, stores false
 * through CommonUtil.setUserCollectWindowReminder.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.story.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.gartelin.base.BaseConstant;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.dialogs.BaseDialog;

public class CollectReminderDialog extends BaseDialog {
    /**
     * Kept so the OK handler can write the reminder setting after dismissal.
     */
    private Context mContext;
    private TextView mTvKnow;
    private View mRlClose;
    private CheckBox mCheckBox;

    public CollectReminderDialog(Context context) {
        super(context, R.style.MyDialog);

        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_collect_reminder_layout);
        initViews();

        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;
        // Set after setContentView so the window takes the stored screen width instead of its
        // default size.
        attributes.width = BaseConstant.sScreenW;
        getWindow().setAttributes(attributes);
    }

    private void initViews() {
        mCheckBox = (CheckBox) findViewById(R.id.check_box_select);
        mTvKnow = (TextView) findViewById(R.id.tv_ok);
        mRlClose = findViewById(R.id.rl_close);

        //监听
        mTvKnow.setOnClickListener(mOnClickListener);
        mRlClose.setOnClickListener(mOnClickListener);
    }

    /**
     * One listener shared by both views, dispatching on view id. Clicks from any other id do
     * nothing.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_close:
                    dismiss();
                    break;

                case R.id.tv_ok:
                    dismiss();
                    // The setting is written only when the box is checked. An unchecked box leaves
                    // any stored value untouched.
                    if (mCheckBox.isChecked()) {
                        CommonUtil.setUserCollectWindowReminder(mContext, false);
                    }
                    break;
            }

        }
    };
}
