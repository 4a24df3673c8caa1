package com.garberex.appcompat.dialog;

import android.content.Context;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;

/**
 * An AppCompat AlertDialog builder that can also place the dialog window (gravity) and give it a
 * window animation style; both are applied to the window when the dialog is created.
 */
public class COUIAlertDialogBuilder extends AlertDialog.Builder {

    private int mWindowGravity; // 0: the theme's gravity
    private int mWindowAnimStyle; // 0: the theme's animations

    public COUIAlertDialogBuilder(Context context) {
        super(context);
    }

    public COUIAlertDialogBuilder(Context context, int themeResId) {
        super(context, themeResId);
    }

    public COUIAlertDialogBuilder setWindowGravity(int gravity) {
        mWindowGravity = gravity;
        return this;
    }

    public COUIAlertDialogBuilder setWindowAnimStyle(int styleRes) {
        mWindowAnimStyle = styleRes;
        return this;
    }

    @Override
    public AlertDialog create() {
        AlertDialog dialog = super.create();
        Window window = dialog.getWindow();
        if (window != null) {
            if (mWindowGravity != 0) {
                window.setGravity(mWindowGravity);
            }
            if (mWindowAnimStyle != 0) {
                window.setWindowAnimations(mWindowAnimStyle);
            }
        }
        return dialog;
    }
}
