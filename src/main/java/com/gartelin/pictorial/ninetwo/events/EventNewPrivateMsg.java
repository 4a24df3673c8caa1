/*
 * Carries a message count, readable only through getCount, and a public sender user id.
 */
package com.gartelin.pictorial.ninetwo.events;

public class EventNewPrivateMsg {

    private int count;

    public String fromUserId;
    public EventNewPrivateMsg(int count, String fromUserId) {
        this.count = count;
        this.fromUserId = fromUserId;
    }

    public int getCount() {
        return count;
    }
}
