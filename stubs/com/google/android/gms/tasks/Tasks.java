// Stand-in for com.google.android.gms.tasks.Tasks (play-services-tasks): makes finished tasks for the other
// stand-ins (Firebase, Google Sign-In).
package com.google.android.gms.tasks;

public final class Tasks {
    private Tasks() {
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        return new Task<>(result, null, false);
    }

    public static <TResult> Task<TResult> forException(Exception e) {
        return new Task<>(null, e, false);
    }

    public static <TResult> Task<TResult> forCanceled() {
        return new Task<>(null, null, true);
    }
}
