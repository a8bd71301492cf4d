/*
 * Describes the request that saves the age a player chose during payment. Params posts the session
 * id, login account and pay_age_flag, a string, to muser/save_pay_age_flag on the passport host.
 * Results adds no fields to BaseResult.
 */
package mobi.zendanix.integrate.account.api;

import com.google.gson.annotations.SerializedName;

import mobi.zendanix.integrate.httputil.api.BaseApi;
import mobi.zendanix.integrate.httputil.api.BaseResult;

public class SavePayAgeApi extends BaseApi<SavePayAgeApi.Params, SavePayAgeApi.Results> {

    @Override
    protected String getDesc() {
        return "保存支付时玩家选择的年龄";
    }

    @Override
    protected String getUrl() {
        return "https://passport.example/" + getUrlPath();
    }

    @Override
    protected String getUrlPath() {
        return "muser/save_pay_age_flag";
    }

    public static class Params {
        @SerializedName( "session_id" )
        public String sessionId;
        @SerializedName( "login_account" )
        public String loginAccount;
        @SerializedName( "pay_age_flag" )
        public String payAgeFlag;
    }

    public static class Results extends BaseResult {

    }

}
