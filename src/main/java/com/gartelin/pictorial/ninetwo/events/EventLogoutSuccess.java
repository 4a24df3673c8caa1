/*
 * Carries a uid string in the public mUid field, set by the constructor.
 */
package com.gartelin.pictorial.ninetwo.events;

public class EventLogoutSuccess {

    public String mUid;
    public EventLogoutSuccess(String uid) {
        this.mUid = uid;
    }

}
