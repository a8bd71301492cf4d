/*
 * Sets up multidex as the application starts and runs the SDK's application-level start-up once,
 * in the app's main process only, through GameMethod.getInstance().applicationInit, which goes on
 * to SdkHandler and SdkManager. It also logs every activity lifecycle step. Pause and resume of
 * any activity also drive Adjust's session tracking.
 */
package mobi.zendanix.integrate.game.method;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.adjust.sdk.Adjust;

import smwl.log.Logger;

public class GameApplication extends MultiDexApplication {
    private boolean initialized;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * Finds this process's name by matching its pid against the running app processes; returns an
     * empty string if the ActivityManager is unavailable or no entry matches.
     */
    public String getCurrentProcessName() {
        int pid = android.os.Process.myPid();
        String processName = "";
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                if (process != null && process.pid == pid) {
                    processName = process.processName;
                    break;
                }
            }
        }
        return processName;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs only when the process name equals the package name, so secondary processes skip the
        // SDK start-up; the empty string from getCurrentProcessName also fails this test.
        if (!initialized && getCurrentProcessName().equals(this.getPackageName())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Android requires the WebView data directory suffix before the first WebView in
                // the process, so it is set ahead of the SDK start-up call.
                WebView.setDataDirectorySuffix(MultiDexApplication.getProcessName());
                initialized = true;
            }
            GameMethod.getInstance().applicationInit(this);
        }

        // Registered outside the main-process check, so these callbacks run in every process of
        // the app.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                Logger.log("【ActivityLifecycle】onActivityCreated(" + activity.getLocalClassName() + ")");
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                Logger.log("【ActivityLifecycle】onActivityDestroyed(" + activity.getLocalClassName() + ")");
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Hooking Adjust's pause and resume here covers every activity at once.
                Adjust.onPause();
                Logger.log("【ActivityLifecycle】onActivityPaused(" + activity.getLocalClassName() + ")");
            }

            @Override
            public void onActivityResumed(Activity activity) {
                Adjust.onResume();
                Logger.log("【ActivityLifecycle】onActivityResumed(" + activity.getLocalClassName() + ")");
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                Logger.log("【ActivityLifecycle】onActivitySaveInstanceState(" + activity.getLocalClassName() + ")");
            }

            @Override
            public void onActivityStarted(Activity activity) {
                Logger.log("【ActivityLifecycle】onActivityStarted(" + activity.getLocalClassName() + ")");
            }

            @Override
            public void onActivityStopped(Activity activity) {
                Logger.log("【ActivityLifecycle】onActivityStopped(" + activity.getLocalClassName() + ")");
            }
        });
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }
}
