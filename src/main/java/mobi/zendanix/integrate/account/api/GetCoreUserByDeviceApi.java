/*
 * Looks up a core account id by device on the passport host. Params is empty, so the request adds
 * no fields of its own, and the reply gives the id in data.coreUser.
 */
package mobi.zendanix.integrate.account.api;

import com.google.gson.annotations.SerializedName;

import mobi.zendanix.integrate.httputil.api.BaseApi;
import mobi.zendanix.integrate.httputil.api.BaseResult;

public class GetCoreUserByDeviceApi extends BaseApi<GetCoreUserByDeviceApi.Params, GetCoreUserByDeviceApi.Results> {

    @Override
    protected String getUrl() {
        return "https://passport.sdk-portal.example/" + getUrlPath();
    }

    @Override
    protected String getUrlPath() {
        return "muser/get_core_user_by_device";
    }

    @Override
    protected String getDesc() {
        return "根据设备信息获取核心账号";
    }

    /**
     * Kept as an empty class so that it still fills BaseApi's Params type argument.
     */
    public static class Params {

    }

    public static class Data {
        @SerializedName("core_user")
        public String coreUser;
    }

    public static class Results extends BaseResult {
        public Data data;
    }
}
