/*
 * Mutable set of device facts that toJson turns into one JSON object per call. Gson reads the
 * private fields by reflection, so each field becomes a key of the same name. Int fields never set
 * come out as 0, and null strings are left out under Gson's default settings.
 */
package smwl.model;

import com.google.gson.Gson;

/**
 * Device facts gathered once by DeviceInfoProvider.
 */
public class DeviceInfo {

    /**
     * platform has a setter but no getter here; its value leaves this class only through toJson,
     * which goes by fields rather than accessors.
     */
    private int platform;

    private String mac;

    private String imei;

    private String androidId;

    private String model;

    private int osVersion;

    private int networkType;

    private int screenWidth;

    private int screenHeight;

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getImei() {
        return imei;
    }

    public String getAndroidId() {
        return androidId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(int osVersion) {
        this.osVersion = osVersion;
    }

    public int getNetworkType() {
        return networkType;
    }

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    /**
     * A new Gson is built on each call. Renaming a field changes its JSON key.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }
}
