/*
 * Logging contract that takes a numeric level, a tag and a message, with a DEFAULT implementation
 * that forwards to OkHttp's Platform logger.
 */
package com.gartelin.netmodule.utils;

import okhttp3.internal.platform.Platform;

/**
 * 默认使用Platform中的log输出
 */

public interface Logger {
    void log(int level, String tag, String msg);

    /**
     * 默认的log输出
     */
    Logger DEFAULT = new Logger() {
        @Override
        public void log(int level, String tag, String message) {
            // The tag is not used; the message goes to the current OkHttp Platform with the given
            // level and no throwable.
            Platform platform = Platform.get();
            platform.log(message, level, null);
        }
    };
}
