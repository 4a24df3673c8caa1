/*
 * Shows a centered sheet of actions about another user (close, block, cancel-follow and
 * undo-report) and passes each tap to one OnMoreActionDialogListener. The constructor stores two
 * flags, the user name and the listener. onCreate inflates the layout and calls initViews, which
 * uses those flags to decide which rows and dividers appear and adds the user name after the
 * localized labels. onClick maps the tapped view id to one listener method and then dismisses the
 * dialog, whatever was tapped.
 */
package com.gartelin.pictorial.ninetwo.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartelin.multilang.MultiLang;
import com.gartelin.pictorial.R;

public class MoreActionWithReportDialog extends BaseDialog implements View.OnClickListener {

    private OnMoreActionDialogListener moreActionDialogListener;
    private ImageView img_close;
    private TextView tv_title;
    private TextView tv_question;
    private TextView tv_question_content;
    private TextView tv_block;
    private TextView tv_cancel_follow;
    private TextView tv_cancel_report;
    private View line_2;
    private View line_3;

    /**
     * The true initializer never lasts past construction, because the only constructor overwrites
     * it with its argument.
     */
    private boolean isBlock = true;
    private boolean isFollow;
    private String targetUserName;

    public MoreActionWithReportDialog(Context context, boolean isBlock, boolean isFollow,
                                      String targetUserName, OnMoreActionDialogListener listener) {
        super(context, R.style.ReportDialog);
        this.isBlock = isBlock;
        this.isFollow = isFollow;
        this.targetUserName = targetUserName;
        this.moreActionDialogListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_report_moreaction);
        // Touches outside the card are ignored, but the back key still cancels the dialog, and
        // that path calls no listener method.
        setCanceledOnTouchOutside(false);
        setCancelable(true);

        initViews();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // 设置位置
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
    }

    private void initViews() {
        img_close = findViewById(R.id.img_close);
        img_close.setOnClickListener(this);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText(MultiLang.getString("moreOperation", R.string.moreOperation));
        tv_question = findViewById(R.id.tv_question);
        tv_question.setText(MultiLang.getString("moreOperationQuest", R.string.moreOperationQuest));
        tv_question_content = findViewById(R.id.tv_question_content);
        tv_question_content.setText(MultiLang.getString("moreOperationDescription", R.string.moreOperationDescription));
        tv_block = findViewById(R.id.tv_block);
        // Blocking is offered only when isBlock is false. line_2 is toggled by the same flag, so
        // the divider stays paired with this row.
        tv_block.setVisibility(isBlock ? View.GONE : View.VISIBLE);
        // The row text is the localized label, a single space, then targetUserName.
        tv_block.setText(MultiLang.getString("tpShielding", R.string.tpShielding) + " " + targetUserName);
        tv_block.setOnClickListener(this);
        line_2 = findViewById(R.id.line_2);
        line_2.setVisibility(isBlock ? View.GONE : View.VISIBLE);
        tv_cancel_follow = findViewById(R.id.tv_cancel_follow);
        // The sense is the opposite of the block row: the cancel-follow row and line_3 show only
        // when isFollow is true.
        tv_cancel_follow.setVisibility(isFollow ? View.VISIBLE : View.GONE);
        tv_cancel_follow.setText(MultiLang.getString("followCancel", R.string.followCancel) + " " + targetUserName);
        tv_cancel_follow.setOnClickListener(this);
        line_3 = findViewById(R.id.line_3);
        line_3.setVisibility(isFollow ? View.VISIBLE : View.GONE);
        // The undo-report row has no flag and is shown in every case.
        tv_cancel_report = findViewById(R.id.tv_cancel_report);
        tv_cancel_report.setText(MultiLang.getString("undoReport", R.string.undoReport));
        tv_cancel_report.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // With a null listener every tap only closes the dialog, and ids not in the switch still
        // reach dismiss.
        switch (view.getId()) {
            case R.id.img_close :
                if (moreActionDialogListener != null) {
                    moreActionDialogListener.finishDialog();
                }
                break;
            case R.id.tv_block:
                if (moreActionDialogListener != null) {
                    moreActionDialogListener.block();
                }
                break;
            case R.id.tv_cancel_follow:
                if (moreActionDialogListener != null) {
                    moreActionDialogListener.cancelFollow();
                }
                break;
            case R.id.tv_cancel_report:
                if (moreActionDialogListener != null) {
                    moreActionDialogListener.cancelReport();
                }
                break;
        }
        // This runs after the callback, so a listener that opens another dialog does so while this
        // one is still on screen.
        dismiss();
    }

    /**
     * There is one callback per row, and finishDialog belongs to the close icon. The dialog
     * dismisses itself after each callback, so implementations need not call dismiss.
     */
    public interface OnMoreActionDialogListener {
        void finishDialog();              //移除对话框
        void block();                     //屏蔽用户
        void cancelFollow();              //取消关注
        void cancelReport();              //取消举报
    }
}
