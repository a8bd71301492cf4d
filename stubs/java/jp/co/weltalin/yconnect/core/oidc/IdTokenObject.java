// Stand-in for the Yahoo! JAPAN YConnect SDK (renamed package, not served): decoded ID token (none is verified here).
package jp.co.weltalin.yconnect.core.oidc;

public class IdTokenObject {
}
