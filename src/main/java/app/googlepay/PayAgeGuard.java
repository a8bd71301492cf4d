/*
 * Process-wide singleton that asks the logged-in user for a pay age bracket before a purchase goes
 * ahead. getInstance creates it on the first call and fills the shared description map.
 * ensurePayAgeFlag reads the stored login data and shows the age dialog on the latest Activity
 * only while the flag is still empty. It runs the deferred action once a choice is made.
 */
package app.googlepay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import mobi.zendanix.integrate.login.bean.LoginData;

import smwl.dialog.PayAgeDialog.OnPayAgeSelectedListener;
import app.session.DialogHelper;
import app.store.UserInfoManager;

public class PayAgeGuard {
    private Activity activity;
    private Context appContext;
    public static final String[] AGE_LABELS = {"15-", "16_17", "18+"};
    // Age label -> description; filled when the instance is created
    public static final Map AGE_DESCRIPTIONS = new HashMap();

    private static volatile PayAgeGuard instance = null;

    private PayAgeGuard(Activity activity) {
        this.activity = activity;
        // The application context comes from the first Activity only: later getInstance calls
        // replace activity but keep this context.
        this.appContext = activity.getApplicationContext();
        AGE_DESCRIPTIONS.put("15-", "16\u6b72\u672a\u6ee1 \u6708\u984d5000\u5186\u307e\u3067");
        AGE_DESCRIPTIONS.put("16_17", "16\uff5e17\u6b73\u3000\u6708\u984d20000\u5186\u307e\u3067");
        AGE_DESCRIPTIONS.put("18+", "18\u6b72\u4ee5\u4e0a \u5236\u9650\u306a\u3057");
    }

    /**
     * Double-checked locking on the volatile field. Each call keeps the caller's Activity, on which
     * the age dialog is shown.
     */
    public static PayAgeGuard getInstance(Activity activity) {
        if (instance == null) {
            synchronized (PayAgeGuard.class) {
                if (instance == null) {
                    instance = new PayAgeGuard(activity);
                }
            }
        }
        instance.activity = activity;
        return instance;
    }

    /**
     * Returns true when it has shown the dialog and taken over runnable, which must then be
     * non-null. False means there is no login data or the flag is already set. Nothing was shown,
     * and the caller must carry on itself.
     */
    public boolean ensurePayAgeFlag(final Runnable runnable) {
        final LoginData loginData = UserInfoManager.getInstance().getLoginData(this.appContext);
        if (loginData == null || !TextUtils.isEmpty(loginData.payAgeFlag)) {
            return false;
        }
        DialogHelper.showPayAgeDialog(this.activity, new OnPayAgeSelectedListener() {
            @Override
            public void onAgeSelected(String str) {
                // The choice is written onto the LoginData object returned by UserInfoManager
                // before the action runs.
                loginData.payAgeFlag = str;
                runnable.run();
            }
        });
        return true;
    }
}
