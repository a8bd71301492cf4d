/*
 * Static getters for device, network and app facts sent with requests and shown on the net check
 * screen. Most of them read the platform on each call, while getIpAddress and getDeviceCode hand
 * off to DeviceInfoProvider and DeviceCodeUtil. Getters that can fail catch the failure and return
 * "", and getStatusBarHeight returns 0 when the system dimension is absent, so failures show up as
 * empty values rather than exceptions.
 */
package app.session;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;

import java.net.NetworkInterface;

/**
 * Device and app facts for requests and the net check screen. Values the system withholds
 * (IMEI, IMSI, MAC without permission) come back empty.
 */
public abstract class DeviceUtil {

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The Wi-Fi interface's hardware address as "aa:bb:cc:dd:ee:ff", or "" when there is none.
     */
    public static String getMacAddress() {
        try {
            // Only the interface named wlan0 is consulted; a device without it, or a system that
            // withholds the address, yields "".
            NetworkInterface nif = NetworkInterface.getByName("wlan0");
            byte[] mac = nif == null ? null : nif.getHardwareAddress();
            if (mac == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                if (sb.length() > 0) {
                    sb.append(':');
                }
                // %02x prints each byte as two lowercase hex digits and treats a negative byte as
                // unsigned: -1 gives "ff", 10 gives "0a".
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static int getStatusBarHeight(Context context) {
        // The height comes from the framework's own dimen looked up by name; an id of 0 means the
        // platform has none, so 0 is returned instead of throwing on a missing resource.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAppName(Context context) {
        // String.valueOf turns the CharSequence label into a String for callers.
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * Free and total internal storage, e.g. "12.3 GB / 64.0 GB".
     */
    public static String getStorage(Context context) {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // StatFs measures the data partition, and Formatter picks the unit for each value
        // separately, so the halves can differ, e.g. "800 MB / 64.0 GB".
        return Formatter.formatFileSize(context, stat.getAvailableBytes()) + " / "
                + Formatter.formatFileSize(context, stat.getTotalBytes());
    }

    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A missing telephony service gives "" just as a missing permission does.
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            // Needs READ_PHONE_STATE; not readable by ordinary apps since Android 10.
            return "";
        }
    }

    public static String getImsi(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = tm == null ? null : tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getIpAddress(Context context) {
        return DeviceInfoProvider.getInstance().getLocalIpAddress();
    }

    /**
     * The Wi-Fi gateway as dotted IPv4, or "" when not on Wi-Fi.
     */
    public static String getGateway(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            int gw = wm == null || wm.getDhcpInfo() == null ? 0 : wm.getDhcpInfo().gateway;
            if (gw == 0) {
                return "";
            }
            // DhcpInfo holds the address in little-endian order.
            return (gw & 0xff) + "." + ((gw >> 8) & 0xff) + "." + ((gw >> 16) & 0xff) + "." + ((gw >> 24) & 0xff);
        } catch (Exception e) {
            return "";
        }
    }

    public static String getDeviceCode(Context context) {
        return DeviceCodeUtil.getDeviceCode(context);
    }
}
