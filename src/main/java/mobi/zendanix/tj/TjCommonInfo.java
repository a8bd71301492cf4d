/*
 * Turns a TjSdkInfo into the flat JSON object that opens each stats record. The object adds the
 * device model, the OS API level and a fixed platform value. A single shared instance, created on
 * first use, does the work, and each call builds a new JSONObject and keeps no state between
 * calls.
 */
package mobi.zendanix.tj;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import mobi.zendanix.tj.bean.TjSdkInfo;

/**
 * Builds the common JSON of a stats record: the TjSdkInfo fields plus the device's model and OS
 * level. Null fields are left out.
 */
public class TjCommonInfo {
    /**
     * Created lazily in getInstance(); the class holds no other state.
     */
    private static TjCommonInfo instance;

    public static TjCommonInfo getInstance() {
        if (instance == null) {
            instance = new TjCommonInfo();
        }
        return instance;
    }

    /**
     * Reads every TjSdkInfo field, so info must not be null. The two int ids are always written,
     * with 0 when they were never set.
     */
    public JSONObject mergeSdkInfo(Context context, TjSdkInfo info) {
        JSONObject json = new JSONObject();
        try {
            json.put("game_id", info.gameId);
            json.put("package_id", info.packageId);
            json.put("game_name", info.gameName);
            json.put("game_version", info.gameVersion);
            json.put("package_name", info.packageName);
            json.put("device_language", info.deviceLanguage);
            json.put("locale_language", info.localeLanguage);
            json.put("country", info.country);
            json.put("device_code", info.deviceCode);
            json.put("device_code_new", info.deviceCodeNew);
            json.put("sdk_version", info.sdkVersion);
            json.put("gps_adid", info.adid);
            json.put("adjust_id", info.adjustId);
            json.put("core_account", info.coreAccount);
            json.put("login_account", info.loginAccount);
            // Device fields come from android.os.Build rather than from info. For example, API
            // level 30 is sent as the string "30".
            json.put("model", Build.MODEL);
            json.put("os_version", String.valueOf(Build.VERSION.SDK_INT));
            json.put("platform", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
