/*
 * Callbacks for item views attaching to or detaching from the window, and for adapter removal.
 */
package com.gartelin.pictorial.burial;

public interface OnAdapterHolderChangeListener {

    void onViewAttachWindow(int position);

    void onViewDetachedWindow(int position);

    void onDetachedFromRecyclerView();
}
