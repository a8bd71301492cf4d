// Stand-in for the Adjust SDK (not rebuilt here): adid callback.
package com.adjust.sdk;

public interface OnAdidReadListener {
    void onAdidRead(String adid);
}
