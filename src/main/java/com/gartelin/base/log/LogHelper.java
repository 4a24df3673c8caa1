/*
 * Gated logging. Each level method does nothing unless DEBUG is true. Otherwise it sends the raw
 * tag and message to Logcat, the formatted line to LogFileUtils, or both, depending on
 * LogVariateUtils flags read on every call.
 */
package com.gartelin.base.log;

import android.util.Log;

public class LogHelper {
	/**
	 * Mutable at runtime; while it is false, every method here returns without formatting or
	 * writing anything.
	 */
	public static boolean DEBUG = false;
	public static final String TAG_APP = "[HkPictorial]";
    public static String formatString(String tag, String msg){
        // Without a tag the message passes through bare, with no newline; with a tag it becomes
        // "[tag]: msg \n". A null message becomes empty in both cases.
        return tag == null ? (msg == null ? "" : msg) : String.format("[%s]: %s \n", tag, msg == null ? "" : msg);
    }

	public static void v(String tag, String msg){
        if(DEBUG){
            String str = formatString(tag, msg);
            if(LogVariateUtils.getInstance().getIsShowLog()){
				// Logcat gets the raw tag and message, not the formatted string.
				Log.v(tag, msg);
            }
            if(LogVariateUtils.getInstance().getIsWriteLog()){
                // The file entry therefore ends with the formatted newline followed by the CRLF
                // that writeLogFile appends.
                LogFileUtils.writeLogFile(str);
            }
		}
	}

	public static void d(String tag, String msg){
        if(DEBUG){
            String str = formatString(tag, msg);
            if(LogVariateUtils.getInstance().getIsShowLog()){
				Log.d(tag, msg);
            }
            if(LogVariateUtils.getInstance().getIsWriteLog()){
                LogFileUtils.writeLogFile(str);
            }
		}
	}

    public static void i(String tag, String msg){
        if(DEBUG){
            String str = formatString(tag, msg);
            if(LogVariateUtils.getInstance().getIsShowLog()){
				Log.i(tag, msg);
            }
            if(LogVariateUtils.getInstance().getIsWriteLog()){
                LogFileUtils.writeLogFile(str);
            }
		}
	}

	public static void w(String tag, String msg){
        if(DEBUG){
            String str = formatString(tag, msg);
            if(LogVariateUtils.getInstance().getIsShowLog()){
				Log.w(tag, msg);
            }
            if(LogVariateUtils.getInstance().getIsWriteLog()){
                LogFileUtils.writeLogFile(str);
            }
		}
	}

	public static void e(String tag, String msg){
        if(DEBUG){
            String str = formatString(tag, msg);
            if(LogVariateUtils.getInstance().getIsShowLog()){
				Log.e(tag, msg);
            }
            if(LogVariateUtils.getInstance().getIsWriteLog()){
                LogFileUtils.writeLogFile(str);
            }
		}
	}

    public static void iLongLog(String TAG, String msg) {
        if(DEBUG){
            // Trimming first means a blank message logs nothing. Unlike the level methods, this
            // writes only to Logcat and ignores the LogVariateUtils flags.
            msg = msg.trim();
            int index = 0;
            int maxLength = 4000;
            String sub;
            while (index < msg.length()) {
                // Splits the message into 4000-character pieces: a 9000-character message logs
                // 0–4000, 4000–8000 and 8000–9000 as three separate lines.
                sub = msg.length() <= index + maxLength ? msg.substring(index) : msg.substring(index, index+maxLength);
                index += maxLength;
                Log.i(TAG, sub);
            }
        }
    }

}
