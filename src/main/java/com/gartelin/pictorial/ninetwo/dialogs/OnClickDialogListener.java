/*
 * Two callbacks a dialog fires for its confirm and cancel buttons.
 */
package com.gartelin.pictorial.ninetwo.dialogs;

public interface OnClickDialogListener {
  void onConfirm();

  void onCancel();
}
