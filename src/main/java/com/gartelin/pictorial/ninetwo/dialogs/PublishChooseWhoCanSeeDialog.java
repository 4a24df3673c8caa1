/*
 * A centered picker with three choices (all, chooseGroups and self), reported through
 * OnChooseResultCallBack. Every registered view routes to onClick. onClick calls the matching
 * callback for the three choice rows and then dismisses in every case. An outside touch or the
 * back key also closes it, with no callback.
 */
package com.gartelin.pictorial.ninetwo.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.gartelin.pictorial.R;

public class PublishChooseWhoCanSeeDialog extends BaseDialog implements View.OnClickListener {

    private final OnChooseResultCallBack onChooseResultCallBack;

    public PublishChooseWhoCanSeeDialog(Context context, OnChooseResultCallBack onChooseResultCallBack) {
        super(context, R.style.InvitionCodeDialog);
        this.onChooseResultCallBack = onChooseResultCallBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_publish_choose_whocansee);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        initViews();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // 设置位置
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
    }

    private void initViews() {
        // rl_constraint and tv_cancel have no case in onClick, so tapping them only dismisses the
        // dialog.
        findViewById(R.id.rl_constraint).setOnClickListener(this);
        findViewById(R.id.tv_all_can_see).setOnClickListener(this);
        findViewById(R.id.tv_choose_gourp_can_see).setOnClickListener(this);
        findViewById(R.id.tv_self_can_see).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With a null callback, any tap still just dismisses.
        switch (v.getId()) {
            case R.id.tv_all_can_see:
                if (onChooseResultCallBack != null) {
                    onChooseResultCallBack.all();
                }
                break;
            case R.id.tv_choose_gourp_can_see:
                if (onChooseResultCallBack != null) {
                    onChooseResultCallBack.chooseGroups();
                }
                break;
            case R.id.tv_self_can_see:
                if (onChooseResultCallBack != null) {
                    onChooseResultCallBack.self();
                }
                break;
        }
        dismiss();
    }

    public interface OnChooseResultCallBack {
        void all();
        void chooseGroups();
        void self();
    }
}
