/*
 * Marker type with no fields; only its type carries meaning.
 */
package com.gartelin.pictorial.ninetwo.events;

public class EventUserType2NoId {

    public EventUserType2NoId() {

    }

}
