package mobi.zendanix.integrate.game.sdk;

/**
 * The logged-in account and its session.
 */
public class ChannelUser {
    public String account;
    public String sessionId;

    public ChannelUser(String account, String sessionId) {
        this.account = account;
        this.sessionId = sessionId;
    }
}
