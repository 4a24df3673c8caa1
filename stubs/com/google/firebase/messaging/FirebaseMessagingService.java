// Stand-in for com.google.firebase.messaging.FirebaseMessagingService (Firebase Cloud Messaging): a Service that takes
// the message intents FCM would deliver (action com.google.firebase.MESSAGING_EVENT or
// com.google.android.c2dm.intent.RECEIVE, the message fields as extras; com.google.firebase.messaging.NEW_TOKEN with
// extra "token") and hands them to the callbacks on a worker thread, one at a time.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Intents are handled one at a time on a worker thread; unlike the library, a notification message
 * is never displayed and always reaches onMessageReceived.
 */
public class FirebaseMessagingService extends Service {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        executor.execute(() -> {
            try {
                if (intent != null) {
                    handleIntent(intent);
                }
            } finally {
                stopSelf(startId);
            }
        });
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }

    private void handleIntent(Intent intent) {
        Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        if ("com.google.firebase.messaging.NEW_TOKEN".equals(intent.getAction())) {
            onNewToken(extras.getString("token"));
            return;
        }
        String type = extras.getString("message_type", "gcm");
        switch (type) {
            case "deleted_messages":
                onDeletedMessages();
                break;
            case "send_event":
                onMessageSent(extras.getString("google.message_id"));
                break;
            case "send_error":
                // The library hands over a SendException here; this stub wraps the error text in a
                // plain Exception.
                onSendError(extras.getString("google.message_id"), new Exception(extras.getString("error")));
                break;
            default:
                onMessageReceived(new RemoteMessage(extras));
                break;
        }
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onDeletedMessages() {
    }

    public void onMessageSent(String msgId) {
    }

    public void onSendError(String msgId, Exception exception) {
    }

    public void onNewToken(String token) {
    }
}
