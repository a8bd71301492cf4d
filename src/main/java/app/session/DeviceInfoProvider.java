/*
 * Collects device facts into one cached DeviceInfo shared across the process and finds a local
 * IPv4 address. The first getDeviceInfo call with a context fills in platform, MAC, Android ID,
 * model, SDK level, network type and real screen size; later calls return the same object.
 * getDeviceInfo is synchronized, so concurrent first calls build the object only once.
 */
package app.session;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import smwl.log.Logger;
import smwl.model.DeviceInfo;

public class DeviceInfoProvider {
    private static volatile DeviceInfoProvider instance;

    /**
     * Null until a build succeeds, and set back to null when a build throws, so the next call
     * tries again.
     */
    private DeviceInfo deviceInfo;

    private DeviceInfoProvider() {
    }

    public static DeviceInfoProvider getInstance() {
        if (instance == null) {
            synchronized (DeviceInfoProvider.class) {
                if (instance == null) {
                    instance = new DeviceInfoProvider();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the cached object even when fields such as network type or screen size were left
     * unset on the first build; only the Android ID is refreshed.
     */
    public synchronized DeviceInfo getDeviceInfo(Context context) {
        if (deviceInfo != null) {
            // A cached object with no Android ID gets it filled in on later calls that give a context.
            if (context != null && deviceInfo.getAndroidId() == null) {
                deviceInfo.setAndroidId(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
            }
            return deviceInfo;
        }
        // With nothing cached, a null context cannot build anything, so the caller gets null.
        if (context == null) {
            Logger.log(" ", "getDeviceInfo() context = null!");
            return null;
        }
        try {
            deviceInfo = new DeviceInfo();
            deviceInfo.setPlatform(1);
            deviceInfo.setMac(DeviceUtil.getMacAddress());
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            deviceInfo.setAndroidId(androidId);
            deviceInfo.setModel(Build.MODEL);
            deviceInfo.setOsVersion(Build.VERSION.SDK_INT);
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Network type codes are 1 for connected Wi-Fi, 7 for any other connected network and
            // 0 when the active network is not connected. With no connectivity service or no
            // active network, the field is left unset.
            if (cm != null) {
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                if (activeNetwork != null) {
                    if (activeNetwork.isConnected()) {
                        if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                            deviceInfo.setNetworkType(1);
                        } else {
                            deviceInfo.setNetworkType(7);
                        }
                    } else {
                        deviceInfo.setNetworkType(0);
                    }
                }
            }
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                Display d = wm.getDefaultDisplay();
                DisplayMetrics dm = new DisplayMetrics();
                // getRealMetrics reports the full display size, including areas taken by system
                // bars.
                d.getRealMetrics(dm);
                deviceInfo.setScreenWidth(dm.widthPixels);
                deviceInfo.setScreenHeight(dm.heightPixels);
            }
            Logger.debug("deviceInfo = " + deviceInfo.toJson());
            return deviceInfo;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log("【 Exception!!! 】" , "getDeviceInfo()", e);
            deviceInfo = null;
            return null;
        }
    }

    /**
     * Walks the network interfaces in enumeration order and returns the first non-loopback IPv4
     * address as text, skipping IPv6. It returns null when no such address exists or enumeration
     * throws SocketException.
     */
    public String getLocalIpAddress() {
        try {
            Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces();
            if (en != null) {
                while (en.hasMoreElements()) {
                    NetworkInterface nif = en.nextElement();
                    Enumeration<InetAddress> ips = nif.getInetAddresses();
                    if (ips != null) {
                        while (ips.hasMoreElements()) {
                            InetAddress ip = ips.nextElement();
                            if (ip != null && !ip.isLoopbackAddress() && ip instanceof Inet4Address) {
                                return ip.getHostAddress();
                            }
                        }
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return null;
    }
}
