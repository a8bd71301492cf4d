// Stand-in for androidx Credential Manager (not rebuilt here): a kind of credential a request asks for.
package androidx.credentials;

public abstract class CredentialOption {
}
