/*
 * Verifies that the plugin class named in the test assets receives the activity's lifecycle and
 * SDK calls, through RecordingPlugin's static call list.
 */
package com.rentadex.hxtwana.hx;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;

import com.tt.ggsdk.base.RecordingPlugin;

import java.util.Arrays;

import org.junit.Test;

import static org.robolectric.Shadows.shadowOf;

/** The class that the tests' assets/plugin.properties names in thirdPlugin receives each SDK call. */
public class PluginTest extends AppHarness {

    @Test
    public void aNamedPluginReceivesTheSdkCalls() {
        launch();
        activity.HXLogin();
        shadowOf(Looper.getMainLooper()).idle();
        // The result is delivered directly with request code 5, so the plugin should record it as
        // "onActivityResult 5".
        activity.onActivityResult(5, Activity.RESULT_OK, null);
        // Only membership is checked, not order, and the recorded list is the failure message.
        assertTrue(RecordingPlugin.calls.toString(), RecordingPlugin.calls.containsAll(
                Arrays.asList("onResume", "onCreate", "login", "onActivityResult 5")));
    }
}
