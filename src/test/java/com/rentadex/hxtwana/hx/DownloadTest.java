/*
 * Exercises DownLoadGame end to end against the mock server: the APK is written under Download/ on
 * mounted external storage, a partial file named game.apk.tmp is resumed with a Range header, and
 * the package installer is then started on the finished file. Each test first sets the server's
 * answer and any file already on disk, then launches the activity. download() waits for the game's
 * final callback, after which the test checks the file's bytes, the last request's headers and the
 * started intent. A failed fetch answers -1 and leaves no APK behind.
 */
package com.rentadex.hxtwana.hx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

/** DownLoadGame: the new game's APK into Download/, then its installer. */
public class DownloadTest extends AppHarness {
    /**
     * Any bytes will do, but there must be more than ten, because keepTenBytes keeps the first 10
     * and the resume test serves the remaining 20 from offset 10.
     */
    private static final byte[] APK = "PK-game-apk-content-0123456789".getBytes();
    private File apk;

    @Before
    public void mountStorage() {
        // Storage must be mounted before the path is built, and before launch, so that the
        // download has somewhere to write; apk is the final location every assertion reads.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        apk = new File(Environment.getExternalStorageDirectory(), "Download/game.apk");
    }

    private void download() {
        // The download runs off the test thread, so this waits for the Unity log to mention
        // DownLoadGameCallback; the progress messages are named DownLoadGameProgressCallback and
        // do not contain that text, so only the final answer ends the wait.
        activity.DownLoadGame(server.url("/files/game.apk").toString(), "game.apk");
        waitFor(() -> logs("Unity").toString().contains("DownLoadGameCallback"));
    }

    private void assertInstalled() {
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.parse("file://" + apk), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(logs("Unity").contains("PlatformListener DownLoadGameCallback 0"));
    }

    @Test
    public void downloadsReportsProgressAndInstalls() throws Exception {
        answers.put("/files/game.apk", new MockResponse().setBody(new Buffer().write(APK)));
        launch();
        download();
        assertArrayEquals(APK, Files.readAllBytes(apk.toPath()));
        // Even with no partial file, the request carries an open range starting at 0.
        assertEquals("bytes=0-", requests.get(requests.size() - 1).getHeader("range"));
        assertTrue(logs("Unity").contains("PlatformListener DownLoadGameProgressCallback 100"));
        assertInstalled();
    }

    private void keepTenBytes() throws Exception {
        apk.getParentFile().mkdirs();
        // The partial file sits beside the target with a .tmp suffix, which is where the resume
        // logic looks for it.
        FileOutputStream partial = new FileOutputStream(new File(apk.getPath() + ".tmp"));
        partial.write(APK, 0, 10);
        partial.close();
    }

    @Test
    public void resumesAPartialDownload() throws Exception {
        keepTenBytes();
        // The 206 answer carries only bytes 10 to 29, so the file can match APK only if they are
        // appended to the ten bytes already kept, and the request must ask for bytes=10-.
        answers.put("/files/game.apk", new MockResponse().setResponseCode(206)
                .setBody(new Buffer().write(Arrays.copyOfRange(APK, 10, APK.length))));
        launch();
        download();
        assertEquals("bytes=10-", requests.get(requests.size() - 1).getHeader("range"));
        assertArrayEquals(APK, Files.readAllBytes(apk.toPath()));
        assertInstalled();
    }

    @Test
    public void aServerIgnoringTheRangeSendsItWhole() throws Exception {
        keepTenBytes();
        // A plain 200 returns all 30 bytes despite the partial file; the file must still equal
        // APK, so they must replace the kept ten bytes rather than be appended to make 40.
        answers.put("/files/game.apk", new MockResponse().setBody(new Buffer().write(APK)));
        launch();
        download();
        assertArrayEquals(APK, Files.readAllBytes(apk.toPath()));
        assertInstalled();
    }

    @Test
    public void anApkAlreadyThereInstallsAtOnce() throws Exception {
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), APK);
        launch();
        download();
        // When the finished APK already exists, no request for it reaches the server and the
        // installer opens straight away.
        assertFalse(paths().contains("/files/game.apk"));
        assertInstalled();
    }

    @Test
    public void aFailedDownloadAnswersMinusOne() {
        answers.put("/files/game.apk", new MockResponse().setResponseCode(404));
        launch();
        download();
        // -1 has to be the last Unity message, coming after any progress messages, and the 404
        // must leave no APK behind.
        assertEquals("PlatformListener DownLoadGameCallback -1", logs("Unity").get(logs("Unity").size() - 1));
        assertFalse(apk.exists());
    }
}
