/*
 * Holds the SDK's settings as public static fields and no methods, so every class in the process
 * shares one copy that any of them may read or overwrite. The groups follow where the values come
 * from: the data.sm file, the app and device, the sdk/init answer, and calls from the game. Until
 * some code assigns a field it keeps the Java default, null for objects and 0 for int and long, so
 * a read made too early sees that default. ChannelSdk.appInit, for one, reads the Adjust tokens
 * from here and later writes the Adjust adid back.
 */
package mobi.zendanix.integrate.game;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * Process-wide SDK settings: read from data.sm at app init, from the sdk/init answer, and from
 * what the game sets (role, server, orientation, name and version).
 */
public class Conf {
    // data.sm
    public static JSONObject dataSmJson;
    public static String confId;
    public static int examineFlag;
    public static int gameId;
    public static int packetId;
    public static String innerVersionCode;
    public static String lineChannelId;
    public static String googleClientId;
    public static String facebookEventManualReport;
    public static String firebaseProjectId;
    public static String firebaseAppId;
    public static String firebaseAppKey;
    public static String tiktokAppId;
    public static String tiktokAppName;
    /**
     * Read by ChannelSdk.appInit; a null or empty token makes it skip Adjust entirely, so adjustId
     * is never filled.
     */
    public static String adjustAppToken;
    /**
     * Optional: passed to Adjust as the default tracker only when non-empty.
     */
    public static String adjustTrackerToken;
    public static String huaweiAppId;
    public static String ruStoreAppId;
    public static String ruPushProjectId;
    public static String naverId;
    public static String naverSecret;
    public static String facebookAppId;
    public static String oneStoreKey;

    // app and device
    public static String appVer;
    public static String packageName;
    public static String deviceCode;
    public static String deviceCodeNew;
    public static String googleAdId;
    public static String smTag;
    /**
     * Written from Adjust's asynchronous adid callback in ChannelSdk.appInit, so it stays null
     * until that callback runs.
     */
    public static String adjustId;
    public static String country;
    public static String localeLanguage;
    public static String languageLabel;

    // sdk/init answer
    public static String maxAppId;
    /**
     * Like the other collection fields, null until assigned, so check before looking up keys.
     */
    public static Map<String, String> maxAdidMap;
    public static int maxUserPolicy;
    public static int maxCmp;
    public static int tradplusUserPolicy;
    public static String adAppId;
    public static String adPositionId;
    public static Map<String, String> newAdidMap;
    public static int sensitiveWordSwitch;
    public static int simulatorDetectionSwitch;
    public static String myCenterInnerUrl;
    public static String twitterLoginUrl;
    public static String web2app;
    public static String kakaoAppKey;
    public static int paySiteSwitch;
    public static String paySiteUrl;
    public static String companyId;
    public static List<Integer> forbidLoginTypeList;

    // set by the game
    public static String gameName;
    public static String gameVersion;
    public static int screenOrient;
    public static String gameServerId;
    public static String gameServerFlag;
    public static String roleId;
    public static long loginTime;
}
