// Stand-in for the Facebook Android SDK (not rebuilt here): the SDK's unchecked error.
package com.facebook;

public class FacebookException extends RuntimeException {
}
