// Stand-in for the SDK's backend: one player account kept by the stand-in server.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Login types as the SDK reads them from LOGIN_TYPE / LOGIN_TYPE_LIST: 1 MG account, 2 guest,
 * 3 Facebook, 4 Google, 7 LINE, 8 Twitter, 9 email, 10 Yahoo, 11 lead code, 13 Naver, 14 Huawei.
 */
public final class Account {
    /** LOGIN_ACCOUNT: the id every later request names the account by. */
    public final String id;
    public final String username;
    public String nickName;
    /** MG account name and password (login type 1). */
    public String mgName, password;
    /** Bound or login email (login type 9). */
    public String email;
    public boolean guest;
    public String deviceCode;
    /** login type -> {open id, display name} for the third-party sign-ins. */
    public final Map<Integer, String[]> thirdParty = new TreeMap<>();
    public String leadCode, leadPassword;
    public String payAgeFlag;
    public boolean deleteVerified, deleteApplied;
    public String pushToken;
    public int pushState;
    public long onlineSeconds;
    public int giftUnread;
    /** "serverId|roleId" -> {server name, role name}. */
    public final Map<String, String[]> roles = new LinkedHashMap<>();
    public final List<Message> messages = new ArrayList<>();
    public final int createTime = (int) (System.currentTimeMillis() / 1000);
    public String lastLoginIp = "";
    public int lastLoginTime;

    Account(String id, String username) {
        this.id = id;
        this.username = username;
    }

    public List<Integer> loginTypes() {
        TreeSet<Integer> t = new TreeSet<>(thirdParty.keySet());
        if (mgName != null) t.add(1);
        if (guest) t.add(2);
        if (email != null) t.add(9);
        return new ArrayList<>(t);
    }

    public String display() {
        if (mgName != null) return mgName;
        if (email != null) return email;
        if (!thirdParty.isEmpty()) return thirdParty.values().iterator().next()[1];
        return "Guest " + id;
    }

    /** The LoginData object every login, bind and unbind answer carries. */
    JsonObject loginData(StubServer s, StubServer.Session ses, Req r, boolean justRegistered) {
        JsonObject o = new JsonObject();
        o.addProperty("ID", id);
        o.addProperty("LOGIN_ACCOUNT", id);
        o.addProperty("USERNAME", username);
        o.addProperty("NICK_NAME", nickName != null ? nickName : display());
        o.addProperty("USERNAME_DISPLAY", display());
        if (email != null) o.addProperty("EMAIL", email);
        o.addProperty("SESSION_KEY", ses.key);
        o.addProperty("CLASS_TYPE", 0);
        o.addProperty("REGISTER_TIME", String.valueOf(createTime));
        o.addProperty("LAST_LOGIN_TIME", String.valueOf(lastLoginTime));
        o.addProperty("LAST_LOGIN_IP", lastLoginIp);
        o.addProperty("ACCOUNT_TYPE", guest ? 2 : 1);
        o.addProperty("LOGIN_TYPE", ses.loginType);
        JsonArray types = new JsonArray();
        for (int t : loginTypes()) types.add(t);
        o.add("LOGIN_TYPE_LIST", types);
        o.addProperty("BBS_ID", 0);
        o.addProperty("STATE", deleteApplied ? 1 : 0);
        if (deviceCode != null) o.addProperty("DEVICE_CODE", deviceCode);
        o.addProperty("REGISTER_GAME", r.str("game_id"));
        o.addProperty("PACKAGE_ID", r.str("package_id"));
        o.addProperty("CREATE_TIME", createTime);
        o.addProperty("UP_EXP", 0);
        o.addProperty("PROCESS_EXP", 0);
        o.addProperty("INFO_COLLECT", 0);
        o.addProperty("TIME_STAMP", (int) (System.currentTimeMillis() / 1000));
        if (payAgeFlag != null) o.addProperty("PAY_AGE_FLAG", payAgeFlag);
        boolean onlyGuest = guest && loginTypes().size() == 1;
        o.addProperty("FORCED_BIND", onlyGuest ? s.forcedBind : 0);
        o.addProperty("BIND_POPUP_SWITCH", onlyGuest ? s.bindPopupSwitch : 0);
        if (onlyGuest && s.bindRemindPopup != null) o.addProperty("BIND_REMIND_POPUP", s.bindRemindPopup);
        if (mgName != null) o.addProperty("MG_ACCOUNT", mgName);
        o.addProperty("UNBIND_MG_ACCOUNT", mgName != null && loginTypes().size() > 1);
        o.addProperty("SDK_VERSION", r.str("sdk_version"));
        o.addProperty("isReg", justRegistered ? "1" : "0");
        o.addProperty("IS_REG", justRegistered);
        return o;
    }
}
