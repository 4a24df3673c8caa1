/*
 * Common Dialog base that applies StatusBarUtil's status bar styling to the window as soon as any
 * subclass is constructed.
 */
package com.gartelin.pictorial.ninetwo.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import androidx.annotation.NonNull;

import com.gartelin.pictorial.utils.StatusBarUtil;

public abstract class BaseDialog extends Dialog {

    public BaseDialog(@NonNull Context context) {
        // A theme of 0 lets Dialog use the context's default dialog theme.
        this(context, 0);
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);

        Window window = getWindow();
        StatusBarUtil.setStatusBarBgAndFontIsBlack(window, true);
    }
}
