/*
 * Finishes a Yahoo implicit sign-in in the background. It reads the access token and nonce saved
 * in the yconnect preferences, verifies the ID token with them, fetches the user info, stores its
 * subject as the user id in YConnectManager and asks it to report success. A failure is reported
 * through notifyFailure, and an invalid_token error also saves a fresh state and nonce and
 * re-initialises the YConnect client for the next attempt. The activity is finished in each
 * handled outcome.
 */
package app.login.yahoo;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;

import java.security.SecureRandom;

import jp.co.yahoo.yconnect.YConnectImplicit;
import jp.co.yahoo.yconnect.core.api.ApiClientException;
import jp.co.yahoo.yconnect.core.oidc.UserInfoObject;
import jp.co.yahoo.yconnect.core.util.YConnectLogger;

import smwl.log.Logger;

public class YConnectTokenTask extends AsyncTask<String, Void, Long> {

    private static final String TAG = "a";

    /** Activity */
    private Activity activity;
    private String idToken;
    private String clientKey;
    private String redirectUri;
    private String display;
    private String maxAge;

    public YConnectTokenTask(Activity activity, String idToken, String redirectUri) {
        this.activity = activity;
        this.clientKey = "YOUR_YAHOO_CLIENT_ID";
        this.idToken = idToken;
        this.redirectUri = redirectUri;

        // display and maxAge are passed again to init for the next round; maxAge is the ID token's
        // allowed authentication age in seconds, here one hour.
        this.display = "1";
        this.maxAge = "3600";
    }

    @Override
    protected Long doInBackground(String... params) {
        // params[0] is only logged; the work below does not use it.
        Log.d(TAG, params[0]);
        SharedPreferences mPreferences = activity.getSharedPreferences("yconnect", Context.MODE_PRIVATE);
        YConnectImplicit yconnect = YConnectImplicit.getInstance();

        try {
            // A missing token or nonce is read as null and passed to the library as such.
            String accessToken = mPreferences.getString("access_token", null);

            // The nonce saved by the last init is checked against the one in the ID token; a
            // failed check ends in one of the catch blocks below.
            Log.i(TAG, "Verify ID Token.");

            // Obtain nonce.
            String nonce = mPreferences.getString("nonce", null);
            // Execute to verify ID Token.
            yconnect.verifyIdToken(idToken, clientKey, nonce, accessToken, maxAge);
            // ID Token Object.
            yconnect.getIdTokenObject();

            Log.i(TAG, "Request UserInfo.");

            // Set log level for communication contents, only for a debuggable host:
            // production applications SHOULD NOT WRITE access tokens to logs.
            if (Logger.isDebug) {
                YConnectLogger.setLogLevel(YConnectLogger.DEBUG);
            }
            // Execute to obtain UserInfo with access token.
            yconnect.requestUserInfo(accessToken);

            // The sub claim becomes the user id; notifySuccess only reports if a token was also
            // set on YConnectManager.
            UserInfoObject userInfo = yconnect.getUserInfoObject();
            YConnectManager.getInstance().setUserId(userInfo.getSub());
            YConnectManager.getInstance().notifySuccess();
            this.activity.finish();

        } catch (ApiClientException ace) {
            // The message joins error and description with "#", for example
            // "invalid_token#expired".
            YConnectManager.getInstance().notifyFailure(ace.getError() + "#" + ace.getErrorDescription());
            // Only invalid_token prepares a new round: the fresh state and nonce are saved before
            // init, so the next verification reads the new nonce.
            if ("invalid_token".equals(ace.getError())) {
                Log.i(TAG, "Refresh Access Token.");

                // The next authentication uses an empty prompt and the scopes openid, profile,
                // email and address.
                String[] prompt = {""};
                String[] scope = {"openid", "profile", "email", "address"};
                // Set the values for next authentication.
                String state = generateRandomValue();
                String newNonce = generateRandomValue();
                SharedPreferences.Editor editor = mPreferences.edit();
                editor.putString("state", state);
                editor.putString("nonce", newNonce);
                // commit() writes synchronously; this runs on the task's background thread.
                editor.commit();

                // Parameters required for id_token.
                yconnect.init(clientKey, redirectUri,
                        state, "touch",
                        prompt, scope,
                        newNonce, display, maxAge);
            }
            this.activity.finish();
            Log.e(TAG, "error=" + ace.getError() + ", error_description=" + ace.getErrorDescription());
        } catch (Exception e) {
            YConnectManager.getInstance().notifyFailure(e.getMessage());
            this.activity.finish();
            Log.e(TAG, "error=" + e.getMessage());
        }

        // The value is constant and does not signal the outcome; results travel through
        // YConnectManager.
        return 1L;
    }

    /**
     * 32 random bytes encoded as URL-safe Base64 with no padding or line breaks give a
     * 43-character value, since 256 bits at 6 bits per character rounds up to 43.
     */
    private static String generateRandomValue() {
        byte[] bytes = new byte[32];
        new SecureRandom().nextBytes(bytes);
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

}
