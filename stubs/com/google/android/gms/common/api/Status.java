// Stand-in for com.google.android.gms.common.api.Status (play-services-basement): a status code.
package com.google.android.gms.common.api;

public final class Status {
    /** CommonStatusCodes.CANCELED. */
    public static final Status RESULT_CANCELED = new Status(16);

    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public boolean isCanceled() {
        return statusCode == 16;
    }
}
