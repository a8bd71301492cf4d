/*
 * Signs in with LINE and sends the access token to one of four actions chosen by loginType: 1 logs
 * in to the game server through RhLoginApi, 2 binds, 3 unbinds and 4 verifies the account. prepare
 * builds the LINE API client and a LoginButton in code, wired to a LoginDelegate and a listener.
 * startLogin reuses a current token when the client holds one; otherwise it clicks the button, and
 * the LINE result returns through handleResult to the delegate and then to the listener. prepare
 * must run before startLogin, which dereferences lineApiClient and lineLoginButton without null
 * checks.
 */
package smwl.login;

import android.app.Activity;
import android.content.Intent;

import com.linecorp.linesdk.LoginDelegate;
import com.linecorp.linesdk.LoginListener;
import com.linecorp.linesdk.Scope;
import com.linecorp.linesdk.api.LineApiClient;
import com.linecorp.linesdk.api.LineApiClientBuilder;
import com.linecorp.linesdk.auth.LineAuthenticationParams;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;
import com.linecorp.linesdk.widget.LoginButton;

import java.util.Arrays;

import mobi.zendanix.integrate.game.Conf;
import mobi.zendanix.integrate.httputil.api.Api;
import mobi.zendanix.integrate.login.api.RhLoginApi;

import smwl.account.AccountBinder;
import smwl.account.VerifyManager;
import app.login.base.AbstractLogin;
import smwl.bean.PayRequest;
import smwl.log.Logger;
import app.model.LoginRequest;
import app.session.BindRemindManager;
import app.session.ErrorReporter;
import app.session.ResourceUtil;
import app.session.ToastHelper;
import app.store.LoginManager2;
import app.store.UserInfoManager;

/**
 * LINE 登录：
 * 1. 验证 LINE AccessToken
 * 2. 验证 OpenID/AccessToken
 * 3. 绑定/解绑
 */
public class LineLoginTask extends AbstractLogin {

    /**
     * Created in prepare; onLogout checks it for null so that logging out before prepare does
     * nothing.
     */
    private LineApiClient lineApiClient;
    private LoginButton lineLoginButton;
    /**
     * Shared by the button and handleResult, which is how activity results reach the button's
     * listener.
     */
    private LoginDelegate loginDelegate;

    public LineLoginTask(Activity context, int loginType) {
        super(context, loginType);
    }

    @Override
    protected void prepare() {
        // Initialize LineApiClient
        lineApiClient = new LineApiClientBuilder(activity.getApplicationContext(), Conf.lineChannelId).build();

        // Initialize login button
        lineLoginButton = new LoginButton(activity);
        lineLoginButton.setChannelId(Conf.lineChannelId);
        // Allows sign-in through the installed LINE app; only the PROFILE scope is requested.
        lineLoginButton.enableLineAppAuthentication(true);
        lineLoginButton.setAuthenticationParams(new LineAuthenticationParams.Builder()
                .scopes(Arrays.asList(Scope.PROFILE))
                .build());

        loginDelegate = LoginDelegate.Factory.create();

        // Login callback
        lineLoginButton.setLoginDelegate(loginDelegate);
        lineLoginButton.addLoginListener(new LoginListener() {
            @Override
            public void onLoginSuccess(LineLoginResult result) {
                // The token and channel id feed every branch below; a loginType outside 1 to 4
                // leaves the token unused.
                String accessToken = result.getLineCredential().getAccessToken().getTokenString();
                String channelId = Conf.lineChannelId;
                Logger.log("【 Callback 】", getClass().getName() + ".onLoginSuccess()");

                // Only type 1 stores a LoginRequest and calls doLogin, which later reaches
                // buildRequest. Bind, unbind and verify pass the same token with type 7 and skip
                // the game-server login.
                if (loginType == 1) {
                    // 3rd-party 登录
                    request = new LoginRequest(
                            5, channelId, accessToken, "");
                    doLogin();
                } else if (loginType == 2) {
                    // 3rd-party 绑定
                    AccountBinder.getInstance().bind(activity,
                            PayRequest.createTyped(7, channelId, accessToken));
                } else if (loginType == 3) {
                    // 3rd-party 解绑
                    AccountBinder.getInstance().unbind(activity,
                            PayRequest.createTyped(7, channelId, accessToken));
                } else if (loginType == 4) {
                    // 3rd-party 账号验证
                    VerifyManager.getInstance().startVerify(activity, 7, channelId, accessToken);
                }
            }

            @Override
            public void onLoginFailure(LineLoginResult result) {
                Logger.log("【 Callback 】", getClass().getName() + ".onLoginFailure() LineLoginResult = " + result);
                if (result != null) {
                    // Joins the response code and error message with a slash, for example a code
                    // CANCEL and message m give "CANCEL/m".
                    String errorInfo = result.getResponseCode() + "/" + result.getErrorData().getMessage();

                    if (loginType == 1) {
                        if (null != listener) {
                            listener.loginFail(-1011, "[Line] Login Error: " + errorInfo);
                        }
                    } else if (loginType == 2) {
                        ToastHelper.getInstance().showToast(activity, ResourceUtil.getString(activity, "bind_fail"));
                    } else if (loginType == 3) {
                        ToastHelper.getInstance().showToast(activity, ResourceUtil.getString(activity, "unbind_fail"));
                    }

                    // retryCount holds the resultCode that handleResult saved, so the error is
                    // reported only when that value is -1, which is Activity.RESULT_OK.
                    if (null != result.getErrorData() && retryCount == -1) {
                        ErrorReporter.getInstance().reportLoginError(activity, "line", result.getErrorData().getMessage());
                    }
                }
            }
        });
    }

    @Override
    protected void startLogin() {
        Logger.log(" ", "Line doLogin()");

        // A current token that reports success is reused, so a user who is already signed in skips
        // the LINE screen; the branches mirror the success listener.
        if (lineApiClient.getCurrentAccessToken() != null
                && lineApiClient.getCurrentAccessToken().isSuccess()) {
            // 已登录，直接使用当前 AccessToken
            String accessToken = lineApiClient.getCurrentAccessToken().getResponseData().getTokenString();
            String channelId = Conf.lineChannelId;

            if (loginType == 1) {
                // 3rd-party 登录
                request = new LoginRequest(
                        5, channelId, accessToken, "");
                doLogin();
            } else if (loginType == 2) {
                // 3rd-party 绑定
                AccountBinder.getInstance().bind(activity,
                        PayRequest.createTyped(7, channelId, accessToken));
            } else if (loginType == 3) {
                // 3rd-party 解绑
                AccountBinder.getInstance().unbind(activity,
                        PayRequest.createTyped(7, channelId, accessToken));
            } else if (loginType == 4) {
                // 3rd-party 账号验证
                VerifyManager.getInstance().startVerify(activity, 7, channelId, accessToken);
            }

        } else {
            // 未登录，则通过登录按钮发起登录
            lineLoginButton.performClick();
        }
    }

    @Override
    protected void onLogout() {
        if (lineApiClient != null) {
            lineApiClient.logout();
        }
    }

    @Override
    public boolean handleResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LineLoginApi.getLoginResultFromIntent(data);
        if (loginDelegate != null) {
            // Saved before the delegate runs so that the failure listener can compare it with -1.
            retryCount = resultCode;
            loginDelegate.onActivityResult(requestCode, resultCode, data);
        }
        return false;
    }

    @Override
    protected Api createApi() {
        return new RhLoginApi();
    }

    @Override
    protected void onLoginResult(Object results) {
        onLoginResult((RhLoginApi.Results) results);
    }

    protected void onLoginResult(RhLoginApi.Results results) {
        UserInfoManager.getInstance().updateUserData(activity, results.data);
        BindRemindManager.getInstance().showBindRemind(activity, results.data.bindRemindPopup);
    }

    /**
     * Reads request, which only the success listener or startLogin sets, so this must run after
     * one of them; it sends channel 30, label line and API version 1.
     */
    @Override
    protected RhLoginApi.Params buildRequest() {
        RhLoginApi.Params params = new RhLoginApi.Params();
        params.gameServerId = LoginManager2.getInstance().getGameServerId();
        params.openId = request.openId;
        params.token = request.token;
        params.channelId = "30";
        params.channelLabel = "line";
        params.apiVersion = "1";
        return params;
    }
}
