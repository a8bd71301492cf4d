/*
 * Collects the fixed values the rest of the program shares: status and error codes, log tags,
 * numeric codes for sign-in, binding, sharing, payment and screen options, the string keys used
 * for JSON fields and stored settings, endpoint addresses, and event names passed between views.
 * Nearly every member is a compile-time constant grouped in a static nested class, so callers
 * reach it as Constants.Group.NAME without an instance. SdkConfig is the one group with run-time
 * state: its static initializer reads two bundled resources through getJsonFromAssets, once, when
 * SdkConfig is first used, and keeps four strings from them. Codes are unique only inside their
 * own group, so a value has to be read together with the group it came from.
 */
package mobi.zendanix.integrate.game;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

import smwl.log.Logger;

/**
 * Acts only as a namespace: every member is static, so nothing here depends on creating an
 * instance.
 */
public class Constants {

    /**
     * Every ErrorCode value is negative, so a result below zero is a failure and only an exact
     * match with this zero is a normal return.
     */
    public static final int CODE_NO_ERROR = 0; // 正常返回
    /**
     * A single fixed message, so it says nothing about which exception occurred or where.
     */
    public static final String ERR_MESSAGE = "exception found";

    /**
     * 日志接口相关
     */
    public static class Tag {
        /**
         * OTHER is a single space, the same tag text that getJsonFromAssets passes literally to
         * Logger.log.
         */
        public static final String OTHER = " ";
        public static final String WEB_VIEW = "【 WebView 】";
        public static final String HTTPS = "【 HTTPS 】";
        public static final String CALLBACK = "【 Callback 】";
        public static final String EXCEPTION = "【 Exception!!! 】";
        public static final String PAGE = "【 Page 】";
    }

    /**
     * All three codes sit between -1099 and -1010, so a test of code < CODE_NO_ERROR catches each
     * of them while leaving success untouched.
     */
    public static class ErrorCode {
        public static final int OTHER = -1099;          // 其他
        public static final int ERROR_FAIL = -1011;     // 失败
        public static final int SUCCESS_EXCEPTION = -1010; //  回调返回成功但是内容异常
    }

    /**
     * Numbered 1 to 4 with no zero entry, so an operation value of 0 matches none of these
     * actions.
     */
    public static class Operation {
        public static final int LOGIN = 1;
        public static final int BIND = 2;
        public static final int UNBIND = 3;
        public static final int VERIFY = 4;
    }

    /**
     * 客户端操作类型
     */
    public static class ClientLoginType {
        /**
         * Client-side numbering differs from ServiceLoginType and BindType for most providers; for
         * example NAVER is 12 here, 13 in ServiceLoginType and 11 in BindType, so a value has to
         * be mapped, not copied, when it moves between these groups.
         */
        public static final int MG = 1;
        public static final int FACEBOOK = 2;
        public static final int GOOGLE = 3;
        public static final int VISITOR = 4;
        public static final int LINE = 5;
        public static final int EMAIL = 7;
        public static final int SESSION = 8;

        /**
         * MG_REGISTER takes 0 and 6 is skipped, so zero is a valid login type in this group and
         * cannot serve as an unset marker.
         */
        public static final int MG_REGISTER = 0;
        public static final int TWITTER = 9;
        public static final int YAHOO = 10;

        /**
         * YAHOO (10) and LEAD_CODE (11) happen to equal their ServiceLoginType numbers while
         * FACEBOOK, GOOGLE and others do not, so matching numbers for one provider do not show the
         * two tables line up.
         */
        public static final int LEAD_CODE = 11;
        public static final int NAVER = 12;
        public static final int HUAWEI = 13;
    }

    /**
     * 三方登录扩展参数
     */
    public static class ServiceLoginType {
        /**
         * APPLE and CHANNEL have no counterpart in ClientLoginType, and 12 is unused here because
         * NAVER jumps to 13 after LEAD_CODE at 11.
         */
        public static final int MG = 1;
        public static final int VISITOR = 2;
        public static final int FACEBOOK = 3;
        public static final int GOOGLE = 4;
        public static final int APPLE = 5;
        public static final int CHANNEL = 6;
        public static final int LINE = 7;
        public static final int TWITTER = 8;
        public static final int EMAIL = 9;
        public static final int YAHOO = 10;
        public static final int LEAD_CODE = 11;
        public static final int NAVER = 13;
        public static final int HUAWEI = 14;
    }

    /**
     * 绑定账号类型
     */
    public static class BindType {
        /**
         * Jumps from 3 to 7; MG and LINE through YAHOO (7 to 10) equal their ServiceLoginType
         * numbers, but FACEBOOK, GOOGLE, NAVER and HUAWEI do not (2, 3, 11, 12 here against 3, 4,
         * 13, 14 there).
         */
        public static final int MG = 1;
        public static final int FACEBOOK = 2;
        public static final int GOOGLE = 3;

        public static final int LINE = 7;
        public static final int TWITTER = 8;
        public static final int EMAIL = 9;
        public static final int YAHOO = 10;
        public static final int NAVER = 11;
        public static final int HUAWEI = 12;
    }

    /**
     * 帐号类型
     */
    public static class AccountType {
        /**
         * REGISTER is the int 1 while State.REGISTER is the String "1", so the two never compare
         * equal even though they read alike.
         */
        public static final int REGISTER = 1;      // 注册
        public static final int BIND = 2;          // 绑定
    }

    public static class LoginLabel {
        /**
         * Every label is lower case except HUAWEI; String.equals is case-sensitive, so this value
         * does not match BindRewardType.HUAWEI or InitConfig.HUAWEI_LOGIN_METHOD, both spelled
         * "huawei".
         */
        public static final String FACEBOOK = "facebook";
        public static final String GOOGLE = "google";
        public static final String LINE = "line";
        public static final String TWITTER = "twitter";
        public static final String YAHOO = "yahoo";
        public static final String NAVER = "naver";
        public static final String HUAWEI = "Huawei";
    }

    public static class LoginChannelId {
        /**
         * Ids are held as strings, so they compare as text with String.equals, and sorting them
         * gives text order rather than numeric order.
         */
        public static final String LINE = "30";
        public static final String TWITTER = "32";
        public static final String YAHOO = "37";
        public static final String NAVER = "59";
        public static final String HUAWEI = "69";
    }

    /**
     * LOGIN_EVENT here is "login", unlike EventType.LOGIN_EVENT, which is "login_event"; the two
     * constants are not interchangeable.
     */
    public static class NoticeError {
        public static final String GOOGLE = "google";
        public static final String FACEBOOK = "facebook";
        public static final String LINE = "line";
        public static final String TWITTER = "twitter";
        public static final String YAHOO = "yahoo";
        public static final String LOGIN_EVENT = "login";
    }

    /**
     * 绑定类型
     */
    public static class BindRewardType {
        /**
         * Covers "mg" and "email", which LoginLabel lacks, so a LoginLabel value cannot name every
         * bind reward type.
         */
        public static final String FACEBOOK = "facebook";
        public static final String GOOGLE = "google";
        public static final String MG = "mg";
        public static final String LINE = "line";
        public static final String TWITTER = "twitter";
        public static final String EMAIL = "email";
        public static final String YAHOO = "yahoo";
        public static final String NAVER = "naver";
        public static final String HUAWEI = "huawei";
    }

    public static class State {
        /**
         * TJ_SUCCESS and REGISTER are both "1", so what the value means depends on the field it is
         * read from, not on the text itself.
         */
        public static final String TJ_SUCCESS = "1";
        public static final String TJ_ERROR = "2";

        public static final String REGISTER = "1";
    }

    /**
     * Several fields exist in both snake_case and camelCase, such as KEY_SDK_VERSION and
     * KEY_SDK_VERSION2 or KEY_DEVICE_CODE and KEY_DEVICE_CODE2; to org.json these are distinct
     * keys, so reading with the other spelling finds no entry and optString then returns an empty
     * string.
     */
    public static class Json {
        public static final String KEY_APP_TOKEN = "app_token";
        public static final String KEY_SESSION_ID = "session_id";
        public static final String KEY_PACK_ID = "pack_id";
        public static final String KEY_CONF_ID = "conf_id";
        public static final String KEY_GAME_ID = "game_id";
        public static final String KEY_GAME_VERSION = "game_version";
        public static final String KEY_PROJECT_ID = "project_id";
        public static final String KEY_DEVICE_CODE = "device_code";
        public static final String KEY_CHANNEL_ID = "channel_id";
        public static final String KEY_SM_TAG = "sm_tag";
        public static final String KEY_HEART_INTERVAL = "heart_interval";
        public static final String KEY_OS = "os";
        public static final String KEY_VERSION_CODE = "version_code";
        public static final String KEY_BUILD_TIME = "build_time";
        public static final String KEY_METHOD = "method";
        public static final String KEY_RESULT = "result";
        public static final String KEY_CODE = "code";
        public static final String KEY_MESSAGE = "message";
        public static final String KEY_DATA = "data";
        public static final String KEY_TITLE = "title";
        public static final String KEY_CHANNEL_ORDER_ID = "channel_order_id";
        public static final String KEY_ORDER_ID = "order_id";
        public static final String KEY_CP_ORDER_ID = "cp_order_id";
        public static final String KEY_ROLE_ID = "role_id";
        public static final String KEY_ROLE_NAME = "role_name";
        public static final String KEY_ROLE_LEVEL = "role_level";
        public static final String KEY_CHANNEL_TOTAL_FEE = "channel_total_fee";
        public static final String KEY_AMOUNT = "amount";
        public static final String KEY_TOTAL_FEE = "total_fee";
        public static final String KEY_CURRENCY = "currency";
        public static final String KEY_PAY_CURRENCY = "pay_currency";
        public static final String KEY_MONEY = "money";
        public static final String KEY_PAYWAY = "payway";
        public static final String KEY_ITEM_NAME = "item_name";
        public static final String KEY_ITEM_NUMBER = "item_number";
        public static final String KEY_GAME_SERVER_ID = "game_server_id";
        public static final String KEY_NOTIFY_URL = "notify_url";
        public static final String KEY_RETURN_URL = "return_url";
        public static final String KEY_CANCEL_URL = "cancel_url";
        public static final String KEY_DEST_URL = "dest_url";
        public static final String KEY_OUTER_URL = "outer_url";
        public static final String KEY_SUBMIT_URL = "submit_url";
        public static final String KEY_BUSINESS = "business";
        public static final String KEY_CHANNEL_CURRENCY = "channel_currency";
        public static final String KEY_PLATFORM = "platform";
        public static final String KEY_EXAMINE_FLAG = "examine_flag";
        public static final String KEY_TIME = "time";

        public static final String KEY_ADJUST_TOKEN = "adjust_token";
        public static final String KEY_GPS_ADID = "gps_adid";
        public static final String KEY_SDK_VERSION = "sdk_version";
        /**
         * Same text as SP.KEY_DEVICE_CODE_NEW, just as KEY_SESSION_ID matches SP.KEY_SESSION_ID;
         * the constants are independent, so editing one leaves the other unchanged.
         */
        public static final String KEY_DEVICE_CODE_NEW = "device_code_new";
        public static final String KEY_ADJUST_TRACKER_TOKEN = "adjust_tracker_token";

        public static final String KEY_MODEL = "model";
        public static final String KEY_OS_VERSION = "os_version";

        public static final String KEY_SIGNATURE = "signature";
        public static final String KEY_PAYWAY_ID = "payway_id";
        public static final String KEY_MONEY_TYPE = "money_type";
        public static final String KEY_RESPONSE_MSG = "response_msg";
        public static final String KEY_PURCHASE_ID = "purchase_id";
        public static final String KEY_PURCHASE_DATA = "purchase_data";
        public static final String KEY_TIME_BJ = "time_bj";

        public static final String KEY_MAC = "mac";
        public static final String KEY_TYPE = "type";

        public static final String KEY_NETWORK_TYPE = "network_type";

        public static final String KEY_SDK_VERSION2 = "sdkVersion";

        public static final String KEY_OS_VERSION2 = "osVersion";
        public static final String KEY_NETWORK_TYPE2 = "networkType";
        public static final String KEY_SCREEN_WIDTH2 = "screenWidth";
        public static final String KEY_SCREEN_HEIGHT2 = "screenHeight";
        public static final String KEY_DEVICE_CODE2 = "deviceCode";
        /**
         * "package_id", "packageId" and the earlier KEY_PACK_ID "pack_id" are three separate keys,
         * and a payload filled under one cannot be read through another.
         */
        public static final String KEY_PACKAGE_ID = "package_id";
        public static final String KEY_PACKAGE_ID2 = "packageId";

        public static final String KEY_INVOICE_ID = "invoice_id";
        public static final String KEY_CURRENCY_CODE = "currency_code";

        public static final String KEY_ANDROID_ID = "android_id";

        /**
         * These mixed and upper-case keys differ from KEY_FACEBOOK_APP_ID2 and
         * KEY_GOOGLE_CLIENT_ID2 below only in case; because lookups are case-sensitive, each
         * spelling addresses its own entry.
         */
        public static final String KEY_FACEBOOK_APP_ID = "Facebook_App_Id";
        public static final String KEY_ZENDANIX_GAME_ID = "ZENDANIX_GAME_ID";
        public static final String KEY_ZENDANIX_PACKET_ID = "ZENDANIX_PACKET_ID";
        public static final String KEY_LINE_CHANNEL_ID = "line_channel_id";
        public static final String KEY_GOOGLE_CLIENT_ID = "GOOGLE_CLIENT_ID";

        public static final String KEY_FACEBOOK_APP_ID2 = "facebook_app_id";
        public static final String KEY_GOOGLE_CLIENT_ID2 = "google_client_id";
        public static final String KEY_PAY_INFO = "payInfo";

        public static final String KEY_COIN_COUNT = "coinCount";

        public static final String KEY_PAY_MONEY_TYPE = "payMoneyType";

        public static final String KEY_BIND_ACCOUNT = "bindAccount";
        public static final String KEY_CORE_ACCOUNT = "core_account";

        public static final String KEY_REQUEST_STATUS = "requestStatus ";

        public static final String KEY_SCREEN_WIDTH = "screen_width";
        public static final String KEY_SCREEN_HEIGHT = "screen_height";

        public static final String KEY_SERVER_ID = "serverId";
        public static final String KEY_RESPONSE_CODE = "response_code";

        public static final String KEY_SHARE_ID = "share_id";
        public static final String KEY_SHARE_TYPE = "share_type";

        public static final String KEY_TIKTOK_APP_ID = "tiktok_app_id";
        public static final String KEY_TIKTOK_APP_NAME = "tiktok_app_name";
        public static final String KEY_GOOGLE_API_KEY = "google_api_key";
        public static final String KEY_FIREBASE_API_KEY = "firebase_api_key";
        public static final String KEY_GOOGLE_APP_ID = "google_app_id";
        public static final String KEY_FIREBASE_PROJECT_ID = "firebase_project_id";
        public static final String KEY_FIREBASE_APP_ID = "firebase_app_id";
        public static final String KEY_NAVER_ID = "naver_id";
        public static final String KEY_NAVER_SECRET = "naver_secret";
        public static final String KEY_HUAWEI_APP_ID = "huawei_app_id";
        public static final String KEY_ONE_STORE = "one_store_license_key";
        public static final String KEY_RUSTORE_APP_ID = "rustore_app_id";
        public static final String KEY_RUSTORE_PUSH_PROJECT_ID = "rustore_push_project_id";

        // 获取日志类型
        public static final String KEY_REG_TYPE = "regType";
        public static final String KEY_LOG_TYPE = "logType";
        public static final String KEY_LEVEL = "level";
        public static final String KEY_POSITION = "position";

        public static final String KEY_LANG = "lang";
        public static final String KEY_LOCALE_LANGUAGE = "locale_language";
        public static final String KEY_COUNTRY = "country";

        /**
         * Each PLUGIN_ entry is only a field name for one device or environment check; the values
         * hold no results, just the keys under which results are stored or read.
         */
        public static final String PLUGIN_NETWORK = "network";
        public static final String PLUGIN_LOCK_PASSWORD = "lock_password";
        public static final String PLUGIN_ADB = "adb";
        public static final String PLUGIN_DEVICE_CUSTOM = "device_custom";
        public static final String PLUGIN_BASE_BAND = "base_band";
        public static final String PLUGIN_CPU_MODEL = "cpu_model";
        public static final String PLUGIN_CPU_HARDWARE = "cpu_hardware";
        public static final String PLUGIN_APP_NUM = "app_num";
        public static final String PLUGIN_CELL_TEMPERATURE = "cell_temperature";
        public static final String PLUGIN_LIGHT_SENSOR = "light_sensor";
        public static final String PLUGIN_GRAVITY_CHANGE = "gravity_change";
        public static final String PLUGIN_POWER_LEVEL = "power_level";
        public static final String PLUGIN_SIM_STATE = "sim_state";
        public static final String PLUGIN_NETWORK_CARRIER = "network_carrier";
        public static final String PLUGIN_CHARGED_STATE = "charged_state";
        public static final String PLUGIN_EMULATOR_FLAG = "emulator_flag";
        public static final String PLUGIN_HOOK_ENV = "hook_env";
        public static final String PLUGIN_ROOT_ENV = "root_env";
        public static final String PLUGIN_FRIDA_ENV = "frida_env";
        public static final String PLUGIN_EMULATOR_SIGN = "emulator_sign";
        public static final String PLUGIN_EMULATOR_APP_INFO = "emulator_app_info";
        public static final String KEY_ANDROID_ID2 = "androidId";
        public static final String KEY_LOGIN_ACCOUNT2 = "loginAccount";
        public static final String KEY_CHANNEL_ID2 = "channelId";
        public static final String KEY_ROLE_NAME2 = "roleName";
        public static final String KEY_DATETIME = "dateTime";

        // facebook 事件上报
        public static final String KEY_FACEBOOK_EVENT_REPORT = "facebook_event_report";
        public static final String KEY_LOGIN_ACCOUNT = "login_account";
        public static final String KEY_LOGIN_TIME = "login_time";
        public static final String KEY_ROLE_VIP = "role_vip";

        public static final String KEY_LOGIN_TYPE = "login_type";

        /**
         * SdkConfig's static initializer reads cp_conf.txt with these two names as field keys, so
         * renaming either string changes which entries are loaded into CP_TEST_PAY_CALLBACK and
         * CP_TEST_PAY_KEY.
         */
        public static final String CP_TEST_PAY_CALLBACK = "cp_test_pay_callback";
        public static final String CP_TEST_PAY_KEY = "cp_test_pay_key";
        public static final String KEY_PURCHASE_TOKEN = "purchase_token";
        public static final String KEY_PRODUCT_ID = "product_id";
    }

    /**
     * 统计类型
     */
    public static class TjType {
        // 广告
        public static final int AD_ERROR = 0;
        /**
         * Together with AD_ERROR = 0 just above, ad events run 0 to 7 without gaps; AD_TYPE_VIDEO
         * is a String label and not one of these codes.
         */
        public static final int AD_SHOW = 1;
        public static final int AD_CLICK = 2;
        public static final int AD_REWARD = 3;
        public static final int AD_CLOSE = 4;
        public static final int AD_LOADED = 5;
        public static final int AD_REQUEST = 6;
        public static final int AD_REVENUE = 7;
        public static final String AD_TYPE_VIDEO = "Video";

        // 错误
        public static final int ERROR_LOGIN = 1;
        /**
         * Error kinds run 1 to 5 and reuse numbers found among the ad and click codes, so the kind
         * of report decides how a given number is read.
         */
        public static final int ERROR_REGISTER = 2;
        public static final int ERROR_PAY = 3;
        public static final int ERROR_CRASH = 4;
        public static final int ERROR_OTHER = 5;

        // 点击
        public static final int NEW_CLICK_GOOGLE_LOGIN = 1;
        /**
         * Click codes skip 4, 8, 13 and 14, so those numbers match no button here, and
         * NEW_CLICK_PAYMENT at 7 sits among the login buttons.
         */
        public static final int NEW_CLICK_FACEBOOK_LOGIN = 2;
        public static final int NEW_CLICK_MG_LOGIN = 3;
        public static final int NEW_CLICK_VISITORS_LOGIN = 5;
        public static final int NEW_CLICK_MG_REGISTER = 6;
        public static final int NEW_CLICK_PAYMENT = 7;
        public static final int NEW_CLICK_EMAIL_LOGIN = 9;
        public static final int NEW_CLICK_EMAIL_REGISTER = 10;
        public static final int NEW_CLICK_LINE_LOGIN = 11;
        public static final int NEW_CLICK_TWITTER_LOGIN = 12;
        public static final int NEW_CLICK_YAHOO_LOGIN = 15;
        public static final int NEW_CLICK_LEAD_CODE_LOGIN = 16;
        public static final int NEW_CLICK_NAVER_LOGIN = 17;
        public static final int NEW_CLICK_HUAWEI_LOGIN = 18;

        // 页面
        public static final String PAGE_DEFAULT = "1";
        /**
         * Page ids run "1" to "7" as strings, unlike the int codes around them, so they are
         * compared as text.
         */
        public static final String PAGE_MG_LOGIN = "2";
        public static final String PAGE_REGISTER = "3";
        public static final String PAGE_PAY = "4";
        public static final String PAGE_EMAIL_LOGIN = "5";
        public static final String PAGE_EMAIL_REGISTER = "6";
        public static final String PAGE_LEAD_CODE = "7";

        // 推送
        public static final int PUSH_FOREGROUND = 1;
        public static final int PUSH_CLICK = 2;
    }

    /**
     * 分享类型
     */
    public static class ShareType {
        /**
         * Two numberings share this group: FACEBOOK and LINE (1, 2) name a platform, while the
         * share, invite and like values (0 to 6) name an action; FACEBOOK and FACEBOOK_INVITE are
         * both 1, so the two sets must not be mixed.
         */
        public static final int FACEBOOK = 1;
        public static final int LINE = 2;

        public static final int FACEBOOK_SHARE = 0;
        public static final int FACEBOOK_INVITE = 1;
        public static final int FACEBOOK_LIKE = 2;
        public static final int FACEBOOK_LIKE_COUNT = 3;
        public static final int LINE_SHARE = 4;
        public static final int FACEBOOK_NEW_SHARE = 5;
        public static final int KAKAO_SHARE = 6;
    }

    /**
     * 系统其他设置
     */
    public static class SP {

        /**
         * SP_NAME_* values name stored setting files and KEY_* values name entries inside them; a
         * key means something only with the file it is read from, and one string can serve as
         * both, as "sensitive_word" does for KEY_SENSITIVE_WORD and SP_NAME_SENSITIVE_WORD.
         */
        public static final String KEY_DEVICE_CODE_NEW = "device_code_new";
        public static final String KEY_SESSION_ID = "session_id";//用户session_id
        public static final String KEY_GOOGLE_ADID = "google_adid";//存储的Google ADID
        public static final String KEY_ADJUST_EVENT_REPORT = "adjust_event_report";//adjust事件上报
        public static final String KEY_SIM_MG_STATUS = "mg_status";
        public static final String KEY_SIM_GUEST_STATUS = "guest_status";
        public static final String KEY_SIM_EMAIL_STATUS = "email_status";
        public static final String KEY_SIM_LEAD_CODE_STATUS = "lead_code_status";
        public static final String KEY_TIME = "Time";
        public static final String KEY_STATUS_ = "Status_";
        /**
         * This value equals KEY_STATUS_ followed by "size", so any key formed by appending text to
         * KEY_STATUS_ must avoid the suffix "size" or it will land on this entry.
         */
        public static final String KEY_STATUS_SIZE = "Status_size";
        public static final String KEY_FIRST_LOGIN_TIME = "first_login_time";
        public static final String KEY_LAST_LOGIN_TYPE = "last_login_type";
        public static final String KEY_FB_EVENT_REPORT = "fb_event_report";
        public static final String KEY_SENSITIVE_WORD = "sensitive_word";
        public final static String KEY_DEVICE_ID = "device_id";

        public static final String KEY_WEB2APP_JSON_DATA = "web2app_json_data";


        /** 模拟器配置 MD5 */
        public static final String KYE_EMULATOR_CONFIG_MD5 = "emulator_config_md5";
        public static final String KEY_EMULATOR_RESULT = "emulator_result";

        /** user_info 文件*/
        // 玩家帐号、令牌、时间戳
        public static final String SP_NAME_USER_INFO_FILE = "sm_user_info";

        public static final String KEY_ACCOUNT = "account";
        public static final String KEY_PASSWORD = "password";
        public static final String KEY_PASSWORD_CODE = "passwordCode";
        public static final String KEY_USER_NAME = "user_name";
        public static final String KEY_SAVE_TOKEN = "save_token";
        public static final String KEY_TOKEN = "token";
        public static final String KEY_TIMESTAMP = "timestamp";
        public static final String KEY_OTHER_LOGIN = "other_login";
        public static final String KEY_HAS_SHOW_NEW_PRIVACY = "new_privacy";

        /**SM_TAG 本地保存*/
        public static final String KEY_SM_TAG = "SM_TAG";

        /** bundle xml */
        public static final String SP_NAME_BUNDLE = "bundle";

        /** register_helper_file xml */
        public static final String SP_NAME_REGISTER_HELPER_FILE = "register_helper_file";

        /** author_file xml */
        public static final String SP_NAME_AUTHOR_FILE = "author_file";
        public static final String KEY_AUTO_LOGIN = "auto_login";

        /** pay xml */
        public static final String SP_NAME_PAY = "pay";

        /** menbers xml */
        public static final String SP_NAME_MENBERS = "menbers";

        /** SIM xml */
        public static final String SP_NAME_SIM = "sim";

        /** floatLogo xml */
        public static final String SP_NAME_FLOAT_LOGO = "floatLogo";
        /**
         * The stored name of the X position is "hintLocation" rather than a name ending in X;
         * values already saved live under that exact string, so changing it leaves them unread.
         */
        public static final String KEY_LOCATION_X = "hintLocation";
        public static final String KEY_LOCATION_Y = "locationY";

        /** ZENDANIX xml */
        public static final String SP_NAME_SHOU_MENG = "ZendaNix";

        /** SP_NAME_AUTO_LOGIN_INFO xml */
        public static final String SP_NAME_AUTO_LOGIN_INFO = "auto_login_info";
        public static final String KEY_LAST_LANG = "last_lang";

        /** SP_NAME_EMAIL_LIST xml */
        public static final String SP_NAME_EMAIL_LIST = "email_list";

        /** SP_NAME_LIST_ACCOUNT xml */
        public static final String SP_NAME_LIST_ACCOUNT = "listAccount";

        /** SP_NAME_LAST_ACCOUNT xml */
        public static final String SP_NAME_LAST_ACCOUNT = "lastAccount";

        /** SP_NAME_LAST_MG_ACCOUNT xml */
        public static final String SP_NAME_LAST_MG_ACCOUNT = "lastMgAccount";

        /** SP_NAME_WEB2APP xml */
        public static final String SP_NAME_WEB2APP = "web2app";
        public static final String KEY_HAS_WEB2APP_JSON_UPLOAD = "has_web2app_json_upload";

        /** https xml */
        public static final String SP_NAME_HTTPS = "https";
        /**
         * This file name, SP.KEY_SM_TAG ("SM_TAG") and Json.KEY_SM_TAG ("sm_tag") are three
         * distinct strings that differ in case and prefix, and none can stand in for another.
         */
        public static final String SP_NAME_SM_TAG = "sp_sm_tag";
        public static final String KEY_SEVENT_DAYTIME = "seventDayTime";

        /** sys xml */
        public static final String SP_NAME_SYS = "sys";

        /** 存储Firebase token xml */
        public static final String SP_NAME_FIREBASE_TOKEN = "firebase_token";

        /** CRM xml */
        public final static String SP_NAME_CRM = "crm";
        public final static String KEY_USERNAME_CODE = "userNameCode";

        /** 推送打开通知状态 */
        public final static String KEY_PUSH_STATE = "push_state";

        /** 敏感字 xml */
        public static final String SP_NAME_SENSITIVE_WORD = "sensitive_word";

        /** 权限请求标记 */
        public static final String KEY_REQUEST_PERMISSION_FLAG = "request_permission_flag";

        /** 隐私权政策 xml */
        public final static String SP_NAME_PRIVACY = "privacy";

        /** 冷却时间 */
        public static final String KEY_COOLING_TIME_KEY = "cooling_time_key";

        /** 1天的注册数量 */
        public static final String KEY_DAY_REGISTER_KEY = "day_register_key";

        /** 1周的注册数量 */
        public static final String KEY_WEEK_REGISTER_KEY = "week_register_key";

        /** 1周的注册时间 */
        public static final String KEY_WEEK_TIME_KEY = "week_time_key";
        //CP回调后是否上报成功
        public static final String KEY_CP_CALLBACK_REPORT = "cp_callback_report";
    }

    /**
     * A result comes back with the request code that started it, so codes used by one activity
     * must differ; the values here (91000, 91002, 91003, 20001, 20002) are all distinct.
     */
    public static class RequestCode {
        /**
         * activityForResult 请求码
         */
        public static final int CHOOSE_FILE = 91002;
        public static final int GOOGLE_LOGIN = 91000;
        public static final int LINE_LOGIN = 91003;
        public static final int HUAWEI_LOGIN = 20001;
        public static final int HUAWEI_REVIEW = 20002;
    }

    /**
     * These addresses are static final String literals, which javac copies into every class that
     * reads them, so a changed address takes effect only after those classes are recompiled too.
     */
    public static class SdkUrl {

        //NOTE: 联网检测
        public static final String NET_CHECK_CONFIG = "https://api.alphaportal.example/Detect/config";
        public static final String NET_CHECK_UPLOAD = "https://api.alphaportal.example/Detect/report";

        /**
         * 心跳地址
         */
        public static final String HEART_BEAT = "https://heart.betaportal.example/index.html"; // 正式

        public static final String SDK_RESPONSE_TIME_URL = "https://hwtj.alphaportal.example/hw_api";

        /**
         * 人工通道地址
         */
        public static final String ARTIFICIAL_CHANNEL = "https://web.gammaportal.example/delete_apply/index.html#/artificial-channel";

        /**
         * 客服WEB地址
         */
        public static final String SERVICE_CRM = "https://cdn.alphaportal.example/im/wap.html#/dialogue";

        /**
         * SDK绑定第三方账号地址
         */
        public static final String SDK_BIND_ACCOUNT = "https://web.betaportal.example/sdk_bind_account/index.html#/info";


        public static final String PRIVACY = "https://passport.alphaportal.example/service/privacy_v2"; // 隐私权政策
        public static final String AGREEMENT_TW = "https://passport.alphaportal.example/service/agreement_v2";

        /**
         * Ends in a slash, so a caller appends only the icon file name; starting that name with
         * another slash would produce a doubled one.
         */
        public static final String PAY_ICON_BASE = "https://cdn.alphaportal.example/sdkicon/pay/";

        /**
         * SDK内置礼包地址
         */
        public static final String SYSTEM_GIFT = "https://api.alphaportal.example/gift/index.html";
        /**
         * 获取Facebook分享统计次数接口地址
         */
        public static final String GET_FACEBOOK_COUNT = "https://api.alphaportal.example/FbShare/share_statistic";
        /**
         * 获取Facebook分享信息接口地址
         */
        public static final String GET_FACEBOOK_SHARE = "https://api.alphaportal.example/FbShare/shareInfo";
        /**
         * MG支付订单ID获取接口
         */
        public static final String MG_GET_ORDER_ID = "https://pay.alphaportal.example/mg/get_order_id";

        /**
         * Razer支付订单ID获取接口
         */
        public static final String RAZER_GET_ORDER_ID = "https://pay.alphaportal.example/payment/razer/get_order_id";

        /**
         * Upay支付订单ID获取接口
         */
        public static final String UPAY_GET_ORDER_ID = "https://pay.alphaportal.example/payment/upay/get_order_id";

        /**
         * Funtap支付订单ID获取接口
         */
        public static final String FUNTAP_GET_ORDER_ID = "https://pay.alphaportal.example/payment/funtap/get_order_id";

        /**
         * Razer支付状态接口
         */
        public static final String RAZER_PAYMENT_STATUS = "https://pay.alphaportal.example/payment/razer/payment_status";

        /**
         * MyCard支付订单ID获取接口
         */
        public static final String MYCARD_GET_ORDER_ID = "https://pay.alphaportal.example/payment/mycard/get_order_id";

        /**
         * Paypal 支付订单ID获取接口
         */
        public static final String PAYPAL_GET_ORDER_ID = "https://pay.alphaportal.example/payment/paypal/get_order_id";


        public static final String UPLOAD_INSTALL_REFERRER = "https://passport.alphaportal.example/log/install";
    }

    /**
     * These four fields are set in a static initializer rather than from literals, so they are not
     * compile-time constants: callers read them from this class at run time and are not holding
     * copies baked in when compiled.
     */
    public static class SdkConfig {

        /**
         * 渠道标签
         */
        public static final String CHANNEL_LABEL;
        public static final String SDK_VERSION_NAME;

        public final static String CP_TEST_PAY_CALLBACK;
        public final static String CP_TEST_PAY_KEY;

        static {
            // channel.sm supplies "id" and "ver"; since getJsonFromAssets returns an empty object
            // on failure and optString gives an empty string for a missing field, neither
            // CHANNEL_LABEL nor SDK_VERSION_NAME ends up null, only possibly empty.
            JSONObject json = getJsonFromAssets("assets/channel.sm");
            CHANNEL_LABEL = json.optString("id");
            SDK_VERSION_NAME = json.optString("ver");

            // Runs even if the first read failed, because getJsonFromAssets catches its own
            // exceptions; both test-pay fields fall back to empty strings when cp_conf.txt is
            // missing or unreadable.
            JSONObject cpJson = getJsonFromAssets("assets/cp_conf.txt");
            CP_TEST_PAY_CALLBACK = cpJson.optString(Json.CP_TEST_PAY_CALLBACK);
            CP_TEST_PAY_KEY = cpJson.optString(Json.CP_TEST_PAY_KEY);
        }

        /**
         * Reads a classpath resource, parses its first line as a JSONObject and returns it, or
         * returns a fresh empty JSONObject when anything fails, so a caller never gets null and
         * never sees an exception.
         */
        public static JSONObject getJsonFromAssets(String filePath) {
            JSONObject json = null;
            InputStream is = null;
            try {
                // The class loader that loaded Constants resolves the path from the classpath
                // root, so names such as "assets/channel.sm" carry no leading slash.
                ClassLoader classLoader = Constants.class.getClassLoader();
                // getClassLoader returns null for a class loaded by the bootstrap loader; the
                // early return still runs the finally block, which finds no stream and closes
                // nothing.
                if (classLoader == null) {
                    return new JSONObject();
                }
                is = classLoader.getResourceAsStream(filePath);
                // getResourceAsStream returns null for a missing resource; wrapping null makes the
                // reader constructor throw, and the catch below turns that into the empty-object
                // result. Bytes are decoded as UTF-8.
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));
                // Only one line is read, so the whole object must sit on the first line; for an
                // object spread over lines, such as a lone "{" first, parsing below fails and the
                // empty result is returned.
                String jsonString = bufferedReader.readLine();
                // 文件内容可能含密钥，日志中不输出内容
                Logger.log(" ", "Assets content from " + filePath + " is read");
                // Malformed text throws JSONException here, which is caught below and leaves json
                // null.
                json = new JSONObject(jsonString);
            } catch (Exception e) {
                // The failure is only printed; the method continues to the fallback rather than
                // passing the exception on.
                e.printStackTrace();
            } finally {
                // Closing happens whether parsing succeeded or not; an error while closing is
                // printed and ignored, so it cannot replace the result.
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // json is still null after any exception in the try block, and this fallback makes the
            // return value an empty but usable object in that case.
            if (json == null) {
                json = new JSONObject();
            }
            return json;
        }
    }

    /**
     * 公司主体 注册ID
     */
    public static class CompanySubject {
        /**
         * These are bare host labels with no scheme or top-level domain, and they match the middle
         * label of the hosts used in SdkUrl.
         */
        public static final String DOMAIN_NAME_MAXGAME = "betaportal";
        public static final String DOMAIN_NAME_TOGAADO = "gammaportal";
        public static final String DOMAIN_NAME_MGAMESTORE = "alphaportal";
        public static final String ID_MAX_GAME = "13";
    }

    /**
     * Version numbers are stored as strings, so they compare as text: "10" sorts before "2", and
     * they never equal the int values of the same digits.
     */
    public static final String HUAWEI_API_VERSION = "1";

    public static final String TWITTER_API_VERSION = "2";

    public static final String LOGIN_API_VERSION = "1";

    /**
     * Mixes int options (SHOW_CRM, SHOW_FAQ) with String names; SHOW_CRM is 1 and SHOW_FAQ is 2,
     * so the two options have distinct values.
     */
    public static class InitConfig {
        public static final int SHOW_CRM = 1;
        public static final int SHOW_FAQ = 2;

        public static final String SHOW_FAQ_KEY = "show_faq_key";
        public static final String FAQ_URL = "faq_url";

        public static final String SHOW_PRIVACY_KEY = "show_privacy_key";
        public static final String SHOW_NEW_PRIVACY_KEY = "show_new_privacy_key";
        public static final String SKIP_NEW_PRIVACY = "skip_new_privacy";

        public static final String LEAD_CODE_METHOD = "leadcode";
        /**
         * A two-character separator; String.split takes it as a regular expression, where "#" has
         * no special meaning, so "a##b" splits into "a" and "b".
         */
        public static final String LOGIN_SPLIT = "##";
        public static final String INIT_FILE_NAME = "init_file_name";
        public static final String LOGIN_KEY = "login_key";
        public static final String FACEBOOK_LOGIN_METHOD = "facebook";
        public static final String LINE_LOGIN_METHOD = "line";
        public static final String TWITTER_LOGIN_METHOD = "twitter";
        public static final String YAHOO_LOGIN_METHOD = "yahoo";
        public static final String NAVER_LOGIN_METHOD = "naver";
        public static final String HUAWEI_LOGIN_METHOD = "huawei";
        public static final String PAY_AGE_SWITCH = "pay_age_switch";
    }

    /**
     * 视图 action
     */
    public static class EventType {
        /**
         * Each value is its constant name in lower case, so an action string seen in a log maps
         * straight back to the constant that produced it.
         */
        public static final String LOGIN_EVENT = "login_event";
        public static final String CANCEL_LOGIN = "cancel_login";
        public static final String FIRST_SHOW_FLOAT = "first_show_float";
        public static final String CLOSE_LOGIN_DIALOG = "close_login_dialog";
        public static final String CLOSE_ACCOUNT_DIALOG = "close_account_dialog";
        public static final String CLOSE_BIND_DIALOG = "close_bind_dialog";
        public static final String CLOSE_VERIFY_DIALOG = "close_verify_dialog";
        public static final String CLOSE_PRIVACY_DIALOG = "close_privacy_dialog";
        public static final String OPEN_FORGET_PWD = "open_forget_pwd";

        public static final String BIND_OK = "bind_ok";
        public static final String UPDATE_BIND_DIALOG = "update_bind_dialog";
        public static final String VERIFY_OTHER_SUCCESS = "verify_other_success";

        public static final String CLOSE_WEB_PAGE = "close_web_page";

        public static final String COUNTDOWN_FINISH = "countdown_finish";

        public static final String HIDE_GIFT_FLAG = "hide_gift_flag";
        public static final String SHOW_GIFT_FLAG = "show_gift_flag";

        public static final String UPDATE_FLOAT_BUTTON = "update_float_button";

        public static final String CUSTOMER_UNREAD_NUM = "customer_unread_num";

        public static final String FB_PAUSE = "fb_pause";
        public static final String FB_RESUME = "fb_resume";
        public static final String FB_DESTROY = "fb_destroy";

        public static final String FORUM_SHARE = "forum_share"; // 论坛分享
        public static final String TWITTER_LOGIN_CALLBACK = "twitter_login_callback";
    }

    /**
     * Starts at 1, while WebPageType starts at 0; their ranges overlap, so a dialog type of 4 and
     * a page type of 4 mean different things.
     */
    public static class WebDialogType {
        public static final int PRIVACY = 1;          // 隐私权政策
        public static final int USER_AGREEMENT = 2;   // 用户协议
        public static final int GIFT = 3;             // 系统礼包
        public static final int NOTICE_DETAIL = 4;    // 公告详情
    }

    /**
     * 网页类型
     */
    public static class WebPageType {
        public static final int WITH_TITLE = 0;       // 带标题
        public static final int COMMON = 1;           // 普通
        public static final int COLLECT_INFO = 2;     // 信息收集
        public static final int SERVICE_FAQ = 3;      // FAQ
        public static final int SERVICE_CRM = 4;      // CRM
    }

    /**
     * 收集用户信息是否打开
     */
    public static class CollectState {
        /**
         * The three states rise in order, so a test such as state >= OPEN accepts both OPEN and
         * FORCE while rejecting NO_OPEN.
         */
        public static final int NO_OPEN = 0;
        public static final int OPEN = 1;
        public static final int FORCE = 2;
    }

    // 货币类型
    public static final int USD = 1;
    public static final int TWD = 2;
    public static final int HKD = 3;
    // 屏幕方向
    public static final int AUTO_SCREEN = 4;
    /**
     * Orientation codes share the top level with currency codes and overlap with them: PORTRAIT
     * equals USD (1), LANDSCAPE equals TWD (2) and AUTO_SCREEN equals VND (4), so the field being
     * set decides which meaning applies.
     */
    public static final int PORTRAIT = 1;
    public static final int LANDSCAPE = 2;
    /**
     * Currency numbering carries on here after the orientation lines, giving VND 4, JPY 5 and KRW
     * 6 following USD, TWD and HKD at 1 to 3.
     */
    public static final int VND = 4;
    public static final int JPY = 5;
    public static final int KRW = 6;

    // 支付结果
    public static final int PAY_FAILED = -1;

    public static final String SKIN_FOLDER = "skin-test";

    /**
     * Held as the String "1", so comparing it with the int 1 or with ServiceLoginType values never
     * matches.
     */
    public static final String OS_ANDROID = "1";

    /**
     * Ids are sparse and listed out of order, but no number repeats within this group, so each id
     * picks exactly one channel; RAZER (5) and RAZER_CARD (8) are separate, as are the Funtap
     * variants 9 to 13.
     */
    public static class PayChannel{
        public static final int HUAWEI = 127;
        public static final int RU_STORE = 115;
        public static final int XIAOMI = 113;
        public static final int GOOGLE_PAY = 1;
        public static final int MYCARD = 3;
        public static final int VN_PAY = 7;
        public static final int UBER = 6;
        public static final int RAZER = 5;
        public static final int PAYPAL = 4;
        public static final int XSOLLA = 15;
        public static final int PAYMENTWALL = 16;
        public static final int SAMSUNG = 51;
        public static final int ONE_STORE = 35;
        public static final int RAZER_CARD = 8;
        public static final int FUNTAP_9PAY = 9;
        public static final int FUNTAP_ATM = 10;
        public static final int FUNTAP_CREDIT = 11;
        public static final int FUNTAP_CARD = 12;
        public static final int FUNTAP_MOMO = 13;
        public static final int PAYERMAX_MOMO = 123;
        public static final int PAYERMAX_VIETQR = 125;
    }

    /**
     * Codes run 101 to 110 without gaps, so they stay clear of the small values of WebPageType and
     * WebDialogType.
     */
    public static class MethodType{
        public static final int OPEN_BROWSER = 101;
        public static final int OPEN_WEB_VIEW = 102;
        public static final int OPEN_LEAD_CODE = 103;
        public static final int OPEN_ACCOUNT_BIND = 104;
        public static final int OPEN_UPDATE_PASSWORD = 105;
        public static final int OPEN_DEL_ACCOUNT = 106;
        public static final int OPEN_MESSAGE= 107;
        public static final int OPEN_SERVICE = 108;
        public static final int OPEN_EMAIL_BIND = 109;
        public static final int OPEN_MG_BIND = 110;
    }
}
