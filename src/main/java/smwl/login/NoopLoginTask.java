/*
 * Implements every AbstractLogin hook as a no-op: prepare, startLogin and onLogout do nothing,
 * handleResult returns false, and the RhLoginApi result is ignored. buildRequest yields empty
 * RhLoginApi parameters, so any server call sends no fields.
 */
package smwl.login;

import android.app.Activity;
import android.content.Intent;

import mobi.zendanix.integrate.httputil.api.Api;
import mobi.zendanix.integrate.login.api.RhLoginApi;

import app.login.base.AbstractLogin;

public class NoopLoginTask extends AbstractLogin {

    public NoopLoginTask(Activity context, int loginType) {
        super(context, loginType);
    }

    @Override
    protected void prepare() {
        // Do nothing
    }

    @Override
    protected void startLogin() {
        // Do nothing
    }

    @Override
    protected void onLogout() {
        // Do nothing
    }

    @Override
    public boolean handleResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Do nothing
        return false;
    }

    @Override
    protected Api createApi() {
        return new RhLoginApi();
    }

    @Override
    protected void onLoginResult(Object results) {
        // The cast means any result that is not RhLoginApi.Results throws ClassCastException.
        onLoginResult((RhLoginApi.Results) results);
    }

    protected void onLoginResult(RhLoginApi.Results results) {
        // Do nothing
    }

    @Override
    protected RhLoginApi.Params buildRequest() {
        return new RhLoginApi.Params();
    }
}
