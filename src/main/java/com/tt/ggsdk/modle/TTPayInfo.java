/*
 * Carries the details of one payment: the player's token, level, ids and name, the server name and
 * id, the product id, name, description and amount, exorderno, notifyurl and ext. All fourteen
 * fields are Strings with one getter and one setter each. There is no validation, default or
 * conversion, so whatever a caller sets, null included, is what a later getter returns.
 */
package com.tt.ggsdk.modle;

public class TTPayInfo {
    private String access_token;
    private String level;
    private String user_id;
    private String player_id;
    /**
     * The amount is stored as text, so no rounding or number parsing happens here; "4.90" stays
     * "4.90".
     */
    private String amount;
    private String product_des;
    private String product_id;
    private String product_name;
    private String server_name;
    private String player_name;
    private String server_id;
    private String exorderno;
    private String notifyurl;
    /**
     * Free-form text; nothing in this class reads or shapes it.
     */
    private String ext;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getPlayer_id() {
        return player_id;
    }

    public void setPlayer_id(String player_id) {
        this.player_id = player_id;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getProduct_des() {
        return product_des;
    }

    public void setProduct_des(String product_des) {
        this.product_des = product_des;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getServer_name() {
        return server_name;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }

    public String getPlayer_name() {
        return player_name;
    }

    public void setPlayer_name(String player_name) {
        this.player_name = player_name;
    }

    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public String getExorderno() {
        return exorderno;
    }

    public void setExorderno(String exorderno) {
        this.exorderno = exorderno;
    }

    public String getNotifyurl() {
        return notifyurl;
    }

    public void setNotifyurl(String notifyurl) {
        this.notifyurl = notifyurl;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
}
