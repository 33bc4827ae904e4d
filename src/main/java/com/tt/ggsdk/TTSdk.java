/*
 * Singleton facade the host game calls for SDK setup, login, payment and activity lifecycle
 * events. init stores the game id, channel id and key in static AppInfo fields, prepares resource
 * lookup and the order store, and checks storage permission. onCreate loads the SDK configuration
 * and then hands the start activity to TTSdkMnager. Every other method forwards unchanged to the
 * TTSdkMnager singleton, so the host must relay its own activity callbacks here for them to reach
 * it.
 */
package com.tt.ggsdk;

import android.app.Activity;
import android.content.Intent;

import com.tt.ggsdk.base.TTInitConfig;
import com.tt.ggsdk.base.TTSdkMnager;
import com.tt.ggsdk.db.OrderDAO;
import com.tt.ggsdk.modle.AppInfo;
import com.tt.ggsdk.modle.LoginLogInfo;
import com.tt.ggsdk.modle.TTPayInfo;
import com.tt.ggsdk.tools.PermisionUtils;
import com.tt.ggsdk.tools.ResUtil;

import java.util.ArrayList;

public class TTSdk implements ITTSdk {
    private static TTSdk sInstance = null;
    private Activity mActivity;
    public static TTSdk getsInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads from each creating one.
        if (sInstance == null) {
            synchronized (TTSdk.class) {
                if (sInstance == null) {
                    sInstance = new TTSdk();
                }
            }
        }
        return sInstance;
    }

    /**
     * Values go into static AppInfo fields and are shared process-wide.
     */
    public void init(Activity activity, String gid,String channelid,String key){
        AppInfo.channelid = channelid;
        AppInfo.gid = gid;
        AppInfo.key = key;
        mActivity = activity;
        ResUtil.init(activity);
        OrderDAO.getInstance(activity).init();
        // 验证是否有储存权限,没有就请求权限
        PermisionUtils.verifyStoragePermissions(activity);

    }

    @Override
    public void login(final ILoginListener loginListener) {
        TTSdkMnager.getInstance().login(loginListener);
    }

    @Override
    public void setExtData(LoginLogInfo loginLogInfo) {
        // A null LoginLogInfo is dropped here rather than passed to the manager.
        if (loginLogInfo!= null) {
            TTSdkMnager.getInstance().setExtData(loginLogInfo);
        }
    }


    /**
     * 充值功能
     */
    @Override
    public void pay(TTPayInfo params) {
        TTSdkMnager.getInstance().pay(params);
    }

    @Override
    public void queryInventory(ArrayList<String> mSkuList) {
        TTSdkMnager.getInstance().queryInventory(mSkuList);
    }

    public void onCreate(Activity startActivity) {
        // The configuration is loaded first, so the manager's onCreate runs after it.
        TTInitConfig.getInstance().initSdkConfig(startActivity);
        TTSdkMnager.getInstance().onCreate(startActivity);
    }

    public void onPause() {
        TTSdkMnager.getInstance().onPause();
    }

    public void onResume() {
        TTSdkMnager.getInstance().onResume();

    }

    public void onStart() {
        TTSdkMnager.getInstance().onStart();

    }

    public void onBackPressed() {
        TTSdkMnager.getInstance().onBackPressed();

    }

    public void onNewIntent(Intent intent) {
        TTSdkMnager.getInstance().onNewIntent(intent);

    }

    public void onStop() {
        TTSdkMnager.getInstance().onStop();


    }

    public void onDestroy() {
        TTSdkMnager.getInstance().onDestroy();

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        TTSdkMnager.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
