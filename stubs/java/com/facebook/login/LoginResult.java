// Stand-in for the Facebook Android SDK (not rebuilt here): login result; the stand-in never produces one.
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {
    private AccessToken accessToken;

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
