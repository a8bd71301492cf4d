/*
 * Declares the hardware/log endpoint for BaseApi, supplying its path, a full URL made of a fixed
 * host and that path, and a description. Params has no fields. The response Data carries time,
 * result and fake, plus device_custom, which Gson maps onto deviceCustom.
 */
package mobi.zendanix.integrate.sim.api;

import com.google.gson.annotations.SerializedName;

import mobi.zendanix.integrate.httputil.api.BaseApi;
import mobi.zendanix.integrate.httputil.api.BaseResult;

public class HardwareLogApi extends BaseApi<HardwareLogApi.Params, HardwareLogApi.Results> {

    @Override
    protected String getUrlPath() {
        return "hardware/log";
    }

    @Override
    protected String getUrl() {
        return "https://api.sdkhost.example/" + getUrlPath();
    }

    @Override
    protected String getDesc() {
        return "设备信息采集和上报";
    }


    public static class Params {

    }

    public static class Data {
        public long time;

        @SerializedName("device_custom")
        public String deviceCustom;

        public int result;

        public int fake;
    }

    public static class Results extends BaseResult {
        public Data data;
    }
}
