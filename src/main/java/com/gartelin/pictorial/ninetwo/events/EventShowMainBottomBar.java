/*
 * Stateless marker object; receivers can act only on its type.
 */
package com.gartelin.pictorial.ninetwo.events;

public class EventShowMainBottomBar {

    public EventShowMainBottomBar() {
    }
}
