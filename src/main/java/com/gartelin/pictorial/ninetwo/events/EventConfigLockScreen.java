/*
 * Mutable holder of two lock-screen tip settings, each with a getter and setter; a new instance
 * has the success tip switched on and tip type 1 until a setter changes them.
 */
package com.gartelin.pictorial.ninetwo.events;

public class EventConfigLockScreen {

    /**
     * Package-private, so code in the same package can read or write it without the accessors.
     */
    boolean showCloudSuccessTip = true;

    int cloudTipType = 1;

    public EventConfigLockScreen() {
    }

    public int getCloudTipType() {
        return cloudTipType;
    }

    public void setCloudTipType(int cloudTipType) {
        this.cloudTipType = cloudTipType;
    }


    public void setShowCloudSuccessTip(boolean showCloudSuccessTip) {
        this.showCloudSuccessTip = showCloudSuccessTip;

    }

    public boolean getShowCloudSuccessTip() {
        return showCloudSuccessTip;
    }
}
