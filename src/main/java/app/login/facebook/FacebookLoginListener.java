package app.login.facebook;

import com.facebook.AccessToken;

/**
 * Facebook login outcome. FacebookLogin always passes null as invalidToken.
 */
public interface FacebookLoginListener {

    /**
     * 登录成功
     *
     * @param invalidToken 旧的token
     * @param accessToken  正在使用的token
     */
    void onLoginSuccess(AccessToken invalidToken, AccessToken accessToken);

    void onLoginFailed(int code, String msg);
}
