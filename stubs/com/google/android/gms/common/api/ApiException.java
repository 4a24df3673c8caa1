// Stand-in for com.google.android.gms.common.api.ApiException (play-services-basement): a failed Google API call.
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    private final Status status;

    public ApiException(Status status) {
        // Only the code and a colon, since this Status holds no message text.
        super(status.getStatusCode() + ": ");
        this.status = status;
    }

    public int getStatusCode() {
        return status.getStatusCode();
    }

    public Status getStatus() {
        return status;
    }
}
