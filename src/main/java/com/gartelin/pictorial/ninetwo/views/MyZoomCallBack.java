package com.gartelin.pictorial.ninetwo.views;

/**
 * Told when a pinch-zoom gesture on a list item has finished.
 */
public interface MyZoomCallBack {
    void onZoomComplete();
}
