/*
 * Shows a centered confirmation for unfollowing a user, with the user's name in a localized prompt
 * and a round portrait with a gray border. The confirm and cancel buttons both go through onClick,
 * which forwards the tapped view to the caller's listener and then dismisses. The caller tells the
 * two buttons apart by view id.
 */
package com.gartelin.pictorial.ninetwo.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.gartelin.multilang.MultiLang;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.glide.GlideCircleBorderTransform;

public class AlertDialogCancelFollow extends BaseDialog implements View.OnClickListener {

    private String mName, mPortraitUrl;
    /**
     * Always true, so the back key and outside taps both cancel.
     */
    private boolean cancelable = true;

    private View.OnClickListener mOnClickListener;

    public AlertDialogCancelFollow(Context context, String name, String portraitUrl, View.OnClickListener onClickListener) {
        super(context, R.style.MyDialog);
        mOnClickListener = onClickListener;
        mPortraitUrl = portraitUrl;
        mName = name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom_cancelfollow);
        setCanceledOnTouchOutside(cancelable);
        setCancelable(cancelable);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_confirm)).setText(MultiLang.getString("followCancel", R.string.followCancel));
        findViewById(R.id.cancel).setOnClickListener(this);
        ((TextView) findViewById(R.id.cancel)).setText(MultiLang.getString("cancel", R.string.cancel));
        ((TextView) findViewById(R.id.tv_name)).setText(MultiLang.getStubText("cancelFollow", R.string.cancelFollow, mName));
        ImageView iv = findViewById(R.id.iv_portrait);
        RequestOptions options = new RequestOptions();
        // Circle crop with a border of width 1 in gray, applied by GlideCircleBorderTransform.
        options.transform(new GlideCircleBorderTransform(getContext(), 1, Color.GRAY));
        Glide.with(getContext())
                .load(mPortraitUrl)
                .apply(options)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(iv);

        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // Centers the window regardless of the theme's default gravity.
        attributes.gravity = Gravity.CENTER;

        getWindow().setAttributes(attributes);
    }

    @Override
    public void onClick(View v) {
        if (mOnClickListener != null) {
            mOnClickListener.onClick(v);
        }
        dismiss();
    }
}
