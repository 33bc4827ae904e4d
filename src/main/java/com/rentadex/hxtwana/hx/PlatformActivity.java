/*
 * Hosts the game's Unity player and connects calls from game scripts to the TTSdk platform SDK,
 * Android system screens and event logging. HXLogin, HXPay, HXSwitchAccount, DownLoadGame and
 * ExitGame post their work to the UI thread, where private run* helpers do it. Results go back to
 * the game through UnityPlayer.UnitySendMessage to the "PlatformListener" object. A successful
 * login stores the returned UserInfo in userInfo, and doPay and role reporting do nothing until
 * that has happened. DownLoadGame stores its URL and file name in fields; a background thread then
 * fetches the file and reports progress to a Handler, which starts installation when the file is
 * done. onStart, onResume, onPause, onStop, onDestroy and onActivityResult hand the event to TTSdk
 * before calling the superclass.
 */
package com.rentadex.hxtwana.hx;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.facebook.appevents.AppEventsLogger;
import com.brivirix.channel.FacebookEvent;
import com.tt.ggsdk.ILoginListener;
import com.tt.ggsdk.TTSdk;
import com.tt.ggsdk.modle.LoginLogInfo;
import com.tt.ggsdk.modle.TTPayInfo;
import com.tt.ggsdk.modle.UserInfo;
import com.tt.ggsdk.tools.Debug;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.MessageFormat;

public class PlatformActivity extends MainActivity{	
	
	static final String TAG = PlatformActivity.class.getSimpleName();
	
	/**
	 * Returns the activity most recently created, as set in onCreate. It is null before any
	 * onCreate has run, and a recreated activity replaces the earlier one.
	 */
	public static PlatformActivity getInstance() 
	{
		return m_instance;
	}
	
	private static PlatformActivity m_instance = null;
	
	private String deviceId;
	private String m_wxAppID = "";
	/**
	 * Account from the last successful TTSdk login, or null until then. While it is null, doPay
	 * returns early and HXSubmitUserConfig skips its SDK calls.
	 */
	private UserInfo userInfo;
	private String dbName = "NSGCHXTWANA";
	private AppEventsLogger logger = null;
	
	/**
	 * Created on the UI thread by runDownLoadGame, so its messages are handled there even though
	 * downloadApkThread posts them from the background.
	 */
	private Handler m_downloadHandler;
	
	/**
	 * Last whole percentage reported to the game. The download thread writes it and the handler
	 * reads it when a DOWNLOAD message arrives.
	 */
	private int m_progress;
	private String m_url;
	private String m_saveName;
	/**
	 * Set by the download thread to the external storage Download folder. InstallApk builds its
	 * file path from this field together with m_saveName.
	 */
	private String m_savePath;
	
	/**
	 * Message codes for m_downloadHandler: DOWNLOAD pushes m_progress to the game, and
	 * DOWNLOAD_FINISH starts installation.
	 */
	private static final int DOWNLOAD = 1;
	private static final int DOWNLOAD_FINISH = 2;
	
	private void showToast(String info)
	{
		Toast toast = Toast.makeText(this, info, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.BOTTOM, 0, 0);
		toast.show();
	}
	
	final String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
	final int REQUEST_CODE = 62442;

	/**
	 * From API 23 on, asks for storage access at most once. The "isFirstTime" flag in the "CHECK"
	 * preferences is cleared before the system prompt, so a later call with the permission still
	 * missing shows nothing. Below API 23 nothing is requested, because permissions are granted at
	 * install time there.
	 */
	private void requestPermissionsForObb()
	{
		SharedPreferences setting = getSharedPreferences("CHECK", 0);
        Boolean isFirstTime = setting.getBoolean("isFirstTime", true);

		if (Build.VERSION.SDK_INT >= 23)
		{
			int permission = ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE);
			if (permission == PackageManager.PERMISSION_GRANTED)
			{

			}
			else if(isFirstTime)
            {
				//第一次使用，初始化为false
				setting.edit().putBoolean("isFirstTime", false).apply();
				//引导用户手动开启权限
				ActivityCompat.requestPermissions(this,PERMISSIONS_STORAGE,REQUEST_CODE);
			}
		}
	}

	/**
	 * Explains why storage is needed. Its confirm button repeats the request with REQUEST_CODE, so
	 * the answer also arrives in onRequestPermissionsResult.
	 */
	private void showNormalDialog()
	{
		AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
		normalDialog.setTitle("温馨提示");
		normalDialog.setMessage("應用需要存儲權限以確保遊戲體驗，請允許！");
		normalDialog.setPositiveButton("確定",
			new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					ActivityCompat.requestPermissions(PlatformActivity.this,PERMISSIONS_STORAGE,REQUEST_CODE);
				}
			});

		normalDialog.show();
	}

	/**
	 * Handles only REQUEST_CODE and looks at the first result alone. That result belongs to
	 * READ_EXTERNAL_STORAGE, the first entry of PERMISSIONS_STORAGE.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
	{
		switch (requestCode)
		{
			case REQUEST_CODE:
				//如果请求被取消，则结果数组为空
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)//用户授权了
				{

				}
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Re-applies the full-screen flags on every system UI visibility change, so bars that the
		// system brings back are hidden again.
		final Window window = getWindow();
		window.getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener(){
			@Override
			public void onSystemUiVisibilityChange(int visible){
				setHideVirtualKey(window);
			}
		});
				
		// Makes this activity the one returned by getInstance for every later call from the game.
		m_instance = this;
        // Sets up TTSdk with this activity before handing it onCreate. Login, pay and the
        // lifecycle calls below all go through this same TTSdk instance.
        TTSdk.getsInstance().init(this, "6", "YOUR_APP_ID", "YOUR_APP_KEY");
        TTSdk.getsInstance().onCreate(this);

	}
	
	/**
	 * Combines the layout-stable, hide-navigation and full-screen flags. API 19 and later add
	 * IMMERSIVE_STICKY, so bars swiped into view hide again on their own; older levels fall back
	 * to LOW_PROFILE, which only dims them.
	 */
	public void setHideVirtualKey(Window window){
		int flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
					View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | 
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
					View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
					View.SYSTEM_UI_FLAG_FULLSCREEN;
		
		if (Build.VERSION.SDK_INT >= 19)
			flag |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		else
			flag |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
		window.getDecorView().setSystemUiVisibility(flag);
	}
	
	@Override
	protected void onResume() {
        TTSdk.getsInstance().onResume();
		super.onResume();
	}

	@Override
	protected void onPause() {
        TTSdk.getsInstance().onPause();
		super.onPause();
	}

	@Override
	public void onDestroy() {
        TTSdk.getsInstance().onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onStart() {
        TTSdk.getsInstance().onStart();
		super.onStart();
	}

	@Override
	protected void onStop() {
        TTSdk.getsInstance().onStop();
		super.onStop();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Passes the result to TTSdk first, so the results of activities that TTSdk started reach it.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		TTSdk.getsInstance().onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
		Log.d(TAG, this + "->onActivityResult()");
	}
	
	/**
	 * Takes the full order from the game and posts it to the UI thread. There runPay maps the
	 * product id and doPay sends the order to TTSdk; this method returns nothing to the caller.
	 */
	public void HXPay(final String channelUserId, final double moneyAmount, final String productName, final String productId, final String exchangeRate, final String notifyUri
			, final String appName, final String appUserName, final String appUserId, final String appUserLevel, final String appOrderId, final String serverId
			, final String serverName, final String payExt1, final String payExt2, final String submitTime){
		
        runOnUiThread(new Runnable() 
        {
			@Override
			public void run() 
			{
				runPay(channelUserId, moneyAmount, productName, productId, exchangeRate, notifyUri, appName, appUserName, appUserId, appUserLevel, appOrderId, serverId
						, serverName, payExt1, payExt2, submitTime);
			}
        });
	}
	
	/**
	 * Maps the game's product id to a store product id string; for example, "105" selects the
	 * string in case "105". An id with no case only writes a log line and leaves StoreProductId
	 * empty, and that empty value still goes on to doPay.
	 */
	private void runPay(String channelUserId, double moneyAmount, String productName, String productId, String exchangeRate, String notifyUri
			, String appName, String appUserName, String appUserId, String appUserLevel, String appOrderId, String serverId
			, String serverName, String payExt1, String payExt2, String submitTime){

		Log.i("RentaDexSdk", "runPay");

		String StoreProductId = "";

		switch (productId) {
			case "101":
				StoreProductId = "com.ylws.hx.tw1t5g3300";
				break;
			case "102":
				StoreProductId = "com.ylws.hx.tw1t13g4380";
				break;
			case "104":
				StoreProductId = "com.ylws.hx.tw60g5980";
				break;
			case "105":
				StoreProductId = "com.ylws.hx.tw50g2980";
				break;
			case "106":
				StoreProductId = "com.ylws.hx.tw30g1780";
				break;
			case "107":
				StoreProductId = "com.ylws.hx.tw15g900";
				break;
			case "108":
				StoreProductId = "com.ylws.hx.tw5g300";
				break;
			case "109":
				StoreProductId = "com.ylws.hx.tw1g60";
				break;
			default:
				Log.i("RentaDexSdk", "Wrong productId");
				break;
		}

		Log.i("RentaDexSdk", moneyAmount+" "+StoreProductId+" "+appOrderId+" "+notifyUri+" "+productId);

		Log.e("sendMsg", "payStart");
		doPay(channelUserId, moneyAmount, productName, StoreProductId, exchangeRate, notifyUri, appName, appUserName, appUserId, appUserLevel, appOrderId, serverId
				, serverName, payExt1, payExt2, submitTime);
	}
	
	/**
	 * Builds a TTPayInfo from the stored login and the order, and returns without paying if no
	 * login has succeeded. Here productId is the store id chosen by runPay. moneyAmount becomes
	 * text by string concatenation, so 2.99 gives "2.99" and 30 gives "30.0".
	 */
	private void doPay(String channelUserId, double moneyAmount, String productName, String productId, String exchangeRate, String notifyUri
			, String appName, String appUserName, String appUserId, String appUserLevel, String appOrderId, String serverId
			, String serverName, String payExt1, String payExt2, String submitTime){
		if(userInfo == null){
			return;
		}
		TTPayInfo payInfo = new TTPayInfo();
		payInfo.setAccess_token(userInfo.getAccess_token());	// 渠道的 access_token，如：google play
		payInfo.setLevel(appUserLevel);
		payInfo.setUser_id(userInfo.getUser_id());		// 用户账号id
		payInfo.setPlayer_id(appUserId);		// 角色id
		payInfo.setAmount(moneyAmount + "");			// 金额
		payInfo.setProduct_des(productName);		// 商品描述
		payInfo.setProduct_id(productId);				// 商品id
		payInfo.setProduct_name(productName);	// 商品名称
		
		payInfo.setServer_name(serverName);
		payInfo.setPlayer_name(appUserName);	
		payInfo.setServer_id(serverId);
		payInfo.setExorderno(appOrderId);		// CP 游戏订单号
		payInfo.setNotifyurl(notifyUri);
		payInfo.setExt("");						// CP 游戏透传信息
		
		TTSdk.getsInstance().pay(payInfo);
	}
	
	/**
	 * Stores the URL and file name for the download thread and InstallApk. It then posts to the UI
	 * thread so that the Handler created in runDownLoadGame is tied to the main looper.
	 */
	public void DownLoadGame(String url, String saveName){
		m_url = url;
		m_saveName = saveName;
		
		runOnUiThread(new Runnable() 
        {
			@Override
			public void run() 
			{
				runDownLoadGame();
			}
        });
	}
	
    @SuppressLint("HandlerLeak")
	private void runDownLoadGame(){
    	// A new Handler is made on each call and replaces any earlier one. Messages from the
    	// thread started below go to the new Handler.
    	m_downloadHandler = new Handler() {
    		@Override
            public void handleMessage(Message msg) {
    			switch (msg.what) {
	                case DOWNLOAD:
	                	// Sends the percentage as text, for example "42", to the game's progress
	                	// callback.
	                	UnityPlayer.UnitySendMessage("PlatformListener", "DownLoadGameProgressCallback", String.valueOf(m_progress));
	                    break;
	                case DOWNLOAD_FINISH:
	                	InstallApk();
	                    break;
	                default:
	                	break;
	            }
            }
		};
        new downloadApkThread().start();
	}
	
    /**
     * Downloads m_url into "<m_saveName>.tmp" under the external storage Download folder. It
     * resumes from the size of that tmp file with an HTTP Range request and renames the file to
     * m_saveName when the stream ends. If storage is not mounted, or any exception occurs, it
     * sends "-1" to DownLoadGameCallback.
     */
    private class downloadApkThread extends Thread {
		@Override
		public void run() {
			InputStream is = null;
			FileOutputStream fos = null;
			try {
			// 判断SD卡是否存在
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				// 获得存储卡的路径
				String sdpath = Environment.getExternalStorageDirectory() + "/";
                m_savePath = sdpath + "Download";

				File fileDirectory = new File(m_savePath);
				if(!fileDirectory.exists()){
					fileDirectory.mkdir();
				}

				File apkFile = new File(m_savePath, m_saveName);
	        	// A finished file left by an earlier run skips the network and goes straight to
	        	// installation.
	        	if (apkFile.exists()) {
	        		m_downloadHandler.sendEmptyMessage(DOWNLOAD_FINISH);
	        		return;
	        	}
				File tmpFile = new File(m_savePath, m_saveName + ".tmp");
				// Bytes saved by an earlier interrupted run, or zero when no tmp file exists.
				int downloadedSize = (int)tmpFile.length();

				URL url = new URL(m_url);
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				// Asks only for the part still missing; for example, 500000 bytes already saved
				// sends "bytes=500000-".
				conn.setRequestProperty("range", "bytes=" + downloadedSize + "-");
				conn.connect();
				// Only a 206 Partial Content reply follows the range. Any other status means the
				// whole body is coming, so the offset is reset and the tmp file is overwritten
				// instead of appended to.
				if (conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) downloadedSize = 0;
				// Total size is the remaining body length plus the bytes already saved; for
				// example, 1500000 + 500000 gives 2000000.
				int length = conn.getContentLength() + downloadedSize;
				is = conn.getInputStream();
				// 关键步骤，数据流向文件
				fos = new FileOutputStream(tmpFile, downloadedSize > 0);
				// Counting starts from the saved bytes, so the percentage covers the whole file
				// and not only this session.
				int count = downloadedSize;
				// 缓冲数据
				byte[] buf = new byte[1024];
				// 写入到文件中
				int numread;
				int newProgress;
				m_progress = 0;
				m_downloadHandler.sendEmptyMessage(DOWNLOAD);
				while (true) {
					numread = is.read(buf);
					count += numread;
					// 计算进度条位置
					newProgress = (int) (((float) count / length) * 100);
					// Posts a message only when the whole percentage goes up, for example from 41
					// to 42, not on every 1024-byte read.
					if (newProgress > m_progress) {
						m_progress = newProgress;
						m_downloadHandler.sendEmptyMessage(DOWNLOAD);
					}
					if (numread <= 0) {
						// 下载完成通知安装
						fos.close();
						is.close();
						// The rename happens only after both streams are closed, so a file named
						// m_saveName appears only once reading has finished. The early exists()
						// check above depends on this.
						tmpFile.renameTo(apkFile);
						m_downloadHandler.sendEmptyMessage(DOWNLOAD_FINISH);
						break;
					}
					// 写入文件
					fos.write(buf, 0, numread);
				}
			}
			else
			{
				UnityPlayer.UnitySendMessage("PlatformListener", "DownLoadGameCallback", "-1");
			}
			} 
			catch (Exception e) {			
				e.printStackTrace();
				// Closes whichever streams were opened before the failure. The tmp file stays in
				// place, so the next DownLoadGame call resumes from its size.
				try { if (fos != null) fos.close(); if (is != null) is.close(); } catch (Exception ignored) {}
				
				UnityPlayer.UnitySendMessage("PlatformListener", "DownLoadGameCallback", "-1");
			}
		}
	};//用以描述用于执行下载的线程类
	
    public void InstallApk(){
		File apkFile = new File(m_savePath, m_saveName);
		if (apkFile.exists()) {
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Uri apkFileUri = Uri.parse("file://" + apkFile.toString());
			i.setDataAndType(apkFileUri,"application/vnd.android.package-archive");
			startActivity(i);
			UnityPlayer.UnitySendMessage("PlatformListener", "DownLoadGameCallback", "0");
		}
	}
    
    /**
     * Opens WebViewActivity and passes the address under the "url" extra.
     */
    public void StartWebView(String url) {
		Log.d("debug", "start open webview");
		
		Intent it = new Intent(this, WebViewActivity.class);
		 it.putExtra("url", url);
		 startActivity(it);
	}
    
    /**
     * Only records the id so that GetWXAppID can return it.
     */
    public void WXInit(String appID) {
		m_wxAppID = appID;
	}
	
	public String GetWXAppID() {
		return m_wxAppID;
	}
	
	public void WXShareImage(String imagePath) {
	}
	
	public void XGRegister(String account) {
	}	
	
	/**
	 * Logs the path and answers InitCallback right away with a fixed string. No SDK work is done
	 * here; TTSdk is set up in onCreate.
	 */
	public void HXInit(String persistentPath) {
		Log.e("RentaDexSDK", "persistentPath: " + persistentPath);		
		UnityPlayer.UnitySendMessage("PlatformListener", "InitCallback", "ATTBZSGZ");
	}
	
	/**
	 * Opens this app's page in the Play Store app by naming its activity directly. If that
	 * activity is not installed, the ActivityNotFoundException falls back to the web page for the
	 * same package.
	 */
	public void GotoGooglePlay() {
		
		String appPackageName = getPackageName();
	    
	    try {
	    	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.setComponent(new ComponentName("com.android.vending", "com.google.android.finsky.activities.LaunchUrlHandlerActivity"));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);	        
	    } 
	    catch (ActivityNotFoundException anfe) {
	    	startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
	    }	    	    
	}
	
	/**
	 * Posts the login to the UI thread. The outcome comes later through the listener in login, not
	 * as a return value.
	 */
	public void HXLogin(){
		
		runOnUiThread(new Runnable() 
        {
			@Override
			public void run() 
			{
				runLogin();
			}
        });
	}
	
	private void runLogin(){
		login();
	}
	
    private void login() {
    	// On success, stores the user for pay and role reporting and sends "platform_id=<user
    	// id>&token=<token>" to LoginCallback. The failure and logout callbacks send nothing back
    	// to the game.
    	TTSdk.getsInstance().login(new ILoginListener() {
        	@Override
			public void onLoginSuccess(boolean isSuccess, UserInfo user) {
					Debug.d("user = " + user.toString());
					userInfo = user;
		        	UnityPlayer.UnitySendMessage("PlatformListener", "LoginCallback"
		        			, MessageFormat.format("platform_id={0}&token={1}", userInfo.getUser_id(), userInfo.getToken()));
		        	
				}

			@Override
			public void onLoginFail(boolean isFail, String msg) {
			}

			@Override
			public void onLogout(boolean isLogout) {
			}
        });

    }
    
    /**
     * Switching account runs login again through logout, with no separate SDK logout call. A
     * successful login replaces userInfo.
     */
    public void HXSwitchAccount(){
    	
    	runOnUiThread(new Runnable() 
        {
			@Override
			public void run() 
			{
				runSwitchAccount();
			}
        });
    }
    
    private void runSwitchAccount(){
    	logout();
    }
    
    private void logout(){
    	login();
    }
    
	/**
	 * Acts on type. "createRole" and "loginRole" both send the same LoginLogInfo to TTSdk on the
	 * UI thread, but only once a user has logged in. "upgradeRole" logs an achieved-level event,
	 * and any other type does nothing.
	 */
	public void HXSubmitUserConfig(final String roleId, final String roleName, final String roleLevel, final int zoneId, final String zoneName
			, final int registerTime, final int currentTime, final String type) {
		
        if(type.equals("createRole"))
        {
        	Log.i("RentaDexSDK","CreateRole, name: " + roleName);
        	
			if(userInfo != null){
				runOnUiThread(new Runnable()
				{
					@Override
					public void run() {
						LoginLogInfo loginLogInfo = new LoginLogInfo();
						loginLogInfo.setAccess_token(userInfo.getAccess_token());
						loginLogInfo.setGold("1");
						loginLogInfo.setLevel(roleLevel);
						loginLogInfo.setRoleid(roleId);
						loginLogInfo.setRolename(roleName);
						loginLogInfo.setServer(zoneName);
						// The int zone id becomes text by concatenation, for example 3 gives "3".
						loginLogInfo.setServer_id(""+zoneId);
						loginLogInfo.setUser_id(userInfo.getUser_id());
						TTSdk.getsInstance().setExtData(loginLogInfo);
					}
				});
			}
        }
        else if(type.equals("upgradeRole"))
        {
        	Log.i("RentaDexSDK","upgradeRole, level: " + roleLevel);
        	
			logAchievedLevelEvent(roleLevel);
        }
        else if(type.equals("loginRole"))
        {			
			if (userInfo != null) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						LoginLogInfo loginLogInfo = new LoginLogInfo();
						loginLogInfo.setAccess_token(userInfo.getAccess_token());
						loginLogInfo.setGold("1");
						loginLogInfo.setLevel(roleLevel);
						loginLogInfo.setRoleid(roleId);
						loginLogInfo.setRolename(roleName);
						loginLogInfo.setServer(zoneName);
						loginLogInfo.setServer_id("" + zoneId);
						loginLogInfo.setUser_id(userInfo.getUser_id());
						TTSdk.getsInstance().setExtData(loginLogInfo);
					}
				});
			}
		}
	}	
    
    /**
     * Posts to the UI thread, where runExitGame opens a confirmation dialog through ShowDialog.
     */
    public void ExitGame()
    {
    	runOnUiThread(new Runnable() 
        {
			@Override
			public void run() 
			{
				runExitGame();			
			}
		});			    	    
    }
    
    private void runExitGame(){

		ShowDialog("提 示", "確認退出遊戲？", "確  定", "取 消", "InputMgr", "QuitGame", "CanelQuitGame");
    }
    
    /**
     * These log methods pass game events unchanged to the FacebookEvent singleton.
     * HXSubmitUserConfig also calls logAchievedLevelEvent for "upgradeRole".
     */
    public void logCompletedTutorialEvent(String parameters){
		FacebookEvent.getInstance().logCompletedTutorialEvent(parameters);
	}

	public void logAchievedLevelEvent(String level){
		FacebookEvent.getInstance().logAchievedLevelEvent(level);
	}
	
	public void logUnlockedAchievementEvent(String description){
		FacebookEvent.getInstance().logUnlockedAchievementEvent(description);
	}
	
	public void logSpentCreditsEvent(String contentData, String contentId, String contentType, double moneyAmount){
		FacebookEvent.getInstance().logSpentCreditsEvent(contentData, contentId, contentType, moneyAmount);
	}

	public void logRatedEvent(String contentType, String contentData, String contentId, int maxRatingValue, double ratingGiven){
		FacebookEvent.getInstance().logRatedEvent(contentType, contentData, contentId, maxRatingValue, ratingGiven);
	}
}
