/*
 * Stand-in for Facebook App Events: nothing is sent; each event is written as one log line, tag
 * "AppEvents", as "<name>[ value=<value>] {<parameters>}".
 */
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.facebook.FacebookSdk;

import java.util.TreeSet;

public class AppEventsLogger {
    public static final String TAG = "AppEvents";

    private AppEventsLogger() {
        FacebookSdk.markInitialized();
    }

    /**
     * Logs the activation event at once and ignores the application in this stub; the Facebook SDK
     * instead starts tracking the app's activity lifecycle.
     */
    public static void activateApp(Application application) {
        new AppEventsLogger().logEvent("fb_mobile_activate_app");
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName) {
        log(eventName, null, null);
    }

    public void logEvent(String eventName, Bundle parameters) {
        log(eventName, null, parameters);
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        log(eventName, valueToSum, parameters);
    }

    private void log(String eventName, Double value, Bundle parameters) {
        StringBuilder line = new StringBuilder(eventName);
        if (value != null) {
            line.append(" value=").append(value);
        }
        line.append(" {");
        if (parameters != null) {
            String separator = "";
            for (String key : new TreeSet<String>(parameters.keySet())) {
                line.append(separator).append(key).append('=').append(parameters.get(key));
                separator = ", ";
            }
        }
        Log.i(TAG, line.append('}').toString());
    }
}
