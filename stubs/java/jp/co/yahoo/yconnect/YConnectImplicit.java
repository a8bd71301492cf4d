// Stand-in for the Yahoo! JAPAN YConnect SDK (not served): no sign-in; the UserInfo request always fails.
package jp.co.yahoo.yconnect;

import android.util.Log;

import jp.co.yahoo.yconnect.core.api.ApiClientException;
import jp.co.yahoo.yconnect.core.oidc.IdTokenObject;
import jp.co.yahoo.yconnect.core.oidc.UserInfoObject;

public class YConnectImplicit {
    private static final String TAG = "YConnectImplicit";
    private static YConnectImplicit instance;

    public static synchronized YConnectImplicit getInstance() {
        if (instance == null) {
            instance = new YConnectImplicit();
        }
        return instance;
    }

    /**
     * Every argument is dropped after logging, whereas the real YConnect init keeps them to build
     * the authorization request.
     */
    public void init(String clientId, String redirectUri, String state, String display, String[] prompt,
                     String[] scope, String nonce, String bail, String maxAge) {
        Log.i(TAG, "init(" + clientId + ", " + redirectUri + ")");
    }

    public void verifyIdToken(String idToken, String clientId, String nonce, String accessToken, String maxAge) {
        Log.i(TAG, "verifyIdToken(): not checked by the stand-in");
    }

    public IdTokenObject getIdTokenObject() {
        return null; // no ID token is ever verified
    }

    public void requestUserInfo(String accessToken) throws ApiClientException {
        throw new ApiClientException("server_error", "Yahoo! JAPAN UserInfo is not available");
    }

    public UserInfoObject getUserInfoObject() {
        return null; // requestUserInfo never succeeds
    }
}
