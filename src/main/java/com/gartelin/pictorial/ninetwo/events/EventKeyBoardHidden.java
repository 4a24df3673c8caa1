/*
 * Marker with no fields; its class alone carries the message.
 */
package com.gartelin.pictorial.ninetwo.events;

public class EventKeyBoardHidden {
    public EventKeyBoardHidden() {
    }
}
