/*
 * Holds one logged-in account's data for the game side: account name, session id, package id and
 * whether the password may be changed, plus the channel and device string captured when the
 * four-argument constructor runs. It implements Serializable, so instances can go through Java
 * serialization whole. channel and phoneType have no setters and are fixed once built.
 */
package mobi.zendanix.integrate.game;

import android.os.Build;

import java.io.Serializable;

import app.session.ChannelUtil;

public class UserInfo implements Serializable {
    private String loginAccount;
    private String channel;
    private String sessionId;
    private boolean canUpdatePassword;
    private int packageId;
    private String phoneType;

    /**
     * Leaves every field at its default of null strings, false and 0; channel and phoneType have
     * no setters, so after this constructor they stay null.
     */
    public UserInfo() {
    }

    public UserInfo(String loginAccount, String sessionToken, int packageId, boolean canUpdatePassword) {
        this.loginAccount = loginAccount;
        this.sessionId = sessionToken;
        this.packageId = packageId;
        this.canUpdatePassword = canUpdatePassword;
        // The channel is read once, at construction. A later change of Conf.packetId does not
        // reach an existing UserInfo.
        this.channel = ChannelUtil.getChannelName();
        // Joins maker and model with '#', so maker M and model P give "M#P".
        phoneType = Build.MANUFACTURER + "#" + Build.MODEL;
    }

    public String getChannel() {
        return channel;
    }

    public String getLoginAccount() {
        return loginAccount;
    }

    public int getPackageId() {
        return packageId;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public String getSessionId() {
        return sessionId;
    }

    public boolean isCanUpdatePassword() {
        return canUpdatePassword;
    }

    public void setCanUpdatePassword(boolean canUpdatePassword) {
        this.canUpdatePassword = canUpdatePassword;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public String toString() {
        return "LoginData{" +
                "loginAccount='" + loginAccount + '\'' +
                ", channel='" + channel + '\'' +
                ", sessionId='" + sessionId + '\'' +
                ", canUpdatePassword='" + canUpdatePassword + '\'' +
                ", packageId=" + packageId +
                '}';
    }
}
