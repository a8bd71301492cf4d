// Stand-in for the Yahoo! JAPAN YConnect SDK (not served): UserInfo answer (never fetched here).
package jp.co.yahoo.yconnect.core.oidc;

public class UserInfoObject {
    private String sub;

    public String getSub() {
        return sub;
    }
}
