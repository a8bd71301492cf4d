/*
 * Declares a BaseApi call whose request sends only the login account to the gift/read path. The
 * reply's Data has no fields, so nothing beyond what BaseResult carries is read from the response.
 */
package mobi.zendanix.integrate.push.api;

import com.google.gson.annotations.SerializedName;

import mobi.zendanix.integrate.httputil.api.BaseApi;
import mobi.zendanix.integrate.httputil.api.BaseResult;

public class GiftReadApi extends BaseApi<GiftReadApi.Params, GiftReadApi.Results> {
    // Api 功能描述
    @Override
    protected String getDesc() {
        return "已点开礼包";
    }

    @Override
    protected String getUrl() {
        return "https://api.service.example/" + getUrlPath();
    }

    // 返回接口的地址
    @Override
    protected String getUrlPath() {
        return "gift/read";
    }

    public static class Data {
    }

    public static class Results extends BaseResult {

        public Data data;
    }

    public static class Params {

        @SerializedName("login_account")
        public String loginAccount;
    }
}
