/*
 * Non-cancelable consent dialog whose policy text contains two clickable links, the user agreement
 * phrase and the privacy policy phrase. Each link opens ActivityWebview with the matching URL from
 * GlobalValue. The agree and disagree buttons both forward the tapped view to the caller's
 * listener. onClick never dismisses, so the listener must decide whether to close the dialog. The
 * link text comes from plain string resources, while the buttons and title use MultiLang.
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
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.gartelin.base.GlobalValue;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.multilang.MultiLang;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.haokanugc.web.ActivityWebview;
import com.gartelin.pictorial.ninetwo.utils.GlobalUtil;

public class AlertDialogUserPolicy extends BaseDialog implements View.OnClickListener {

    /**
     * False, so the back key and outside taps cannot skip the choice.
     */
    private boolean cancelable = false;

    private View.OnClickListener mOnClickListener;

    public AlertDialogUserPolicy(Context context, View.OnClickListener onClickListener) {
        super(context, R.style.MyDialog);
        mOnClickListener = onClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom_userpolicy);
        setCanceledOnTouchOutside(cancelable);
        setCancelable(cancelable);
        Button btn = findViewById(R.id.btn_confirm);
        btn.setText(MultiLang.getString("agree", R.string.agree));
        btn.setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_user_data_and_yinsi)).setText(MultiLang.getString("userDataAndYinsi", R.string.userDataAndYinsi));

        TextView tv_desc = findViewById(R.id.tv_desc);
        // LinkMovementMethod routes taps on the text to the ClickableSpans; without it the links
        // do nothing.
        tv_desc.setMovementMethod(new LinkMovementMethod());
        tv_desc.setHighlightColor(Color.TRANSPARENT);       //设置点击后的颜色
        String desc = getContext().getResources().getString(R.string.userPolicyTips);

        // Each span starts at the first occurrence of its phrase in the tip. For a tip "Read the
        // User Agreement" and the phrase "User Agreement", the start is 9 and the end is 9 + 14 =
        // 23.
        int startLoc1 = desc.indexOf(getContext().getString(R.string.userProtol));
        int startLoc2 = desc.indexOf(getContext().getString(R.string.dataPolicy));

        int strLength1 = getContext().getString(R.string.userProtol).length();
        int strLength2 = getContext().getString(R.string.dataPolicy).length();

        SpannableStringBuilder ssb = new SpannableStringBuilder(desc);
        GlobalUtil.setSpan(ssb, new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Taps flagged by CommonUtil.isQuickClick are ignored.
                if (CommonUtil.isQuickClick(widget)) {
                    return;
                }
                Intent intent = new Intent(getContext(), ActivityWebview.class);
                intent.putExtra("url", GlobalValue.INSTANCE.getUserAgreementUrl());
                getContext().startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Replaces the default link style with opaque f7485c text and an underline.
                ds.setColor(0xfff7485c);
                ds.setUnderlineText(true);      //设置下划线
            }
        }, startLoc1, startLoc1 + strLength1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);


        // Same setup for the privacy phrase, opening the privacy URL instead.
        GlobalUtil.setSpan(ssb, new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (CommonUtil.isQuickClick(widget)) {
                    return;
                }
                Intent intent = new Intent(getContext(), ActivityWebview.class);
                intent.putExtra("url", GlobalValue.INSTANCE.getUserPrivacyUrl());
                getContext().startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(0xfff7485c);
                ds.setUnderlineText(true);      //设置下划线
            }
        }, startLoc2, startLoc2 + strLength2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // The spans take effect only once the builder is set as the view's text.
        tv_desc.setText(ssb);

        TextView tv = findViewById(R.id.tv_close_policy);
        tv.setText(MultiLang.getString("disagree", R.string.disagree));
        tv.setOnClickListener(this);

        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;

        getWindow().setAttributes(attributes);
    }

    @Override
    public void onClick(View v) {
        // The listener sees btn_confirm for agree and tv_close_policy for disagree.
        if (mOnClickListener != null) {
            mOnClickListener.onClick(v);
        }
    }
}
