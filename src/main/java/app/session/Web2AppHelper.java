/*
 * Forwards web-to-app attribution data as Facebook pixel events through FbPixelForwardApi.
 * checkWeb2App reads JSON from the clipboard, or from the FbPixelCacheApi response when the
 * clipboard text is missing or not a JSON object. Either way the data is stored in the "web2app"
 * preferences and then sent as a CompleteRegistration event. Only a successful forward sets
 * has_web2app_json_upload, which stops later checks, so a failed forward is retried on the next
 * call. sendPurchasePixel sends a Purchase event from data the caller supplies, such as the result
 * of loadWeb2AppData.
 */
package app.session;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import java.util.Locale;
import java.util.TimeZone;

import mobi.zendanix.integrate.common.api.FbPixelCacheApi;
import mobi.zendanix.integrate.common.api.FbPixelForwardApi;

import org.json.JSONException;
import org.json.JSONObject;

import smwl.log.Logger;
import app.net2.ApiCallback;
import app.store.UserInfoManager;

public abstract class Web2AppHelper {

    /**
     * Overwrites any earlier copy; a null object leaves the stored copy unchanged.
     */
    private static void saveWeb2AppData(Context context, JSONObject data) {
        if (data != null) {
            PrefsStore.getInstance().saveStringValue(context, "web2app", "web2app_json_data", data.toString());
        }
    }

    public static void sendPurchasePixel(Context context, JSONObject web2appData, final String eventId, final String currency, final String value) {
        FbPixelForwardApi.Params params = new FbPixelForwardApi.Params();
        // optString returns "" for missing keys, so absent fields are sent as empty strings.
        // web2appData itself must be non-null.
        params.client_ip_address = web2appData.optString("client_ip_address");
        params.fbc = web2appData.optString("fbc");
        params.fbp = web2appData.optString("fbp");
        params.event_name = "Purchase";
        params.event_id = eventId;
        // The same eventId fills both event_id and order_id.
        params.order_id = eventId;
        params.currency = currency;
        params.value = value;
        // Purchase events carry the login account; registration events do not.
        params.core_user = UserInfoManager.getInstance().getLoginAccount(context);
        params.extinfo = buildExtInfo(context);

        // Results are ignored and errors are only logged; a failed purchase event is not retried.
        new FbPixelForwardApi().request(context, params, new ApiCallback() {
            public void onResults(FbPixelForwardApi.Results results) {
            }

            @Override
            public void onError(int code, String message) {
                Logger.log(" ", "onError() at FbPixelForwardApi(): " + message);
            }

            @Override
            public void onSuccess(Object result) {
                onResults((FbPixelForwardApi.Results) result);
            }
        });
    }

    private static String[] buildExtInfo(Context context) {
        String packageName = context.getPackageName() == null ? "" : context.getPackageName();

        PackageInfo appInfo = null;
        try {
            // A lookup failure is rethrown unchecked, so it escapes both send methods instead of
            // skipping the event.
            appInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        String versionCode = String.valueOf(appInfo.versionCode);
        String versionName = appInfo.versionName == null ? "" : appInfo.versionName;
        versionCode = versionCode == null ? "" : versionCode;

        String sdkVersionInt = String.valueOf(Build.VERSION.SDK_INT);
        String model = Build.MODEL == null ? "" : Build.MODEL;
        // Locale.toString gives forms such as "en_US".
        String lang = Locale.getDefault().toString();

        String imei = String.valueOf(DeviceInfoProvider.getInstance().getDeviceInfo(context).getImei());
        String macAddress = String.valueOf(DeviceInfoProvider.getInstance().getDeviceInfo(context).getMac());

        String timezone = TimeZone.getDefault().getID();
        timezone = timezone == null ? "" : timezone;

        // Sixteen entries whose meaning depends on their index: 0 is "a2", 1 to 6 are app and
        // device fields, 9 is imei, 10 is the MAC address and 15 is the timezone, with blanks
        // elsewhere.
        String[] extinfo = {
                "a2",         //Advertising Parameter A2, Android platform，always fill in the string a2
                packageName,  //Package name of the application
                versionName,  //VersionName of the application
                versionCode,  //VersionCode of the application
                sdkVersionInt,//System version, such as Android 4.4 refers to 19
                model,        //Model of handset / tablet
                lang,         //Language parameter to identify the system settings，like "zh_CN_#Hans"
                "", "",       //Leave empty
                imei,
                macAddress,
                "", "", "", "",
                timezone,
        };
        return extinfo;
    }

    public static JSONObject loadWeb2AppData(Context context) {
        // A missing key yields null. Null or malformed text ends in the catch, so the method
        // returns null, and callers must check before passing the result to sendPurchasePixel.
        String jsonString = PrefsStore.getInstance().getStringValue(context, "web2app", "web2app_json_data", null);
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            return jsonObject;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static void sendRegistrationPixel(final Context context, JSONObject web2appData) {
        FbPixelForwardApi.Params params = new FbPixelForwardApi.Params();
        params.client_ip_address = web2appData.optString("client_ip_address");
        params.fbc = web2appData.optString("fbc");
        params.fbp = web2appData.optString("fbp");
        params.event_name = "CompleteRegistration";
        params.extinfo = buildExtInfo(context);

        new FbPixelForwardApi().request(context, params, new ApiCallback() {
            public void onResults(FbPixelForwardApi.Results results) {
                // The flag is set only here, on success, so an error leaves it false and the next
                // checkWeb2App tries again.
                PrefsStore.getInstance().saveBooleanValue(context, "web2app", "has_web2app_json_upload", true);    // 记录已经上传过数据
            }

            @Override
            public void onError(int code, String message) {
                Logger.log(" ", "onError() at FbPixelForwardApi(): " + message);
            }

            @Override
            public void onSuccess(Object result) {
                onResults((FbPixelForwardApi.Results) result);
            }
        });
    }

    private static void fetchPixelCache(final Context context) {
        FbPixelCacheApi.Params params = new FbPixelCacheApi.Params();
        new FbPixelCacheApi().request(context, params, new ApiCallback() {
            public void onResults(FbPixelCacheApi.Results results) {

                // save json
                try {
                    // A null response or null data neither stores nor sends anything, so the next
                    // check fetches again.
                    if (results != null && results.data != null) {
                        JSONObject web2appData = new JSONObject();
                        web2appData.put("client_user_agent", results.data.client_user_agent);
                        web2appData.put("fbc", results.data.fbc);
                        web2appData.put("fbp", results.data.fbp);
                        web2appData.put("client_ip_address", results.data.client_ip_address);
                        web2appData.put("action_source", results.data.action_source);
                        web2appData.put("event_source_url", results.data.event_source_url);
                        web2appData.put("event_id", results.data.event_id);
                        web2appData.put("event_name", results.data.event_name);
                        web2appData.put("event_time", results.data.event_time);

                        // The data is saved before sending, so loadWeb2AppData has it even if the
                        // forward fails.
                        saveWeb2AppData(context, web2appData);

                        sendRegistrationPixel(context, web2appData);
                    }
                } catch (JSONException e) {
                    // A JSON failure is rethrown unchecked from inside the callback.
                    throw new RuntimeException(e);
                }

            }

            @Override
            public void onError(int code, String message) {
                Logger.log(" ", "onError() at FbPixelCacheApi(): " + message);
            }

            @Override
            public void onSuccess(Object result) {
                onResults((FbPixelCacheApi.Results) result);
            }
        });
    }

    private static String readClipboardJson(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the first clip item's text is read; when there is no clip, the result is null.
        if (clipboard.hasPrimaryClip()) {
            ClipData clipData = clipboard.getPrimaryClip();
            if (clipData != null) {
                // 非文本内容 (如图片、URI) 时 getText() 为 null
                CharSequence clipboardText = clipData.getItemAt(0).getText();
                return clipboardText != null ? clipboardText.toString() : null;
            }
        }
        return null;
    }

    // 先从剪切板读取数据, 如果失败, 再去 fb_pixel_cache 中读取, 有数据才上传 fb_pixel_forward
    public static void checkWeb2App(Context context) {
        if (context == null) return;

        // 是否已经上传过
        boolean hasUploaded = PrefsStore.getInstance().getBooleanValue(context, "web2app", "has_web2app_json_upload", false);
        Logger.log("web2app hasUpload ? " + hasUploaded);
        // Once any registration forward has succeeded, neither the clipboard nor the cache is read
        // again.
        if (hasUploaded) {
            return;
        }

        String jsonStringFormClipboard = readClipboardJson(context);
        Logger.log("web2app " + "jsonStringFormClipboard: " + jsonStringFormClipboard);
        JSONObject web2appData = null;
        // Text that is not a JSON object only prints a stack trace, leaving web2appData null so
        // the code falls back to the cache request.
        if (jsonStringFormClipboard != null) {
            try {
                web2appData = new JSONObject(jsonStringFormClipboard);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Clipboard data goes through the same save-then-send steps as data from the cache path.
        if (web2appData != null) {
            saveWeb2AppData(context, web2appData);
            sendRegistrationPixel(context, web2appData);
        } else {
            fetchPixelCache(context);
        }
    }
}
