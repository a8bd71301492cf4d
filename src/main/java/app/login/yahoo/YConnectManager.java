/*
 * Holds one Yahoo sign-in at a time for the whole process. startLogin() keeps the callback and
 * opens YConnectImplicitActivity in the app's own package. The token and user id are set on the
 * singleton as they arrive, and notifySuccess or notifyFailure delivers the outcome on the main
 * thread. After delivery both values are reset to empty strings, so each login needs them set
 * again.
 */
package app.login.yahoo;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;

import smwl.log.Logger;
import app.session.TaskExecutor2;

public class YConnectManager {

    private LoginCallback listener;

    /**
     * Both must be non-empty before notifySuccess reports anything.
     */
    private String token, userId;

    /**
     * Double-checked locking over the volatile instance field yields one instance across threads.
     */
    public static YConnectManager getInstance() {
        if (instance == null) {
            synchronized (YConnectManager.class) {
                if (instance == null) {
                    instance = new YConnectManager();
                }
            }
        }
        return instance;
    }

    /**
     * Updates the security provider through Google Play services. A repairable failure shows a
     * notification to fix Play services, and an unavailable one is ignored, so neither exception
     * leaves this method.
     */
    public void updateSecurityProvider(Activity activity) {
        try {
            ProviderInstaller.installIfNeeded(activity);
        } catch (GooglePlayServicesRepairableException e) {
            Logger.warn("need to update Google Play services. " + e.getMessage());
            GoogleApiAvailability gga = GoogleApiAvailability.getInstance();
            gga.showErrorNotification(activity, e.getConnectionStatusCode());
        } catch (GooglePlayServicesNotAvailableException e) {
            // ignored
        }
    }

    /**
     * Replaces any earlier callback, so only the latest caller of startLogin is notified.
     */
    public void startLogin(Activity activity, LoginCallback callback) {
        this.listener = callback;

        Intent intent = new Intent();
        intent.setClassName(activity.getPackageName(), "mobi.zendanix.integrate.login.client.yahoo.YConnectImplicitActivity");
        activity.startActivity(intent);
    }

    public void notifyFailure(final String error) {
        if (listener != null) {
            TaskExecutor2.getInstance().postToMain(new Runnable() {
                @Override
                public void run() {
                    // listener is read when the runnable runs, not when it is posted, so a
                    // startLogin in between changes who hears the result.
                    listener.onFailure(error);
                    userId = "";
                    token = "";
                }
            });
        }
    }

    public void notifySuccess() {
        // If either value is empty nothing is posted: the callback is not called and the stored
        // values stay as they are.
        if (listener != null && !TextUtils.isEmpty(token) && !TextUtils.isEmpty(userId)) {
            if (listener != null) {
                TaskExecutor2.getInstance().postToMain(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(userId, token);
                        userId = "";
                        token = "";
                    }
                });
            }
        }
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public interface LoginCallback {
        void onSuccess(String userId, String token);

        void onFailure(String msg);
    }

    /** only one instance needed. */
    private volatile static YConnectManager instance;
}
