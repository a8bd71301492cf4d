/*
 * Gives each install a stable device code. It checks the memory cache first, then the
 * "device_code_new" key in the "sys" preferences. Only when both are empty does it generate a new
 * MD5 hash, which is saved for later runs.
 */
package app.session;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import mobi.zendanix.integrate.game.Conf;
import smwl.log.Logger;
import smwl.stats.TjStat;

public abstract class DeviceCodeUtil {

    private static String deviceCode;

    public static String getDeviceCode(Context context) {
        if (deviceCode == null) {
            deviceCode = PrefsStore.getInstance().getStringValue(context, "sys", "device_code_new", null);
        }
        if (deviceCode == null) {
            deviceCode = generateDeviceCode(context);
        }
        return deviceCode;
    }

    private static String generateDeviceCode(Context context) {

        String newDeviceCode = null;

        // Sources are tried in this order: advertising id, then Android ID, then model plus local
        // IP plus today's date. Advertising ids that start with the all-zero prefix are skipped.
        if (!TextUtils.isEmpty(Conf.googleAdId) && !Conf.googleAdId.startsWith("00000000-0000-0000")) {
            newDeviceCode = Md5Util.md5Of(Conf.googleAdId);
            Logger.log(" ", "create device_code_new(" + newDeviceCode + ") with Google AD ID: " + Conf.googleAdId);
        }

        if (newDeviceCode == null) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // An empty Android ID or the one fixed value listed here is not used.
            if (!TextUtils.isEmpty(androidId) && !"9774d56d682e549c".equals(androidId)) {
                newDeviceCode = Md5Util.md5Of(androidId);
                Logger.log(" ", "create device_code_new(" + newDeviceCode + ") with Android ID: " + androidId);
            }
        }

        if (newDeviceCode == null) {
            String ip = DeviceInfoProvider.getInstance().getLocalIpAddress();
            // The fallback mixes in the current date, and getLocalIpAddress may return null, which
            // concatenates as "null". Saving the hash keeps later runs from generating a different
            // code.
            String model = Build.MODEL + ip + TimeFormatUtil.todayCompact();
            newDeviceCode = Md5Util.md5Of(model);
            TjStat.uploadErrorEvent(context, 5, "[debug] created by MODEL+IP+TODAY", "", "");
            Logger.log(" ", "create device_code_new(" + newDeviceCode + ") with Model+IP+TODAY: " + model);
        }

        if (newDeviceCode != null) {
            PrefsStore.getInstance().saveStringValue(context, "sys", "device_code_new", newDeviceCode);
        }

        return newDeviceCode;
    }
}
