/*
 * Shows a centered dialog with a count of reward-ad videos watched out of a total, and two ways to
 * go on: watch another reward ad, or subscribe at the given price. The constructor only stores the
 * price, the counts, the hide flag and the listener. onCreate inflates the layout, then initViews
 * fills the agreement link, the subscribe button and the count text, and routes clicks to one
 * shared listener. Each handled tap sends a pop-click event with a fixed name before calling the
 * OnItemClickListener. show() sends a pop-show event.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.detail.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.gartelin.base.BaseConstant;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.multilang.MultiLang;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.firebase.appevent.AppEventBeanBuilder;
import com.gartelin.pictorial.firebase.appevent.AppEventReportUtils;
import com.gartelin.pictorial.ninetwo.dialogs.BaseDialog;
import com.gartelin.pictorial.ninetwo.utils.GlobalUtil;

public class RewardAdKeepOnDialog extends BaseDialog {

    private int loadedNum, totalAdNum;//已看奖惩广告数、总共视频数量
    private String price; //订阅价格
    /**
     * When true, initPaySubscribeView hides both the subscribe button and the agreement link,
     * leaving only the reward-ad and close actions.
     */
    private boolean hidePayBtn;
    /**
     * May be null; every call site checks it before use.
     */
    private OnItemClickListener mOnItemClickListener;
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Taps that CommonUtil.isQuickClick rejects return early, before any report or
            // callback.
            if (CommonUtil.isQuickClick(v)) {
                return;
            }

            switch (v.getId()) {
                case R.id.tv_payment_agreement:     //支付与自动续订协议
                    // The agreement TextView also carries a ClickableSpan that calls
                    // onClickPayment; this branch only reports the tap.
                    popClickReport("Payment");
                    break;

                case R.id.tv_pay_subscribe:         //马上订阅并全程无广告
                    popClickReport("Pay_Subscribe");
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onClickPay(v);
                    }
                    break;

                case R.id.ll_pay_reward_video:      //看广告并观看下一个视频
                    popClickReport("Reward_Video");
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onClickRewardAd(v);
                    }
                    break;

                case R.id.close_container:
                    popClickReport("Close");
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onClose();
                    }
                    // Only the close case dismisses here; after the pay and reward-ad callbacks
                    // the dialog stays open unless the listener closes it.
                    dismiss();
                    break;
            }
        }
    };

    public RewardAdKeepOnDialog(Context context, String price, int loadedNum, int totalAdNum, boolean hidePayBtn, OnItemClickListener itemClick) {
        super(context, R.style.MyDialog);
        this.price = price;
        this.loadedNum = loadedNum;
        this.totalAdNum = totalAdNum;
        this.hidePayBtn = hidePayBtn;
        this.mOnItemClickListener = itemClick;
    }

    /**
     * Public so the counts can be refreshed after the dialog is shown. Example: watchedNum 2 and
     * total 5 give "2/5" and a remaining count of 3 in the description.
     */
    public void setRewardNumText(int watchedNum, int totalTvodVideoNum) {
        // Any failure inside is only printed and never reaches the caller, so views set before the
        // failure keep their new text.
        try {
            TextView tv = findViewById(R.id.tv_reward_num);
            if (tv != null) {
                StringBuilder sb = new StringBuilder();
                sb.append(watchedNum).append("/").append(totalTvodVideoNum);
                tv.setText(sb.toString());
            }

            //请观看广告后继续观看 X 个视频或马上订阅全程无广告
            TextView tvPayKeepOnDec = findViewById(R.id.tv_pay_keep_on_dec);
            if (tvPayKeepOnDec != null) {
                // If watchedNum exceeds the total this is negative and is formatted with its minus
                // sign.
                int revTvodVideoNum = totalTvodVideoNum - watchedNum;
                String txt1 = MultiLang.getStubText("pay_keep_on_dec", R.string.pay_keep_on_dec, String.valueOf(revTvodVideoNum));
                SpannableString txt1_1 = new SpannableString(txt1);
                // indexOf finds the first place these digits appear in the localized text; if they
                // are absent s1 is -1, setSpan throws, and the description is left unchanged.
                int s1 = txt1.indexOf(String.valueOf(revTvodVideoNum));
                int l1 = String.valueOf(revTvodVideoNum).length();
                // 16 with dip=true means 16dp, so the size follows screen density.
                txt1_1.setSpan(new AbsoluteSizeSpan(16, true), s1, s1 + l1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                txt1_1.setSpan(new ForegroundColorSpan(Color.parseColor("#2E40EA")), s1, s1 + l1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // The phrase is read with getString rather than MultiLang, so it is only found
                // when the MultiLang text contains that exact resource string.
                int s2 = txt1.indexOf(getContext().getString(R.string.pay_keep_on_dec_subscribe_free));
                int l2 = getContext().getString(R.string.pay_keep_on_dec_subscribe_free).length();
                txt1_1.setSpan(new AbsoluteSizeSpan(16, true), s2, s2 + l2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                txt1_1.setSpan(new ForegroundColorSpan(Color.parseColor("#2E40EA")), s2, s2 + l2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvPayKeepOnDec.setText(txt1_1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay_keep_on);
        setCanceledOnTouchOutside(false);
        // Back and outside taps cannot close it; the close button is the only way out.
        setCancelable(false);
        // Must run after setContentView, because every findViewById inside needs the inflated
        // layout.
        initViews();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;
        getWindow().setAttributes(attributes);
    }

    @Override
    public void show() {
        // The show event is sent after the window is shown, once per show() call.
        super.show();
        popShowReport();
    }

    private void initViews() {
        View rootView = findViewById(R.id.rootView);
        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        // For example, a 1080 px wide screen gives 972 px.
        layoutParams.width = (int) (BaseConstant.sScreenW * 0.9f);
        rootView.setLayoutParams(layoutParams);

        //支付与自动续订协议 UI
        initPayAgreementView();

        //马上订阅并全程无广告
        initPaySubscribeView(price, hidePayBtn);

        //请观看广告后继续观看 X 个视频或马上订阅全程无广告
        setRewardNumText(loadedNum, totalAdNum);

        // The agreement and subscribe views get their listener inside initPaySubscribeView, and
        // only when they are visible.
        findViewById(R.id.close_container).setOnClickListener(mClickListener);
        findViewById(R.id.ll_pay_reward_video).setOnClickListener(mClickListener);
    }


    /**
     * Runs after initPayAgreementView, so when hidePayBtn is true it overrides the VISIBLE state
     * set there.
     */
    private void initPaySubscribeView(String price, boolean hidePayBtn) {
        if (hidePayBtn) {
            findViewById(R.id.tv_payment_agreement).setVisibility(View.GONE);
            findViewById(R.id.tv_pay_subscribe).setVisibility(View.GONE);
        } else {
            // The price is passed into the subscribe_pay_text template through MultiLang.
            findViewById(R.id.tv_pay_subscribe).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_pay_subscribe).setOnClickListener(mClickListener);
            ((TextView) findViewById(R.id.tv_pay_subscribe)).setText(MultiLang.getStubText("subscribe_pay_text", R.string.subscribe_pay_text, price));
            findViewById(R.id.tv_payment_agreement).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_payment_agreement).setOnClickListener(mClickListener);
        }
    }

    private void initPayAgreementView() {
        TextView tvAgreement = findViewById(R.id.tv_payment_agreement);
        tvAgreement.setVisibility(View.VISIBLE);
        // LinkMovementMethod is needed for the ClickableSpan to receive taps; the transparent
        // highlight stops a tinted box from showing when pressed.
        tvAgreement.setMovementMethod(new LinkMovementMethod());
        tvAgreement.setHighlightColor(Color.TRANSPARENT);
        String agreementText = getContext().getString(R.string.subscribe_detail_pay_agreement);
        // The span covers the whole string, from 0 to its length, so the full text acts as one
        // link.
        int length = getContext().getString(R.string.subscribe_detail_pay_agreement).length();
        SpannableStringBuilder spannableString = new SpannableStringBuilder(agreementText);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(true);
                ds.setColor(getContext().getColor(R.color.color9999));
            }

            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClickPayment();
                }
            }
        };
        GlobalUtil.setSpan(spannableString, clickableSpan, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAgreement.setText(spannableString);
    }

    /**
     * Every click event carries the same pop name, Detail_Page_Reward_Pop, plus the caller's click
     * name.
     */
    private void popClickReport(String clickName) {
        AppEventReportUtils.getInstance().App_PopClick_Report(
                new AppEventBeanBuilder()
                        .pop_name(AppEventReportUtils.getInstance().Detail_Page_Reward_Pop)
                        .pop_clickname(clickName)
                        .build());
    }

    private void popShowReport() {
        AppEventReportUtils.getInstance().App_PopShow_Report(
                new AppEventBeanBuilder()
                        .pop_name(AppEventReportUtils.getInstance().Detail_Page_Reward_Pop)
                        .build());
    }

    /**
     * The pay and reward-ad callbacks get the tapped view; onClose is called before the dialog
     * dismisses itself.
     */
    public interface OnItemClickListener {
        void onClickPay(View view);

        void onClickRewardAd(View view);

        void onClickPayment();

        void onClose();
    }
}
