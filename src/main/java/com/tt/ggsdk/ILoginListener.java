/*
 * Callback that receives login success with user data, login failure with an error, and logout.
 */
package com.tt.ggsdk;

import com.tt.ggsdk.modle.UserInfo;

public interface ILoginListener {
    void onLoginSuccess(boolean success, UserInfo data); //登陆成功返回token， uid
    void  onLoginFail(boolean success,String error);

    void onLogout(boolean success);

}
