package com.gartelin.pictorial.ninetwo.events;

/**
 * Posted after a wallpaper source was switched on or off: userId is the source row
 * (0 my wallpapers, 1 my collection, 2 daily picks, ...) and option its new state.
 */
public class EventWallpaperOptionsSuccess {
    public int userId;
    public int option;

    public EventWallpaperOptionsSuccess(int userId, int option) {
        this.userId = userId;
        this.option = option;
    }

    public int getUserId() {
        return userId;
    }

    public int getOption() {
        return option;
    }
}
