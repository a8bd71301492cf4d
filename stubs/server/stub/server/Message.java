// Stand-in for the SDK's backend: one message in an account's message centre.
package stub.server;

/** kind: "push" (push list), "notice" (system notices), "spt" (support replies), "popup" (popup notices). */
public final class Message {
    public final String id, kind, title, content, url;
    public boolean read;
    /** Popup notices only: the readShow value popup_setting stores (1 = keep showing). */
    public int readShow = 1;

    Message(String id, String kind, String title, String content, String url) {
        this.id = id;
        this.kind = kind;
        this.title = title;
        this.content = content;
        this.url = url;
    }
}
