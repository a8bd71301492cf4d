/*
 * Asks the passport host which login types have already been used on this device. The reply lists
 * them as integers in data.loginTypeList.
 */
package mobi.zendanix.integrate.account.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import mobi.zendanix.integrate.httputil.api.BaseApi;
import mobi.zendanix.integrate.httputil.api.BaseResult;

public class GetLoginTypesByDeviceApi extends BaseApi<GetLoginTypesByDeviceApi.Params, GetLoginTypesByDeviceApi.Results> {

    @Override
    protected String getUrl() {
        return "https://passport.sdk-portal.example/" + getUrlPath();
    }

    @Override
    protected String getUrlPath() {
        return "muser/get_login_types_by_device";
    }

    @Override
    protected String getDesc() {
        return "根据设备信息获取已登录过的方式";
    }

    public static class Params {
        /**
         * The field is named in snake case directly, so its key is login_type without an
         * annotation. As an int, it is sent as 0 when unset.
         */
        public int login_type;
    }

    public static class Data {
        /**
         * This is a boxed Integer list, and it is null rather than empty when the key is missing.
         */
        @SerializedName("login_type_list")
        public List<Integer> loginTypeList;
    }

    public static class Results extends BaseResult {
        public Data data;
    }
}
