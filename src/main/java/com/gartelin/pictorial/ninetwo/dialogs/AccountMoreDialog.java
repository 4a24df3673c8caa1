/*
 * Builds a cancelable list dialog with one tappable text row per supplied title, and reports the
 * tapped title back to the caller. The constructor only stores the titles and the listener.
 * onCreate inflates a row for each title, stores the title as the row's tag and makes the dialog
 * the row's click handler. onClick reads that tag back, passes it to the listener and closes the
 * dialog.
 */
package com.gartelin.pictorial.ninetwo.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartelin.base.BaseConstant;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.base.utils.DisplayUtil;
import com.gartelin.multilang.MultiLang;
import com.gartelin.pictorial.R;

import java.util.List;

public class AccountMoreDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Row labels in display order; a null list leaves the container empty.
     */
    private List<String> mTitles;

    private onDialogBaseClickListener mOnDialogBaseClickListener;

    public AccountMoreDialog(Context context, List<String> titles, onDialogBaseClickListener listener) {
        super(context, R.style.MyDialog);
        mTitles = titles;
        mOnDialogBaseClickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom_base);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        LinearLayout ll_container = (LinearLayout) findViewById(R.id.container);
        ViewGroup.LayoutParams layoutParams = ll_container.getLayoutParams();
        // Container width is the screen width from BaseConstant less a margin converted by
        // DisplayUtil.dip2px, so the rows span nearly the full screen.
        layoutParams.width = BaseConstant.sScreenW - DisplayUtil.dip2px(getContext(), R.dimen.dp_64);
        ll_container.setLayoutParams(layoutParams);
        if (mTitles != null) {
            for (String title : mTitles) {
                // Inflated with attachToRoot false, so the row takes the container's layout params
                // but is added explicitly further down.
                TextView view = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.dialog_custom_baseitem, ll_container, false);
                if (title.equals(MultiLang.getString("jubao", R.string.jubao)) || title.equals(MultiLang.getString("tpShielding", R.string.tpShielding))) {
                    view.setTextColor(getContext().getResources().getColor(R.color.red_f7485c));
                } else {
                    view.setTextColor(getContext().getResources().getColor(R.color.topbar_titlecolor));
                }

                view.setText(title);
                // The tag is what onClick hands to the listener, so it must stay the plain title
                // string.
                view.setTag(title);
                // Titles equal to the localized report or shield labels end up in color_FF0909;
                // every other title ends up in color262626.
                if (MultiLang.getString("tpShielding", R.string.tpShielding).equals(title) || MultiLang.getString("jubao", R.string.jubao).equals(title)) {
                    view.setTextColor(getContext().getResources().getColor(R.color.color_FF0909));
                } else {
                    view.setTextColor(getContext().getResources().getColor(R.color.color262626));
                }
                view.setOnClickListener(this);
                ll_container.addView(view);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (CommonUtil.isQuickClick(v)) {
            return;
        }
        if (mOnDialogBaseClickListener != null && v.getTag() != null && v.getTag() instanceof String) {
            mOnDialogBaseClickListener.onClick((String) v.getTag());
        }
        // Closes after any click that passes the quick-click check, even when there is no
        // listener.
        dismiss();
    }

    public interface onDialogBaseClickListener {
        public void onClick(String title);
    }
}
