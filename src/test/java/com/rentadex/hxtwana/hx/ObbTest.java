/*
 * Checks PlatformMgr.Init's check for the expansion file. Each Init call starts
 * HXDownloaderActivity, which must finish as soon as it is created, and the outcome reaches the
 * game through DownloadObbCallback. The single test runs the check once before and once after
 * creating the main OBB file, so the answers must come in the order failed, success.
 */
package com.rentadex.hxtwana.hx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

/** PlatformMgr.Init: the APK expansion file that Google Play delivers. */
public class ObbTest extends AppHarness {
    /**
     * The outcome of each check is recorded here, in the order the callbacks fire.
     */
    private final List<String> answersToGame = new ArrayList<String>();

    private void checkExpansionFile() {
        // Building the started downloader activity is what runs the check, and it must be
        // finishing right after create in both cases.
        PlatformMgr.getInstance().Init(activity, "/data/files", new DownloadObbCallback() {
            public void onDownloadSuccess() {
                answersToGame.add("success");
            }

            public void onDownloadfailed() {
                answersToGame.add("failed");
            }
        });
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertTrue(Robolectric.buildActivity(HXDownloaderActivity.class, intent).create().get().isFinishing());
    }

    @Test
    public void presentAndAbsentExpansionFile() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.addExternalDir("sdcard");
        launch();
        checkExpansionFile();
        // The expected name is main.1.<package>.obb in the activity's OBB directory; an empty file
        // is enough for the second check to succeed.
        File obb = new File(activity.getObbDir(), "main.1." + PACKAGE + ".obb");
        obb.getParentFile().mkdirs();
        obb.createNewFile();
        checkExpansionFile();
        assertEquals("[failed, success]", answersToGame.toString());
        // Init keeps the files path it is given, and getExternalFilesPath returns that path.
        assertEquals("/data/files", PlatformMgr.getInstance().getExternalFilesPath());
    }
}
