/*
 * Holds a single network-availability flag that starts true, so a receiver sees false only after
 * setNetWorkAvailable(false) is called.
 */
package com.gartelin.pictorial.ninetwo.events;

public class EventConnectNetwork {
    private boolean isNetWorkAvailable = true;

    public EventConnectNetwork() {
    }

    public boolean isNetWorkAvailable() {
        return isNetWorkAvailable;
    }

    public void setNetWorkAvailable(boolean netWorkAvailable) {
        isNetWorkAvailable = netWorkAvailable;
    }
}
