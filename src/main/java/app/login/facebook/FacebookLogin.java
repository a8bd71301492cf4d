/*
 * Wraps the Facebook SDK login for one activity. The constructor registers a callback on the
 * shared LoginManager with a new CallbackManager and builds a token tracker. Results reach the
 * FacebookLoginListener as onLoginSuccess or onLoginFailed, and the host must forward its activity
 * results to getCallbackManager() for the SDK callback to fire. checkLoginStatus() tries a silent
 * login first and falls back to the interactive login() on failure or error, and an authorization
 * error logs out and calls login() again.
 */
package app.login.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.LoginStatusCallback;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

import mobi.zendanix.integrate.game.Conf;

import smwl.log.Logger;
import app.session.ErrorReporter;

public class FacebookLogin {
    private Activity activity;

    private FacebookLoginListener listener;
    private CallbackManager callbackManager;
    /**
     * Only logs token changes; it never notifies the listener.
     */
    private AccessTokenTracker tokenTracker;

    public FacebookLogin(Activity activity, FacebookLoginListener listener) {
        this.activity = activity;
        this.listener = listener;
        registerCallbacks();
    }

    /**
     * Null and expired tokens both count as invalid.
     */
    public static boolean isValid(AccessToken accessToken) {
        return accessToken != null && !accessToken.isExpired();
    }

    /**
     * Builds a suffix for error reports from the installed com.facebook.katana package: its
     * version name and code, " APP NOT FOUND!" when it is missing, or an empty string when there
     * is no activity.
     */
    private String getAppVersion() {
        if (activity != null) {
            Context appContext = activity.getApplicationContext();
            PackageManager packageManager = appContext.getPackageManager();
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo("com.facebook.katana", 0);
                if (packageInfo != null) {
                    return " Facebook APP Version: " + packageInfo.versionName + "(" + packageInfo.versionCode + ") ";
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return " APP NOT FOUND!";
            }
        }
        return "";
    }

    /**
     * Runs from the constructor, so the callback manager and tracker exist before any other method
     * is called.
     */
    private void registerCallbacks() {
        // 1. 创建回调(必须) FacebookCallback
        callbackManager = CallbackManager.Factory.create();

        // 2. 注册: FacebookCallback
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {

                    @Override
                    // 成功
                    public void onSuccess(LoginResult loginResult) {
                        // The old-token argument is always null on this path; only the new token
                        // is passed.
                        AccessToken invalidToken = null;
                        AccessToken accessToken = loginResult.getAccessToken();
                        Logger.debug("【 Callback 】", "Facebook Login onSuccess(" + accessToken.getUserId() + ")");
                        listener.onLoginSuccess(invalidToken, accessToken);
                    }

                    @Override
                    // 取消
                    public void onCancel() {
                        Logger.debug("【 Callback 】", "Facebook Login onCancel()");
                        FacebookLoginListener l = listener;
                        if (l != null) {
                            l.onLoginFailed(-1, "onCancel()");
                        }
                        // After a cancel the SDK session is logged out, so the next login starts
                        // without a saved token.
                        LoginManager.getInstance().logOut();
                    }

                    @Override
                    // 错误
                    public void onError(FacebookException e) {
                        if (e != null) {
                            Logger.debug("【 Callback 】", "Facebook Login onError(: " + e.toString() + ")");
                            String appVersion = getAppVersion();
                            // A message equal to "Invalid Signature" in any case is not sent to
                            // ErrorReporter, but the listener still receives the failure.
                            if (!"Invalid Signature".equalsIgnoreCase(e.getMessage())) {
                                ErrorReporter.getInstance().reportLoginError(activity, "facebook", e.getMessage() + appVersion);
                            }
                            FacebookLoginListener listen = listener;
                            if (listen != null) {
                                listen.onLoginFailed(-1, e.getMessage());
                            }
                        }
                        // This check runs even when e is null, since instanceof is then false. For
                        // an authorization error onLoginFailed has already been sent, so the
                        // listener can see a failure followed by a success from the retried
                        // login().
                        if (e instanceof FacebookAuthorizationException) {
                            Logger.debug("【 Exception!!! 】", "FacebookAuthorizationException! ready to logout and re-login...");
                            LoginManager.getInstance().logOut();
                            // 登出后尝试登录.
                            login();
                        }
                    }
                });

        tokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
                Logger.debug("【 Callback 】", "Facebook.onCurrentAccessTokenChanged()");
                if (oldAccessToken != null) {
                    Logger.debug(" ", "oldAccessToken.getUserId():" + oldAccessToken.getUserId());
                }
                if (currentAccessToken != null) {
                    Logger.debug(" ", "currentAccessToken.getUserId():" + currentAccessToken.getUserId());
                }
            }
        };
    }

    /**
     * Pair with stopTracking(); between the two the tracker logs token changes.
     */
    public void startTracking() {
        tokenTracker.startTracking();
    }

    public void stopTracking() {
        tokenTracker.stopTracking();
    }

    public CallbackManager getCallbackManager() {
        return callbackManager;
    }

    /**
     * Asks the SDK for a saved login without showing UI. A token found there is reported as a
     * success with a null old token, while failure or error falls back to the interactive login().
     */
    public void checkLoginStatus() {
        LoginManager.getInstance().retrieveLoginStatus(activity.getApplicationContext(), new LoginStatusCallback() {
            @Override
            public void onCompleted(AccessToken accessToken) {
                Logger.debug("【 Callback 】", "Facebook LoginStatusCallback.onCompleted(" + accessToken.getUserId() + ")");
                listener.onLoginSuccess(null, accessToken);
            }

            @Override
            public void onFailure() {
                Logger.debug("【 Callback 】", "Facebook LoginStatusCallback.onFailure()");
                //发起登录
                login();
            }

            @Override
            public void onError(Exception exception) {
                Logger.debug("【 Callback 】", "Facebook LoginStatusCallback.onError(" + exception + ")");
                //发起登录
                login();
            }
        });
    }

    /**
     * 3. 调用Facebook发起登录
     */
    public void login() {
        // Game ids of 391 and above request only gaming_profile through logIn; lower ids request
        // public_profile, gaming_profile and email as read permissions.
        if (Conf.gameId >= 391) {
            LoginManager.getInstance().logIn(activity, Arrays.asList("gaming_profile"));
        } else {
            LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile", "gaming_profile", "email"));
        }

    }
}
