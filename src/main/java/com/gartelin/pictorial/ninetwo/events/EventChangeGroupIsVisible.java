/*
 * Pairs an album id with an int visibility flag, which is stored in the lsVisible field.
 */
package com.gartelin.pictorial.ninetwo.events;

public class EventChangeGroupIsVisible {

    public String albumId;
    public int lsVisible;

    public EventChangeGroupIsVisible(String albumId, int isVisible) {
        this.albumId = albumId;
        this.lsVisible = isVisible;
    }

}
