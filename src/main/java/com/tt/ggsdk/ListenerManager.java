/*
 * Holds one login listener in a static field and relays login success, failure and logout events
 * to it. Each relay does nothing while no listener is set. On success it also sets the shared
 * AppInfo.isLogin flag before notifying, so the flag stays unset if no listener was registered.
 */
package com.tt.ggsdk;

import com.tt.ggsdk.modle.AppInfo;
import com.tt.ggsdk.modle.UserInfo;

public class ListenerManager {
    private static ILoginListener mLTLoginListener;


    public static void initLoginListener(ILoginListener loginListener) {
        mLTLoginListener = loginListener;
    }



    public static class LoginListenerManager {
        public static void onLoginSuccess(boolean success, UserInfo data) {
            if (mLTLoginListener != null) {
                AppInfo.isLogin = true;

                mLTLoginListener.onLoginSuccess(success, data);
            }

        }

        public static void onLoginFail(boolean success,String error) {
            if (mLTLoginListener != null) {
                mLTLoginListener.onLoginFail(success,error);
            }
        }

        public static void onLogout(boolean success) {
            if (mLTLoginListener != null) {
                mLTLoginListener.onLogout(success);
            }

        }
    }



}
