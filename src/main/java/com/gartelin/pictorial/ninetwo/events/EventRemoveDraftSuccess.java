/*
 * Carries one draft id string in a public field.
 */
package com.gartelin.pictorial.ninetwo.events;

public class EventRemoveDraftSuccess {

    public String draftId;

    public EventRemoveDraftSuccess(String draftId) {
        this.draftId = draftId;
    }
}
