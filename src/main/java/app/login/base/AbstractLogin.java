/*
 * Runs a provider login in two stages. login() stores the request and listener, then calls the
 * subclass's startLogin() on the main thread after a 300 ms delay. The host forwards its activity
 * result to onActivityResult(), and for loginType 1 a successful handleResult() leads to
 * doLogin(), which sends buildRequest()'s object through createApi()'s Api while a progress
 * overlay is shown. On success it records the login type in preferences, lets the subclass take
 * the result, then tells the listener; errors go to loginFail.
 */
package app.login.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.listener.LoginListener2;
import app.model.LoginRequest;
import app.net2.ApiCallback;
import app.session.OverlayManager;
import app.session.PrefsStore;
import app.session.ActivityUtils;
import app.session.ResourceUtil;
import app.session.TaskExecutor2;
import app.store.UserInfoManager;

import mobi.zendanix.integrate.httputil.api.Api;

/**
 * Base for providers whose login finishes in another activity. handleResult() reads that result,
 * and doLogin() then exchanges it with the server.
 */
public abstract class AbstractLogin implements Login {

    protected LoginListener2   listener;
    protected LoginRequest     request;
    /**
     * Set once by the constructor; onActivityResult only goes on to doLogin when it equals 1, so
     * for any other value the server exchange is not started from there.
     */
    protected int loginType;
    protected Activity activity;

    /**
     * 内部重试次数.
     */
    protected int retryCount = 0;

    public AbstractLogin(Activity appContext, int loginType) {
        this.activity = appContext;
        this.loginType = loginType;
    }

    /**
     * Prepare before login.
     */
    protected abstract void prepare();

    /**
     * 系统登录方法入口
     */
    @Override
    public void login(LoginRequest request, LoginListener2 listener) {
        // prepare() runs before request and listener are stored, so inside it they still hold the
        // previous call's values, or null on the first call.
        prepare();
        this.request = request;
        this.listener = listener;
        // startLogin is deferred 300 ms on the main thread, so login() returns before the provider
        // flow begins.
        TaskExecutor2.getInstance().postToMainDelayed(new Runnable() {
            @Override
            public void run() {
                startLogin();
            }
        }, 300);
    }

    /**
     * 开始登录过程
     */
    protected abstract void startLogin();

    /**
     * 登录结果处理后返回.
     *
     * @return
     *    返回true, 登录成功;
     *    返回false, 登录失败.
     */
    public abstract boolean handleResult(Activity activity, int requestCode, int resultCode, Intent data);

    /**
     * Called anew on every doLogin; the returned Api carries the object from buildRequest().
     */
    protected abstract Api createApi();

    protected void doLogin() {
        // Both callbacks dismiss this overlay first, whatever happens to the result afterwards.
        OverlayManager.getInstance().showOverlay(activity);
        Api api = createApi();
        Object request = buildRequest();
        api.request(activity.getApplicationContext(), request, new ApiCallback() {

            @Override
            public void onSuccess(Object result) {
                OverlayManager.getInstance().dismissOverlay();
                // If the activity is no longer valid the result is dropped: nothing is saved and
                // the listener hears neither success nor failure.
                if (ActivityUtils.isActivityValid(activity)) {
                    // request is null when login() has not stored one; onActivityResult already
                    // checks this, but a direct doLogin call does not.
                    if (AbstractLogin.this.request != null) {
                        Context appContext = activity.getApplicationContext();
                        // Saves the request's own loginType, not this object's loginType field, as
                        // last_login_type.
                        PrefsStore.getInstance().saveIntValue(appContext, "ZendaNix", "last_login_type", AbstractLogin.this.request.loginType);
                        // onLoginResult runs before getLoginData is read, so any login data it
                        // stores is what the isReg check below sees.
                        onLoginResult(result);
                        // isReg equal to "1" fires regSuccess and then still loginSuccess; any
                        // other value, null included, gives only loginSuccess.
                        if ("1".equals(UserInfoManager.getInstance().getLoginData(activity).isReg)) {
                            if (AbstractLogin.this.listener != null) {
                                AbstractLogin.this.listener.regSuccess();
                            }
                        }
                        if (AbstractLogin.this.listener != null) {
                            listener.loginSuccess();
                        }
                    }
                }
            }

            @Override
            public void onError(int code, String error) {
                OverlayManager.getInstance().dismissOverlay();
                // Unlike success, failure reaches the listener even if the activity is no longer
                // valid.
                if (listener != null) {
                    listener.loginFail(code, error);
                }
            }
        });
    }

    protected abstract void onLoginResult(Object result);

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // The activity parameter shadows the field: handleResult gets the one passed here, while
        // doLogin uses the one from the constructor.
        boolean successful = handleResult(activity, requestCode, resultCode, data);
        if (successful && request != null && loginType == 1) {
            doLogin();
        }
    }

    protected abstract Object buildRequest();

    @Override
    public void logout() {
        onLogout();
    }

    /**
     * On Logout.
     */
    protected abstract void onLogout();
}
