/*
 * Drives the account login screen: it inflates the login layout, wires five clickable views to
 * onClick, and prefills the account and password fields from the first record OrderDAO returns.
 * onClick routes each tap to a normal login, a switch to the registration or help screen, or a
 * Facebook or Google login handled by the host LoginActivity. A normal login posts the typed
 * credentials plus common device parameters to the server. The response goes to handlerLogin on
 * success, or to a toast and the shared login-fail listener on failure.
 */
package com.tt.ggsdk.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.tt.ggsdk.IGameListener;
import com.tt.ggsdk.ListenerManager;
import com.tt.ggsdk.activity.LoginActivity;
import com.tt.ggsdk.db.OrderDAO;
import com.tt.ggsdk.tools.CommonInfoUtil;
import com.tt.ggsdk.tools.Debug;
import com.tt.ggsdk.tools.ResUtil;
import com.tt.ggsdk.tools.http.HttpUtil;
import com.tt.ggsdk.tools.http.UserUrl;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 功能：登陆界面fragment
 */

public class LoginFragment extends BaseFragment {
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,  @Nullable ViewGroup container,  Bundle savedInstanceState) {
        // initView must run before initData, because initData writes into the EditText fields that
        // initView assigns; in the other order it would dereference null fields.
        View view = inflater.inflate(ResUtil.getResId("fragment_login", "layout"),container,false);
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only forwards to the superclass; this screen handles no results of its own.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initData() {
        OrderDAO mOrderDAO = OrderDAO.getInstance(getActivity());
        // A null result leaves both fields empty; otherwise the saved account and password are
        // shown as typed text.
        OrderDAO.User user = mOrderDAO.query();
        if (user != null) {
            mLoginAccountEt.setText(user.account);
            mLoginPasswordEt.setText(user.password);
        }
    }

    /**
     * Set once in initView and read later by initData and startLogin.
     */
    private EditText mLoginAccountEt, mLoginPasswordEt;

    private void initView(View mRootView) {
        // 登录
        mRootView.findViewById(ResUtil.getResId("login_btn", "id")).setOnClickListener(this);
        // 注册
        mRootView.findViewById(ResUtil.getResId("account_regist_tv", "id")).setOnClickListener(this);
        // 忘记密码
        mRootView.findViewById(ResUtil.getResId("forgot_password_tv", "id")).setOnClickListener(this);
        // FB登录
        mRootView.findViewById(ResUtil.getResId("fb_login", "id")).setOnClickListener(this);
        // GG登录
        mRootView.findViewById(ResUtil.getResId("gg_login", "id")).setOnClickListener(this);
        mLoginAccountEt = mRootView.findViewById(ResUtil.getResId("account_et", "id"));
        mLoginPasswordEt = mRootView.findViewById(ResUtil.getResId("password_et", "id"));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Resource ids are looked up again on each click. A view whose id matches none of the five
        // branches is ignored.
        if (id == ResUtil.getResId("login_btn", "id")) {
            startLogin();
        } else if (id == ResUtil.getResId("account_regist_tv", "id")) {
            startAccountFragment();
        } else if (id == ResUtil.getResId("fb_login", "id")) {
            startFBLogin();
        } else if (id == ResUtil.getResId("gg_login", "id")) {
            startGGLogin();
        } else if (id == ResUtil.getResId("forgot_password_tv", "id")) {
            // Forgot-password opens the help screen in the same activity_login container that the
            // login screen occupies.
            replaceFragment(ResUtil.getResId("activity_login", "id"), new ServiceFragment());
        }
    }

    private void startGGLogin() {
        // The cast assumes the host activity is a LoginActivity; any other host throws
        // ClassCastException here, and so does the same cast in startFBLogin.
        LoginActivity mLoginActivity = (LoginActivity) getActivity();
        mLoginActivity.gglogin();
    }

    private void startFBLogin() {
        LoginActivity mLoginActivity = (LoginActivity) getActivity();
        mLoginActivity.fblogin();
    }

    /**
     * 开始账号登陆
     */
    private void startLogin() {
        // Both values are trimmed, so an input of "  bob " is sent as "bob". The trimmed values
        // are the ones later passed to handlerLogin.
        final String account = mLoginAccountEt.getText().toString().trim();
        final String password = mLoginPasswordEt.getText().toString().trim();

        // A request is sent only when both trimmed fields are non-empty; a blank or all-space
        // field shows the tt_empty_tip string instead.
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
            HashMap<String, Object> ts = CommonInfoUtil.getCommonInfoParams(getActivity());
            // The credentials are added to the map of common device and app parameters, so one
            // POST carries both.
            ts.put("account", account);
            ts.put("password", password);
            HttpUtil.getInstance().post(UserUrl.URL_NORMAL_LOGIN, ts, new IGameListener() {
                @Override
                public void onSucc(JSONObject succ, String message) {
                    Debug.d("loginSucc = " + succ);
                    Debug.d("message = " + message);
                    showToast(message);
                    // handlerLogin takes the password before the account, which is the reverse of
                    // the order they were read in.
                    handlerLogin(succ, password, account);
                }

                @Override
                public void onFail(String message, int code) {
                    Debug.d("registmessageonFail = " + message);
                    showToast(message);
                    // The first argument is false on this path, and the server message is passed
                    // through unchanged.
                    ListenerManager.LoginListenerManager.onLoginFail(false, message);
                }
            });
        } else {
            int resId = ResUtil.getResId("tt_empty_tip", "string");
            showToast(getResources().getString(resId));
        }
    }

    private void startAccountFragment() {
        replaceFragment(ResUtil.getResId("activity_login", "id"), new AccountRegistFragment());
    }
}
