// Stand-in for androidx Credential Manager (not rebuilt here): asynchronous result callback.
package androidx.credentials;

public interface CredentialManagerCallback<R, E extends Throwable> {
    void onResult(R result);

    void onError(E e);
}
