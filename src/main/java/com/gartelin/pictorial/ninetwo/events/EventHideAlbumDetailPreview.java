/*
 * Empty marker: no fields, only a public no-argument constructor.
 */
package com.gartelin.pictorial.ninetwo.events;

public class EventHideAlbumDetailPreview {

    public EventHideAlbumDetailPreview() {
    }
}
