/*
 * A guide dialog with cancel and confirm buttons and a remember toggle, each of which writes a
 * boolean into the file_wallpaper_no_prompt preferences. Tapping the toggle row flips the check
 * image and stores its new state under wallpaper_guide_no_prompt. Cancel and confirm dismiss the
 * dialog, store false or true under wallpaper_guide_click_confirm, and then call the matching
 * OnClickDialogListener method. Every preference write is submitted to a newly created
 * single-thread executor, so it runs off the UI thread.
 */
package com.gartelin.pictorial.ninetwo.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartelin.base.BaseContext;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.utils.MyAnimationUtil;
import com.gartelin.pictorial.utils.Prefs;

import java.util.concurrent.Executors;

public class OuterLockMagazineGuideDialog extends Dialog {
  private OnClickDialogListener onClickDialogListener;
  private TextView tvCancel;
  private TextView tvConfirm;
  private ImageView checkBox;
  /**
   * This field only seeds the check image's starting state. Later toggles read and set the image's
   * selected flag, not this field.
   */
  private boolean isSelect = false;
  private final Base92Activity baseActivity;

  public OuterLockMagazineGuideDialog(Base92Activity context, final OnClickDialogListener listener) {
    super(context, R.style.OuterLockMagazineDialog);
    this.baseActivity = context;
    onClickDialogListener = listener;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_outer_lock_magazine);
    setCanceledOnTouchOutside(false);
    setCancelable(true);
    initViews();
    WindowManager.LayoutParams params = getWindow().getAttributes();
    params.gravity = Gravity.CENTER;
    getWindow().setAttributes(params);
  }

  private void initViews() {
    tvCancel = findViewById(R.id.tv_cancel);
    tvConfirm = findViewById(R.id.tv_confirm);
    checkBox = findViewById(R.id.check);
    checkBox.setSelected(isSelect);
    initView();
    initListeners();
  }

  private void initView() {
    // The whole ll_remember row acts as the toggle, not just the check image. Each flip is stored
    // at once rather than when confirm is tapped.
    findViewById(R.id.ll_remember).setOnClickListener(view -> {
      if (checkBox.isSelected()) {
        checkBox.setSelected(false);
        updateNoReminderState(false);
      } else {
        checkBox.setSelected(true);
        updateNoReminderState(true);
      }
    });
  }

  private void initListeners() {
    tvCancel.setOnClickListener(view -> {
      // dismiss is called only while the dialog is still showing.
      if (isShowing()) {
        dismiss();
      }
      Executors.newSingleThreadExecutor().submit(new Runnable() {
        @Override
        public void run() {
          Prefs.putBoolean(BaseContext.getAppContext(), "file_wallpaper_no_prompt", "wallpaper_guide_click_confirm", false);
        }

      });
      // The listener runs on the UI thread right after the write is queued, so it may run before
      // the preference is actually stored.
      if(null != onClickDialogListener) {
        onClickDialogListener.onCancel();
      }
    });

    tvConfirm.setOnClickListener(view -> {
      // Confirm also plays a click animation on the tapped button before dismissing.
      MyAnimationUtil.clickBigSmallAnimation(view);

      if (isShowing()) {
        dismiss();
      }

      Executors.newSingleThreadExecutor().submit(new Runnable() {
        @Override
        public void run() {
          Prefs.putBoolean(BaseContext.getAppContext(), "file_wallpaper_no_prompt", "wallpaper_guide_click_confirm", true);
        }
      });

      if(null != onClickDialogListener) {
        onClickDialogListener.onConfirm();
      }
    });
  }

  private void updateNoReminderState(boolean isCheck) {
    Executors.newSingleThreadExecutor().submit(new Runnable() {
      @Override
      public void run() {
        Prefs.putBoolean(BaseContext.getAppContext(), "file_wallpaper_no_prompt", "wallpaper_guide_no_prompt", isCheck);
      }
    });
  }

}
