/*
 * Declares callbacks that mirror Activity lifecycle events, so an implementation can receive them
 * from its host activity. onCreate also receives a JSONObject, and onActivityResult receives its
 * values as one untyped Object array instead of separate parameters.
 */
package com.tt.ggsdk.listener;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;

/**
 * 功能：接口监听
 */

public interface IActivityListener {

    /**
     * Activity的onCreate函数
     */
    void onCreate(Activity activity, JSONObject json);


    /**
     * Activity的onNewIntent函数
     */
    void onNewIntent(Intent intent);

    /**
     * Activity的onPause函数
     */
    void onPause();

    /**
     * Activity的onResume函数
     */
    void onResume();

    /**
     * Activity的onStart函数
     */
    void onStart();

    /**
     * Activity的onStop函数
     */
    void onStop();

    /**
     * Activity的onDestroy函数
     */
    void onDestroy();

    /**
     * Activity的onBackPressed函数
     */
    void onBackPressed();

    void onActivityResult(Object[] params);

}
