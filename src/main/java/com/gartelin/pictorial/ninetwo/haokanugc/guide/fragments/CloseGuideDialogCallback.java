/*
 * Lets a guide page ask its host to close the guide dialog.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.guide.fragments;

public interface CloseGuideDialogCallback {
    void close();
}
