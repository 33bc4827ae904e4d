/*
 * Stand-in for a Google Play product's details.
 */
package com.renvavex;

public class SkuDetails {
    private final String sku;

    SkuDetails(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }

    @Override
    public String toString() {
        return "SkuDetails{sku=" + sku + ", type=inapp}";
    }
}
