/*
 * Non-cancelable tip dialog for adjusting a clipped wallpaper. It shows localized adjust and scale
 * hints and a permission note whose user agreement and privacy phrases are blue links to
 * ActivityWebview. onCreate must set the layout before initPermissionTipsViews looks up its views.
 * The confirm button then forwards its view to the caller's listener and dismisses.
 */
package com.gartelin.pictorial.ninetwo.dialogs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.gartelin.base.GlobalValue;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.multilang.MultiLang;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.haokanugc.web.ActivityWebview;
import com.gartelin.pictorial.ninetwo.utils.GlobalUtil;

public class ClipWallTipsDialog extends BaseDialog implements View.OnClickListener {

    /**
     * False, so only the confirm button closes the dialog.
     */
    private boolean cancelable = false;

    private View.OnClickListener mOnClickListener;

    public ClipWallTipsDialog(Context context, View.OnClickListener onClickListener) {
        super(context, R.style.MyDialog);
        mOnClickListener = onClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom_clipwallpapertips);
        setCanceledOnTouchOutside(cancelable);
        setCancelable(cancelable);
        // Called after setContentView because it looks up tv_permission_tips in the layout.
        initPermissionTipsViews();
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_confirm)).setText(MultiLang.getString("ok", R.string.ok));

        ((TextView) findViewById(R.id.adjustSlidePicture)).setText(MultiLang.getString("adjustSlidePicture", R.string.adjustSlidePicture));
        ((TextView) findViewById(R.id.tv_scale_picture)).setText(MultiLang.getString("scalePictureTips", R.string.scalePictureTips));

        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;

        getWindow().setAttributes(attributes);
    }

    private void initPermissionTipsViews() {
        TextView tvPermissionTips = findViewById(R.id.tv_permission_tips);
        tvPermissionTips.setMovementMethod(new LinkMovementMethod());
        tvPermissionTips.setHighlightColor(Color.TRANSPARENT);
        // Captured as final so the anonymous spans can start activities and read colors.
        final Context context = getContext();
        String originText = context.getString(R.string.select_img_permission_tips);
        String userProtocol = context.getString(R.string.user_pro);
        String privacy = context.getString(R.string.user_privacy);
        // indexOf finds the first match. With a note "See Terms and Privacy" and the phrase
        // "Terms", the span runs from 4 to 4 + 5 = 9.
        int startLoc1 = originText.indexOf(userProtocol);
        int startLoc2 = originText.indexOf(privacy);
        int strLength1 = userProtocol.length();
        int strLength2 = privacy.length();
        // Both spans go onto one builder, so their ranges must come from the same originText.
        SpannableStringBuilder ssb = new SpannableStringBuilder(originText);
        GlobalUtil.setSpan(ssb, new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Taps flagged by CommonUtil.isQuickClick are ignored.
                if (CommonUtil.isQuickClick(widget)) {
                    return;
                }
                Intent intent = new Intent(context, ActivityWebview.class);
                intent.putExtra("url", GlobalValue.INSTANCE.getUserAgreementUrl());
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Only the color is set, so unlike the default ClickableSpan style no underline is
                // added.
                ds.setColor(context.getColor(R.color.color_3476FF));
            }
        }, startLoc1, startLoc1 + strLength1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Second link, with the same behavior but opening the privacy URL.
        GlobalUtil.setSpan(ssb, new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (CommonUtil.isQuickClick(widget)) {
                    return;
                }
                Intent intent = new Intent(context, ActivityWebview.class);
                intent.putExtra("url", GlobalValue.INSTANCE.getUserPrivacyUrl());
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(context.getColor(R.color.color_3476FF));
            }
        }, startLoc2, startLoc2 + strLength2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Setting the text last attaches both spans, and the LinkMovementMethod set above makes
        // them tappable.
        tvPermissionTips.setText(ssb);
    }


    @Override
    public void onClick(View v) {
        // The listener sees the tv_confirm view before the dialog closes; dismiss runs even when
        // the listener is null.
        if (mOnClickListener != null) {
            mOnClickListener.onClick(v);
        }
        dismiss();
    }
}
