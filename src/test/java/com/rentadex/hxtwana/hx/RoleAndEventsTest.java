/*
 * Checks HXSubmitUserConfig and the game's Facebook event calls. After a login, createRole and
 * loginRole post the role to the game-login endpoint and set AppInfo.isLoginLog only when the
 * server accepts it. The final test compares the full list of app events logged after launch, in
 * order.
 */
package com.rentadex.hxtwana.hx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tt.ggsdk.modle.AppInfo;

import org.json.JSONObject;
import org.junit.Test;

/** HXSubmitUserConfig and the game's Facebook events. */
public class RoleAndEventsTest extends AppHarness {

    @Test
    public void createRoleSendsTheRoleAndLogsTheLogin() throws Exception {
        launch();
        loginWithAccount("8");
        // The server id is passed as the int 3 and must be posted as the string "3".
        activity.HXSubmitUserConfig("r8", "hero", "5", 3, "zone three", 0, 0, "createRole");
        waitFor(() -> AppInfo.isLoginLog);
        JSONObject role = body("/api/auth/login_game_user");
        assertEquals("8", role.getString("user_id"));
        assertEquals("at8", role.getString("access_token"));
        assertEquals("r8", role.getString("roleid"));
        assertEquals("hero", role.getString("rolename"));
        assertEquals("5", role.getString("level"));
        assertEquals("3", role.getString("server_id"));
        assertEquals("zone three", role.getString("server"));
        // createRole also logs a registration event with gameLogin=SUCCESS.
        assertTrue(logs("AppEvents").contains("fb_mobile_complete_registration {gameLogin=SUCCESS}"));
    }

    @Test
    public void aRefusedRoleLoginIsNotMarkedLogged() throws Exception {
        answers.put("/api/auth/login_game_user", refusal(0, "no such server"));
        launch();
        loginWithAccount("8");
        activity.HXSubmitUserConfig("r8", "hero", "5", 3, "zone three", 0, 0, "loginRole");
        // The refusal message appears in the ttsdk log, and the flag stays false.
        waitFor(() -> logs("ttsdk").contains("initmessageonFail = no such server"));
        assertFalse(AppInfo.isLoginLog);
    }

    @Test
    public void gameEventsReachFacebook() {
        launch();
        activity.HXSubmitUserConfig("r8", "hero", "12", 3, "zone", 0, 0, "upgradeRole");
        activity.logCompletedTutorialEvent("intro");
        activity.logUnlockedAchievementEvent("first blood");
        activity.logSpentCreditsEvent("sword", "item9", "weapon", 30);
        activity.logRatedEvent("app", "game", "hx", 5, 4.5);
        // Launching logs fb_mobile_activate_app first; upgradeRole gives the level-achieved event
        // with the level "12"; numeric amounts are logged as doubles, such as 30 shown as 30.0.
        assertEquals("[fb_mobile_activate_app {}, fb_mobile_level_achieved {fb_level=12}, "
                + "fb_mobile_tutorial_completion {fb_content=intro}, "
                + "fb_mobile_achievement_unlocked {fb_description=first blood}, "
                + "fb_mobile_spent_credits value=30.0 {fb_content=sword, fb_content_id=item9, fb_content_type=weapon}, "
                + "fb_mobile_rate value=4.5 {fb_content=game, fb_content_id=hx, fb_content_type=app, fb_max_rating_value=5}]",
                logs("AppEvents").toString());
    }
}
