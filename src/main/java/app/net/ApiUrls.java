/*
 * Builds the common request parameters the SDK sends with network calls, either as a URL query
 * string through appendParams and appendAccountParams or as fields of a JSON body through
 * putCommonFields. Values come from the global Conf settings, the device info provider and, for
 * the account variant, the stored login account and session id. buildQueryParams may load
 * Conf.smTag from preferences and cache it, and putCommonFields reads that same field without
 * loading it.
 */
package app.net;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.net.URLEncoder;

import mobi.zendanix.integrate.game.Conf;
import mobi.zendanix.integrate.game.Constants;

import org.json.JSONObject;

import smwl.log.Logger;
import smwl.model.DeviceInfo;
import app.session.DeviceInfoProvider;
import app.session.PrefsStore;
import app.store.UserInfoManager;

public abstract class ApiUrls {

	/**
	 * The result has no leading separator, so callers choose between ? and &. Only sm_tag is
	 * URL-encoded; every other value is appended as it is, and StringBuilder writes a null object
	 * as the text null.
	 */
	private static String buildQueryParams(Context context) {
		DeviceInfo deviceInfo = DeviceInfoProvider.getInstance().getDeviceInfo(context);
		StringBuilder sb = new StringBuilder();
		sb.append("platform=1");
		sb.append("&os_version=").append(Build.VERSION.SDK_INT);
		sb.append("&lang=").append(Conf.languageLabel);
		sb.append("&locale_language=").append(Conf.localeLanguage);
		sb.append("&country=").append(Conf.country);
		// Without device info the android_id and mac parameters are left out entirely rather than
		// sent empty.
		if (deviceInfo != null) {
			sb.append("&android_id=").append(deviceInfo.getAndroidId());
			sb.append("&mac=").append(deviceInfo.getMac());
		}
		sb.append("&device_code=").append(Conf.deviceCode);
		sb.append("&device_code_new=").append(Conf.deviceCodeNew);
		sb.append("&gps_adid=").append(Conf.googleAdId);
		// A missing tag is read from preferences and cached in Conf; if preferences have none it
		// stays null, so the read repeats on every call and the parameter is omitted.
		if (Conf.smTag == null) {
			Conf.smTag = PrefsStore.getInstance().getStringValue(context, "sp_sm_tag", "SM_TAG", null);
		}
		if (Conf.smTag != null) {
			sb.append("&sm_tag=");
			try {
				sb.append(URLEncoder.encode(Conf.smTag, "utf-8"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		sb.append("&game_id=").append(Conf.gameId);
		sb.append("&package_id=").append(Conf.packetId);
		sb.append("&sdk_version=").append(Constants.SdkConfig.SDK_VERSION_NAME);
		sb.append("&build_time=1773214813471");
		if (Logger.sandBox) {
			sb.append("&SandBoxTest=dev");
		}
		return sb.toString();
	}

	public static String appendParams(Context context, String url) {
		String queryStr = buildQueryParams(context);
		if (url.contains("?")) {
			return url + "&" + queryStr;
		}
		return url + "?" + queryStr;
	}

	/**
	 * JSON counterpart of buildQueryParams. org.json drops a key put with a null value, so sm_tag
	 * is absent until Conf.smTag is set. A put that throws skips all later fields but keeps the
	 * earlier ones.
	 */
	public static void putCommonFields(Context context, JSONObject json) {
		try {
			DeviceInfo deviceInfo = DeviceInfoProvider.getInstance().getDeviceInfo(context);
			if (deviceInfo != null) {
				json.put("android_id", deviceInfo.getAndroidId());
				json.put("mac", deviceInfo.getMac());
			}

			json.put("gps_adid", Conf.googleAdId);
			json.put("sm_tag", Conf.smTag);
			json.put("device_code", Conf.deviceCode);
			json.put("device_code_new", Conf.deviceCodeNew);
			json.put("game_id", Conf.gameId);
			json.put("package_id", Conf.packetId);
			json.put("lang", Conf.languageLabel);
			json.put("locale_language", Conf.localeLanguage);
			json.put("country", Conf.country);
			json.put("sdk_version", Constants.SdkConfig.SDK_VERSION_NAME);
			json.put("platform", "1");
			json.put("os_version", String.valueOf(Build.VERSION.SDK_INT));
			json.put("build_time", 1773214813471L);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * login_account (URL-encoded) and session_id follow the common params, each only when non-empty.
	 */
	public static String appendAccountParams(Context context, String url) {
		// base always contains ?, so the account params are joined with &; session_id, unlike
		// login_account, is appended without encoding.
		String base = appendParams(context, url);
		StringBuilder sb = new StringBuilder();
		if (!TextUtils.isEmpty(UserInfoManager.getInstance().getLoginAccount(context))) {
			sb.append("&login_account=").append(Uri.encode(UserInfoManager.getInstance().getLoginAccount(context)));
		}
		if (!TextUtils.isEmpty(UserInfoManager.getInstance().getSessionId(context))) {
			sb.append("&session_id=").append(UserInfoManager.getInstance().getSessionId(context));
		}
		return base + sb.toString();
	}
}
