/*
 * Describes the guest-registration request for BaseApi: it takes no input and expects a LoginData
 * in Results.data, with the endpoint formed from the shared host plus getUrlPath.
 */
package mobi.zendanix.integrate.login.api;

import mobi.zendanix.integrate.httputil.api.BaseApi;
import mobi.zendanix.integrate.httputil.api.BaseResult;
import mobi.zendanix.integrate.login.bean.LoginData;

public class GuestRegisterApi extends BaseApi<GuestRegisterApi.Params, GuestRegisterApi.Results> {

    @Override
    protected String getDesc() {
        return "游客注册";
    }

    @Override
    protected String getUrl() {
        return "https://passport.example/" + getUrlPath();
    }

    @Override
    protected String getUrlPath() {
        return "muser/guest_register";
    }

    /**
     * Params declares no fields, so nothing the caller sets travels in this request's body.
     */
    public static class Params {
    }

    public static class Results extends BaseResult {
        public LoginData data;
    }
}
