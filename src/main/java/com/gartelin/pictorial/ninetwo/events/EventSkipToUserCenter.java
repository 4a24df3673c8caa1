package com.gartelin.pictorial.ninetwo.events;

/**
 * Asks the main screen to open the user center: type 0 my wallpapers, 1 my collection, 2 from an image.
 */
public class EventSkipToUserCenter {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
