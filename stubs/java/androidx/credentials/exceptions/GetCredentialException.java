// Stand-in for androidx Credential Manager (not rebuilt here): failure to get a credential.
package androidx.credentials.exceptions;

public class GetCredentialException extends Exception {
    private final String type;

    public GetCredentialException(String type, CharSequence errorMessage) {
        super(errorMessage == null ? null : errorMessage.toString());
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
