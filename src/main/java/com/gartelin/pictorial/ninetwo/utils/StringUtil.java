package com.gartelin.pictorial.ninetwo.utils;

/**
 * String helpers.
 */
public final class StringUtil {

    private StringUtil() {
    }

    /** Strips every leading and trailing c, e.g. "\n\nab\n" with '\n' gives "ab". Null stays null. */
    public static String trimFirstAndLastChar(String s, char c) {
        if (s == null) {
            return null;
        }
        int start = 0;
        int end = s.length();
        while (start < end && s.charAt(start) == c) {
            start++;
        }
        while (end > start && s.charAt(end - 1) == c) {
            end--;
        }
        return s.substring(start, end);
    }
}
