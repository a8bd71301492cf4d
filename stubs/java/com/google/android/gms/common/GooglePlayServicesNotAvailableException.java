// Stand-in for Google Play services (not rebuilt here): Play services are missing on this device.
package com.google.android.gms.common;

public final class GooglePlayServicesNotAvailableException extends Exception {
    public GooglePlayServicesNotAvailableException(int errorCode) {
        super("Google Play services not available, code " + errorCode);
    }
}
