/*
 * Exercises the account login screen against AppHarness's local server. Each test launches
 * PlatformActivity, scripts the answer for /api/auth/login, opens LoginActivity through HXLogin,
 * and fills and clicks its views as a player would. The assertions cover the posted JSON, the
 * LoginCallback line logged under "Unity", the account OrderDAO saves, and behaviour on a blank
 * field, a refusal, a recreated screen and an account switch.
 */
package com.rentadex.hxtwana.hx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tt.ggsdk.activity.LoginActivity;
import com.tt.ggsdk.db.OrderDAO;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class AccountLoginTest extends AppHarness {

    @Test
    public void accountLoginSavesTheAccountAndCallsBack() throws Exception {
        // Stored before launch; the login screen is expected to show this account and password
        // prefilled.
        OrderDAO.getInstance(RuntimeEnvironment.getApplication()).insert("last", "pw");
        launch();
        answers.put("/api/auth/login", data("{\"user_id\":\"77\",\"token\":\"tk\",\"access_token\":\"at\"}"));
        LoginActivity login = openLogin();
        assertEquals("last", text(login, "account_et"));
        assertEquals("pw", text(login, "password_et"));

        type(login, "account_et", "alice");
        type(login, "password_et", "secret");
        click(login, "login_btn");
        // The answer arrives on the server's thread, so the main looper is pumped until the game's
        // callback has been logged.
        waitFor(() -> !logs("Unity").isEmpty());

        JSONObject posted = body("/api/auth/login");
        assertEquals("alice", posted.getString("account"));
        assertEquals("secret", posted.getString("password"));
        // user_id 77 and token tk from the answer become platform_id=77&token=tk in the message.
        assertEquals("[PlatformListener LoginCallback platform_id=77&token=tk]", logs("Unity").toString());
        assertTrue(login.isFinishing());
        OrderDAO.User saved = OrderDAO.getInstance(login).query();
        assertEquals("alice", saved.account);
        assertEquals("secret", saved.password);
    }

    @Test
    public void anAnswerAfterTheScreenTurnedStillLogsIn() throws Exception {
        launch();
        answers.put("/api/auth/login", data("{\"user_id\":\"77\",\"token\":\"tk\",\"access_token\":\"at\"}")
                .setBodyDelay(300, TimeUnit.MILLISECONDS));
        ActivityController<LoginActivity> screen = loginScreen();
        type(screen.get(), "account_et", "alice");
        type(screen.get(), "password_et", "secret");
        click(screen.get(), "login_btn");
        screen.recreate();
        waitFor(() -> !logs("Unity").isEmpty());
        assertEquals("[PlatformListener LoginCallback platform_id=77&token=tk]", logs("Unity").toString());
        assertEquals("alice", OrderDAO.getInstance(screen.get()).query().account);
    }

    @Test
    public void anEmptyFieldPostsNothing() {
        launch();
        LoginActivity login = openLogin();
        type(login, "account_et", "alice");
        // A password of only spaces counts as empty.
        type(login, "password_et", "  ");
        click(login, "login_btn");
        assertEquals(string("tt_empty_tip"), ShadowToast.getTextOfLatestToast());
        // paths() holds every request the server saw, so this proves nothing was posted.
        assertFalse(paths().contains("/api/auth/login"));
    }

    @Test
    public void aRefusalShowsTheServersMessageOnly() throws Exception {
        launch();
        // A code-0 refusal: its message must appear as a toast, with no callback and the screen
        // still open.
        answers.put("/api/auth/login", refusal(0, "wrong password"));
        LoginActivity login = openLogin();
        type(login, "account_et", "alice");
        type(login, "password_et", "bad");
        click(login, "login_btn");
        waitFor(() -> "wrong password".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(logs("Unity").isEmpty());
        assertFalse(login.isFinishing());
    }

    @Test
    public void switchAccountReplacesTheUser() throws Exception {
        launch();
        loginWithAccount("1");
        activity.HXSwitchAccount();
        loginWithAccount("2");
        // Submitting a role after the switch posts login_game_user, which must carry the second
        // account's user id.
        activity.HXSubmitUserConfig("r1", "hero", "3", 9, "zone9", 0, 0, "loginRole");
        waitForRequest("/api/auth/login_game_user");
        assertEquals("2", body("/api/auth/login_game_user").getString("user_id"));
    }
}
