/*
 * Receives a pay click together with its init result and the location it came from.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.home.callback;

import com.gartelin.pictorial.ninetwo.haokanugc.beans.TopOnPayInitResult;

public interface TopOnPayClickCallback {
    void topOnPayClick(TopOnPayInitResult topBean, int originLocation);
}
