// Stand-in for androidx Credential Manager (not rebuilt here): a request for one of several credential kinds.
package androidx.credentials;

import java.util.ArrayList;
import java.util.List;

public class GetCredentialRequest {
    private final List<CredentialOption> credentialOptions;

    private GetCredentialRequest(List<CredentialOption> credentialOptions) {
        this.credentialOptions = credentialOptions;
    }

    public static final class Builder {
        private final List<CredentialOption> credentialOptions = new ArrayList<>();

        public Builder addCredentialOption(CredentialOption credentialOption) {
            credentialOptions.add(credentialOption);
            return this;
        }

        /**
         * This stub builds a request even when no option was added, unlike androidx, which throws
         * IllegalArgumentException for an empty option list.
         */
        public GetCredentialRequest build() {
            return new GetCredentialRequest(new ArrayList<>(credentialOptions));
        }
    }

    @Override
    public String toString() {
        return "GetCredentialRequest{" + credentialOptions + "}";
    }
}
