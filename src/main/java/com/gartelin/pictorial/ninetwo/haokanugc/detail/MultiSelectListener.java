/*
 * Callbacks for selecting and deselecting an item at an adapter position.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.detail;

public interface MultiSelectListener<T> {

    void onSelect(T mBean, int position);

    void cancelSelect(T mBean, int position);

}
