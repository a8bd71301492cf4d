/*
 * Returns an RhLoginTask for the given activity and login type.
 */
package smwl.login;

import android.app.Activity;

import app.login.base.Login;

/**
 * RH 登录工厂类
 */
public abstract class RhLoginFactory {

    public static Login create(Activity activity, int loginType) {
        return new RhLoginTask(activity, loginType);
    }
}
