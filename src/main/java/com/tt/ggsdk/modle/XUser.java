/*
 * Models a logged-in user: account, password, tokens, user id and several status codes, plus an
 * optional nested identity record. An instance can come from XUserBuilder, a six-argument
 * constructor, a Long-id constructor or the no-argument constructor. The builder path copies only
 * the account, id, mobile, password, both tokens and time. Status fields and identity_info
 * therefore keep their defaults until setters change them. getMd5Password returns a hashed form of
 * the password, but only when it judges the stored value to be plain text.
 */
package com.tt.ggsdk.modle;

import android.text.TextUtils;

import com.doraemon.util.EncryptUtils;

public class XUser {
    private int status;
    private String last_login_time;
    private int pwd_status;
    /**
     * identity_status, mobile_status and force_bind_status default to 1, while status and
     * pwd_status default to 0.
     */
    private int identity_status = 1;


    private int mobile_status = 1;

    private int force_bind_status = 1;

    private String token;
    private String account;
    private long user_id;
    private IdentityInfo identity_info;
    private String mobile;
    private String password;
    private String access_token;
    /**
     * Captured as a decimal millisecond string when the object is created. The builder constructor
     * and setTime can overwrite it.
     */
    private String time = System.currentTimeMillis() + "";


    /**
     * Each setter returns the same builder, so calls can be chained before build.
     */
    public static class XUserBuilder {
        private String account;
        /**
         * A boxed Long defaulting to 0. If setUser_id(null) is called, build throws
         * NullPointerException when the value is unboxed into the primitive field.
         */
        private Long user_id = 0L;
        private String mobile;
        private String password;
        private String access_token;
        private String token;
        /**
         * The builder records its own creation time. A built XUser takes this value rather than
         * the time build is called, unless setTime replaced it.
         */
        private String time = System.currentTimeMillis() + "";

        public XUserBuilder setAccount(String account) {
            this.account = account;
            return this;
        }

        public XUserBuilder setUser_id(Long user_id) {
            this.user_id = user_id;
            return this;
        }

        public XUserBuilder setMobile(String mobile) {
            this.mobile = mobile;
            return this;
        }

        public XUserBuilder setPassword(String password) {
            this.password = password;
            return this;
        }

        public XUserBuilder setAccess_token(String access_token) {
            this.access_token = access_token;
            return this;
        }

        public XUserBuilder setToken(String token) {
            this.token = token;
            return this;
        }

        public XUserBuilder setTime(String time) {
            this.time = time;
            return this;
        }

        public XUser build() {
            return new XUser(this);
        }
    }

    /**
     * Copies only the builder's seven fields; status codes, last_login_time and identity_info stay
     * at their field defaults.
     */
    public XUser(XUserBuilder builder) {
        account = builder.account;
        user_id = builder.user_id;
        mobile = builder.mobile;
        password = builder.password;
        access_token = builder.access_token;
        token = builder.token;
        time = builder.time;
    }


    public XUser() {
    }

    /**
     * Unboxes the argument, so passing null throws NullPointerException; every other field keeps
     * its default.
     */
    public XUser(Long user_id) {
        this.user_id = user_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getLast_login_time() {
        return last_login_time;
    }

    public void setLast_login_time(String last_login_time) {
        this.last_login_time = last_login_time;
    }

    public int getPwd_status() {
        return pwd_status;
    }

    public void setPwd_status(int pwd_status) {
        this.pwd_status = pwd_status;
    }

    public int getIdentity_status() {
        return identity_status;
    }

    public void setIdentity_status(int identity_status) {
        this.identity_status = identity_status;
    }

    public int getMobile_status() {
        return mobile_status;
    }

    public void setMobile_status(int mobile_status) {
        this.mobile_status = mobile_status;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Holds name, identity and type as plain strings. The no-argument constructor leaves all three
     * null.
     */
    public static class IdentityInfo {
        private String name;
        private String identity;
        private String type;

        public IdentityInfo(String name, String identity, String type) {
            this.name = name;
            this.identity = identity;
            this.type = type;
        }

        public IdentityInfo() {
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIdentity() {
            return identity;
        }

        public void setIdentity(String identity) {
            this.identity = identity;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Sets the same six fields the builder would, apart from time, which stays at this object's
     * creation time.
     */
    public XUser(String account, long user_id, String mobile, String password, String access_token, String token) {
        this.account = account;
        this.user_id = user_id;
        this.mobile = mobile;
        this.password = password;
        this.access_token = access_token;
        this.token = token;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public IdentityInfo getIdentity_info() {
        return identity_info;
    }

    public void setIdentity_info(IdentityInfo identity_info) {
        this.identity_info = identity_info;
    }

    /**
     * 判断密码是否经过md5加密，未加密则返回md5值
     */
    public String getMd5Password() {
        // A null or empty password yields an empty string.
        if (!TextUtils.isEmpty(password)) {
            // A lowercase hex MD5 digest is 32 characters, so a stored digest passes through
            // unchanged while shorter text is hashed. For example, "abc123" is hashed, but any
            // value of 30 or more characters is returned as is.
            if (password.length() < 30) {
                return EncryptUtils.encryptMD5ToLowerString(password);
            }
            return password;
        } else {
            return "";
        }
    }


    /**
     * Joins account, password and time with three and then four dashes, for example
     * "bob---abc123----" followed by the time string. Null fields print as null.
     */
    @Override
    public String toString() {
        return "" + account + "---" + password + "----" + time;
    }

    public int getForce_bind_status() {
        return force_bind_status;
    }

    public void setForce_bind_status(int force_bind_status) {
        this.force_bind_status = force_bind_status;
    }
}
