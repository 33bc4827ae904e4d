/*
 * Adds to the Unity player activity a confirm dialog the game can open; each button sends an
 * empty-argument message to the named game object, calling okMethod or cancelMethod.
 */
package com.rentadex.hxtwana.hx;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity
{
	/**
	 * Asks the player to confirm; the button pressed is sent to gameObject as okMethod or cancelMethod.
	 */
	public void ShowDialog(String title, String message, String okText, String cancelText
			, final String gameObject, final String okMethod, final String cancelMethod)
	{
		// Not cancelable, so back presses and outside taps leave it open; the dialog ends only
		// through a button, and each press sends exactly one message.
		new AlertDialog.Builder(this)
			.setTitle(title)
			.setMessage(message)
			.setCancelable(false)
			.setPositiveButton(okText, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					UnityPlayer.UnitySendMessage(gameObject, okMethod, "");
				}
			})
			.setNegativeButton(cancelText, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					UnityPlayer.UnitySendMessage(gameObject, cancelMethod, "");
				}
			})
			.show();
	}
}
