package com.gartelin.pictorial.ninetwo.utils;

import com.gartelin.pictorial.utils.MD5;

import java.io.File;

/**
 * MD5 digests as 32 lower-case hex characters (through utils.MD5): of a file (its storage
 * object key) and of a string (passwords sent to the server). "" on failure.
 */
public final class HkBinaryUtil {

    private HkBinaryUtil() {
    }

    public static String calculateMd5Str(File file) {
        if (file == null || !file.isFile()) {
            return "";
        }
        try {
            return MD5.getString(file);
        } catch (Exception e) {
            return "";
        }
    }

    public static String calculateMd5Str(String s) {
        return MD5.str(s);
    }
}
