/*
 * Performs a one-step login. login() turns the LoginRequest into a server request through the
 * subclass, sends it through the subclass's Api with the progress overlay shown, and on success
 * saves the request's loginType as last_login_type, hands the result to onLoginResult and then
 * calls loginSuccess. Errors dismiss the overlay and go to loginFail.
 */
package app.login.base;

import android.app.Activity;
import android.content.Context;

import app.listener.LoginListener2;
import app.model.LoginRequest;
import app.net2.ApiCallback;
import app.session.OverlayManager;
import app.session.PrefsStore;

import mobi.zendanix.integrate.httputil.api.Api;

public abstract class ApiLogin implements Login {

    protected LoginListener2 listener;
    protected LoginRequest request;
    protected Activity activity;

    public ApiLogin(Activity activity) {
        this.activity = activity;
    }

    protected abstract Object buildRequest(LoginRequest request);

    protected abstract Api createApi();

    @Override
    public void login(LoginRequest request, LoginListener2 listener) {
        this.listener = listener;
        this.request = request;

        // Laucher progress bar.
        OverlayManager.getInstance().showOverlay(activity);

        Api api = createApi();
        final Object req = buildRequest(this.request);
        api.request(activity.getApplicationContext(), req, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                OverlayManager.getInstance().dismissOverlay();
                // preparations:
                Context ctx = activity.getApplicationContext();
                // request and listener here are this call's captured parameters, not the fields,
                // so a later login() does not change which type is saved or who is told; no
                // activity validity check is made first.
                PrefsStore.getInstance().saveIntValue(ctx, "ZendaNix", "last_login_type", request.loginType);

                // success callbacks
                onLoginResult(result);
                if (listener != null) {
                    listener.loginSuccess();
                }
            }

            @Override
            public void onError(int code, String error) {
                OverlayManager.getInstance().dismissOverlay();
                if (listener != null) {
                    listener.loginFail(code, error);
                }
            }
        });
    }


    /**
     * Logout leaves every field, including the stored request and listener, as it was.
     */
    @Override
    public void logout() {
        // do nothing.
    }

    protected abstract void onLoginResult(Object result);
}
