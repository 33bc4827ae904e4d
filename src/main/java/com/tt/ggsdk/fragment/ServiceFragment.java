/*
 * Shows the help and support screen, whose only interactive view is a back button. Pressing it
 * replaces this screen with a freshly created LoginFragment in the activity_login container. The
 * new login screen runs its own setup again, including prefilling the stored account.
 */
package com.tt.ggsdk.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tt.ggsdk.tools.ResUtil;

/**
 * 功能：帮助支持
 */

public class ServiceFragment extends BaseFragment {

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResUtil.getResId("fragment_service", "layout"),container,false);
        initView(view);
        return view;
    }

    private void initView(View mRootView) {
        // 返回按钮
        mRootView.findViewById(ResUtil.getResId("regist_back", "id")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResUtil.getResId("regist_back", "id")) {
            // A new LoginFragment is built each time rather than reusing an earlier one, so its
            // fields are filled again from storage.
            replaceFragment(ResUtil.getResId("activity_login", "id"), new LoginFragment());
        }

    }

}
