/*
 * Contract for a login provider: start a login reported to a listener, and log out.
 */
package app.login.base;

import app.listener.LoginListener2;
import app.model.LoginRequest;

public interface Login {

    void login(LoginRequest request, LoginListener2 listener);

    void logout();
}
