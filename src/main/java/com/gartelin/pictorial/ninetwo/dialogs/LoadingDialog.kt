/*
 * Builds a non-cancelable loading dialog; the private constructor forces creation through
 * buildDialog, which applies the transparent theme and loading layout.
 */
package com.gartelin.pictorial.ninetwo.dialogs

import android.app.Dialog
import android.content.Context
import com.gartelin.pictorial.R

class LoadingDialog private constructor(context: Context, themeResId: Int) :
    Dialog(context, themeResId) {
    companion object {
        fun buildDialog(context: Context): LoadingDialog {
            val dialog =
                LoadingDialog(context, R.style.MyTransparentDialog)
            dialog.setContentView(R.layout.dialog_loading_share)
            // Back presses and outside touches cannot close it, so callers must dismiss it.
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            return dialog
        }
    }
}
