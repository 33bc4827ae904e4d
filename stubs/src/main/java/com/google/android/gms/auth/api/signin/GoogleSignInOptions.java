/*
 * Stand-in for Google sign-in options: what the sign-in screen is asked for.
 */
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.Arrays;

public class GoogleSignInOptions {
    /**
     * Carries no scopes in this stub, whereas the Google library's default asks for the user's ID
     * and basic profile.
     */
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(new ArrayList<String>(), null, null, false);

    final ArrayList<String> scopes;
    final String serverClientId;
    final String idTokenClientId;
    final boolean email;

    private GoogleSignInOptions(ArrayList<String> scopes, String serverClientId, String idTokenClientId, boolean email) {
        this.scopes = scopes;
        this.serverClientId = serverClientId;
        this.idTokenClientId = idTokenClientId;
        this.email = email;
    }

    public static final class Builder {
        private final ArrayList<String> scopes;
        private String serverClientId;
        private String idTokenClientId;
        private boolean email;

        public Builder(GoogleSignInOptions options) {
            scopes = new ArrayList<String>(options.scopes);
            serverClientId = options.serverClientId;
            idTokenClientId = options.idTokenClientId;
            email = options.email;
        }

        public Builder requestScopes(Scope scope, Scope... more) {
            scopes.add(scope.getScopeUri());
            for (Scope s : Arrays.asList(more)) {
                scopes.add(s.getScopeUri());
            }
            return this;
        }

        public Builder requestServerAuthCode(String clientId) {
            serverClientId = clientId;
            return this;
        }

        public Builder requestIdToken(String clientId) {
            idTokenClientId = clientId;
            return this;
        }

        public Builder requestEmail() {
            email = true;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(scopes, serverClientId, idTokenClientId, email);
        }
    }
}
