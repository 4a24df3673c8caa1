package com.gartelin.base.log;

/**
 * Log switches read by LogHelper and LogFileUtils once LogHelper.DEBUG is on.
 */
public class LogVariateUtils {
    private static final LogVariateUtils sInstance = new LogVariateUtils();

    private boolean isShowLog = true;
    private boolean isWriteLog = false;
    // 日志文件最大长度
    private long fileSize = 1024 * 1024;

    public static LogVariateUtils getInstance() {
        return sInstance;
    }

    public boolean getIsShowLog() {
        return isShowLog;
    }

    public boolean getIsWriteLog() {
        return isWriteLog;
    }

    public long getFileSize() {
        return fileSize;
    }
}
