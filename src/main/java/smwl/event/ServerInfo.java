package smwl.event;

/**
 * Holds an event type, such as "bind_ok", and the bind type it concerns. Both fields are
 * public and can be changed after construction.
 */
public class ServerInfo {
    public String type;
    public int bindType;
    public ServerInfo(String type, int bindType) {
        this.type = type;
        this.bindType = bindType;
    }
}
