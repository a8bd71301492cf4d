package mobi.zendanix.integrate.push.bean;

/**
 * One message row; read is "0" for unread and "1" for read.
 */
public class MessageItem {

    public String id;

    public String title;

    public String content;

    public String read;

    public String url;
}
