package com.gartelin.pictorial.ninetwo.views.preview;

/**
 * Told when the photo preview has closed.
 */
public interface OnDismissListener {
    void onDismiss();
}
