/*
 * Stateless marker with nothing to read beyond its class.
 */
package com.gartelin.pictorial.ninetwo.events;

public class EventRefreshMsgsComplete {

    public EventRefreshMsgsComplete() {
    }
}
