/*
 * Callbacks reporting a registration result: the registered request on success, or an error code
 * and message on failure.
 */
package app.listener;

import app.model.LoginRequest;

public interface RegisterListener {

    void registerSuccess(LoginRequest user);

    void registerFail(int errorCode,String errorMsg);
}
