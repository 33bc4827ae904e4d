/*
 * Dialog-sized activity that signs a user in through Google or Facebook and trades the provider's
 * credentials for the game's own session. onCreate sets up Facebook logging, a Facebook callback
 * manager and a Google sign-in client, sizes the window and shows LoginFragment. gglogin and
 * fblogin start the two flows, and both results return through onActivityResult. Either path posts
 * the provider's user id and token to the third-party login URL, with type "2" for Google or "1"
 * for Facebook, and reports the reply through ListenerManager.
 */
package com.tt.ggsdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Task;
import com.brivirix.channel.FacebookEvent;
import com.tt.ggsdk.IGameListener;
import com.tt.ggsdk.ListenerManager;
import com.tt.ggsdk.fragment.LoginFragment;
import com.tt.ggsdk.modle.FBLoginInfo;
import com.tt.ggsdk.modle.UserInfo;
import com.tt.ggsdk.tools.CommonInfoUtil;
import com.tt.ggsdk.tools.Debug;
import com.tt.ggsdk.tools.ResUtil;
import com.tt.ggsdk.tools.http.HttpUtil;
import com.tt.ggsdk.tools.http.UserUrl;

import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONObject;

public class LoginActivity extends Activity {
    public static final String TAG = "LoginActivity";
    /**
     * Recreated by fblogin; onActivityResult forwards to whichever instance is current, which is
     * how the Facebook callback is reached.
     */
    private CallbackManager callbackManager;
    private AccessToken accessToken;

    /**
     * Facebook user id and token from the last successful Facebook login, copied into an
     * FBLoginInfo for server verification.
     */
    private String fbuid;

    private String token;

    /**
     * Read from the intent extra keyed by TAG and used as the client id for the ID token and
     * server auth code requests.
     */
    private String mGoogleClientId;

    private AppEventsLogger mLogger;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean facebookInitialized = FacebookSdk.isInitialized();
        Debug.d("facebook初始化成功" + facebookInitialized);
        AppEventsLogger.activateApp(getApplication());
        mLogger = AppEventsLogger.newLogger(this);

        //取消标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        callbackManager = CallbackManager.Factory.create();

        initGoogleLogin();
        // This must follow requestWindowFeature, since Android rejects window feature requests
        // once content is set; ids are looked up by name through ResUtil.
        setContentView(ResUtil.getResId("activity_login", "layout"));

        // Taps outside the small window don't close it, and the back key is ignored as well.
        setFinishOnTouchOutside(false);

        setDisplayPartams(this);

        getFragmentManager().beginTransaction()
                .replace(ResUtil.getResId("activity_login", "id"), new LoginFragment(), "flag")
                .commit();
    }

    private static final int RC_SIGN_IN = 10000;

    private GoogleSignInClient mGoogleSignInClient;

    private void initGoogleLogin() {
        Intent intent = getIntent();
        if (intent!=null) {
            mGoogleClientId = intent.getStringExtra(TAG);
        }
        Debug.d("mGoogleClientId = "+ mGoogleClientId);
        // Besides the profile and email, this asks for the Drive app-data scope, an ID token and a
        // server auth code; handlerGoogleLoginResult sends the ID token to the server.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestScopes(new Scope("https://www.googleapis.com/auth/drive.appdata"))
                .requestServerAuthCode(mGoogleClientId)
                .requestIdToken(mGoogleClientId)
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
    }



    /**
     * Fixes the window at 300 by 240 dp converted to pixels and centers it vertically.
     */
    private WindowManager.LayoutParams setDisplayPartams(Activity context){
        context.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.width = dp2px(context,300);
        lp.height = dp2px(context,240);
        context.getWindow().setAttributes(lp);
        context.getWindow().setGravity(Gravity.CENTER_VERTICAL);
        return lp;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dp2px(Context context, float dpValue) {
        // Example: at density 2.625, 300 dp gives 787.5 + 0.5 = 788.0, so 788; adding 0.5 before
        // truncating rounds to the nearest pixel.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    // 屏蔽返回键
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the Facebook callback manager first, which dispatches Facebook
        // logins to the callback registered in fblogin; Google results are then matched by
        // RC_SIGN_IN.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            // The Task returned from this call is always completed, no need to attach a listener.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
    }

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException when sign-in fails or is cancelled; the catch only
            // prints the trace, so no failure reaches the login listener.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            Debug.d("id--------"+account.getId() + "----name----" + account.getDisplayName() + "---photo--"+account.getPhotoUrl());
            Debug.d("getIdToken = "+ (account.getIdToken() != null));
            // Without both an account id and an ID token, the result is dropped and the login
            // listener is not called.
            if (account.getId()!=null && account.getIdToken()!=null) {
                handlerGoogleLoginResult(account);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    private void handlerGoogleLoginResult(GoogleSignInAccount account) {
        // Starts from the shared request parameters, then adds the Google account id, type "2" and
        // the ID token.
        HashMap<String,Object> map = CommonInfoUtil.getCommonInfoParams(this);
        map.put("user_id",account.getId());
        map.put("type","2");
        map.put("token",account.getIdToken());


        HttpUtil.getInstance().post(UserUrl.THIRDLOGINURL, map, new IGameListener() {
            @Override
            public void onSucc(JSONObject succ, String msg) {
                Debug.d("initSucc = "+ succ);
                Debug.d("message = "+ msg);
                UserInfo userInfo = new UserInfo();
                userInfo.setAccess_token(succ.optString("access_token"));
                userInfo.setUser_id(succ.optString("user_id"));
                userInfo.setToken(succ.optString("token"));
                // The activity is finished before the listener is told of success.
                finish();
                //is_new 1:新用户
                if ("1".equals(succ.optString("is_new"))) {
                    FacebookEvent.getInstance().registEvent("google");
                }
                ListenerManager.LoginListenerManager.onLoginSuccess(true,userInfo);
            }

            @Override
            public void onFail(String message,int code) {

                // The failure message is passed on, but the status code is not forwarded and the
                // activity stays open.
                Debug.d("initmessageonFail = "+ message);
                ListenerManager.LoginListenerManager.onLoginFail(false,message);

            }
        });
    }

    public void gglogin() {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    public void fblogin() {

        // A fresh callback manager replaces the one from onCreate and is the one onActivityResult
        // forwards to, so the callback registered next receives the result.
        callbackManager = CallbackManager.Factory.create();//创建回调管理器
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Debug.d("loginResult"+loginResult.toString());
                // The id and token come from the current access token, not from loginResult.
                accessToken = AccessToken.getCurrentAccessToken();
                token = accessToken.getToken();
                fbuid = accessToken.getUserId();
                Debug.d("fbuid:" + fbuid);

                FBLoginInfo fbLoginInfo = new FBLoginInfo();
                fbLoginInfo.setFbtoken(token);
                fbLoginInfo.setFbuid(fbuid);
                verifFBLogin(fbLoginInfo);

            }

            @Override
            public void onCancel() {//取消
                // Cancel and error are only logged, so the login listener hears nothing and the
                // activity stays open.
                Debug.d("User Cancel");
            }

            @Override
            public void onError(FacebookException exception) {//错误
                Debug.d("Error--------:" + exception);
            }
        });

        // Requests only the public_profile read permission; the result comes back through
        // onActivityResult and the callback above.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile"));

    }
    private void verifFBLogin(FBLoginInfo fbLoginInfo) {
        // Same request as the Google path, but with type "1" and the Facebook user id and token.
        HashMap<String,Object> map = CommonInfoUtil.getCommonInfoParams(this);
        map.put("user_id",fbLoginInfo.getFbuid());
        map.put("type","1");
        map.put("token",fbLoginInfo.getFbtoken());


        HttpUtil.getInstance().post(UserUrl.THIRDLOGINURL, map, new IGameListener() {
            @Override
            public void onSucc(JSONObject succ, String msg) {
                Debug.d("initSucc = "+ succ);
                Debug.d("message = "+ msg);
                UserInfo userInfo = new UserInfo();
                userInfo.setUser_id(succ.optString("user_id"));
                userInfo.setToken(succ.optString("token"));
                userInfo.setAccess_token(succ.optString("access_token"));
                // Handled like the Google success, except the registration event is tagged
                // facebook.
                finish();
                //is_new 1:新用户
                if ("1".equals(succ.optString("is_new"))) {
                    FacebookEvent.getInstance().registEvent("facebook");
                }
                ListenerManager.LoginListenerManager.onLoginSuccess(true,userInfo);
            }

            @Override
            public void onFail(String message,int code) {

                Debug.d("initmessageonFail = "+ message);
                ListenerManager.LoginListenerManager.onLoginFail(false,message);

            }
        });
    }
}
