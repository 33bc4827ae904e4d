/*
 * Default implementation of the activity lifecycle and SDK calls, where every method does nothing
 * except onCreate, which keeps the activity. Channel subclasses override the typed methods. The
 * manager calls the Object[] overloads by reflection, and these overloads unpack the array and
 * forward to the typed ones.
 */
package com.tt.ggsdk.base;

import android.app.Activity;
import android.content.Intent;

import com.tt.ggsdk.ILoginListener;
import com.tt.ggsdk.ITTSdk;
import com.tt.ggsdk.listener.IActivityListener;
import com.tt.ggsdk.modle.LoginLogInfo;
import com.tt.ggsdk.modle.TTPayInfo;
import com.tt.ggsdk.tools.Debug;

import java.util.ArrayList;

import org.json.JSONObject;

public class BaseTTChannelSdk implements IActivityListener, ITTSdk {

	protected Activity mActivity;

	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {

	}

	@Override
	public void onStart() {

	}

	@Override
	public void onBackPressed() {
	}

	@Override
	public void onNewIntent(Intent newIntent) {

	}

	@Override
	public void onStop() {

	}

	@Override
	public void onDestroy() {

	}

	@Override
	public void onActivityResult(Object[] obj) {
		// Expects the array the manager builds: request code, result code, then the Intent.
		// Unboxing throws if the first two are null or not Integer.
		int requestCode = (Integer) obj[0];
		int resultCode = (Integer) obj[1];
		Intent data = (Intent) obj[2];
		onActivityResult(requestCode, resultCode, data);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}

	@Override
	public void onCreate(Activity activity, JSONObject arg1) {
		// Keeps the activity for subclasses. The JSON argument is not read here.
		mActivity = activity;
		Debug.d("BaseLeTuiChannelSdk onCreate initParam = ");
	}

	/**
	 * Reflective entry point that expects a one-element array holding the listener, then forwards
	 * to the typed overload.
	 */
	public void login(Object[] obj) {
		ILoginListener listener = (ILoginListener) obj[0];
		login(listener);
	}

	@Override
	public void login(ILoginListener listener) {
	}

	@Override
	public void setExtData(LoginLogInfo info) {
	}
	
	@Override
	public void pay(TTPayInfo info) {

	}

	@Override
	public void queryInventory(ArrayList<String> purchaseIds) {

	}

}
