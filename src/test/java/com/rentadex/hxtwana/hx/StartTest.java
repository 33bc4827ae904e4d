/*
 * Launching the app must make the SDK post its init request with the expected channel, game id,
 * package id and bundle name, request write access to external storage as its second permission,
 * and log the Facebook activation event.
 */
package com.rentadex.hxtwana.hx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import org.json.JSONObject;
import org.junit.Test;

public class StartTest extends AppHarness {

    @Test
    public void startInitialisesTheSdkAgainstTheServer() throws Exception {
        launch();
        JSONObject init = body("/api/user/init");
        assertEquals("google", init.getString("channel"));
        assertEquals("6", init.getString("game_id"));
        assertEquals("YOUR_APP_ID", init.getString("package_id"));
        assertEquals(PACKAGE, init.getJSONObject("info").getString("game_bundle"));
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[1]);
        // The activation event has no value and no parameters, so the logger stub writes it with
        // an empty brace pair.
        assertTrue(logs("AppEvents").contains("fb_mobile_activate_app {}"));
    }
}
