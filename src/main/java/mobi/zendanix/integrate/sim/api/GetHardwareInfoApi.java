/*
 * Declares the emulator-feature configuration endpoint for BaseApi: its path, a full URL built
 * from a fixed host plus that path, and a description string. Params has no fields of its own.
 * Gson fills Data from three JSON lists keyed emulator_flag, emulator_sign and emulator_app, and
 * each emulator_app entry carries a package_name and an app_name.
 */
package mobi.zendanix.integrate.sim.api;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import mobi.zendanix.integrate.httputil.api.BaseApi;
import mobi.zendanix.integrate.httputil.api.BaseResult;

public class GetHardwareInfoApi extends BaseApi<GetHardwareInfoApi.Params, GetHardwareInfoApi.Results> {

    @Override
    protected String getUrlPath() {
        return "hardware/info";
    }

    @Override
    protected String getUrl() {
        return "https://api.sdkhost.example/" + getUrlPath();
    }

    @Override
    protected String getDesc() {
        return "获取模拟器特征配置";
    }

    public static class Params {

    }

    public static class Data {

        @SerializedName("emulator_flag")
        public ArrayList<String> emulatorFlagList;

        @SerializedName("emulator_sign")
        public ArrayList<String> emulatorSignList;

        @SerializedName("emulator_app")
        public ArrayList<EmulatorApp> emulatorAppList;
    }

    public static class EmulatorApp {
        @SerializedName("package_name")
        public String packageName;

        @SerializedName("app_name")
        public String appName;
    }

    public static class Results extends BaseResult {
        public Data data;
    }
}
