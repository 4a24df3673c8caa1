/*
 * Builds and shows a platform AlertDialog with a title, a message view and positive and negative
 * buttons. The chosen button is reported through OnClickListener. One overload takes string
 * resource ids and resolves them; both return the dialog that is already showing.
 */
package com.gartelin.pictorial.ninetwo.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.gartelin.pictorial.R;

public class DialogUtils {

    public static android.app.AlertDialog dialog(Context context, int title, int message, int positiveButton,
                                                 int negativeButton, final OnClickListener listener) {
        // The resource ids are resolved to strings, and a null view is passed so the default
        // message layout is used.
        return dialog(context, context.getString(title), context.getString(message), null, context.getString(positiveButton), context.getString(negativeButton), listener);
    }

    public static android.app.AlertDialog dialog(Context context, String title, String message, View messView,
                                                 String positiveButton, String negativeButton, final OnClickListener listener) {

        // When no custom view is given, the message text goes into tv_permission_text of the stock
        // layout; when a view is supplied, the message argument is not used.
        if (messView == null) {
            messView = LayoutInflater.from(context).inflate(R.layout.dialog_layout_askexternalsd, null);
            ((TextView) messView.findViewById(R.id.tv_permission_text)).setText(message);
        }

        android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(context)
                .setTitle(title)
                .setView(messView)
                .setNegativeButton(negativeButton, (d, which) -> {
                    // The listener runs before the dialog is dismissed; the positive button
                    // follows the same order with Yes.
                    listener.No();
                    d.dismiss();
                }).setPositiveButton(positiveButton, (d, which) -> {
                    listener.Yes();
                    d.dismiss();
                }).create();

        // Cancelling with the back key or an outside tap dismisses the dialog without calling Yes
        // or No.
        dialog.setCancelable(true);
        dialog.show();

        return dialog;
    }

    public interface OnClickListener {
        void Yes();

        void No();
    }

}
