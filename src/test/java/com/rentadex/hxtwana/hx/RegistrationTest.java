/*
 * Drives the login dialog's quick registration, agreement and help screens. openRegistration has
 * the server answer the random-account request, opens the login screen and switches to
 * registration, waiting until the random password fills the form. Registration posts that account
 * and password, reports the login to Unity, saves the account, logs a registration event and saves
 * a screenshot to Pictures. Fragment changes are checked through whatever occupies the
 * activity_login container.
 */
package com.rentadex.hxtwana.hx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.os.Environment;
import android.widget.ImageView;

import com.tt.ggsdk.activity.LoginActivity;
import com.tt.ggsdk.db.OrderDAO;
import com.tt.ggsdk.fragment.AccountRegistFragment;
import com.tt.ggsdk.fragment.AgreenmentFragment;
import com.tt.ggsdk.fragment.LoginFragment;
import com.tt.ggsdk.fragment.ServiceFragment;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Quick registration, the agreement and help screens of the login dialog. */
public class RegistrationTest extends AppHarness {

    /**
     * The screen currently shown is the fragment in the activity_login container.
     */
    private static Fragment shown(LoginActivity login) {
        return login.getFragmentManager().findFragmentById(id("activity_login"));
    }

    private ActivityController<LoginActivity> openRegistration() {
        // The registration form is filled from this answer; the wait below ends only once the
        // password has appeared in its field.
        answers.put("/api/user/rand", data("{\"account\":\"hx123456\",\"password\":\"p4ss\"}"));
        launch();
        ActivityController<LoginActivity> screen = loginScreen();
        click(screen.get(), "account_regist_tv");
        waitFor(() -> "p4ss".equals(text(screen.get(), "regist_password_et")));
        return screen;
    }

    @Test
    public void quickRegistrationLogsInAndKeepsAScreenshot() throws Exception {
        answers.put("/api/user/register_quick", data("{\"user_id\":\"5\",\"token\":\"t5\",\"access_token\":\"a5\"}"));
        LoginActivity login = openRegistration().get();
        assertEquals("hx123456", text(login, "regist_account_et"));
        click(login, "regist_btn");
        // Registration finishes asynchronously, and the first Unity message is the sign that it is
        // done.
        waitFor(() -> !logs("Unity").isEmpty());

        JSONObject posted = body("/api/user/register_quick");
        assertEquals("hx123456", posted.getString("account"));
        assertEquals("p4ss", posted.getString("password"));
        // The login callback passes the returned user_id as platform_id, together with the token.
        assertEquals("[PlatformListener LoginCallback platform_id=5&token=t5]", logs("Unity").toString());
        assertEquals("hx123456", OrderDAO.getInstance(login).query().account);
        assertTrue(logs("AppEvents").contains("fb_mobile_complete_registration {fb_registration_method=sampleco}"));
        // Exactly one screenshot is written to the public Pictures directory, and the last
        // broadcast asks the media scanner to index it.
        assertEquals(string("tt_save_ablu"), ShadowToast.getTextOfLatestToast());
        File[] pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, pictures.length);
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, broadcasts.get(broadcasts.size() - 1).getAction());
    }

    @Test
    public void aRegistrationAnsweredAfterTheScreenTurnedStillLogsIn() throws Exception {
        // The 300 ms delay lets the screen be recreated while the request is still in flight; the
        // answer must still reach Unity afterwards.
        answers.put("/api/user/register_quick", data("{\"user_id\":\"5\",\"token\":\"t5\",\"access_token\":\"a5\"}")
                .setBodyDelay(300, TimeUnit.MILLISECONDS));
        ActivityController<LoginActivity> screen = openRegistration();
        click(screen.get(), "regist_btn");
        screen.recreate();
        waitFor(() -> !logs("Unity").isEmpty());
        assertEquals("[PlatformListener LoginCallback platform_id=5&token=t5]", logs("Unity").toString());
    }

    @Test
    public void registrationNeedsTheAgreement() {
        LoginActivity login = openRegistration().get();
        ImageView agree = (ImageView) login.findViewById(id("agreen_iv"));
        // The agreement starts accepted, so one click switches it to the "no" drawable, and then
        // registration only shows a toast and sends nothing; a second click restores "yes".
        click(login, "agreen_iv");
        assertEquals(login.getResources().getIdentifier("no", "drawable", PACKAGE), shadowOf(agree.getDrawable()).getCreatedFromResId());
        click(login, "regist_btn");
        assertEquals(string("tt_accept"), ShadowToast.getTextOfLatestToast());
        assertFalse(paths().contains("/api/user/register_quick"));

        click(login, "agreen_iv");
        assertEquals(login.getResources().getIdentifier("yes", "drawable", PACKAGE), shadowOf(agree.getDrawable()).getCreatedFromResId());
        click(login, "regist_back");
        assertTrue(shown(login) instanceof LoginFragment);
    }

    @Test
    public void agreementScreenShowsTheTermsAndGoesBack() {
        LoginActivity login = openRegistration().get();
        click(login, "protocol");
        assertTrue(shown(login) instanceof AgreenmentFragment);
        assertEquals(string("tt_pro_content"), text(login, "agreenment_content"));
        // The terms text begins with four spaces; the check compares those spaces and the
        // characters that follow them.
        assertTrue(text(login, "agreenment_content").startsWith("    \u8acb\u52d9\u5fc5"));
        click(login, "agreenment_goback");
        assertTrue(shown(login) instanceof AccountRegistFragment);
    }

    @Test
    public void helpScreenGoesBackToLogin() {
        launch();
        // The help screen is opened from the plain login screen, and its back button uses the same
        // regist_back id as the registration screen.
        LoginActivity login = openLogin();
        click(login, "forgot_password_tv");
        assertTrue(shown(login) instanceof ServiceFragment);
        click(login, "regist_back");
        assertTrue(shown(login) instanceof LoginFragment);
    }
}
