/*
 * Plain data holder that TjCommonInfo copies into each stats record. Unset strings are dropped
 * from that JSON. The two ints default to 0 and are always sent.
 */
package mobi.zendanix.tj.bean;

/**
 * Game, package and device fields sent with every stats event.
 */
public class TjSdkInfo {
    public String gameName;
    public String gameVersion;
    public String packageName;
    public String deviceLanguage;
    public String localeLanguage;
    public String country;
    public String deviceCode;
    public String deviceCodeNew;
    public String sdkVersion;
    public String adid;
    public String adjustId;
    public String coreAccount;
    public String loginAccount;
    public int gameId;
    public int packageId;
}
