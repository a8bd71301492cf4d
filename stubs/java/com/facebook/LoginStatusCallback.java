// Stand-in for the Facebook Android SDK (not rebuilt here): cached-login status callback.
package com.facebook;

public interface LoginStatusCallback {
    void onCompleted(AccessToken accessToken);

    void onFailure();

    void onError(Exception exception);
}
