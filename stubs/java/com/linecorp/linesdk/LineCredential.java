// Stand-in for the LINE SDK (not served): credential of a successful login; the stand-in never issues one.
package com.linecorp.linesdk;

public class LineCredential {
    private LineAccessToken accessToken;

    public LineAccessToken getAccessToken() {
        return accessToken;
    }
}
