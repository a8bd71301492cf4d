/*
 * Plain holder the game passes to the LINE, Kakao and Facebook share calls in ChannelSdk. Its
 * values reach the share text through FacebookShare.fillRoleFields or FacebookShare.shareContent;
 * this class itself checks nothing, and unset fields stay null.
 */
package mobi.zendanix.integrate.game;

/**
 * Role fields filled into a share text (#rolename#, #roleid#, #rolerank#, #invitecode#).
 */
public class RoleShareInfo {
    private String roleName;
    private String roleId;
    private String roleRank;
    private String inviteCode;

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleRank() {
        return roleRank;
    }

    public void setRoleRank(String roleRank) {
        this.roleRank = roleRank;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }
}
