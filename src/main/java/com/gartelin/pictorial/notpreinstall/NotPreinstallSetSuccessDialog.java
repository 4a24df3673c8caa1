/*
 * Success dialog shown after the wallpaper is set. It uses the MyDialog style, closes from its
 * close icon or from a tap outside, and is sized in onCreate.
 */
package com.gartelin.pictorial.notpreinstall;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;

import com.gartelin.base.BaseConstant;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.dialogs.BaseDialog;

/**
 * 壁纸设置成功对话框
 */
public class NotPreinstallSetSuccessDialog extends BaseDialog {

    public NotPreinstallSetSuccessDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_set_wallpaper_once_layout);
        initViews();
        setCanceledOnTouchOutside(true);

        // The width is 82% of BaseConstant.sScreenW, truncated by the int cast; for a 1080-pixel
        // screen, 1080 * 0.82 = 885.6 becomes 885.
        int dialogWidth = (int) (BaseConstant.sScreenW * 0.82);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = dialogWidth;
        lp.gravity = Gravity.CENTER;
        // The changed attributes take effect only once they are passed back through setAttributes.
        getWindow().setAttributes(lp);
    }

    private void initViews() {
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
    }
}
