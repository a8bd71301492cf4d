// Stand-in for the Yahoo! JAPAN YConnect SDK (renamed package, not served): UserInfo answer (never fetched here).
package jp.co.weltalin.yconnect.core.oidc;

public class UserInfoObject {
    private final String sub;

    public UserInfoObject(String sub) {
        this.sub = sub;
    }

    public String getSub() {
        return sub;
    }
}
