/*
 * Stateless marker object; only its class carries meaning.
 */
package com.gartelin.pictorial.ninetwo.events;

public class EventJoinAlbumSuccess {
    public EventJoinAlbumSuccess() {
    }
}
