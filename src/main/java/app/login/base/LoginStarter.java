/*
 * Entry point that starts a login whose outcome goes to a RegisterListener.
 */
package app.login.base;

import app.listener.RegisterListener;
import app.model.LoginRequest;

public interface LoginStarter {

    void login(LoginRequest request, RegisterListener listener);

}
