// Stand-in for com.google.firebase.FirebaseApp (firebase-common): gives the other Firebase stand-ins the application
// context, which the real library gets from its manifest-merged FirebaseInitProvider.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;

    private final Context context;

    private FirebaseApp(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            try {
                // The running application, as android.app.ActivityThread knows it.
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                if (app == null) {
                    throw new IllegalStateException("No application is running");
                }
                instance = new FirebaseApp(((Context) app).getApplicationContext());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Default FirebaseApp is not initialized", e);
            }
        }
        return instance;
    }

    public Context getApplicationContext() {
        return context;
    }
}
