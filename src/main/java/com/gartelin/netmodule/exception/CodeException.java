/*
 * Integer error codes for the network module: small positive values classify failures such as
 * network, HTTP, JSON parsing, unknown host, server and empty params, and -1 is a separate
 * sentinel.
 */
package com.gartelin.netmodule.exception;

public class CodeException {

    public static final int CODE_MIINUS_ONE = -1;

    public static final int NETWORD_ERROR = 1;
    public static final int HTTP_ERROR = 2;
    public static final int JSON_ERROR = 3;
    public static final int  UNKNOWN_ERROR = 4;
    public static final int RUNTIME_ERROR = 5;
    public static final int NODATA_ERROR = 6;
    public static final int UNKOWNHOST_ERROR = 7;
    public static final int SERVER_ERROR = 9;

    public static final int RELOGIN_ERROR = 8;
    public static final int CODE_EMPTY_PARAMS = 10;
}
