/*
 * Callbacks reporting login success, login failure with a code and message, and registration
 * success.
 */
package app.listener;

/**
 *   登录监听
 */

public interface LoginListener2 {

    void loginSuccess();

    void loginFail(int errorCode,String errorMsg);

    void regSuccess();

}
