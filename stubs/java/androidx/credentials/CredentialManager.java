// Stand-in for androidx Credential Manager (not rebuilt here): no sign-in; no credential is ever available.
package androidx.credentials;

import android.content.Context;
import android.os.CancellationSignal;
import android.util.Log;

import androidx.credentials.exceptions.ClearCredentialException;
import androidx.credentials.exceptions.GetCredentialException;

import java.util.concurrent.Executor;

public interface CredentialManager {

    Companion Companion = new Companion();

    /** Answers onError(TYPE_NO_CREDENTIAL) through the given executor. */
    void getCredentialAsync(Context context, GetCredentialRequest request, CancellationSignal cancellationSignal,
                            Executor executor,
                            CredentialManagerCallback<GetCredentialResponse, GetCredentialException> callback);

    /** Nothing is stored, so clearing always succeeds (onResult(null) through the executor). */
    void clearCredentialStateAsync(ClearCredentialStateRequest request, CancellationSignal cancellationSignal,
                                   Executor executor,
                                   CredentialManagerCallback<Void, ClearCredentialException> callback);

    final class Companion {
        private Companion() {
        }

        public CredentialManager create(Context context) {
            return new CredentialManager() {
                @Override
                public void getCredentialAsync(Context ctx, GetCredentialRequest request, CancellationSignal signal,
                                               Executor executor,
                                               final CredentialManagerCallback<GetCredentialResponse, GetCredentialException> callback) {
                    // Unlike Credential Manager, which asks the device's providers and may show a
                    // picker, this stub ignores the request, the context and the signal. Its error
                    // is a plain GetCredentialException rather than the NoCredentialException
                    // subclass the library uses for this type.
                    Log.i("CredentialManager", "getCredential(" + request + "): no credentials available");
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(new GetCredentialException(
                                    "android.credentials.GetCredentialException.TYPE_NO_CREDENTIAL",
                                    "No credentials available"));
                        }
                    });
                }

                @Override
                public void clearCredentialStateAsync(ClearCredentialStateRequest request, CancellationSignal signal,
                                                      Executor executor,
                                                      final CredentialManagerCallback<Void, ClearCredentialException> callback) {
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(null);
                        }
                    });
                }
            };
        }
    }
}
