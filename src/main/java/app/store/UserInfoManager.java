/*
 * Caches the signed-in user's LoginData in memory and also stores it as Gson JSON under the
 * user_msg key in the sm_user_info preferences. getLoginData loads that JSON lazily while the
 * in-memory copy is null. The account, session id and username getters keep their own string
 * copies, refilled from LoginData whenever they are empty. updateUserData replaces everything and
 * sets the loggedIn flag, which lives only in memory. clearUserInfo resets the fields and the flag
 * but leaves the stored JSON, so the next getLoginData reads it back.
 */
package app.store;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

import mobi.zendanix.integrate.login.bean.LoginData;

import app.session.PrefsStore;
import app.session.AccountStore;
import smwl.log.Logger;

public class UserInfoManager {

    private static volatile UserInfoManager instance = null;

    private String sessionKey = "";
    private String loginAccount = "";
    private String username = "";
    private LoginData userData;
    private boolean loggedIn = false;

    /**
     * A null context yields an empty string, which Gson parses to null, so getLoginData then
     * returns null.
     */
    private String getStoredString(Context context, String key) {
        if (context == null) {
            return "";
        }
        return PrefsStore.getInstance().getStringValue(context, "sm_user_info", key, "");
    }

    public static UserInfoManager getInstance() {
        if (instance == null) {
            synchronized (UserInfoManager.class) {
                if (instance == null) {
                    instance = new UserInfoManager();
                }
            }
        }
        return instance;
    }

    public String getEmail(final Context context) {
        if (getLoginData(context) != null) {
            return getLoginData(context).email;
        }
        return "";
    }

    private void putStoredString(Context context, String key, String value) {
        PrefsStore.getInstance().putString(context, "sm_user_info", key, value);
    }

    /**
     * Clears the whole sm_user_info file before writing, so only user_msg remains, and keeps the
     * object in memory. The cached string fields are not touched.
     */
    private void saveLoginData(Context context, LoginData data) {
        PrefsStore.getInstance().clear(context, "sm_user_info");
        Gson gson = new GsonBuilder().create();
        putStoredString(context, "user_msg", gson.toJson(data));
        this.userData = data;
    }

    /**
     * Round-trips any object through JSON into LoginData, so fields match by their JSON names.
     * Session key and account are copied eagerly; username was emptied by clearUserInfo and loads
     * lazily later.
     */
    public void updateUserData(Context context, Object userData) {
        clearUserInfo(context);
        Gson gson = new GsonBuilder().create();
        String jsonString = gson.toJson(userData);
        putStoredString(context, "user_msg", jsonString);
        this.userData = gson.fromJson(jsonString, LoginData.class);
        sessionKey = this.userData.sessionKey;
        loginAccount = this.userData.loginAccount;
        loggedIn = true;
        Logger.logWithTag(" ", loginAccount + " refresh SessionId");
    }

    public boolean hasLoginType(final Context context, final int loginType) {
        if (getLoginData(context) != null) {
            final List<Integer> loginTypeList = getLoginData(context).loginTypeList;
            if (loginTypeList != null) {
                return loginTypeList.contains(loginType);
            }
        }
        return false;
    }

    /**
     * While nothing is stored, each call reads the preferences again, because a null result leaves
     * userData null.
     */
    public LoginData getLoginData(final Context context) {
        if (userData == null) {
            String jsonString = getStoredString(context, "user_msg");
            userData = new GsonBuilder().create().fromJson(jsonString, LoginData.class);
        }
        return userData;
    }

    /**
     * Returns the cached field once it is non-empty. An empty field is refilled from LoginData and
     * stays empty when none is stored.
     */
    public String getLoginAccount(final Context context) {
        if (TextUtils.isEmpty(loginAccount)) {
            if (getLoginData(context) != null) {
                loginAccount = getLoginData(context).loginAccount;
            }
        }
        return loginAccount;
    }

    public void setMgAccount(final Context context, final String mgAccount) {
        final LoginData loginData = getLoginData(context);
        loginData.mgAccount = mgAccount;
        saveLoginData(context, loginData);
    }

    public int getLoginType(final Context context) {
        if (getLoginData(context) != null) {
            return getLoginData(context).loginType;
        }
        return 0;
    }

    public String getSessionId(final Context context) {
        if (TextUtils.isEmpty(sessionKey)) {
            if (getLoginData(context) != null) {
                sessionKey = getLoginData(context).sessionKey;
                Logger.logWithTag(" ", "get SessionId from SharedPreferences.");
            }
        } else {
            Logger.logWithTag(" ", "get SessionId from local field.");
        }
        return sessionKey;
    }

    public String getUsername(final Context context) {
        if (TextUtils.isEmpty(username)) {
            if (getLoginData(context) != null) {
                username = getLoginData(context).username;
            }
        }
        return username;
    }

    public String getUsernameDisplay(final Context context) {
        if (getLoginData(context) != null) {
            return getLoginData(context).usernameDisplay;
        }
        return "";
    }

    public boolean hasMultipleLoginTypes(final Context context) {
        if (getLoginData(context) != null) {
            final List<Integer> loginTypeList = getLoginData(context).loginTypeList;
            return loginTypeList != null && loginTypeList.size() > 1;
        }
        return false;
    }

    /**
     * Only a stored value of exactly 1 counts as true; isBindPopupEnabled applies the same rule to
     * bindPopupSwitch.
     */
    public boolean isForcedBind(final Context context) {
        if (getLoginData(context) != null) {
            return getLoginData(context).forcedBind == 1;
        }
        return false;
    }

    public boolean isBindPopupEnabled(final Context context) {
        if (getLoginData(context) != null) {
            return getLoginData(context).bindPopupSwitch == 1;
        }
        return false;
    }

    /**
     * True only when the stored loginType equals 2.
     */
    public boolean isGuestLogin(final Context context) {
        if (getLoginData(context) != null) {
            if (2 == getLoginData(context).loginType) {
                Logger.log("isGuestLogin = true");
                return true;
            }
        }
        return false;
    }

    /**
     * The context is ignored. The result is true only after updateUserData has run in this
     * process, because loading from preferences never sets the flag.
     */
    public boolean isLoggedIn(final Context context) {
        return loggedIn;
    }

    /**
     * Besides resetting the in-memory state, it writes null to the account entry under crm in
     * AccountStore.
     */
    public void clearUserInfo(final Context context) {
        loggedIn = false;
        userData = null;
        loginAccount = "";
        sessionKey = "";
        username = "";
        AccountStore.saveStringValue(context, "crm", "account", null);
        Logger.logWithTag(" ", "logout() clear user info.");
    }
}
