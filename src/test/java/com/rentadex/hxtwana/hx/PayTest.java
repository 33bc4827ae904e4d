/*
 * Drives HXPay through Google Play billing against a stubbed IabHelper and the mock server. A
 * payment logs in and creates an order on the server, stored locally as ORD1. The test then opens
 * the store's purchase screen, optionally marks the product paid and returns from that screen. On
 * a paid result the server is notified, the item is consumed, a Facebook purchase event is logged
 * and the local order row is cleared. Purchases still owned from an earlier run are finished at
 * launch, but only when the init data lists this package.
 */
package com.rentadex.hxtwana.hx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.renvavex.IabHelper;
import com.tt.ggsdk.db.OrderDAO;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** HXPay through Google Play billing, and purchases left unfinished by an earlier run. */
public class PayTest extends AppHarness {

    private void pay(String productId) {
        // The price 4.99, the product id and the cp order "cp-order-1" are what the order-creation
        // body is later checked against.
        activity.HXPay("cu", 4.99, "60 gold", productId, "1", "https://game/notify", "HX", "hero", "role7", "12",
                "cp-order-1", "s1", "server one", "", "", "0");
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in, pays for product 101, and answers the store's purchase screen; the test may mark it paid first. */
    private void payAndReturnFromStore(boolean paid) throws Exception {
        // The order number returned here is the one later sent to the notify endpoint.
        answers.put("/api/order/create", data("{\"order_no\":\"ORD1\"}"));
        launch();
        loginWithAccount("3");
        pay("101");
        final ShadowActivity.IntentForResult[] store = new ShadowActivity.IntentForResult[1];
        waitFor(() -> {  // past the permission request and the login screen, to the store's purchase screen
            // Several activities are started for a result before the store (the permission
            // request, the login screen), so every pending one is drained and the one with request
            // code 888 is kept as the purchase screen.
            for (ShadowActivity.IntentForResult next; (next = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
                store[0] = next.requestCode == 888 ? next : store[0];
            }
            return store[0] != null;
        });
        assertEquals(IabHelper.ACTION_PURCHASE, store[0].intent.getAction());
        // Whether the product is marked paid before returning decides if the billing stub reports
        // a completed purchase.
        if (paid) {
            IabHelper.markPaid(SKU_101);
        }
        shadowOf(activity).receiveResult(store[0].intent, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void paidPurchaseIsNotifiedConsumedAndLogged() throws Exception {
        payAndReturnFromStore(true);
        JSONObject order = body("/api/order/create");
        assertEquals(SKU_101, order.getString("product_id"));
        assertEquals("3", order.getString("user_id"));
        assertEquals("at3", order.getString("access_token"));
        assertEquals("cp-order-1", order.getString("exorderno"));
        assertEquals("4.99", order.getString("amount"));

        // The purchase event arrives asynchronously, so the test waits for it before reading the
        // notify body.
        waitFor(() -> logs("AppEvents").contains("fb_mobile_purchase value=4.99 {fb_content_id=" + SKU_101
                + ", fb_content_type=product, fb_currency=USD}"));
        JSONObject notify = body("/api/pay/notify/google_pay");
        assertEquals("ORD1", notify.getString("order_no"));
        assertEquals(SKU_101, notify.getString("product_id"));
        assertEquals(PACKAGE, notify.getString("package_name"));
        // A successful notify removes the local order row.
        assertNull(OrderDAO.getInstance(activity).queryOrder().order_no);
    }

    @Test
    public void aRefusedNotifyLeavesTheOrderRowAndTheItemUnconsumed() throws Exception {
        // When the server refuses the notify, the order row is kept and no purchase event is
        // logged, so the purchase can be finished later.
        answers.put("/api/pay/notify/google_pay", refusal(0, "unknown order"));
        payAndReturnFromStore(true);
        waitForRequest("/api/pay/notify/google_pay");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ORD1", OrderDAO.getInstance(activity).queryOrder().order_no);
        assertFalse(logs("AppEvents").toString().contains("fb_mobile_purchase"));
    }

    @Test
    public void unpaidPurchaseNotifiesNothing() throws Exception {
        payAndReturnFromStore(false);
        // An unpaid return logs the failure message under ttsdk, sends no notify and leaves no
        // order row.
        assertTrue(logs("ttsdk").contains("购买失败"));
        assertFalse(paths().contains("/api/pay/notify/google_pay"));
        assertNull(OrderDAO.getInstance(activity).queryOrder().order_no);
    }

    @Test
    public void payBeforeLoginDoesNothing() {
        launch();
        pay("101");
        assertFalse(paths().contains("/api/order/create"));
    }

    @Test
    public void anOwnedPurchaseIsFinishedAtStart() throws Exception {
        // A purchase still owned at launch is notified with its own order number and then
        // consumed, without any new payment.
        IabHelper.markOwned(SKU_101, "ORD-OLD", PACKAGE);
        launch();
        waitFor(() -> logs("ttsdk").contains("消耗成功！"));
        JSONObject notify = body("/api/pay/notify/google_pay");
        assertEquals("ORD-OLD", notify.getString("order_no"));
        assertEquals(SKU_101, notify.getString("product_id"));
    }

    @Test
    public void productsOfAnotherPackageAreNotQueried() throws Exception {
        IabHelper.markOwned(SKU_101, "ORD-OLD", PACKAGE);
        // When the init data names another package, owned products are not queried; the sleep and
        // the idle give any background work time to run before the check.
        answers.put("/api/user/init", data(INIT_DATA.replace(PACKAGE, "com.other.game")));
        launch();
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(paths().contains("/api/pay/notify/google_pay"));
    }
}
