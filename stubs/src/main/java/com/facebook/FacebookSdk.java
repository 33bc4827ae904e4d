/*
 * Stand-in for the Facebook SDK's entry point. The SDK counts as initialised once its app events
 * logger has been used.
 */
package com.facebook;

public final class FacebookSdk {
    private static volatile boolean initialized;

    public static boolean isInitialized() {
        return initialized;
    }

    public static void markInitialized() {
        initialized = true;
    }
}
