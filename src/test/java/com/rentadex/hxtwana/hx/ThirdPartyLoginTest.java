/*
 * Drives the login dialog through Facebook and Google sign-in and checks what reaches the server,
 * the Unity side and Facebook App Events. Each test launches the app, sets the server's canned
 * answer for third_party_login, clicks a provider button, feeds the opened screen a result and
 * lets the main looper run. A successful sign-in must then post the provider's user id and token
 * and finish the dialog. A cancelled or tokenless sign-in must post nothing.
 */
package com.rentadex.hxtwana.hx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.tt.ggsdk.activity.LoginActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** Facebook and Google sign-in from the login dialog. */
public class ThirdPartyLoginTest extends AppHarness {

    /**
     * The answer is set before the dialog opens, so any login post triggered by the result gets
     * user 900 with token t9. The dialog is returned after the main looper has run what the result
     * queued.
     */
    private LoginActivity signIn(String button, int requestCode, int resultCode, Intent result) {
        launch();
        answers.put("/api/user/third_party_login",
                data("{\"user_id\":\"900\",\"token\":\"t9\",\"access_token\":\"a9\",\"is_new\":\"1\"}"));
        LoginActivity login = openLogin();
        click(login, button);
        ShadowActivity.IntentForResult screen = shadowOf(login).getNextStartedActivityForResult();
        // Fails early when the button opened its screen with another request code, before any
        // result is fed back.
        assertEquals(requestCode, screen.requestCode);
        shadowOf(login).receiveResult(screen.intent, resultCode, result);
        // Idling runs the work that handling the result queued on the main thread, such as
        // callbacks posted through a main-thread handler.
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }

    private void assertLoggedIn(LoginActivity login, String type, String userId, String token, String method) throws Exception {
        // The login post is answered off the main thread, so this waits until the Unity log is no
        // longer empty before the posted body is read.
        waitFor(() -> !logs("Unity").isEmpty());
        JSONObject posted = body("/api/user/third_party_login");
        assertEquals(type, posted.getString("type"));
        assertEquals(userId, posted.getString("user_id"));
        assertEquals(token, posted.getString("token"));
        // The expected callback repeats the answer that signIn set: user_id 900 becomes
        // platform_id and token t9 stays the token.
        assertEquals("[PlatformListener LoginCallback platform_id=900&token=t9]", logs("Unity").toString());
        assertTrue(logs("AppEvents").contains("fb_mobile_complete_registration {fb_registration_method=" + method + "}"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void facebookLogin() throws Exception {
        // The Facebook stub succeeds only when an OK result carries both a token and a user id.
        Intent result = new Intent().putExtra(LoginManager.EXTRA_TOKEN, "fbtoken").putExtra(LoginManager.EXTRA_USER_ID, "fb42");
        LoginActivity login = signIn("fb_login", LoginManager.LOGIN_REQUEST_CODE, Activity.RESULT_OK, result);
        // Type 1 is what the post must carry for Facebook; the Google test expects 2.
        assertLoggedIn(login, "1", "fb42", "fbtoken", "facebook");
    }

    @Test
    public void facebookCancelPostsNothing() {
        signIn("fb_login", LoginManager.LOGIN_REQUEST_CODE, Activity.RESULT_CANCELED, null);
        assertFalse(paths().contains("/api/user/third_party_login"));
    }

    @Test
    public void googleLogin() throws Exception {
        Intent result = new Intent().putExtra(GoogleSignIn.EXTRA_ID, "g7").putExtra(GoogleSignIn.EXTRA_ID_TOKEN, "gtoken");
        // 10000 is the request code the Google button is expected to use for its sign-in screen.
        LoginActivity login = signIn("gg_login", 10000, Activity.RESULT_OK, result);
        assertLoggedIn(login, "2", "g7", "gtoken", "google");
    }

    @Test
    public void failedOrTokenlessGoogleSignInPostsNothing() {
        // A cancelled Google screen comes first, then a second attempt whose OK result lacks the
        // id token; neither may reach the server.
        LoginActivity login = signIn("gg_login", 10000, Activity.RESULT_CANCELED, null);
        click(login, "gg_login");
        // With an id present the Google stub does give an account, so only the missing id token
        // can keep the post from being sent.
        Intent noToken = new Intent().putExtra(GoogleSignIn.EXTRA_ID, "g7");
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent, Activity.RESULT_OK, noToken);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(paths().contains("/api/user/third_party_login"));
    }
}
