/*
 * Common base for the login screens: it restores hidden state after recreation, wraps fragment
 * transactions on the host activity's manager, and turns a login response into saved credentials
 * and a success callback. Subclasses override onClick, navigate with replaceFragment, and call
 * handlerLogin after a successful request; handlerLogin builds a UserInfo and passes it to
 * handleLoginResult, which stores the pair, finishes the activity and notifies the listener.
 */
package com.tt.ggsdk.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.tt.ggsdk.ListenerManager;
import com.tt.ggsdk.db.OrderDAO;
import com.tt.ggsdk.modle.UserInfo;

import org.json.JSONObject;

public class BaseFragment extends Fragment implements View.OnClickListener {
    public static final String NETWORK_OK = "0";  //成功状态码

    private static final String STATE_SAVE_IS_HIDDEN = "STATE_SAVE_IS_HIDDEN";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the fragment is recreated, reapplying the saved isHidden flag in a new transaction
        // keeps a fragment that was hidden from showing again over the others.
        if (savedInstanceState != null) {
            boolean isSupportHidden = savedInstanceState.getBoolean(STATE_SAVE_IS_HIDDEN);

            FragmentTransaction ft = getFragmentManager().beginTransaction();
            if (isSupportHidden) {
                ft.hide(this);
            } else {
                ft.show(this);
            }
            ft.commit();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes the flag that onCreate reads back from the restored bundle.
        outState.putBoolean(STATE_SAVE_IS_HIDDEN, this.isHidden());
    }

    protected FragmentTransaction beginTransaction() {
        // Needs the fragment to be attached, since it goes through getActivity().
        return getActivity().getFragmentManager().beginTransaction();
    }

    protected void replaceFragment(int layoutId, BaseFragment replaceFragment) {
        FragmentTransaction fragmentTransaction = beginTransaction();
        fragmentTransaction.replace(layoutId, replaceFragment);
        // Adding to the back stack lets Back undo the replace and bring the previous fragment
        // back.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    protected void addFragment(int layoutId, BaseFragment newFragment, String TAG) {
        FragmentTransaction fragmentTransaction = beginTransaction();
        fragmentTransaction.add(layoutId, newFragment, TAG);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    protected void removeFragment(String TAG) {
        FragmentManager fm = getFragmentManager();
        Fragment fragment = fm.findFragmentByTag(TAG);
        // The tag must match one passed to addFragment for the lookup to find the fragment to
        // remove.
        beginTransaction().remove(fragment).commit();
    }


    @Override
    public void onClick(View v) {

    }

    protected void showToast(String msg) {
        // Empty messages and detached fragments are skipped, so callbacks that arrive after the
        // screen closes show nothing.
        if (!TextUtils.isEmpty(msg) && getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    protected void handlerLogin(JSONObject result, String pwd, String account) {
        UserInfo userInfo = new UserInfo();

        // optString gives an empty string for absent keys, so a partial response still yields a
        // UserInfo.
        userInfo.setUser_id(result.optString("user_id"));
        userInfo.setToken(result.optString("token"));
        userInfo.setAccess_token(result.optString("access_token"));

        handleLoginResult(userInfo, account, pwd);
    }

    /**
     * 处理登录数据
     */
    protected void handleLoginResult(UserInfo data, String account, String password) {
        // Credentials are stored only when both are non-empty; the activity is then finished and
        // success is reported with true in every case.
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
            saveUser2DB(getActivity(), account, password);
        }
        if (getActivity() != null) {
            getActivity().finish();
        }
        //  直接登录方法
        ListenerManager.LoginListenerManager.onLoginSuccess(true, data);

    }

    private static void saveUser2DB(Activity mActivity, String user, String psw) {


        OrderDAO dao = OrderDAO.getInstance(mActivity);
        // delete() runs before insert, so the new account and password are written after whatever
        // delete clears.
        dao.delete();
        dao.insert(user, psw);
    }
}
