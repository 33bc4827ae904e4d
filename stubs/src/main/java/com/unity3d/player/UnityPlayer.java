/*
 * Stand-in for the Unity engine's UnityPlayer: each message the game would receive is written as one
 * log line, tag "Unity", as "<gameObject> <method> <message>".
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static final String TAG = "Unity";

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i(TAG, gameObject + " " + method + " " + message);
    }
}
