// Stand-in for the Google ID library (not rebuilt here): the "Sign in with Google" credential option.
package com.google.android.libraries.identity.googleid;

import androidx.credentials.CredentialOption;

public class GetSignInWithGoogleOption extends CredentialOption {
    private final String serverClientId;

    private GetSignInWithGoogleOption(String serverClientId) {
        this.serverClientId = serverClientId;
    }

    public static final class Builder {
        private final String serverClientId;

        public Builder(String serverClientId) {
            this.serverClientId = serverClientId;
        }

        /**
         * Only the server client id is kept; the library also accepts a nonce.
         */
        public GetSignInWithGoogleOption build() {
            return new GetSignInWithGoogleOption(serverClientId);
        }
    }

    @Override
    public String toString() {
        return "GetSignInWithGoogleOption{serverClientId=" + serverClientId + "}";
    }
}
