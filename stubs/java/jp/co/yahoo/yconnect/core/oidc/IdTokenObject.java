// Stand-in for the Yahoo! JAPAN YConnect SDK (not served): decoded ID token (none is verified here).
package jp.co.yahoo.yconnect.core.oidc;

public class IdTokenObject {
}
