/*
 * Shared Handler on the main Looper for posting work to the UI thread.
 */
package com.gartelin.base;

import android.os.Handler;
import android.os.Looper;

public class BaseHanlder {
    public static final Handler mainHanlder = new Handler(Looper.getMainLooper());
}
