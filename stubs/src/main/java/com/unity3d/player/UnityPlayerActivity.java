/*
 * Stand-in for the Unity engine's UnityPlayerActivity: a plain Activity. The real engine (rendering,
 * the game's scripts) is not part of this project.
 */
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
