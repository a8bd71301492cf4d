// Stand-in for androidx Credential Manager (not rebuilt here): the credential a user picked (never produced).
package androidx.credentials;

public class GetCredentialResponse {
    private Credential credential;

    public Credential getCredential() {
        return credential;
    }
}
