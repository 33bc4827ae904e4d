/*
 * Plain holder for a Facebook login's token and user id, with getters, setters and a toString.
 */
package com.tt.ggsdk.modle;

public class FBLoginInfo {
    private String fbtoken;
    private String fbuid;

    public String getFbtoken() {
        return fbtoken;
    }

    public void setFbtoken(String fbtoken) {
        this.fbtoken = fbtoken;
    }

    public String getFbuid() {
        return fbuid;
    }

    public void setFbuid(String fbuid) {
        this.fbuid = fbuid;
    }

    /**
     * Prints both fields, including the token, with unset values shown as null.
     */
    @Override
    public String toString() {
        return "FBLoginInfo{" +
                "fbtoken='" + fbtoken + '\'' +
                ", fbuid='" + fbuid + '\'' +
                '}';
    }
}
