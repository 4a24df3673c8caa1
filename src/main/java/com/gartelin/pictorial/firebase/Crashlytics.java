/*
 * Wraps the FirebaseCrashlytics instance in a lazily created singleton and forwards log text to
 * it.
 */
package com.gartelin.pictorial.firebase;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class Crashlytics {

    private final FirebaseCrashlytics mCrashlytics;

    private Crashlytics() {
        mCrashlytics = FirebaseCrashlytics.getInstance();
    }

    /**
     * The holder is loaded on the first get() call, and JVM class initialization creates the
     * instance exactly once, even under concurrent calls.
     */
    static class Inner {
        public static final Crashlytics mCrashlytics = new Crashlytics();
    }

    public static Crashlytics get() {
        return Inner.mCrashlytics;
    }

    public void log(String text) {
        mCrashlytics.log(text);
    }
}
