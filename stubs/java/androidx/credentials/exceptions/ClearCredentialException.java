// Stand-in for androidx Credential Manager (not rebuilt here): failure to clear the credential state.
package androidx.credentials.exceptions;

public class ClearCredentialException extends Exception {
    private final String type;

    public ClearCredentialException(String type, CharSequence errorMessage) {
        super(errorMessage == null ? null : errorMessage.toString());
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
