/*
 * Describes the device activation request to muser/active on the passport host. Params carries the
 * device code, OS version, model, network type and screen size, and Results adds nothing to
 * BaseResult.
 */
package mobi.zendanix.integrate.account.api;

import com.google.gson.annotations.SerializedName;

import mobi.zendanix.integrate.httputil.api.BaseApi;
import mobi.zendanix.integrate.httputil.api.BaseResult;

/**
 * 设备激活
 */
public class SdkActiveApi extends BaseApi<SdkActiveApi.Params, SdkActiveApi.Results> {

    @Override
    protected String getDesc() {
        return "设备激活";
    }

    @Override
    protected String getUrl() {
        return "https://passport.example/" + getUrlPath();
    }

    @Override
    protected String getUrlPath() {
        return "muser/active";
    }

    public static class Params {
        @SerializedName( "device_code_new" )
        public String deviceCodeNew;
        @SerializedName( "os_version" )
        public int osVersion;
        /**
         * This field has no SerializedName, so Gson sends it under the key model.
         */
        public String model;
        @SerializedName( "network_type" )
        public int networkType;
        @SerializedName( "screen_width" )
        public int screenWidth;
        @SerializedName( "screen_height" )
        public int screenHeight;
    }

    public static class Results extends BaseResult {

    }
}
