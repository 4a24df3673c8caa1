package com.gartelin.pictorial.base;

/**
 * A failed image request or download, with its code: -1 invalid data, -2 no network,
 * -3 request IO error, -4 file write error, -5 HTTP error status.
 */
public class PictorialException extends Exception {
    private final int code;

    public PictorialException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
