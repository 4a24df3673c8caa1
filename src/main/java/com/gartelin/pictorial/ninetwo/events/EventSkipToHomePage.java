/*
 * Carries one public isOnlySkip flag; the no-argument constructor sets it to false, and the other
 * constructor sets it from its argument.
 */
package com.gartelin.pictorial.ninetwo.events;

public class EventSkipToHomePage {
    public EventSkipToHomePage() {
        isOnlySkip = false;
    }

    public EventSkipToHomePage(boolean isOnlyIntoHome) {
        isOnlySkip = isOnlyIntoHome;
    }

    public boolean isOnlySkip;
}
