/*
 * Stand-in for the Google sign-in client: the intent that opens the sign-in screen with the options
 * asked for.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN)
                .putStringArrayListExtra("scopes", options.scopes)
                .putExtra("server_client_id", options.serverClientId)
                .putExtra("id_token_client_id", options.idTokenClientId)
                .putExtra("email", options.email);
    }
}
