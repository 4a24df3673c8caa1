// Stand-in for com.google.firebase.messaging.MessagingAnalytics (Firebase Cloud Messaging): a notification open is
// logged to the Firebase Analytics stand-in when the message asks for it ("google.c.a.e" = "1").
package com.google.firebase.messaging;

import android.os.Bundle;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

public class MessagingAnalytics {

    public static boolean shouldUploadScionMetrics(Bundle extras) {
        return extras != null && "1".equals(extras.getString("google.c.a.e"));
    }

    public static void logNotificationOpen(Bundle extras) {
        Bundle params = new Bundle();
        for (String key : extras.keySet()) {
            if (key.startsWith("google.c.a.")) {
                params.putString(key, String.valueOf(extras.get(key)));
            }
        }
        FirebaseAnalytics.getInstance(FirebaseApp.getInstance().getApplicationContext())
                .logEvent("notification_open", params);
    }
}
