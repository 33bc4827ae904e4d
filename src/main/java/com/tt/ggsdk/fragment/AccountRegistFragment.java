/*
 * Shows a registration form prefilled from the server with a generated account and password, then
 * posts them to a combined register-and-login endpoint. onCreateView inflates the layout, binds
 * the views in initView and only then calls initData, whose callback writes into those fields. The
 * register button leads to startRegist, which checks the agreement toggle and non-empty input
 * before posting. On success the response goes to the inherited handlerLogin and the screen is
 * captured; on failure the shared login listener is told. The back and protocol buttons swap this
 * fragment out inside the login container.
 */
package com.tt.ggsdk.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.brivirix.channel.FacebookEvent;
import com.tt.ggsdk.IGameListener;
import com.tt.ggsdk.ListenerManager;
import com.tt.ggsdk.tools.CommonInfoUtil;
import com.tt.ggsdk.tools.Debug;
import com.tt.ggsdk.tools.ResUtil;
import com.tt.ggsdk.tools.ScreenUtils;
import com.tt.ggsdk.tools.http.HttpUtil;
import com.tt.ggsdk.tools.http.UserUrl;

import java.util.HashMap;

import org.json.JSONObject;

public class AccountRegistFragment extends BaseFragment {
    private EditText mAccountEt;
    private EditText mPasswordEt;
    private EditText mSecPasswordEt;
    private boolean isShowPassword = false;
    /**
     * Agreement toggle state, starting true so registration is allowed until the user taps the
     * checkbox image; startRegist refuses to post while it is false.
     */
    private boolean isConfirm = true;
    private ImageView imageView;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResUtil.getResId("fragment_account_regist", "layout"), container, false);
        // initView must run before initData, because the prefill callback dereferences mAccountEt
        // and mPasswordEt.
        initView(view);
        initData();

        return view;
    }

    private void initData() {
        HashMap<String, Object> map = CommonInfoUtil.getCommonInfoParams(getActivity());
        // The prefill request sends only the common device parameters from CommonInfoUtil, with no
        // user input.
        HttpUtil.getInstance().post(UserUrl.URL_GET_RAND_ACCOUNT, map, new IGameListener() {
            @Override
            public void onSucc(JSONObject result, String message) {
                Debug.d("initSucc = " + result);
                Debug.d("message = " + message);
                // optString yields an empty string for a missing key, so an absent account or
                // password empties the field instead of throwing.
                mAccountEt.setText(result.optString("account"));
                mPasswordEt.setText(result.optString("password"));
            }

            @Override
            public void onFail(String message, int status) {
                Debug.d("initmessageonFail = " + message);
            }
        });
    }


    private void initView(View view) {
        view.findViewById(ResUtil.getResId("regist_btn", "id")).setOnClickListener(this);
        view.findViewById(ResUtil.getResId("regist_back", "id")).setOnClickListener(this);
        view.findViewById(ResUtil.getResId("protocol", "id")).setOnClickListener(this);
        imageView = view.findViewById(ResUtil.getResId("agreen_iv", "id"));
        imageView.setOnClickListener(this);

        mAccountEt = view.findViewById(ResUtil.getResId("regist_account_et", "id"));
        mPasswordEt = view.findViewById(ResUtil.getResId("regist_password_et", "id"));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResUtil.getResId("regist_btn", "id")) {
            startRegist();
        } else if (id == ResUtil.getResId("regist_back", "id")) {
            // Both navigation targets replace this fragment in the activity_login container and
            // are pushed on the back stack, so Back returns to this form.
            replaceFragment(ResUtil.getResId("activity_login", "id"), new LoginFragment());
        } else if (id == ResUtil.getResId("protocol", "id")) {
            replaceFragment(ResUtil.getResId("activity_login", "id"), new AgreenmentFragment());
        } else if (id == ResUtil.getResId("agreen_iv", "id")) {
            changeShowPwdState();
        }
    }

    /**
     * 开始注册
     */
    private void startRegist() {
        final String account = mAccountEt.getText().toString().trim();
        final String password = mPasswordEt.getText().toString().trim();

        // The agreement check comes before the input check, so with the box unticked tt_accept is
        // shown even when both fields are empty.
        if (!isConfirm) {
            showToast(getResources().getString(ResUtil.getResId("tt_accept", "string")));
        } else {
            // Values are trimmed before this test, so input made only of spaces counts as empty
            // and shows tt_empty_tip.
            if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
                HashMap<String, Object> map = CommonInfoUtil.getCommonInfoParams(getActivity());
                map.put("account", account);
                map.put("password", password);

                HttpUtil.getInstance().post(UserUrl.URL_QUICK_REGIST_LOGIN, map, new IGameListener() {
                    @Override
                    public void onSucc(JSONObject result, String message) {
                        // Records a registration event once the server has accepted the account,
                        // before the login result is handled.
                        FacebookEvent.getInstance().registEvent("sampleco");

                        Debug.d("registSucc = " + result);
                        Debug.d("message = " + message);

                        showToast(message);

                        // handlerLogin saves the credentials, finishes the host activity and
                        // reports login success; the capture below runs after it, guarded by the
                        // getActivity() check.
                        handlerLogin(result, password, account);

                        // save a screenshot of the account and password
                        if (getActivity() != null) {
                            // The capture includes the status bar and the form as currently shown,
                            // and is passed to saveLTBitmap before the tt_save_ablu toast.
                            Bitmap bitmap = ScreenUtils.snapShotWithStatusBar(getActivity());
                            ScreenUtils.saveLTBitmap(getActivity(), bitmap);
                            showToast(getResources().getString(ResUtil.getResId("tt_save_ablu",
                                    "string")));
                        }


                    }

                    @Override
                    public void onFail(String message, int status) {

                        Debug.d("registmessageonFail = " + message);
                        showToast(message);
                        // Reports failure with false as the first argument, the position where
                        // handleLoginResult passes true on success.
                        ListenerManager.LoginListenerManager.onLoginFail(false, message);
                    }
                });
            } else {
                showToast(getResources().getString(ResUtil.getResId("tt_empty_tip", "string")));
            }
        }

    }

    private void changeShowPwdState() {
        // Each tap on the image flips the flag and swaps the drawable, so the yes and no icons
        // always match the value startRegist checks.
        isConfirm = !isConfirm;
        if (isConfirm) {
            imageView.setImageResource(ResUtil.getResId("yes", "drawable"));
        } else {
            imageView.setImageResource(ResUtil.getResId("no", "drawable"));
        }
    }
}
