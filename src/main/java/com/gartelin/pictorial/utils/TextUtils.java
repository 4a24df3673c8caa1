package com.gartelin.pictorial.utils;

/**
 * Null-safe string helpers; isEmpty, equals and isDigitsOnly behave as android.text.TextUtils.
 */
public final class TextUtils {

    private TextUtils() {
    }

    public static boolean empty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isEmpty(CharSequence s) {
        return android.text.TextUtils.isEmpty(s);
    }

    public static boolean equals(CharSequence a, CharSequence b) {
        return android.text.TextUtils.equals(a, b);
    }

    public static boolean isDigitsOnly(CharSequence s) {
        return android.text.TextUtils.isDigitsOnly(s);
    }

    /** Returns "" for null. */
    public static String notNull(String s) {
        return s == null ? "" : s;
    }

    /** False when either string is null. */
    public static boolean contains(String s, String part) {
        return s != null && part != null && s.contains(part);
    }
}
