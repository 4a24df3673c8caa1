/*
 * Four verbosity levels, ordered NONE, BASIC, HEADERS, BODY; no behaviour is attached to them
 * here.
 */
package com.gartelin.netmodule.utils;

public enum Level {
    NONE,
    BASIC,
    HEADERS,
    BODY
}
