/*
 * Holds no fields; only its type is meaningful to whoever receives it.
 */
package com.gartelin.pictorial.ninetwo.events;

public class EventSkipToMyCloudeWallpaper {

    public EventSkipToMyCloudeWallpaper() {
    }
}
