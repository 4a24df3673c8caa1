package com.gartelin.pictorial.ninetwo.haokanugc.ota;

/**
 * Outcome of the OTA privacy consent.
 */
public interface OnClickOTAPrivacyListener {
    /** The user declined. */
    void onExit();

    /**
     * The user may go on. refreshData is true when the user has just agreed and the deferred app
     * start-up has run, so data must be loaded again; false when no consent was needed.
     */
    void onAgree(boolean refreshData);
}
