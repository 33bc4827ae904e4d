/*
 * Base class for the app tests. Before each test it clears static state in the SDK's classes, sets
 * a fixed ANDROID_ID, and starts a MockWebServer whose URL goes into the tt.sdk.host system
 * property. The server records every request and answers by normalised path from the answers map.
 * Helpers launch PlatformActivity, pump the main looper until a condition holds, and touch a view
 * only after checking that it lies wholly inside the window at its natural height. Tests fill the
 * answers map before triggering a call and read requests afterwards. Both collections are reached
 * from the server's thread and the test thread, which is why they are concurrent types.
 */
package com.rentadex.hxtwana.hx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.TextView;

import com.tt.ggsdk.activity.LoginActivity;
import com.tt.ggsdk.modle.AppInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.ByteString;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The game's server on this machine (MockWebServer), the app started as Android starts it, and the singletons reset. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
    /**
     * Package used for every resource lookup by name, such as id() and string().
     */
    public static final String PACKAGE = "com.rentadex.hxtwana.hx";
    public static final String SKU_101 = "com.ylws.hx.tw1t5g3300";
    /**
     * The init answer's data. products is a JSON string, not an object, and inside it product_id
     * is again a quoted JSON string, mapping SKU_101 to "101", so that mapping is encoded twice.
     */
    public static final String INIT_DATA = "{\"public_key\":\"key\",\"client_id\":\"client\",\"products\":"
            + JSONObject.quote("{\"bundle_id\":\"" + PACKAGE + "\",\"product_id\":"
            + JSONObject.quote("{\"" + SKU_101 + "\":\"101\"}") + "}") + "}";

    protected MockWebServer server;
    /**
     * Keyed by path as path() returns it; the dispatcher reads this on the server's thread while
     * tests put into it.
     */
    protected final Map<String, MockResponse> answers = new ConcurrentHashMap<String, MockResponse>();
    /**
     * A copy-on-write list lets tests iterate it while the dispatcher appends.
     */
    protected final List<RecordedRequest> requests = new CopyOnWriteArrayList<RecordedRequest>();
    protected PlatformActivity activity;

    @Before
    public void startServer() throws Exception {
        // Runs before the server starts, so no static value kept from an earlier test in the same
        // JVM survives into this one.
        resetSdk();
        // Fixed value; DeviceIdTest derives its expected ANDROID_ID-based id from it.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                MockResponse answer = answers.get(path(request));
                // A path with no scripted answer gets a code-1 reply with empty data, so calls a
                // test did not script still succeed.
                return answer != null ? answer : data("{}");
            }
        });
        server.start();
        // The URL ends in a slash, so joining it with a path that starts with one yields
        // "//api/..."; path() collapses that.
        System.setProperty("tt.sdk.host", server.url("/").toString());
        // Scripted by default so that launch() can see init finish.
        answers.put("/api/user/init", data(INIT_DATA));
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /** A code-1 answer carrying data. */
    protected static MockResponse data(String json) {
        // For example, data("{}") gives {"code":1,"message":"ok","data":{}}.
        return new MockResponse().setBody("{\"code\":1,\"message\":\"ok\",\"data\":" + json + "}");
    }

    protected static MockResponse refusal(int code, String message) {
        // The message is inserted unescaped, so it must not contain quotes or backslashes.
        return new MockResponse().setBody("{\"code\":" + code + ",\"message\":\"" + message + "\"}");
    }

    /** The request path as the server routes it: no query, no doubled slash. */
    protected static String path(RecordedRequest request) {
        // For example, "//api/auth/login?x=1" becomes "/api/auth/login".
        return request.getPath().split("\\?")[0].replaceAll("/+", "/");
    }

    protected List<String> paths() {
        List<String> paths = new ArrayList<String>();
        for (RecordedRequest request : requests) {
            paths.add(path(request));
        }
        return paths;
    }

    /** The JSON body of the last request to that path. */
    protected JSONObject body(String path) throws Exception {
        // Searches from the end, so the latest request to the path wins.
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (path(requests.get(i)).equals(path)) {
                // Reads a clone of the body buffer, so the recorded body stays intact and body()
                // can be called again for the same request.
                return new JSONObject(requests.get(i).getBody().clone().readUtf8());
            }
        }
        throw new AssertionError("nothing posted to " + path + " in " + paths());
    }

    /** Starts PlatformActivity and waits for the SDK's init answer to be handled. */
    protected PlatformActivity launch() {
        activity = Robolectric.buildActivity(PlatformActivity.class).setup().get();
        // Init is done when AppInfo.isInit turns true, which happens as the init answer is handled
        // on the main looper.
        waitFor(() -> AppInfo.isInit);
        return activity;
    }

    /** Runs the main looper until the condition holds, as answers arrive from the server's thread. */
    protected static void waitFor(Callable<Boolean> condition) {
        // Ten-second deadline. Each round runs posted main-thread work before testing the
        // condition, and after a match one more idle pass runs whatever that work queued. Any
        // exception from the condition becomes an AssertionError, and running out of time fails
        // the test.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    shadowOf(Looper.getMainLooper()).idle();
                    return;
                }
                Thread.sleep(5);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("timed out waiting");
    }

    protected void waitForRequest(final String path) {
        waitFor(() -> paths().contains(path));
    }

    /** MD5 as 32 lower-case hex digits, worked out apart from the code under test. */
    protected static String md5(String text) {
        // Uses okio's own MD5, so the expected values do not depend on the SDK's hashing helper.
        return ByteString.encodeUtf8(text).md5().hex();
    }

    protected static List<String> logs(String tag) {
        List<String> lines = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }

    protected static int id(String name) {
        // Returns 0 when the package has no id of that name.
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", PACKAGE);
    }

    protected static String string(String name) {
        return RuntimeEnvironment.getApplication().getString(
                RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "string", PACKAGE));
    }

    /** A player reaches only what shows: the view lies inside the window, at the height it measures on its own. */
    protected static View wholeInWindow(Activity screen, String idName) {
        View view = screen.findViewById(id(idName));
        View window = screen.findViewById(android.R.id.content);
        int[] at = new int[2];
        int[] frame = new int[2];
        view.getLocationInWindow(at);
        window.getLocationInWindow(frame);
        int height = view.getHeight();
        view.measure(MeasureSpec.makeMeasureSpec(view.getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        assertEquals(idName + " is squeezed", view.getMeasuredHeight(), height);
        assertTrue(idName + " lies outside the window", at[0] >= frame[0] && at[1] >= frame[1]
                && at[0] + view.getWidth() <= frame[0] + window.getWidth() && at[1] + height <= frame[1] + window.getHeight());
        return view;
    }

    protected static void click(Activity screen, String idName) {
        // Idles the main looper so that handlers posted by the click run before the test
        // continues.
        wholeInWindow(screen, idName).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity screen, String idName, String text) {
        ((TextView) wholeInWindow(screen, idName)).setText(text);
    }

    protected static String text(Activity screen, String idName) {
        return ((TextView) screen.findViewById(id(idName))).getText().toString();
    }

    /** Logs in through the account login screen, as a player does, and waits for the game's LoginCallback. */
    protected LoginActivity loginWithAccount(String userId) {
        // Each userId gets its own token pair, e.g. "2" gives token tk2 and access token at2, and
        // the wait matches that exact callback line, so an earlier login's line cannot satisfy it.
        answers.put("/api/auth/login", data("{\"user_id\":\"" + userId + "\",\"token\":\"tk" + userId
                + "\",\"access_token\":\"at" + userId + "\"}"));
        LoginActivity login = openLogin();
        type(login, "account_et", "player" + userId);
        type(login, "password_et", "secret");
        click(login, "login_btn");
        waitFor(() -> logs("Unity").contains("PlatformListener LoginCallback platform_id=" + userId + "&token=tk" + userId));
        return login;
    }

    /** The game's HXLogin, then the LoginActivity that Android would open. */
    protected LoginActivity openLogin() {
        return loginScreen().get();
    }

    protected ActivityController<LoginActivity> loginScreen() {
        activity.HXLogin();
        shadowOf(Looper.getMainLooper()).idle();
        // HXLogin's start request is only recorded, so it is popped here; a null means no screen
        // was asked for.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no login screen opened", intent);
        // setup() takes the activity through create, start and resume; the controller is returned
        // so that tests can recreate the screen.
        return Robolectric.buildActivity(LoginActivity.class, intent).setup();
    }

    /** Singletons of the SDK and its stand-ins outlive a test; each test starts from a fresh process's state. */
    protected static void resetSdk() throws Exception {
        // For each listed class, every static field is handled by type. Maps and collections are
        // cleared, final ones included. Other final fields are skipped, booleans become false, and
        // other object fields except Strings become null. Strings and non-boolean primitives are
        // left as they are.
        String[] classes = {"com.tt.ggsdk.TTSdk", "com.tt.ggsdk.base.TTSdkMnager", "com.tt.ggsdk.base.TTInitConfig",
                "com.tt.ggsdk.tools.http.HttpUtil", "com.tt.ggsdk.db.OrderDAO", "com.tt.ggsdk.tools.DIDUtil",
                "com.tt.ggsdk.tools.DIDProxy", "com.tt.ggsdk.tools.SharedPreferencesUtil",
                "com.tt.ggsdk.tools.ExternalOverFroyoManager", "com.brivirix.channel.FacebookEvent",
                "com.tt.ggsdk.ListenerManager", "com.tt.ggsdk.modle.AppInfo", "com.facebook.AccessToken",
                "com.renvavex.IabHelper", "com.tt.ggsdk.base.RecordingPlugin"};
        for (String name : classes) {
            for (Field field : Class.forName(name).getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers)) {
                    continue;
                }
                field.setAccessible(true);
                if (Map.class.isAssignableFrom(field.getType())) {
                    ((Map<?, ?>) field.get(null)).clear();
                } else if (Collection.class.isAssignableFrom(field.getType())) {
                    ((Collection<?>) field.get(null)).clear();
                } else if (Modifier.isFinal(modifiers)) {
                    continue;
                } else if (field.getType() == boolean.class) {
                    field.setBoolean(null, false);
                } else if (!field.getType().isPrimitive() && field.getType() != String.class) {
                    field.set(null, null);
                }
            }
        }
        // The loop leaves String fields untouched, so DIDProxy's did is set to "" here explicitly.
        Field did = Class.forName("com.tt.ggsdk.tools.DIDProxy").getDeclaredField("did");
        did.setAccessible(true);
        did.set(null, "");
    }
}
