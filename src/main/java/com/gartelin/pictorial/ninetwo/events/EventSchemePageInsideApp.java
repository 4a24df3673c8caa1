/*
 * Carries one scheme string in the public strScheme field.
 */
package com.gartelin.pictorial.ninetwo.events;

public class EventSchemePageInsideApp {

    public String strScheme;

    public EventSchemePageInsideApp(String strScheme) {
        this.strScheme = strScheme;
    }
}
