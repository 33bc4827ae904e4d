/*
 * Covers the simple calls the game makes on PlatformActivity, checking each one only through what
 * it visibly produces. HXInit is checked by its Unity callback, StartWebView by the URL loaded in
 * the WebViewActivity it starts, WXInit by GetWXAppID, GotoGooglePlay by the intents it starts,
 * and ExitGame by the answers sent back from the dialog's two buttons.
 */
package com.rentadex.hxtwana.hx;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The game's plain calls on PlatformActivity: HXInit, StartWebView, WXInit, GotoGooglePlay, ExitGame. */
public class GameCallsTest extends AppHarness {

    @Test
    public void hxInitAnswersInitCallback() {
        launch().HXInit("/data/files");
        // This is the first Unity message after launch, and it carries the literal string shown.
        assertEquals("PlatformListener InitCallback ATTBZSGZ", logs("Unity").get(0));
    }

    @Test
    public void startWebViewLoadsTheUrl() {
        launch().StartWebView("https://www.example.com/notice");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The intent that StartWebView started is used to build a real WebViewActivity; its
        // WebView is the first child of the content view, and the shadow records which URL it
        // loaded.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView view = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://www.example.com/notice", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void wxInitKeepsTheAppId() {
        launch().WXInit("wx42");
        assertEquals("wx42", activity.GetWXAppID());
    }

    @Test
    public void gotoGooglePlayOpensTheStoreOrElseItsWebPage() {
        launch().GotoGooglePlay();
        Intent market = shadowOf(activity).getNextStartedActivity();
        // By default the market: URI is aimed directly at the Play Store package.
        assertEquals(Uri.parse("market://details?id=" + PACKAGE), market.getData());
        assertEquals("com.android.vending", market.getComponent().getPackageName());

        // No Play Store on this device: the store's web page opens in a browser.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + PACKAGE));
        // A browser is registered for the web intent only; checkActivities(true) makes Robolectric
        // throw for any intent that nothing resolves, so the store intent fails and GotoGooglePlay
        // has to fall back to the web page.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.browser";
        browser.activityInfo.name = "org.browser.Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.GotoGooglePlay();
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void exitGameAsksAndTellsTheGameTheAnswer() {
        launch().ExitGame();
        // Idling the main looper lets the dialog posted by ExitGame appear before its button is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        activity.ExitGame();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button sends QuitGame and the negative button sends CanelQuitGame, each
        // with an empty argument, which is why a space follows each name.
        assertEquals("[InputMgr QuitGame , InputMgr CanelQuitGame ]", logs("Unity").toString());
    }
}
