// Stand-in for the SDK's backend: one message in an account's message centre.
package stub.server;

/** kind: "push" (push list), "notice" (system notices), "spt" (support replies). */
public final class Message {
    public final String id, kind, title, content, url;
    public boolean read;

    Message(String id, String kind, String title, String content, String url) {
        this.id = id;
        this.kind = kind;
        this.title = title;
        this.content = content;
        this.url = url;
    }
}
