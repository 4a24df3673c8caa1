/*
 * Static logging helper that writes to java.util.logging. OkHttp's Platform.INFO priority maps to
 * INFO and every other priority maps to WARNING. When asked, it puts an alternating prefix in
 * front of the tag.
 */
package com.gartelin.netmodule.utils;

import okhttp3.internal.platform.Platform;

public class I {

    /**
     * Creating an instance is blocked, so the class is used only through its static methods.
     */
    protected I() {
        throw new UnsupportedOperationException();
    }

    /**
     * 添加前缀, 每次调用在两个前缀之间交替
     */
    private static String[] prefix = {". ", " ."};

    private static int index = 0;

    static void log(int priority, String tag, String message, boolean addPrefix) {
        tag = getFinalTag(tag, addPrefix);
        java.util.logging.Logger logger = addPrefix ? java.util.logging.Logger.getLogger(tag) : java.util.logging.Logger.getLogger(tag);
        if (priority != Platform.INFO) {
            logger.log(java.util.logging.Level.WARNING, message);
        } else {
            logger.log(java.util.logging.Level.INFO, message);
        }
    }

    private static String getFinalTag(String tag, boolean addPrefix) {
        if (addPrefix) {
            // XOR with 1 flips the shared static index between 0 and 1, so prefixed calls
            // alternate: the first call uses prefix[1] (" ."), the next prefix[0] (". "), then "
            // ." again.
            index = index ^ 1;
            String p = prefix[index];
            tag = p + tag;
        }
        return tag;
    }
}
