/*
 * Pairs an event name, such as fb_resume, with an optional LoginRequest; the one-argument
 * constructor leaves the request null.
 */
package smwl.event;

import app.model.LoginRequest;

public class LoginEvent {
    public String type;
    public LoginRequest request;

    public LoginEvent(String type) {
        this.type = type;
    }

    public LoginEvent(String type, LoginRequest request) {
        this.type = type;
        this.request = request;
    }
}
