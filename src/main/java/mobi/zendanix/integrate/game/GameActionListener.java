package mobi.zendanix.integrate.game;

/**
 * Actions raised by SDK web pages, e.g. "forum_share" with the page's message.
 */
public interface GameActionListener {
    void onAction(String action, String value);
}
