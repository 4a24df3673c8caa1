/*
 * Carries a single album id in a public field set by the constructor.
 */
package com.gartelin.pictorial.ninetwo.events;

public class EventExitGroup {

    public String albumId;

    public EventExitGroup(String albumId) {
        this.albumId = albumId;
    }

}
