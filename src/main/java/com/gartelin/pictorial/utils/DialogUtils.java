/*
 * Each public method passes its options to one private builder. The builder detaches the view from
 * any old parent, then creates and shows an AlertDialog holding it. After showing, it restyles the
 * dialog window: transparent background, full width, the given gravity, and dimming kept only on
 * request.
 */
package com.gartelin.pictorial.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Shows a caller-built view as a full-width dialog. The plain variants leave the screen behind
 * undimmed; showCustomDialogHasBackground dims it.
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    public static AlertDialog showCustomDialog(Context context, View content, int gravity) {
        return show(context, content, gravity, false, null, null);
    }

    public static AlertDialog showCustomDialog(Context context, View content,
                                               DialogInterface.OnShowListener onShow,
                                               DialogInterface.OnDismissListener onDismiss) {
        // This overload always sits at the bottom and leaves the screen behind undimmed.
        return show(context, content, Gravity.BOTTOM, false, onShow, onDismiss);
    }

    public static AlertDialog showCustomDialogHasBackground(Context context, View content, int gravity) {
        return show(context, content, gravity, true, null, null);
    }

    private static AlertDialog show(Context context, View content, int gravity, boolean dim,
                                    DialogInterface.OnShowListener onShow,
                                    DialogInterface.OnDismissListener onDismiss) {
        // A view that still has a parent cannot be added to the dialog's layout, so the view is
        // first removed from wherever it was last shown.
        if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setView(content);
        if (onShow != null) {
            dialog.setOnShowListener(onShow);
        }
        if (onDismiss != null) {
            dialog.setOnDismissListener(onDismiss);
        }
        // The window settings below are applied after show(), on the window the dialog is now
        // displaying.
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            // Transparent, so only the content view's own background is visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(gravity);
            // Full screen width; the height follows the content.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            if (!dim) {
                // AlertDialog windows dim what is behind them by default, so clearing this flag
                // leaves the screen undimmed.
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        }
        return dialog;
    }
}
