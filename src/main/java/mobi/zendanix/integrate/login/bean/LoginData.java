/*
 * Holds the user record that every login and register response above places in data. Gson maps
 * each upper-case JSON key to its camelCase field. A missing key leaves Java defaults: null for
 * strings and the list, 0 for ints, false for booleans. A value that cannot be read as its field's
 * type makes Gson reject the whole response.
 */
package mobi.zendanix.integrate.login.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LoginData {
    @SerializedName(value = "ID")
    public String id;
    @SerializedName(value = "LOGIN_ACCOUNT")
    public String loginAccount;
    @SerializedName(value = "USERNAME")
    public String username;
    @SerializedName(value = "NICK_NAME")
    public String nickName;
    @SerializedName(value = "USERNAME_DISPLAY")
    public String usernameDisplay;
    @SerializedName(value = "EMAIL")
    public String email;
    @SerializedName(value = "PHONE")
    public String phone;
    @SerializedName(value = "SESSION_KEY")
    public String sessionKey;
    /**
     * classType, accountType, loginType, bbsId and state are ints, so a response that omits them
     * reads as 0 rather than as absent.
     */
    @SerializedName(value = "CLASS_TYPE")
    public int classType;
    @SerializedName(value = "REGISTER_TIME")
    public String registerTime;
    @SerializedName(value = "REGISTER_IP")
    public String registerIp;
    @SerializedName(value = "LAST_LOGIN_TIME")
    public String lastLoginTime;
    @SerializedName(value = "LAST_LOGIN_IP")
    public String lastLoginIp;
    @SerializedName(value = "PASSWORD")
    public String password;
    @SerializedName(value = "ACCOUNT_TYPE")
    public int accountType;
    @SerializedName(value = "LOGIN_TYPE")
    public int loginType;
    /**
     * loginTypeList is null when the key is missing but an empty list for an empty JSON array, so
     * callers must check for null before iterating.
     */
    @SerializedName(value = "LOGIN_TYPE_LIST")
    public List<Integer> loginTypeList;
    @SerializedName(value = "BBS_ID")
    public int bbsId;
    @SerializedName(value = "STATE")
    public int state;
    @SerializedName(value = "DEVICE_CODE")
    public String deviceCode;
    @SerializedName(value = "REGISTER_GAME_SERVER")
    public String registerGameServer;
    @SerializedName(value = "REGISTER_GAME")
    public String registerGame;
    @SerializedName(value = "PACKAGE_ID")
    public String packageId;
    /**
     * createTime and timeStamp are ints, so a value above 2147483647 (for example, a count in the
     * trillions) overflows the type and fails parsing. The time fields registerTime and
     * lastLoginTime are Strings and have no such limit.
     */
    @SerializedName(value = "CREATE_TIME")
    public int createTime;
    @SerializedName(value = "UP_EXP")
    public int upExp;
    @SerializedName(value = "PROCESS_EXP")
    public int processExp;
    @SerializedName(value = "INFO_COLLECT")
    public int infoCollect;
    @SerializedName(value = "INFO_COLLECT_URL")
    public String infoCollectUrl;
    @SerializedName(value = "VERIFY")
    public String verify;
    @SerializedName(value = "TIME_STAMP")
    public int timeStamp;
    @SerializedName(value = "PAY_AGE_FLAG")
    public String payAgeFlag;
    /**
     * forcedBind and bindPopupSwitch are ints, while bindRemindPopup is a String, so the popup
     * settings arrive in mixed types.
     */
    @SerializedName(value = "FORCED_BIND")
    public int forcedBind;
    @SerializedName(value = "BIND_POPUP_SWITCH")
    public int bindPopupSwitch;
    @SerializedName(value = "BIND_REMIND_POPUP")
    public String bindRemindPopup;
    @SerializedName(value = "MG_ACCOUNT")
    public String mgAccount;
    @SerializedName(value = "RELATE_LOGIN_ACCOUNT")
    public String relateLoginAccount;
    /**
     * unbindMgAccount defaults to false when the key is absent, the same value as an explicit
     * false.
     */
    @SerializedName(value = "UNBIND_MG_ACCOUNT")
    public boolean unbindMgAccount;
    @SerializedName(value = "SDK_VERSION")
    public String sdkVersion;
    /**
     * Gson matches keys case-sensitively, so isReg and IS_REG are separate keys: this one fills a
     * String, the next fills a boolean, and both can arrive in the same response.
     */
    @SerializedName(value = "isReg")
    public String isReg;
    /**
     * guestIsReg must come as a JSON boolean; a string such as one sent under isReg would not fit
     * this field.
     */
    @SerializedName(value = "IS_REG")
    public boolean guestIsReg;
}
