/*
 * Carries a numeric error code with the message to show. The two-argument form takes both as
 * given. Wrapping a throwable copies the code only from an HttpTimeException and otherwise uses
 * CodeException.UNKNOWN_ERROR.
 */
package com.gartelin.netmodule.exception;

/**
 * Error handed to the request callbacks: a CodeException or server code and a message to show.
 */
public class ApiException extends Exception {
    private final int code;
    private final String displayMessage;

    public ApiException(int code, String displayMessage) {
        super(displayMessage);
        this.code = code;
        this.displayMessage = displayMessage;
    }

    public ApiException(Throwable cause) {
        super(cause);
        if (cause instanceof HttpTimeException) {
            code = ((HttpTimeException) cause).getCode();
        } else {
            code = CodeException.UNKNOWN_ERROR;
        }
        // A null cause leaves the message null as well.
        displayMessage = cause != null ? cause.getMessage() : null;
    }

    public int getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }
}
