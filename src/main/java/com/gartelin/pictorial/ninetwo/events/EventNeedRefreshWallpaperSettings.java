/*
 * Holds no data; only the type of the object means anything.
 */
package com.gartelin.pictorial.ninetwo.events;

public class EventNeedRefreshWallpaperSettings {

    public EventNeedRefreshWallpaperSettings() {
    }
}
