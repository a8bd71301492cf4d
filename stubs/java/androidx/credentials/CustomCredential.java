// Stand-in for androidx Credential Manager (not rebuilt here): a credential defined by a provider library.
package androidx.credentials;

import android.os.Bundle;

public class CustomCredential extends Credential {
    public CustomCredential(String type, Bundle data) {
        super(type, data);
    }
}
