/*
 * Carries a Runnable in a public field; this class never runs it.
 */
package com.gartelin.pictorial.ninetwo.events;

public class EventShowGuideLoginDialog {

    public Runnable runnable;

    public EventShowGuideLoginDialog(Runnable runnable) {
        this.runnable = runnable;
    }

}
