// Stand-in for the Yahoo! JAPAN YConnect SDK (renamed package, not served): UserInfo answer (never fetched here).
package jp.co.weltalin.yconnect.core.oidc;

public class UserInfoObject {
    private String sub;

    public String getSub() {
        return sub;
    }
}
