/*
 * Serializable value holder for device and game descriptors, each kept as a separate field. Almost
 * every field has a plain getter and setter. Two exceptions: idfa and device_os can be read but
 * have no setter, so they always keep their initial values. A fresh instance leaves the other
 * strings null and jbk at 0. toString prints all sixteen fields, which makes a full snapshot easy
 * to log.
 */
package com.tt.ggsdk.modle;

import java.io.Serializable;

public class CommonDeviceInfo implements Serializable {
    private String device_id;
    /**
     * Initialised to an empty string and never reassigned in this class, since only a getter
     * exists.
     */
    private String idfa = "";
    private String imei;
    private String imsi;
    private String serialno;
    private String android_id;
    /**
     * Fixed to "android" for every instance; being final, it cannot be changed even through
     * serialization.
     */
    private final String device_os = "android";
    private String device_type;
    private String mac;
    /**
     * A primitive int, so an instance where it is never set reports 0 rather than null.
     */
    private int jbk;
    private String game_name;
    private String game_bundle;
    private String game_build;
    private String game_version;
    private String system_version;
    private String tz;

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getImsi() {
        return imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public String getSerialno() {
        return serialno;
    }

    public void setSerialno(String serialno) {
        this.serialno = serialno;
    }

    public String getAndroid_id() {
        return android_id;
    }

    public void setAndroid_id(String android_id) {
        this.android_id = android_id;
    }

    public String getDevice_os() {
        return device_os;
    }

    public String getDevice_type() {
        return device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getJbk() {
        return jbk;
    }

    public void setJbk(int jbk) {
        this.jbk = jbk;
    }

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public String getGame_bundle() {
        return game_bundle;
    }

    public void setGame_bundle(String game_bundle) {
        this.game_bundle = game_bundle;
    }

    public String getGame_build() {
        return game_build;
    }

    public void setGame_build(String game_build) {
        this.game_build = game_build;
    }

    public String getGame_version() {
        return game_version;
    }

    public void setGame_version(String game_version) {
        this.game_version = game_version;
    }

    public String getSystem_version() {
        return system_version;
    }

    public void setSystem_version(String system_version) {
        this.system_version = system_version;
    }

    /**
     * Returns the initial empty string unless the field is filled by something outside this class.
     */
    public String getIdfa() {
        return idfa;
    }

    public String getTz() {
        return tz;
    }

    public void setTz(String tz) {
        this.tz = tz;
    }

    /**
     * Unset string fields print as the text null. For example, a new instance renders
     * device_id='null', idfa='', device_os='android' and jbk=0.
     */
    @Override
    public String toString() {
        return "CommonDeviceInfo{" +
                "device_id='" + device_id + '\'' +
                ", idfa='" + idfa + '\'' +
                ", imei='" + imei + '\'' +
                ", imsi='" + imsi + '\'' +
                ", serialno='" + serialno + '\'' +
                ", android_id='" + android_id + '\'' +
                ", device_os='" + device_os + '\'' +
                ", device_type='" + device_type + '\'' +
                ", mac='" + mac + '\'' +
                ", jbk=" + jbk +
                ", game_name='" + game_name + '\'' +
                ", game_bundle='" + game_bundle + '\'' +
                ", game_build='" + game_build + '\'' +
                ", game_version='" + game_version + '\'' +
                ", system_version='" + system_version + '\'' +
                ", tz='" + tz + '\'' +
                '}';
    }
}
