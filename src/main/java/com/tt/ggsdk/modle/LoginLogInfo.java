/*
 * Holds a logged-in player's role record: access token, gold, level, role id and name, server name
 * and id, and user id. Every field is a String with one getter and one setter, and nothing is
 * checked or converted, so null or any text goes in and comes back exactly as set.
 */
package com.tt.ggsdk.modle;

public class LoginLogInfo {
    private String access_token;
    /**
     * Numbers such as gold and level are kept as text, so a value like "0120" is returned
     * unchanged, leading zero included.
     */
    private String gold;
    private String level;
    private String roleid;
    private String rolename;
    private String server;
    private String server_id;
    private String user_id;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getRoleid() {
        return roleid;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public String getRolename() {
        return rolename;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
