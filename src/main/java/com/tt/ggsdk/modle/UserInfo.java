/*
 * Holds a user id and two tokens; toString quotes each field, so values 77, tk and at print as
 * UserInfo{user_id='77', token='tk', access_token='at'}, and an unset field prints as null.
 */
package com.tt.ggsdk.modle;

public class UserInfo {
    private String user_id;
    private String token;
    private String access_token;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    @Override
    public String toString() {
        return "UserInfo{" +
                "user_id='" + user_id + '\'' +
                ", token='" + token + '\'' +
                ", access_token='" + access_token + '\'' +
                '}';
    }
}
