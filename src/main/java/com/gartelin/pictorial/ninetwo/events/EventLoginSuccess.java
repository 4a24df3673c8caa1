package com.gartelin.pictorial.ninetwo.events;

/**
 * Posted after a login succeeds; type 1 is a guest (temporary) account.
 */
public class EventLoginSuccess {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
