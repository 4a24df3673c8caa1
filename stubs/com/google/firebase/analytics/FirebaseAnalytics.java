// Stand-in for com.google.firebase.analytics.FirebaseAnalytics (Firebase Analytics, a Google service): keeps the events
// and user id the app gives it on this device instead of sending them. The app instance id is made here once and kept
// in the app's preferences.
package com.google.firebase.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class FirebaseAnalytics {
    private static final String TAG = "FA";
    private static final int MAX_EVENTS = 1000;
    private static FirebaseAnalytics instance;

    private final Context context;
    private final List<Event> events = new ArrayList<>();
    private boolean collectionEnabled = true;
    private String userId;

    /** One logged event: its name and a copy of its parameters. */
    public static final class Event {
        public final String name;
        public final Bundle params;

        Event(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }

    private FirebaseAnalytics(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics(context);
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        synchronized (events) {
            if (!collectionEnabled) {
                return;
            }
            if (events.size() >= MAX_EVENTS) {
                events.remove(0);
            }
            events.add(new Event(name, params == null ? new Bundle() : new Bundle(params)));
        }
        Log.d(TAG, "logEvent " + name + " " + params);
    }

    public void setUserId(String id) {
        userId = id;
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        synchronized (events) {
            collectionEnabled = enabled;
        }
    }

    public Task<String> getAppInstanceId() {
        SharedPreferences prefs = context.getSharedPreferences("firebase_analytics_standin", Context.MODE_PRIVATE);
        String id = prefs.getString("app_instance_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("app_instance_id", id).apply();
        }
        return Tasks.forResult(id);
    }

    /** Stand-in only: the events kept so far, oldest first. */
    public List<Event> getLoggedEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    /** Stand-in only: the user id last set. */
    public String getUserId() {
        return userId;
    }
}
