/*
 * Wraps one Facebook App Events logger in a lazily created singleton and turns game milestones
 * into standard Facebook event names with parameter bundles. These milestones are login,
 * registration, tutorial, level, achievement, spending, rating and purchase. init must run first
 * because it creates the logger that every other method uses. The billing code calls init at
 * setup, loginLogin when login data arrives, and payEvent after a purchase is consumed.
 */
package com.brivirix.channel;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.appevents.AppEventsLogger;
import com.tt.ggsdk.tools.Debug;

import org.json.JSONObject;

/**
 * Logs game events to Facebook App Events.
 */
public class FacebookEvent {
    /**
     * Null until init runs; any logging method called before then fails on this field.
     */
    private AppEventsLogger logger;
    private static FacebookEvent fbEvent;

    private FacebookEvent() {
    }

    /**
     * Created on first call and reused afterward, so the logger set by init is shared by all
     * callers.
     */
    public static FacebookEvent getInstance() {
        if (fbEvent == null) {
            fbEvent = new FacebookEvent();
        }
        return fbEvent;
    }

    public void init(Activity activity) {
        logger = AppEventsLogger.newLogger(activity);
        // An activation event is recorded once per init call.
        logger.logEvent("fb_mobile_activate_app");
    }

    /**
     * 登录成功的事件.
     */
    public void loginLogin() {
        Bundle parameters = new Bundle();
        parameters.putString("gameLogin", "SUCCESS");
        // Uses the same registration event name as registEvent, distinguished only by the
        // gameLogin parameter.
        logger.logEvent("fb_mobile_complete_registration", parameters);
        Debug.d("loginLogin事件记录成功");
    }

    /**
     * @param content 内容
     */
    public void logCompletedTutorialEvent(String content) {
        Bundle params = new Bundle();
        params.putString("fb_content", content);
        logger.logEvent("fb_mobile_tutorial_completion", params);
    }

    /**
     * @param level 达成的等级
     */
    public void logAchievedLevelEvent(String level) {
        Bundle params = new Bundle();
        params.putString("fb_level", level);
        logger.logEvent("fb_mobile_level_achieved", params);
    }

    /**
     * @param description 成就解锁
     */
    public void logUnlockedAchievementEvent(String description) {
        Bundle params = new Bundle();
        params.putString("fb_description", description);
        logger.logEvent("fb_mobile_achievement_unlocked", params);
    }

    public void logSpentCreditsEvent(String contentData, String contentId, String contentType, double totalValue) {
        Bundle params = new Bundle();
        params.putString("fb_content", contentData);
        params.putString("fb_content_id", contentId);
        params.putString("fb_content_type", contentType);
        // totalValue is passed as the event's value to sum, separate from the parameter bundle.
        logger.logEvent("fb_mobile_spent_credits", totalValue, params);
    }

    public void registEvent(String event) {
        Bundle params = new Bundle();
        params.putString("fb_registration_method", event);
        logger.logEvent("fb_mobile_complete_registration", params);
        Debug.d("registEvent事件记录成功");
    }

    public void logRatedEvent(String contentType, String contentData, String contentId, int maxRatingValue, double ratingGiven) {
        Bundle params = new Bundle();
        params.putString("fb_content_type", contentType);
        params.putString("fb_content", contentData);
        params.putString("fb_content_id", contentId);
        params.putInt("fb_max_rating_value", maxRatingValue);
        logger.logEvent("fb_mobile_rate", ratingGiven, params);
    }

    public void payEvent(JSONObject msg) {
        // Both fields must be non-empty strings, otherwise nothing is logged; amount is parsed as
        // a double, e.g. "4.99" becomes 4.99, and sent as the purchase value with the currency
        // fixed to USD.
        String productId = (String) msg.opt("productId");
        String amount = (String) msg.opt("amount");
        if (!TextUtils.isEmpty(productId) && !TextUtils.isEmpty(amount)) {
            double money = Double.parseDouble(amount);
            Bundle params = new Bundle();
            params.putString("fb_currency", "USD");
            params.putString("fb_content_type", "product");
            params.putString("fb_content_id", productId);
            logger.logEvent("fb_mobile_purchase", money, params);
            Debug.d("购买事件记录成功");
        }
    }
}
