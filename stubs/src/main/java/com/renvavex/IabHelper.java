/*
 * Stand-in for Google Play's in-app billing service and its helper. Setup succeeds; the purchase
 * screen is opened for a result, and that result is unpaid unless a test's own call to markPaid has
 * marked the SKU paid. Nothing else here can make a purchase paid or owned.
 */
package com.renvavex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class IabHelper {
    public static final String ACTION_PURCHASE = "com.renvavex.billing.PURCHASE";
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;

    private static final String[] RESPONSE_DESCRIPTIONS = {"OK", "User canceled", "Service unavailable",
            "Billing unavailable", "Item unavailable", "Developer error", "Error", "Item already owned",
            "Item not owned"};

    /** The store's side, shared by every helper (all on the main thread): SKUs a test marked paid, and purchases owned. */
    private static final Set<String> paidSkus = new HashSet<String>();
    private static final Map<String, Purchase> ownedPurchases = new HashMap<String, Purchase>();

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean debugLogging;
    private int requestCode;
    private String pendingSku;
    private String pendingPayload;
    private OnIabPurchaseFinishedListener purchaseListener;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public IabHelper(Context context, String base64PublicKey) {
        this.context = context;
    }

    /** For tests only: the next purchase flow of this SKU ends paid. */
    public static void markPaid(String sku) {
        paidSkus.add(sku);
    }

    /** For tests only: a purchase of this SKU is owned and not yet consumed. */
    public static void markOwned(String sku, String developerPayload, String packageName) {
        ownedPurchases.put(sku, new Purchase(sku, developerPayload, packageName));
    }

    public static String getResponseDesc(int code) {
        if (code >= 0 && code < RESPONSE_DESCRIPTIONS.length) {
            return RESPONSE_DESCRIPTIONS[code];
        }
        return "Unknown response " + code;
    }

    public void enableDebugLogging(boolean enable) {
        debugLogging = enable;
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        log("setup");
        listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
    }

    /** Details of the SKUs asked for, and the purchases of them still owned. */
    public void queryInventoryAsync(final QueryInventoryFinishedListener listener, List<String> skus) {
        final Inventory inventory = new Inventory();
        for (String sku : skus) {
            inventory.addSkuDetails(new SkuDetails(sku));
            if (ownedPurchases.containsKey(sku)) {
                inventory.addPurchase(ownedPurchases.get(sku));
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refreshed."), inventory);
            }
        });
    }

    /** Opens the store's purchase screen; its result comes back through handleActivityResult. */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        this.requestCode = requestCode;
        this.pendingSku = sku;
        this.pendingPayload = extraData;
        this.purchaseListener = listener;
        log("purchase flow " + sku);
        activity.startActivityForResult(new Intent(ACTION_PURCHASE).putExtra("sku", sku)
                .putExtra("developerPayload", extraData), requestCode);
    }

    /** False for another request code; else the purchase screen's answer goes to the listener. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (purchaseListener == null || requestCode != this.requestCode) {
            return false;
        }
        OnIabPurchaseFinishedListener listener = purchaseListener;
        purchaseListener = null;
        if (paidSkus.remove(pendingSku)) {
            Purchase purchase = new Purchase(pendingSku, pendingPayload, context.getPackageName());
            ownedPurchases.put(pendingSku, purchase);
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
        } else {
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "Not paid."), null);
        }
        return true;
    }

    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
        final boolean owned = ownedPurchases.remove(purchase.getSku()) != null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onConsumeFinished(purchase, owned
                        ? new IabResult(BILLING_RESPONSE_RESULT_OK, "Consumed.")
                        : new IabResult(BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED, "Not owned."));
            }
        });
    }

    public void dispose() {
        purchaseListener = null;
    }

    private void log(String message) {
        if (debugLogging) {
            Log.d("IabHelper", message);
        }
    }

    /** A new order id and purchase token for each purchase. */
    static String newId() {
        return UUID.randomUUID().toString();
    }
}
