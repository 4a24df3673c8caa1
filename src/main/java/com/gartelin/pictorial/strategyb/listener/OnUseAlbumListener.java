/*
 * Callback that reports whether using an album succeeded.
 */
package com.gartelin.pictorial.strategyb.listener;

public interface OnUseAlbumListener {

    void onResult(boolean success);
}
