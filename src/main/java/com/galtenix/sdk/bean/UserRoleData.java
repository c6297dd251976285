/*
 * Names the role and server the player is on. The game passes one to XFSDKManager.setUserInfo,
 * which replaces SDKUtils.sUserRoleData with it.
 */
package com.galtenix.sdk.bean;

public class UserRoleData {

    private String roleId;
    private String serverId;

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }
}
