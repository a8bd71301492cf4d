package smwl.check;

import android.app.Activity;

/**
 * Result of DeviceCheck: 1 when the device looks like an emulator, else 0.
 */
public interface DeviceCheckCallback {
    void onCallback(int result, Activity activity);
}
