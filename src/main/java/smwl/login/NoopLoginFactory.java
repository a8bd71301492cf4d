/*
 * Returns a NoopLoginTask for the given activity and login type.
 */
package smwl.login;

import android.app.Activity;

import app.login.base.Login;

/**
 * 无动作的登录
 */
public abstract class NoopLoginFactory {

    public static Login create(Activity activity, int loginType) {
        return new NoopLoginTask(activity, loginType);
    }
}
