/*
 * Holds no data; receivers can act only on the type.
 */
package com.gartelin.pictorial.ninetwo.events;

public class EventHideMainBottomBar {
    public EventHideMainBottomBar() {
    }
}
