/*
 * Static settings: a picture count, a work name, a key string, and isDebug, which always returns
 * false.
 */
package com.gartelin.pictorial.config;

public class Config {
    public static final int PIC_COUNT = 4;

    public static final String UPDATE_WORK = "UPDATE_WORK";

    public static boolean isDebug() {
        return false;
    }

    public static final String SEC_KEY = "YOUR_SEC_KEY";
}
