package smwl.event;

/**
 * Holds a server's display name and numeric id. Both fields are public and can be changed after
 * construction.
 */
public class ServerInfo {
    public String serverName;
    public int serverId;
    public ServerInfo(String serverName, int serverId) {
        this.serverName = serverName;
        this.serverId = serverId;
    }
}
