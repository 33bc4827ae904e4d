/*
 * Unit checks for standalone helpers shared by the game and the SDK. They cover IabResult's
 * message and status, OrderDAO's single order row and saved account, recursive directory clearing,
 * string-to-long parsing with a fallback, and XUser's password hashing. The last test launches the
 * app and drives ServiceManager's init and login-log requests, reading what was posted to the mock
 * server.
 */
package com.rentadex.hxtwana.hx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.renvavex.IabHelper;
import com.renvavex.IabResult;
import com.tt.ggsdk.db.OrderDAO;
import com.tt.ggsdk.modle.AppInfo;
import com.tt.ggsdk.modle.LoginLogInfo;
import com.tt.ggsdk.modle.XUser;
import com.tt.ggsdk.tools.ServiceManager;
import com.tt.ggsdk.tools.ValueUtil;

import java.io.File;
import java.nio.file.Files;


import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;

/** The public helpers that the game and the SDK rest on. */
public class HelpersTest extends AppHarness {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void iabResultMessages() {
        // A null or blank message is replaced by the store's description of the response code, and
        // toString puts the message before that description.
        assertEquals(IabHelper.getResponseDesc(0), new IabResult(0, null).getMessage());
        assertEquals(IabHelper.getResponseDesc(3), new IabResult(3, "  ").getMessage());
        assertEquals("IabResult: Bought (response: " + IabHelper.getResponseDesc(7) + ")", new IabResult(7, "Bought").toString());
        assertTrue(new IabResult(0, "x").isSuccess());
        // Only 0 counts as success; both the negative code and 1 are failures.
        assertTrue(new IabResult(-1005, "x").isFailure());
        assertTrue(new IabResult(1, "x").isFailure());
    }

    @Test
    public void orderDaoKeepsOrdersAndTheSavedAccount() {
        // queryOrder returns one row: after the order is deleted by its id, the row's order_no
        // reads as null. For the account, deleting and then inserting leaves only the second
        // account.
        OrderDAO dao = OrderDAO.getInstance(RuntimeEnvironment.getApplication());
        dao.insertOrder("no1", "id1");
        assertEquals("no1", dao.queryOrder().order_no);
        assertEquals("id1", dao.queryOrder().order_id);
        dao.deleteOrder("id1");
        assertNull(dao.queryOrder().order_no);

        dao.insert("first", "1");
        dao.delete();
        dao.insert("second", "2");
        assertEquals("second", dao.query().account);
        assertEquals("2", dao.query().password);
    }

    @Test
    public void clearDirectoryEmptiesTheTreeButKeepsItsRoot() throws Exception {
        File root = folder.newFolder("root");
        new File(root, "sub/deeper").mkdirs();
        Files.write(new File(root, "a.txt").toPath(), new byte[1]);
        Files.write(new File(root, "sub/deeper/c.txt").toPath(), new byte[1]);
        // Clearing accepts a path that ends in a separator, and it leaves the root in place while
        // removing nested files and folders; the later call on a missing folder must simply return
        // without throwing.
        Utils.clearDirectory(root.getPath() + File.separator);
        assertTrue(root.isDirectory());
        assertEquals(0, root.list().length);
        Utils.clearDirectory(new File(root, "missing").getPath());
    }

    @Test
    public void strToLongFallsBackOnBadNumbers() {
        assertEquals(42L, ValueUtil.strToLong("42", 7));
        // A partly numeric string and an empty string both give the fallback value rather than a
        // partial parse or an exception.
        assertEquals(7L, ValueUtil.strToLong("12x", 7));
        assertEquals(7L, ValueUtil.strToLong("", 7));
    }

    @Test
    public void md5PasswordHashesOnlyShortPasswords() {
        XUser user = new XUser();
        // With no password the hash is empty; a value that is already an MD5 hash is returned
        // unchanged rather than hashed a second time.
        assertEquals("", user.getMd5Password());
        user.setPassword("abc");
        assertEquals(md5("abc"), user.getMd5Password());
        String hashed = md5("abc");
        user.setPassword(hashed);
        assertEquals(hashed, user.getMd5Password());
    }

    @Test
    public void serviceManagerInitialisesAndLogsTheRole() throws Exception {
        launch();
        // The flag is reset so that the wait can only end once initServer has set it again.
        AppInfo.isInit = false;
        ServiceManager.initServer(activity);
        waitFor(() -> AppInfo.isInit);

        LoginLogInfo info = new LoginLogInfo();
        info.setUser_id("u1");
        info.setRoleid("r1");
        info.setServer_id("s1");
        ServiceManager.loginLog(info, activity);
        waitFor(() -> AppInfo.isLoginLog);
        JSONObject posted = body("/api/auth/login_game_user");
        assertEquals("u1", posted.getString("user_id"));
        assertEquals("r1", posted.getString("roleid"));
        // Fields that are never set on LoginLogInfo, such as rolename, are left out of the posted
        // JSON rather than sent empty.
        assertFalse(posted.has("rolename"));
    }
}
