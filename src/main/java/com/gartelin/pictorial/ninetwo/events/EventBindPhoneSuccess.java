/*
 * Marker object with no state; its type alone is the message.
 */
package com.gartelin.pictorial.ninetwo.events;

public class EventBindPhoneSuccess {

    public EventBindPhoneSuccess() {
    }
}
