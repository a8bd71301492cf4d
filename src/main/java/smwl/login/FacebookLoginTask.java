/*
 * Drives Facebook login and, depending on loginType, account binding, unbinding or verification.
 * Type 1 logs in to the server with the Facebook user id and token, types 2 and 3 pass them to
 * AccountBinder, and type 4 passes them to VerifyManager. prepare creates the FacebookLogin
 * helper, whose success callback leads to handleLoginToken. startLogin and handleResult use that
 * helper, so prepare must run first. Lifecycle events posted on EventBus start and stop token
 * tracking, and fb_destroy unregisters this task. onLoginResult hands the server reply to
 * handleResults, which stores user data and the bind reminder flag.
 */
package smwl.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;

import mobi.zendanix.integrate.httputil.api.Api;
import mobi.zendanix.integrate.login.api.OtherLoginApi;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import smwl.account.AccountBinder;
import smwl.account.VerifyManager;
import app.login.base.AbstractLogin;
import smwl.bean.PayRequest;
import smwl.event.LoginEvent;
import app.login.facebook.FacebookLogin;
import app.login.facebook.FacebookLoginListener;
import smwl.log.Logger;
import app.model.LoginRequest;
import app.store.LoginManager2;
import app.store.UserInfoManager;
import app.session.BindRemindManager;
import app.session.LocaleHelper;
import app.session.ResourceUtil;
import app.session.ToastHelper;

public class FacebookLoginTask extends AbstractLogin {

    private FacebookLogin facebookHelper;
    /**
     * Set when a token check fails and cleared by a valid type 1 token. It starts false, so the
     * first startLogin checks the current status instead of opening a new login.
     */
    private boolean loginFailed;

    /**
     * Registers this task so onEvent receives the lifecycle events; it stays registered until an
     * fb_destroy event arrives.
     */
    public FacebookLoginTask(Activity activity, int loginType) {
        super(activity, loginType);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void handleLoginToken(Activity context, AccessToken oldAccessToken, AccessToken newAccessToken) {
        LocaleHelper.initLocale(context);
        if (newAccessToken != null) {
            Logger.log(" ", "Facebook Login ApplicationId:" + newAccessToken.getApplicationId());
            Logger.log(" ", "Facebook Login Token:***");
            Logger.log(" ", "Facebook Login UserId:" + newAccessToken.getUserId());
            Logger.log(" ", "Facebook Login Permissions:" + newAccessToken.getPermissions());
            Logger.log(" ", "Facebook Login DeclinedPermissions:" + newAccessToken.getDeclinedPermissions());
        }
        // A null or invalid token reports -1010 to the listener whatever loginType is, and sets
        // loginFailed so the next startLogin calls login() afresh.
        if (newAccessToken == null || !FacebookLogin.isValid(newAccessToken)) {
            Logger.log(" ", "Facebook token is invalid!");
            if (listener != null) {
                listener.loginFail(-1010, "[Facebook] Login Error: " + ResourceUtil.getString(context, "login_failed"));
            }
            loginFailed = true;
            return;
        }

        // A valid token is dispatched on loginType. Only type 1 builds a request and calls
        // doLogin, and only type 1 clears loginFailed.
        if (loginType == 1) {
            loginFailed = false;
            Logger.log(" ", "Facebook Login Acme验证: UserId = " + newAccessToken.getUserId() + ", Token = ***");
            // Channel 2 matches the LoginRequest note for Facebook. The user id becomes openId,
            // the access token becomes token and accessKey is empty; buildRequest later reads the
            // first two.
            request = new LoginRequest(2, newAccessToken.getUserId(), newAccessToken.getToken(), "");
            doLogin();
        } else if (loginType == 2) {
            AccountBinder.getInstance().bind(context, PayRequest.createTyped(2, newAccessToken.getUserId(), newAccessToken.getToken()));
        } else if (loginType == 3) {
            AccountBinder.getInstance().unbind(context, PayRequest.createTyped(2, newAccessToken.getUserId(), newAccessToken.getToken()));
        } else if (loginType == 4) {
            VerifyManager.getInstance().startVerify(context, 2, newAccessToken.getUserId(), newAccessToken.getToken());
        }
    }

    private void unregisterEvents() {
        EventBus.getDefault().unregister(this);
        if (facebookHelper != null) {
            facebookHelper.stopTracking();
        }
    }

    private void facebookLogout() {
        Logger.log(" ", "Facebook Logout");
        LoginManager.getInstance().logOut();
    }

    private void pauseLogin() {
        // Null before prepare has run, in which case only a debug line is logged.
        if (facebookHelper != null) {
            facebookHelper.stopTracking();
        } else {
            Logger.debug("pauseMethod() facebookLogin is null");
        }
    }

    private void resumeLogin() {
        if (facebookHelper != null) {
            facebookHelper.startTracking();
        } else {
            Logger.debug("resumeMethod() facebookLogin is null");
        }
    }

    @Override
    protected void onLoginResult(Object result) {
        handleResults((OtherLoginApi.Results) result);
    }

    protected void handleResults(OtherLoginApi.Results results) {
        if (results.data != null) {
            UserInfoManager.getInstance().updateUserData(activity, results.data);
            BindRemindManager.getInstance().update(activity, results.data.bindRemindPopup);
        }
    }

    @Override
    public boolean handleResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Logger.log("【 Callback 】", "Facebook Login handleActivityResult() requestCode = " + requestCode + ", resultCode = " + resultCode);
        // Drops any earlier request first; a new one is set only if the callbacks reach a valid
        // type 1 token.
        request = null;
        // Forwards the activity result to the helper's callback manager. This needs prepare to
        // have run, because facebookHelper is null before then.
        facebookHelper.getCallbackManager().onActivityResult(requestCode, resultCode, data);
        // Returns false for every request code.
        return false;
    }

    @Override
    protected Api createApi() {
        return new OtherLoginApi();
    }

    @Override
    protected void startLogin() {
        Logger.log(" ", "Facebook doLogin()");
        Logger.log(" ", "Facebook hasLoginFail = " + loginFailed);
        // After a failed token check a full login() runs; otherwise checkLoginStatus() is tried.
        if (loginFailed) {
            facebookHelper.login();
        } else {
            facebookHelper.checkLoginStatus();
        }
    }

    @Override
    protected void onLogout() {
        facebookLogout();
    }

    @Override
    protected void prepare() {
        facebookHelper = new FacebookLogin(activity, new FacebookLoginListener() {
            @Override
            public void onLoginFailed(int errorCode, String errorMessage) {
                Logger.log("【 Callback 】", "Facebook Login onLoginError(" + errorCode + "/" + errorMessage + ")");
                // Helper errors report -1011 to the listener only for type 1. Bind and unbind show
                // a failure toast, and type 4 gets neither.
                if (loginType == 1) {
                    if (listener != null) {
                        listener.loginFail(-1011, "[Facebook] Login Error: " + errorCode + "/" + errorMessage);
                    }
                } else if (loginType == 2) {
                    ToastHelper.getInstance().showToast(activity, ResourceUtil.getString(activity, "bind_fail"));
                } else if (loginType == 3) {
                    ToastHelper.getInstance().showToast(activity, ResourceUtil.getString(activity, "unbind_fail"));
                }
            }

            @Override
            public void onLoginSuccess(AccessToken oldAccessToken, AccessToken newAccessToken) {
                Logger.log("【 Callback 】", "Facebook Login onLoginStateChanged(" + newAccessToken + ")");
                handleLoginToken(activity, oldAccessToken, newAccessToken);
            }
        });
    }

    @Override
    protected OtherLoginApi.Params buildRequest() {
        OtherLoginApi.Params params = new OtherLoginApi.Params();
        params.gameServerId = LoginManager2.getInstance().getGameServerId();
        // Reads the request built in handleLoginToken, so it assumes that request is set.
        params.token = request.token;
        params.openId = request.openId;
        // inputId is always sent as "0"; the Google task leaves it unset.
        params.inputId = "0";
        params.channelLabel = "facebook";
        return params;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        // Runs on the main thread, and event types other than these three are ignored.
        if (event != null) {
            if ("fb_resume".equals(event.type)) {
                resumeLogin();
            } else if ("fb_pause".equals(event.type)) {
                pauseLogin();
            } else if ("fb_destroy".equals(event.type)) {
                unregisterEvents();
            }
        }
    }
}
