/*
 * Tests HttpUtil.post directly with the common device info as the body. Each call records one
 * outcome string through IGameListener. post() waits until one more outcome has arrived, while
 * send() returns immediately so that the loading dialog can be seen while the request is still
 * pending. The tests cover the signed path, the info fields, success, refusal, unreadable body,
 * server error and the network errors.
 */
package com.rentadex.hxtwana.hx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.tt.ggsdk.IGameListener;
import com.tt.ggsdk.tools.CommonInfoUtil;
import com.tt.ggsdk.tools.http.HttpUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** HttpUtil.post: signing, the common info, the loading dialog and the four kinds of answer. */
public class ServerPostTest extends AppHarness {
    private final List<String> outcomes = new ArrayList<String>();

    private void post(String path) {
        // The outcome count is taken before sending, so the wait ends on this call's own answer
        // and not on an earlier one.
        final int before = outcomes.size();
        send(path);
        waitFor(() -> outcomes.size() > before);
    }

    private void send(String path) {
        // The path ends in an empty sign parameter, and the post fills in the signature itself.
        HttpUtil.getInstance().post(path + "?sign=", CommonInfoUtil.getCommonInfoParams(activity), new IGameListener() {
            public void onSucc(JSONObject data, String message) {
                outcomes.add("succ " + data + " " + message);
            }

            public void onFail(String message, int status) {
                outcomes.add("fail " + message + " " + status);
            }
        });
    }

    @Test
    public void aPostIsSignedCarriesTheDeviceAndShowsLoading() throws Exception {
        launch();
        answers.put("/api/any", data("{}").setBodyDelay(300, TimeUnit.MILLISECONDS));
        send("/api/any");
        // The 300 ms body delay keeps the loading dialog up long enough to be seen, and it must be
        // dismissed once the answer arrives.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> !outcomes.isEmpty());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        RecordedRequest request = requests.get(requests.size() - 1);
        String json = request.getBody().readUtf8();
        // The signature is md5(md5(body) + "YOUR_APP_KEY"). The doubled slash at the start comes
        // from joining the base URL with a path that already begins with a slash.
        assertEquals("//api/any?sign=" + md5(md5(json) + "YOUR_APP_KEY"), request.getPath());
        JSONObject info = new JSONObject(json).getJSONObject("info");
        // The device id must be 32 uppercase hex characters.
        assertTrue(info.getString("device_id").matches("[0-9A-F]{32}"));
        assertEquals("android", info.getString("device_os"));
        assertEquals("1", info.getString("game_build"));
    }

    @Test
    public void answersAreToldApart() {
        answers.put("/api/ok", data("{\"x\":1}"));
        answers.put("/api/no", refusal(7, "nope"));
        answers.put("/api/bad", new MockResponse().setBody("<html>"));
        answers.put("/api/down", new MockResponse().setResponseCode(500));
        launch();
        post("/api/ok");
        post("/api/no");
        post("/api/bad");
        post("/api/down");
        // The four answers map to success with the data and the message "ok", refusal with the
        // server's message and status, a non-JSON body as a data error with -1, and a 500 as the
        // server error text followed by 500, also with -1.
        assertEquals("[succ {\"x\":1} ok, fail nope 7, fail " + string("tt_network_dataerror") + " -1, fail "
                + string("tt_network_servererror") + "500 -1]", outcomes.toString());
    }

    @Test
    public void noServerOrNoNetworkIsANetworkError() throws Exception {
        launch();
        // The same network error is expected three times: with the server shut down, with no
        // active network, and when posting from a thread other than the main one.
        server.shutdown();
        post("/api/unreachable");
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        post("/api/offline");
        Thread unity = new Thread(() -> send("/api/offline"));
        unity.start();
        unity.join();
        // Idling lets the main thread dismiss the loading dialog shown by the call from the other
        // thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        String error = "fail " + string("tt_network_error") + " -1";
        assertEquals("[" + error + ", " + error + ", " + error + "]", outcomes.toString());
    }
}
