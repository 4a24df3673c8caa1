/*
 * Shows a bottom-anchored dialog after a report is submitted. It fills a title, three
 * heading/description pairs and a continue button with localized text. A tap on the continue
 * button or the close icon runs the matching listener callback, then dismisses the dialog. The
 * listener may be null, in which case either tap only dismisses.
 */
package com.gartelin.pictorial.ninetwo.dialogs;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartelin.base.BaseConstant;
import com.gartelin.multilang.MultiLang;
import com.gartelin.pictorial.R;

public class CompleteReportDialog extends BaseDialog implements View.OnClickListener {

    /**
     * View references are bound once in initViews and used afterwards only through the click
     * listener set on img_close and btn_continue.
     */
    private ImageView img_close;
    private TextView tv_title;
    private TextView tv_little_title_0;
    private TextView tv_content_0;
    private TextView tv_little_title_1;
    private TextView tv_content_1;
    private TextView tv_little_title_2;
    private TextView tv_content_2;
    private TextView btn_continue;
    /**
     * Optional receiver of the two button outcomes; both call sites in onClick check it for null.
     */
    private OnCompleteReportDialogListener reportDialogListener;

    public CompleteReportDialog(OnCompleteReportDialogListener reportDialogListener) {
        // The context comes from the static BaseConstant.previousContextOfReportActivity rather
        // than from the caller, so that field must hold a usable context before this dialog is
        // constructed.
        super(BaseConstant.previousContextOfReportActivity, R.style.ReportDialog);
        this.reportDialogListener = reportDialogListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_complete_report);
        // Outside taps are ignored, but the back key still cancels the dialog; cancelling that way
        // calls neither finishDialog nor continueMore.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        initViews();
        // The window gravity is changed after setContentView so the dialog sits at the bottom of
        // the screen.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(layoutParams);
    }

    private void initViews() {
        img_close = findViewById(R.id.img_close);
        img_close.setOnClickListener(this);

        tv_title = findViewById(R.id.tv_title);
        // Each MultiLang.getString call passes a lookup key together with the string resource of
        // the same name.
        tv_title.setText(MultiLang.getString("jubaoThanks", R.string.jubaoThanks));

        tv_little_title_0 = findViewById(R.id.tv_little_title_0);
        tv_little_title_0.setText(MultiLang.getString("jubaoReceive", R.string.jubaoReceive));
        tv_content_0 = findViewById(R.id.tv_content_0);
        tv_content_0.setText(MultiLang.getString("receiveReportDescription", R.string.receiveReportDescription));

        tv_little_title_1 = findViewById(R.id.tv_little_title_1);
        tv_little_title_1.setText(MultiLang.getString("jubaoReview", R.string.jubaoReview));
        tv_content_1 = findViewById(R.id.tv_content_1);
        tv_content_1.setText(MultiLang.getString("whileAuditDescription", R.string.whileAuditDescription));

        tv_little_title_2 = findViewById(R.id.tv_little_title_2);
        tv_little_title_2.setText(MultiLang.getString("finalResult", R.string.finalResult));
        tv_content_2 = findViewById(R.id.tv_content_2);
        tv_content_2.setText(MultiLang.getString("finalResultDescription", R.string.finalResultDescription));

        btn_continue = findViewById(R.id.btn_continue);
        btn_continue.setText(MultiLang.getString("carryOn", R.string.carryOn));
        btn_continue.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_continue) {
            if (reportDialogListener != null)
                reportDialogListener.continueMore();
        } else if (id == R.id.img_close) {
            if (reportDialogListener != null)
                reportDialogListener.finishDialog();
        }
        // Every click that reaches onClick dismisses the dialog, after at most one callback has
        // run.
        dismiss();
    }

    /**
     * finishDialog answers the close icon and continueMore answers the continue button.
     */
    public interface OnCompleteReportDialogListener {
        void finishDialog();

        void continueMore();
    }

}
