/*
 * Shows a centered, cancelable menu dialog with a report entry and a block entry, sized to the
 * screen width minus a margin. The constructor flag picks the block entry's label and color.
 * onClick closes the dialog first, then routes the click by view id to the optional
 * OnClickListener set through setClickListener.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.pirvateletter.list;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.gartelin.base.BaseConstant;
import com.gartelin.base.utils.DisplayUtil;
import com.gartelin.multilang.MultiLang;
import com.gartelin.pictorial.R;

public class AlertDialogReport extends Dialog implements View.OnClickListener {

    /**
     * Zero offers blocking, with the tpShielding text in red. Any other value offers cancelling
     * the block, with the text in the hei color.
     */
    private int isPullBlockFlag;
    private OnClickListener clickListener;

    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public AlertDialogReport(Context context, int isPullBlockFlag) {
        super(context, R.style.MyDialog);
        this.isPullBlockFlag = isPullBlockFlag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_report_layout);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        View view = findViewById(R.id.linear_container);
        ViewGroup.LayoutParams lp0 = view.getLayoutParams();
        // The container takes the screen width from BaseConstant.sScreenW, less the pixel value
        // DisplayUtil.dip2px returns for dp_64.
        lp0.width = BaseConstant.sScreenW - DisplayUtil.dip2px(getContext(), R.dimen.dp_64);
        view.setLayoutParams(lp0);

        TextView tv_juBao = findViewById(R.id.tv_juBao);
        tv_juBao.setOnClickListener(this);
        tv_juBao.setText(MultiLang.getString("jubao", R.string.jubao));
        tv_juBao.setTextColor(getContext().getResources().getColor(R.color.color_FF0909));
        TextView tv_block = findViewById(R.id.tv_block);
        tv_block.setOnClickListener(this);
        if (isPullBlockFlag == 0) {
            tv_block.setText(MultiLang.getString("tpShielding", R.string.tpShielding));
            tv_block.setTextColor(getContext().getResources().getColor(R.color.color_FF0909));

        } else {
            tv_block.setText(MultiLang.getString("cancelTheShielding", R.string.cancelTheShielding));
            tv_block.setTextColor(getContext().getResources().getColor(R.color.hei));
        }

        // The block entry is set to GONE after its label and listener are set. Its text and color
        // take effect only if the view is made visible again.
        tv_block.setVisibility(View.GONE);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // dismiss runs before the callback, so the dialog is already closing when report or
        // blockOrUnblock runs. With no listener set, a click only closes the dialog.
        dismiss();
        if (id == R.id.tv_juBao) {
            if (clickListener != null) {
                clickListener.report();
            }
        } else if (id == R.id.tv_block) {
            if (clickListener != null) {
                clickListener.blockOrUnblock();
            }
        }
    }

    /**
     * Callbacks for the two menu entries: report fires for tv_juBao and blockOrUnblock for
     * tv_block.
     */
    public interface OnClickListener {
        void report();
        void blockOrUnblock();
    }
}
