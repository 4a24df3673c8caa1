// Stand-in for com.trello.rxlifecycle2.android.ActivityEvent (rxlifecycle-android 2.2.2, whose served AAR is built on
// the pre-AndroidX support library): the lifecycle events of an activity.
package com.trello.rxlifecycle2.android;

public enum ActivityEvent {
    CREATE,
    START,
    RESUME,
    PAUSE,
    STOP,
    DESTROY
}
