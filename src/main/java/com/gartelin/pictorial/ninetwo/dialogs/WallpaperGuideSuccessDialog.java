/*
 * A centered success notice whose two texts come from MultiLang. It is sized as a share of the
 * screen width and closed by its close icon or an outside tap.
 */
package com.gartelin.pictorial.ninetwo.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.gartelin.base.BaseConstant;
import com.gartelin.multilang.MultiLang;
import com.gartelin.pictorial.R;

public class WallpaperGuideSuccessDialog extends BaseDialog {
    public WallpaperGuideSuccessDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_guide_wallpaper_success_layout);
        initViews();
        setCanceledOnTouchOutside(true);

        // The width is 82 percent of BaseConstant.sScreenW, truncated by the cast. For example, a
        // 1080-pixel screen gives 1080 × 0.82 = 885.6, which becomes 885.
        int w = (int) (BaseConstant.sScreenW * 0.82);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = w;
        // 设置位置
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
    }

    private void initViews() {
        TextView tvUseSuccess = (TextView) findViewById(R.id.tv_use_success);
        TextView tvSuccessContent = (TextView) findViewById(R.id.tv_success_content);

        tvUseSuccess.setText(MultiLang.getString("applySuccess", R.string.applySuccess));
        tvSuccessContent.setText(MultiLang.getString("yourWallpaperAlreadyUpdate", R.string.yourWallpaperAlreadyUpdate));

        // The close icon only dismisses the dialog, and no callback reports the tap.
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
