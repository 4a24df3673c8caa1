// Stand-in for the Google Sign-In screen of play-services-auth (needs a manifest entry): it ends at once, cancelled,
// as when the user backs out of the account picker.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.os.Bundle;

public class SignInHubActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
