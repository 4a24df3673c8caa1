/*
 * Empty marker object with a public no-argument constructor and no fields.
 */
package com.gartelin.pictorial.ninetwo.events;

public class EventKeyBoardShow {
    public EventKeyBoardShow() {
    }
}
