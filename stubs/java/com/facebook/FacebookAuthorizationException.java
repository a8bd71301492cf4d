// Stand-in for the Facebook Android SDK (not rebuilt here): authorization error; the stand-in never reports it.
package com.facebook;

public class FacebookAuthorizationException extends FacebookException {
}
