// Stand-in for com.google.firebase.crashlytics.FirebaseCrashlytics (Firebase Crashlytics, a Google service): keeps the
// custom log lines on this device (to the log and in memory, the most recent ones) instead of sending them.
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class FirebaseCrashlytics {
    private static final int MAX_LINES = 500;
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private final List<String> lines = new ArrayList<>();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        synchronized (lines) {
            if (lines.size() >= MAX_LINES) {
                lines.remove(0);
            }
            lines.add(message);
        }
        Log.d("FirebaseCrashlytics", message);
    }

    /** Stand-in only: the log lines kept so far, oldest first. */
    public List<String> getLogLines() {
        synchronized (lines) {
            return new ArrayList<>(lines);
        }
    }
}
