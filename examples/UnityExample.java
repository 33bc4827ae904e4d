/*
 * Drives the app under Robolectric the way the game engine would. It builds PlatformActivity,
 * pumps the main looper until AppInfo.isInit is set or 500 steps pass, and then calls the
 * game-side entry points in order. Robolectric only records the intents these calls start, so each
 * next screen is built from the recorded intent. step() sets the pace: it drains the main looper,
 * sleeps so server answers from other threads can arrive, drains again, and prints any new log
 * lines tagged "Unity". The printed field carries its position from one call to the next.
 */
package com.rentadex.hxtwana.hx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.tt.ggsdk.activity.LoginActivity;
import com.tt.ggsdk.modle.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the game's part: Android starts PlatformActivity, then the game's scripts call HXInit, HXLogin,
 * StartWebView and ExitGame as Unity would, and every message UnityPlayer receives is printed with the
 * screen that is showing. The server is the one that tt.sdk.host names (examples/start.sh starts the
 * stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {
    /**
     * Index of the next unprinted "Unity" log line; ShadowLog keeps every line of the test, so
     * step() resumes here and each message prints once.
     */
    private int printed;

    @Test
    public void playTheGame() throws Exception {
        // Android's part: a device has an ANDROID_ID.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5e1f2a3b4c5d6e7f");
        System.out.println("server: " + System.getProperty("tt.sdk.host"));
        PlatformActivity game = Robolectric.buildActivity(PlatformActivity.class).setup().get();
        // Each step sleeps 20 ms, so the cap is at least ten seconds; the run goes on either way
        // and the screen line tells which case happened.
        for (int i = 0; i < 500 && !AppInfo.isInit; i++) {
            step();
        }
        screen(game, AppInfo.isInit ? "SDK initialised by the server" : "no answer from the server");

        game.HXInit("/data/user/0/com.rentadex.hxtwana.hx/files");
        step();

        game.HXLogin();
        step();
        // Robolectric records started intents without launching them, so the intent HXLogin asked
        // for is popped here and used to build LoginActivity with its extras.
        Intent login = shadowOf(game).getNextStartedActivity();
        LoginActivity loginActivity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        step();
        screen(loginActivity, "login dialog: " + labels(loginActivity, "login_btn", "account_regist_tv",
                "forgot_password_tv", "fb_login", "gg_login"));

        game.StartWebView("https://www.example.com/notice");
        step();
        Intent web = shadowOf(game).getNextStartedActivity();
        WebViewActivity webView = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        // WebViewActivity passes its WebView straight to setContentView, so it is the first child
        // of the content frame.
        ViewGroup content = (ViewGroup) webView.findViewById(android.R.id.content);
        screen(webView, "web view loading " + shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());

        game.ExitGame();
        step();
        // The latest dialog shown is taken to be the one ExitGame opened; the cast expects an
        // AlertDialog.
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        screen(game, "exit dialog: " + ((TextView) exit.findViewById(android.R.id.message)).getText());
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        step();
    }

    /**
     * Looks each name up as an id resource in the activity's package and joins the texts in
     * brackets, e.g. texts "Login" and "Sign up" give "[Login] [Sign up]"; trim drops the trailing
     * space.
     */
    private String labels(Activity activity, String... ids) {
        StringBuilder text = new StringBuilder();
        for (String id : ids) {
            int resId = activity.getResources().getIdentifier(id, "id", activity.getPackageName());
            text.append('[').append(((TextView) activity.findViewById(resId)).getText()).append("] ");
        }
        return text.toString().trim();
    }

    /** Runs Android's main loop a little, and prints what the game has received since. */
    private void step() throws InterruptedException {
        // Idle, sleep, idle: the first pass runs work already posted, the sleep lets answers from
        // the server's thread post theirs, and the second pass runs those before logs are read.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
        java.util.List<ShadowLog.LogItem> messages = ShadowLog.getLogsForTag("Unity");
        for (; printed < messages.size(); printed++) {
            System.out.println("UnityPlayer: " + messages.get(printed).msg);
        }
    }

    private static void screen(Activity activity, String what) {
        System.out.println("screen: " + activity.getClass().getSimpleName() + " - " + what);
    }
}
