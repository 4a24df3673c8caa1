/*
 * Carries one message string in a public field set at construction.
 */
package com.gartelin.pictorial.ninetwo.events;

public class EventLoginFailed {
    public String msg;

    public EventLoginFailed(String msg) {
        this.msg = msg;
    }
}
