/*
 * Carries one android Uri, fixed at construction and exposed only through getUri.
 */
package com.gartelin.pictorial.ninetwo.events;

import android.net.Uri;

public class EventChangeAccountBg {

    private Uri uri;

    public EventChangeAccountBg(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }
}
