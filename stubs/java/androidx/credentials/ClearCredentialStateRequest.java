// Stand-in for androidx Credential Manager (not rebuilt here): request to forget the signed-in state.
package androidx.credentials;

public class ClearCredentialStateRequest {
}
