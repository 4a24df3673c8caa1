/*
 * Shows a centered dialog with the album code from a GroupInvitionCodeBean. When the dialog is
 * created, the bean's albumTemplate text is copied to the clipboard. The bean must be supplied
 * through setInvitionCodeBean before the dialog is shown; without it, onCreate dismisses at once.
 * The share card opens the private letter list through the activity given to setActivity, and any
 * click dismisses the dialog.
 */
package com.gartelin.pictorial.ninetwo.dialogs;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.GroupInvitionCodeBean;
import com.gartelin.pictorial.ninetwo.haokanugc.pirvateletter.PrivateLetterActivity;

public class GroupInvitoinCodeDialog extends BaseDialog implements View.OnClickListener {

    private GroupInvitionCodeBean invitionCodeBean;
    private boolean isInstallWX = false;
    /**
     * Needed only by the share path; when it is left null, sharing is skipped.
     */
    private Activity activity;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setInvitionCodeBean(GroupInvitionCodeBean invitionCodeBean) {
        this.invitionCodeBean = invitionCodeBean;
    }

    public GroupInvitoinCodeDialog(Context context) {
        super(context, R.style.InvitionCodeDialog);
    }

    public void setInstallWX(boolean installWX) {
        isInstallWX = installWX;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no bean, the dialog dismisses and returns before any layout is set, so initViews
        // and the clipboard copy never run.
        if(invitionCodeBean == null) {
            dismiss();
            return;
        }
        setContentView(R.layout.dialog_group_invition_code);
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        initViews();
        // The copy happens when the dialog is created, so the text is already on the clipboard
        // before the user taps anything.
        copyContentToClipboard(invitionCodeBean.albumTemplate);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        getWindow().setAttributes(layoutParams);
    }

    private void initViews() {
        findViewById(R.id.img_close).setOnClickListener(this);
        ((TextView)findViewById(R.id.tv_invition_code)).setText(invitionCodeBean.albumCode);
        ((CardView)findViewById(R.id.shreInvitionCode2WX)).setOnClickListener(this);
    }

    public void copyContentToClipboard(String content) {
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // "InvitionCode" is only the clip's description label; the copied text is content.
        ClipData clip = ClipData.newPlainText("InvitionCode", content);
        clipboard.setPrimaryClip(clip);
    }


    @Override
    public void onClick(View v) {
        // Only the share card triggers the share; the close icon and the share card both reach the
        // dismiss below.
        if (v.getId() == R.id.shreInvitionCode2WX) {
            shareInvitionCodeToWX(invitionCodeBean.albumTemplate);
        }
        dismiss();
    }

    // Opens the private letter list rather than sharing to WeChat directly
    private void shareInvitionCodeToWX(String albumTemplate) {
        // Without an activity the share does nothing, but onClick still dismisses the dialog.
        if(activity == null){
            return;
        }
        PrivateLetterActivity.skipToPrivateLetterListActivity(activity);
    }
}
