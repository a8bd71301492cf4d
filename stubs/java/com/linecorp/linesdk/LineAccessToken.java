// Stand-in for the LINE SDK (not served): access token; the stand-in never issues one.
package com.linecorp.linesdk;

public class LineAccessToken {
    private String tokenString;

    public String getTokenString() {
        return tokenString;
    }
}
