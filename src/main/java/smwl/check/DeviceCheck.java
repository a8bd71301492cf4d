/*
 * Builds a device report from the emulator traits the server sends and from local device facts.
 * Then it returns a 0/1 verdict. check() asks for the traits and always moves on to report(), with
 * null traits on error. report() fills a JSON object, counts local matches and sends the object
 * through HardwareLogApi. The callback gets the server's result when the log answer carries data,
 * and otherwise the local count folded to 0 or 1.
 */
package smwl.check;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.File;

import mobi.zendanix.integrate.game.Constants;
import mobi.zendanix.integrate.sim.api.GetHardwareInfoApi;
import mobi.zendanix.integrate.sim.api.HardwareLogApi;

import org.json.JSONArray;
import org.json.JSONObject;

import app.net2.ApiCallback;
import smwl.log.Logger;

/**
 * Emulator check. Fetches the emulator traits from the server (hardware/info), checks this device
 * against them, and reports the findings with the SDK info (hardware/log). The server's verdict is
 * the result; without one, 1 when a trait matched locally, else 0.
 */
public class DeviceCheck {

    public void check(final Activity activity, final JSONObject sdkInfo, final DeviceCheckCallback callback) {
        // The application context serves the API calls and system services. The activity itself is
        // only handed back through the callback.
        final Context context = activity.getApplicationContext();
        new GetHardwareInfoApi().request(context, new GetHardwareInfoApi.Params(), new ApiCallback<GetHardwareInfoApi.Results>() {
            @Override
            public void onSuccess(GetHardwareInfoApi.Results results) {
                // results.data may be null; report() then skips all trait matching and the local
                // result is 0.
                report(activity, sdkInfo, results.data, callback);
            }

            @Override
            public void onError(int code, String message) {
                Logger.error("hardware info onError " + code + "==" + message);
                report(activity, sdkInfo, null, callback);
            }
        });
    }

    private void report(final Activity activity, JSONObject sdkInfo, GetHardwareInfoApi.Data traits, final DeviceCheckCallback callback) {
        Context context = activity.getApplicationContext();
        // A caller-supplied sdkInfo is filled in place, so the plugin keys also appear in the
        // caller's object.
        JSONObject json = sdkInfo != null ? sdkInfo : new JSONObject();
        int matched = 0;
        try {
            JSONArray flags = new JSONArray();
            JSONArray signs = new JSONArray();
            JSONArray apps = new JSONArray();
            if (traits != null) {
                // All six Build fields are joined and lowercased so that each flag can be tested
                // as a case-insensitive substring. A flag "ABC" matches a model "xabcx".
                String build = (Build.FINGERPRINT + "|" + Build.MODEL + "|" + Build.MANUFACTURER + "|" + Build.BRAND
                        + "|" + Build.PRODUCT + "|" + Build.HARDWARE).toLowerCase();
                if (traits.emulatorFlagList != null) {
                    for (String flag : traits.emulatorFlagList) {
                        // Empty flags are skipped because contains("") is true for any string and
                        // would count as a match.
                        if (flag != null && !flag.isEmpty() && build.contains(flag.toLowerCase())) {
                            flags.put(flag);
                        }
                    }
                }
                // Signs are taken as file paths an emulator leaves behind.
                if (traits.emulatorSignList != null) {
                    for (String sign : traits.emulatorSignList) {
                        if (sign != null && new File(sign).exists()) {
                            signs.put(sign);
                        }
                    }
                }
                if (traits.emulatorAppList != null) {
                    for (GetHardwareInfoApi.EmulatorApp app : traits.emulatorAppList) {
                        // A package counts as installed when the PackageManager can resolve it,
                        // which is what isInstalled() tests.
                        if (app.packageName != null && isInstalled(context, app.packageName)) {
                            apps.put(app.packageName);
                        }
                    }
                }
            }
            // Any single hit in any list gives 1: 0 flags, 1 sign and 0 apps gives 1. An exception
            // before this line leaves the value at 0.
            matched = flags.length() + signs.length() + apps.length() > 0 ? 1 : 0;
            json.put(Constants.Json.PLUGIN_EMULATOR_FLAG, flags);
            json.put(Constants.Json.PLUGIN_EMULATOR_SIGN, signs);
            json.put(Constants.Json.PLUGIN_EMULATOR_APP_INFO, apps);
            json.put(Constants.Json.PLUGIN_DEVICE_CUSTOM, Build.MANUFACTURER + " " + Build.MODEL);
            json.put(Constants.Json.PLUGIN_CPU_HARDWARE, Build.HARDWARE);
            json.put(Constants.Json.PLUGIN_BASE_BAND, Build.getRadioVersion());
            // Reads the global ADB setting, with 0 when it is absent.
            json.put(Constants.Json.PLUGIN_ADB, Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0));
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Without a TelephonyManager the SIM and carrier keys are left out of the report.
            if (tm != null) {
                json.put(Constants.Json.PLUGIN_SIM_STATE, tm.getSimState());
                json.put(Constants.Json.PLUGIN_NETWORK_CARRIER, tm.getNetworkOperatorName());
            }
            SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            if (sm != null) {
                json.put(Constants.Json.PLUGIN_LIGHT_SENSOR, sm.getDefaultSensor(Sensor.TYPE_LIGHT) != null ? 1 : 0);
            }
            // Set to 1 when su exists in either system directory.
            json.put(Constants.Json.PLUGIN_ROOT_ENV, new File("/system/bin/su").exists() || new File("/system/xbin/su").exists() ? 1 : 0);
        } catch (Exception e) {
            Logger.error("device check: " + e);
        }

        // Captures the local verdict in a final variable so the anonymous callback can use it.
        final int localResult = matched;
        HardwareLogApi api = new HardwareLogApi();
        // The report goes in as the basic JSON, which BaseApi merges after its common fields, so a
        // key here overrides a common field of the same name. The params object adds nothing of
        // its own.
        api.setBasicJson(json);
        api.request(context, new HardwareLogApi.Params(), new ApiCallback<HardwareLogApi.Results>() {
            @Override
            public void onSuccess(HardwareLogApi.Results results) {
                // The server's verdict wins whenever the answer has data. The local count is used
                // only when data is null.
                callback.onCallback(results.data != null ? results.data.result : localResult, activity);
            }

            @Override
            public void onError(int code, String message) {
                Logger.error("hardware log onError " + code + "==" + message);
                // If the log request fails, the caller still gets a result, namely the local one.
                callback.onCallback(localResult, activity);
            }
        });
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package the PackageManager cannot find,
     * and that exception is turned into false.
     */
    private boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
