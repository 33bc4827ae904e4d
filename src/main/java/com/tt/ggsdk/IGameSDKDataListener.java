/*
 * Callback that reports a failure with a JSON object, message and status code.
 */
package com.tt.ggsdk;

import org.json.JSONObject;

public interface IGameSDKDataListener {
    void onFail(JSONObject obj,String msg,int status);
}
