/*
 * Checks DIDProxy.obtianUUID against stores the test prepares: the uuid_value.txt cache file, the
 * "DID" entry in the "DID" preferences, an IMEI set through the shadowed TelephonyManager, and the
 * ANDROID_ID that AppHarness sets. Expected ids are recomputed with AppHarness's independent md5,
 * and stored() reads both stores at once to confirm that an id was written back to each.
 */
package com.rentadex.hxtwana.hx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.tt.ggsdk.tools.DIDProxy;
import com.tt.ggsdk.tools.ExternalOverFroyoUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.UUID;


import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** DIDProxy's order of sources: cache file, preferences, IMEI, ANDROID_ID; a new id is salted, hashed and stored. */
public class DeviceIdTest extends AppHarness {
    private final Application app = RuntimeEnvironment.getApplication();
    private final File cacheFile = ExternalOverFroyoUtils.getDiskCacheDir(app, "uuid_value.txt");

    /**
     * The source is hashed, the fixed salt is appended, the result is hashed again and
     * upper-cased, giving 32 upper-case hex digits.
     */
    private static String expectedId(String source) {
        return md5(md5(source) + "c9#*G@y$").toUpperCase();
    }

    private String stored() throws Exception {
        // File text, a space, then the preference value; "X X" means both stores hold X, and a
        // missing preference shows as null.
        return new String(Files.readAllBytes(cacheFile.toPath())) + " " + app.getSharedPreferences("DID", 0).getString("DID", null);
    }

    private void imei(String imei) {
        // The permission is granted so that reading the device id is allowed.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(imei);
    }

    @Test
    public void theCacheFileComesFirst() throws Exception {
        cacheFile.getParentFile().mkdirs();
        Files.write(cacheFile.toPath(), "FROMFILE".getBytes());
        app.getSharedPreferences("DID", 0).edit().putString("DID", "FROMPREFS").commit();
        assertEquals("FROMFILE", DIDProxy.obtianUUID(app));
    }

    @Test
    public void preferencesComeNextAndRestoreTheFile() throws Exception {
        app.getSharedPreferences("DID", 0).edit().putString("DID", "FROMPREFS").commit();
        imei("356938035643809");
        assertEquals("FROMPREFS", DIDProxy.obtianUUID(app));
        // The preference value must also have been written back to the cache file.
        assertEquals("FROMPREFS FROMPREFS", stored());
    }

    @Test
    public void aNewIdComesFromTheImeiAndIsStored() throws Exception {
        imei("356938035643809");
        String id = DIDProxy.obtianUUID(app);
        assertEquals(expectedId("356938035643809"), id);
        assertEquals(id + " " + id, stored());
    }

    @Test
    public void withoutAUsableImeiItComesFromAndroidId() throws Exception {
        // The ANDROID_ID source is the name-based UUID of the id's UTF-8 bytes, as a string,
        // hashed the same way as an IMEI.
        String fromAndroidId = expectedId(UUID.nameUUIDFromBytes("a1b2c3d4e5f60718".getBytes("utf8")).toString());
        // This IMEI is expected to be passed over in favour of ANDROID_ID.
        imei("350000000000001");
        assertEquals(fromAndroidId, DIDProxy.obtianUUID(app));

        forget();
        // With the phone-state permission denied, ANDROID_ID is expected as well.
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        assertEquals(fromAndroidId, DIDProxy.obtianUUID(app));

        forget();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, null);
        String random = DIDProxy.obtianUUID(app);
        // With no ANDROID_ID, the id can only be checked for its form, 32 upper-case hex digits,
        // and for being stored in both places.
        assertTrue(random.matches("[0-9A-F]{32}"));
        assertEquals(random + " " + random, stored());
    }

    /**
     * Resets DIDProxy's static did and the other SDK statics, then empties both stores, so the
     * next call starts as if no id had ever been made.
     */
    private void forget() throws Exception {
        resetSdk();
        cacheFile.delete();
        app.getSharedPreferences("DID", 0).edit().clear().commit();
    }
}
