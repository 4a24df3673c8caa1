/*
 * Pairs an album id with the id of a member, both public and fixed by the constructor.
 */
package com.gartelin.pictorial.ninetwo.events;

public class EventGroupRemoveMember {

    public String albumId;
    public String memberId;

    public EventGroupRemoveMember(String albumId, String memberId) {
        this.albumId = albumId;
        this.memberId = memberId;
    }

}
