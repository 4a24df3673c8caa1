/*
 * Reports the newly selected page together with the previous one.
 */
package com.gartelin.pictorial.home;

public interface OnViewPagerListener {
    void onPageSelector(int currentPosition, int lastPosition);
}
