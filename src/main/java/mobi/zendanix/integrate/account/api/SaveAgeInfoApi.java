/*
 * Describes the request that reports Google Play age info to the passport host at
 * muser/save_age_info. It sends the session id, login account and the age info as one string, and
 * unlike the payment calls it takes no extra query string.
 */
package mobi.zendanix.integrate.account.api;

import com.google.gson.annotations.SerializedName;

import mobi.zendanix.integrate.httputil.api.BaseApi;
import mobi.zendanix.integrate.httputil.api.BaseResult;

/**
 * 上报 Google Play 年龄信息
 */
public class SaveAgeInfoApi extends BaseApi<SaveAgeInfoApi.Params, SaveAgeInfoApi.Results> {

    @Override
    protected String getDesc() {
        return "上报 Google Play 年龄信息";
    }

    @Override
    protected String getUrl() {
        return "https://passport.example/" + getUrlPath();
    }

    @Override
    protected String getUrlPath() {
        return "muser/save_age_info";
    }

    public static class Params {
        @SerializedName( "session_id" )
        public String sessionId;
        @SerializedName( "login_account" )
        public String loginAccount;
        @SerializedName( "age_info" )
        public String ageInfo;

    }

    public static class Results extends BaseResult {

    }

}
