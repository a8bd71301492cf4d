// Stand-in for androidx Credential Manager (not rebuilt here): failure to clear the credential state.
package androidx.credentials.exceptions;

public class ClearCredentialException extends Exception {
    private String type;

    public String getType() {
        return type;
    }
}
