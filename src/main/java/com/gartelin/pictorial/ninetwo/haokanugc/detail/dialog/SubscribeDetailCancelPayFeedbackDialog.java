/*
 * Shows a bottom-aligned feedback dialog that asks why a payment was cancelled. Each of the four
 * option views reports its own option name and closes the dialog. The continue text and icon both
 * report "Continue", call continuePayClick, and close. The close button reports and closes. Back
 * and outside taps close the dialog without sending any report.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.detail.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.gartelin.base.BaseConstant;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.firebase.appevent.AppEventBeanBuilder;
import com.gartelin.pictorial.firebase.appevent.AppEventReportUtils;
import com.gartelin.pictorial.ninetwo.dialogs.BaseDialog;

public class SubscribeDetailCancelPayFeedbackDialog extends BaseDialog {
    private OnItemClickListener mOnItemClickListener;
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Taps that CommonUtil.isQuickClick rejects are dropped before any report or dismiss.
            if (CommonUtil.isQuickClick(v)) {
                return;
            }
            switch (v.getId()) {
                // The options only record the choice in the click report; the listener is never
                // told which one was picked.
                case R.id.tv_cancel_pay_options1:
                    popClickReport("Option1");
                    dismiss();
                    break;

                case R.id.tv_cancel_pay_options2:
                    popClickReport("Option2");
                    dismiss();
                    break;

                case R.id.tv_cancel_pay_options3:
                    popClickReport("Option3");
                    dismiss();
                    break;

                case R.id.tv_cancel_pay_options4:
                    popClickReport("Option4");
                    dismiss();
                    break;

                // The text and the icon share one case, so both lead to the same report and
                // callback.
                case R.id.tv_continue_pay:
                case R.id.iv_continue_pay:
                    popClickReport("Continue");
                    // The listener may be null; the dialog still dismisses after reporting.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.continuePayClick();
                    }
                    dismiss();
                    break;

                case R.id.close_container:
                    popClickReport("Close");
                    dismiss();
                    break;
            }
        }
    };

    /**
     * Only stores the listener; the views are bound later in onCreate.
     */
    public SubscribeDetailCancelPayFeedbackDialog(Context context, OnItemClickListener itemClickListener) {
        super(context, R.style.MyDialog);
        this.mOnItemClickListener = itemClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_user_cancel_pay_feedback);
        // Dismissing by an outside tap or back skips mClickListener, so no click event is sent.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        initViews();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // Anchors the window to the bottom of the screen instead of the center.
        attributes.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(attributes);
    }

    private void initViews() {
        View rootView = findViewById(R.id.rootView);
        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        // For example, a 1080 px wide screen gives a 972 px wide root.
        layoutParams.width = (int) (BaseConstant.sScreenW * 0.9f);
        rootView.setLayoutParams(layoutParams);
        findViewById(R.id.close_container).setOnClickListener(mClickListener);
        findViewById(R.id.tv_cancel_pay_options1).setOnClickListener(mClickListener);
        findViewById(R.id.tv_cancel_pay_options2).setOnClickListener(mClickListener);
        findViewById(R.id.tv_cancel_pay_options3).setOnClickListener(mClickListener);
        findViewById(R.id.tv_cancel_pay_options4).setOnClickListener(mClickListener);
        findViewById(R.id.tv_continue_pay).setOnClickListener(mClickListener);
        // Every tappable view shares mClickListener, which tells them apart by id.
        findViewById(R.id.iv_continue_pay).setOnClickListener(mClickListener);
    }

    /**
     * Click events use the UserPay_Feedback_Pop pop name plus the option or action name.
     */
    private void popClickReport(String clickName) {
        AppEventReportUtils.getInstance().App_PopClick_Report(
                new AppEventBeanBuilder()
                        .pop_name(AppEventReportUtils.getInstance().UserPay_Feedback_Pop)
                        .pop_clickname(clickName)
                        .build());
    }

    /**
     * The single callback is fired only for the continue-pay actions.
     */
    public interface OnItemClickListener {
        void continuePayClick();
    }
}
