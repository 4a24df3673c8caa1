// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInOptions (play-services-auth): what the app asks of
// a sign-in.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    /**
     * The SDK's DEFAULT_SIGN_IN asks for the user id and basic profile; this stub records no such
     * request.
     */
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(null, false);

    private final String serverClientId;
    private final boolean email;

    private GoogleSignInOptions(String serverClientId, boolean email) {
        this.serverClientId = serverClientId;
        this.email = email;
    }

    public static final class Builder {
        private String serverClientId;
        private boolean email;

        public Builder(GoogleSignInOptions options) {
            serverClientId = options.serverClientId;
            email = options.email;
        }

        public Builder requestIdToken(String serverClientId) {
            this.serverClientId = serverClientId;
            return this;
        }

        public Builder requestEmail() {
            email = true;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(serverClientId, email);
        }
    }
}
