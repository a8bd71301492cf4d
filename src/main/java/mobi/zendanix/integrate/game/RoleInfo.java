/*
 * Plain holder for the game's role. ChannelSdk.saveRoleInfo keeps the passed object itself,
 * replacing the previous one, and ChannelSdk.pay sends it with every payment; before any save a
 * fresh instance with all five fields null is used. Setters store values as given, null included.
 */
package mobi.zendanix.integrate.game;

/**
 * The game's current role, given through saveRoleInfo before paying. level is a number in text.
 */
public class RoleInfo {
    private String roleId;
    private String roleName;
    private String areaId;
    private String level;
    private String vip;

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }
}
