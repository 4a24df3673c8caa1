/*
 * Carries a single int position, public and set by the constructor.
 */
package com.gartelin.pictorial.ninetwo.events;

public class EventPageState {

    public int position;
    public EventPageState(int position) {
        this.position = position;
    }
}
