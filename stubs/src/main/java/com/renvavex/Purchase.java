/*
 * Stand-in for a Google Play purchase record.
 */
package com.renvavex;

public class Purchase {
    private final String sku;
    private final String developerPayload;
    private final String packageName;
    private final String orderId = "GPA." + IabHelper.newId();
    private final String token = IabHelper.newId();

    Purchase(String sku, String developerPayload, String packageName) {
        this.sku = sku;
        this.developerPayload = developerPayload;
        this.packageName = packageName;
    }

    public String getSku() {
        return sku;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "Purchase{sku=" + sku + ", orderId=" + orderId + ", payload=" + developerPayload + "}";
    }
}
