/*
 * Signs in through the Android Credential Manager with a Sign in with Google option, then uses the
 * returned ID token according to loginType. Type 1 logs in to the server, types 2 and 3 bind or
 * unbind through AccountBinder, and type 4 verifies through VerifyManager. prepare builds the
 * credential request from the server client id, creates the manager and creates a one-thread
 * executor, and startLogin and clearCredentials use all three. A good credential becomes a
 * LoginRequest that buildRequest reads. onLoginResult passes the server reply to handleResults,
 * which stores user data and the bind reminder flag.
 */
package smwl.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.credentials.ClearCredentialStateRequest;
import androidx.credentials.Credential;
import androidx.credentials.CredentialManager;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.CustomCredential;
import androidx.credentials.GetCredentialRequest;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.exceptions.ClearCredentialException;
import androidx.credentials.exceptions.GetCredentialException;

import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption;
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import mobi.zendanix.integrate.httputil.api.Api;
import mobi.zendanix.integrate.login.api.OtherLoginApi;

import smwl.account.AccountBinder;
import smwl.account.VerifyManager;
import app.login.base.AbstractLogin;
import smwl.bean.PayRequest;
import smwl.log.Logger;
import app.model.LoginRequest;
import app.store.LoginManager2;
import app.store.UserInfoManager;
import app.session.BindRemindManager;

public class GoogleLoginTask extends AbstractLogin {

    /**
     * Passed to GetSignInWithGoogleOption when prepare builds the credential request.
     */
    private String serverClientId;
    private ExecutorService executor;
    private CredentialManager credentialManager;
    private GetCredentialRequest credentialRequest;

    public GoogleLoginTask(Activity activity, String serverClientId, int loginType) {
        super(activity, loginType);
        this.serverClientId = serverClientId;
    }

    /**
     * Clears the sign-in state held by the Credential Manager. It runs on logout and before each
     * startLogin whose type is not 1. Its outcome is only logged, and it needs prepare to have
     * run.
     */
    private void clearCredentials() {
        // 清除本次登录凭证
        ClearCredentialStateRequest clearCredentialStateRequest = new ClearCredentialStateRequest();
        // The null is the cancellation signal, so this clear cannot be cancelled; its callbacks
        // arrive on executor.
        credentialManager.clearCredentialStateAsync(
                clearCredentialStateRequest,
                null,
                executor,
 /* callback = */
                new CredentialManagerCallback<Void, ClearCredentialException>() {
                    @Override
                    public void onResult(Void unused) {
                        Logger.log(" ", "Google logout.");
                    }

                    @Override
                    public void onError(ClearCredentialException e) {
                        Logger.log("【 Exception!!! 】", "Google logout error: " + e.getType(), e);
                    }
                }
        );
    }

    @Override
    protected void onLoginResult(Object results) {
        handleResults((OtherLoginApi.Results) results);
    }

    protected void handleResults(OtherLoginApi.Results results) {
        if (results.data != null) {
            UserInfoManager.getInstance().updateUserData(activity, results.data);
            BindRemindManager.getInstance().update(activity, results.data.bindRemindPopup);
        }
    }

    /**
     * Credential Manager replies through its callback rather than onActivityResult, so this
     * returns false without acting.
     */
    @Override
    public boolean handleResult(Activity activity, int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    protected Api createApi() {
        return new OtherLoginApi();
    }

    @Override
    protected void startLogin() {
        // Any type other than 1, such as bind, unbind or verify, clears the previous credential
        // state before asking again; a type 1 login keeps it.
        if (loginType != 1) {
            clearCredentials();
        }
        Logger.log(" ", "Google doLogin()");
        // Callbacks run on the single background executor, not the main thread, so listener calls
        // and doLogin start there. Needs prepare() to have run, since the manager, request and
        // executor are null until then.
        credentialManager.getCredentialAsync(
                activity,
                credentialRequest,
                null,
                executor,
 /* callback = */
                new CredentialManagerCallback<GetCredentialResponse, GetCredentialException>() {
                    @Override
                    public void onResult(GetCredentialResponse getCredentialResponse) {
                        // Handle the successfully returned credential.
                        Credential credential = getCredentialResponse.getCredential();

                        // Check if credential is of type Google ID
                        if (credential instanceof CustomCredential) {
                            CustomCredential customCredential = (CustomCredential) credential;
                            // Only a Google ID token credential is accepted; any other custom type
                            // reports -1010 with the message below.
                            if (customCredential.getType().equals("com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL")) {
                                // Create Google ID Token
                                Bundle data = customCredential.getData();
                                // Parses the credential's bundle into the token credential that
                                // supplies the id, the ID token and the display name.
                                GoogleIdTokenCredential googleIdTokenCredential = GoogleIdTokenCredential.createFrom(data);
                                String userId = googleIdTokenCredential.getId();
                                String idToken = googleIdTokenCredential.getIdToken();
                                // The ID token is masked in the log, while the user id and display
                                // name are written in clear.
                                Logger.log(" ", "New Google login. userId = " + userId + ",  idToken = ***"
                                        + ", displayName = " + googleIdTokenCredential.getDisplayName()
                                );
                                // Dispatch mirrors the Facebook task, with channel code 3 in place
                                // of 2.
                                if (loginType == 1) {
                                    // The user id becomes openId and the ID token becomes token,
                                    // with an empty accessKey; buildRequest reads both.
                                    request = new LoginRequest(3, userId, idToken, "");
                                    doLogin();
                                } else if (loginType == 2) {
                                    AccountBinder.getInstance().bind(activity, PayRequest.createTyped(3, userId, idToken));
                                } else if (loginType == 3) {
                                    AccountBinder.getInstance().unbind(activity, PayRequest.createTyped(3, userId, idToken));
                                } else if (loginType == 4) {
                                    VerifyManager.getInstance().startVerify(activity, 3, userId, idToken);
                                }
                            } else {
                                // Catch any unrecognized credential type here.
                                Logger.debug("not TYPE_GOOGLE_ID_TOKEN_CREDENTIAL");
                                if (listener != null) {
                                    listener.loginFail(-1010, "not TYPE_GOOGLE_ID_TOKEN_CREDENTIAL");
                                }
                            }
                        } else {
                            // Catch any unrecognized credential type here.
                            Logger.debug("Unexpected type of credential");
                            // A credential that is not a CustomCredential, such as a saved
                            // password, also fails with -1010.
                            if (listener != null) {
                                listener.loginFail(-1010, "Unexpected type of credential");
                            }
                        }
                    }

                    @Override
                    public void onError(GetCredentialException e) {
                        Logger.log("【 Exception!!! 】", "Google getCredentialAsync error! type = " + e.getType(), e);
                        // Any Credential Manager error, including the user cancelling, reports
                        // -1011 with the exception message.
                        if (listener != null) {
                            listener.loginFail(-1011, e.getMessage());
                        }
                    }
                }
        );
    }

    @Override
    protected void onLogout() {
        clearCredentials();
    }

    @Override
    protected void prepare() {
        // Built from serverClientId with default builder settings; it is the only option added to
        // the request.
        GetSignInWithGoogleOption signInWithGoogleOption = new GetSignInWithGoogleOption.Builder(serverClientId).build();
        credentialRequest = new GetCredentialRequest.Builder()
                .addCredentialOption(signInWithGoogleOption)
                .build();
        // Created from the application context; the activity itself is passed later to
        // getCredentialAsync.
        credentialManager = CredentialManager.Companion.create(activity.getApplicationContext());
        // A single thread delivers credential callbacks one at a time, in order, and ends after a
        // minute idle, so the threads of earlier tasks do not pile up.
        executor = new ThreadPoolExecutor(0, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    }

    @Override
    protected OtherLoginApi.Params buildRequest() {
        OtherLoginApi.Params params = new OtherLoginApi.Params();
        params.gameServerId = LoginManager2.getInstance().getGameServerId();
        // Uses the request set in onResult. Unlike the Facebook task, no inputId is sent.
        params.token = request.token;
        params.openId = request.openId;
        params.channelLabel = "google";
        return params;
    }
}
