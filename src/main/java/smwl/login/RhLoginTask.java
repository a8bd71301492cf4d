/*
 * Plugs RhLoginApi into AbstractLogin with empty hooks: prepare, startLogin and onLogout have no
 * body, handleResult returns false and the login result is discarded. Its behavior matches
 * NoopLoginTask.
 */
package smwl.login;

import android.app.Activity;
import android.content.Intent;

import mobi.zendanix.integrate.httputil.api.Api;
import mobi.zendanix.integrate.login.api.RhLoginApi;

import app.login.base.AbstractLogin;

public class RhLoginTask extends AbstractLogin {

    public RhLoginTask(Activity context, int loginType) {
        super(context, loginType);
    }

    @Override
    protected void prepare() {
    }

    @Override
    protected void startLogin() {
    }

    @Override
    protected void onLogout() {
    }

    @Override
    public boolean handleResult(Activity activity, int requestCode, int resultCode, Intent data) {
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

    }

    @Override
    protected RhLoginApi.Params buildRequest() {
        // Sends no fields at all, not even a game server id or channel.
        return new RhLoginApi.Params();
    }
}
