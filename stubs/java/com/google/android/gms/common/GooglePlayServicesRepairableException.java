// Stand-in for Google Play services (not rebuilt here): Play services need an update (never thrown here).
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
    private int connectionStatusCode;

    public int getConnectionStatusCode() {
        return connectionStatusCode;
    }
}
