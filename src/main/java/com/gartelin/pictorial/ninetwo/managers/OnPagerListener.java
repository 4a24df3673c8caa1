/*
 * Callbacks for the first page shown, a page released, and a settled page.
 */
package com.gartelin.pictorial.ninetwo.managers;

public interface OnPagerListener {
    void onInitComplete();
    void onPageRelease(boolean isNext, int position);
    void onPageSelected(boolean isNext, int position, boolean isBottom);
}
