/*
 * Callback for a request's result: JSON data and message on success, message and status code on
 * failure.
 */
package com.tt.ggsdk;

import org.json.JSONObject;

public interface IGameListener {
    void onSucc(JSONObject obj, String msg);

    void onFail(String msg,int status);
}
