/*
 * Connects a game to Google Play in-app billing, a game server and Facebook event logging.
 * onCreate reads the key, client id and product list, then starts billing setup asynchronously; on
 * success it queries owned items so leftover purchases get finished. A payment runs order (server
 * creates order_no), then launchPurchaseFlow with order_no as payload. The purchase listener
 * stores the order locally and posts it for verification; on server success the purchase is
 * consumed. The consume listener then logs a Facebook purchase and deletes the local order. Order
 * fields and iap_is_ok are shared across these asynchronous callbacks.
 */
package com.brivirix.channel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.renvavex.IabHelper;
import com.renvavex.IabResult;
import com.renvavex.Inventory;
import com.renvavex.Purchase;
import com.renvavex.SkuDetails;
import com.tt.ggsdk.IGameListener;
import com.tt.ggsdk.ILoginListener;
import com.tt.ggsdk.ListenerManager;
import com.tt.ggsdk.activity.LoginActivity;
import com.tt.ggsdk.base.BaseTTChannelSdk;
import com.tt.ggsdk.db.OrderDAO;
import com.tt.ggsdk.modle.AppInfo;
import com.tt.ggsdk.modle.LoginLogInfo;
import com.tt.ggsdk.modle.TTPayInfo;
import com.tt.ggsdk.tools.CommonInfoUtil;
import com.tt.ggsdk.tools.Debug;
import com.tt.ggsdk.tools.http.HttpUtil;
import com.tt.ggsdk.tools.http.UserUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdChannelSdk extends BaseTTChannelSdk {

    /**
     * Set by order() and by the inventory listener, and read when the verification request is
     * built; a new pay call or a restored purchase overwrites it.
     */
    private String order_no;
    private String sku;
    private String user_id;
    /**
     * productId and amount come from the latest pay call and are read only when a consumption
     * succeeds, to fill the Facebook purchase event.
     */
    private String productId;
    private String amount;
    // The helper object
    private IabHelper mHelper;
    private String mGoogleClientId;
    private String publicKey;
    private Activity mActivity;
    /**
     * SKUs taken from the products config at setup; both the inventory query and its listener walk
     * this list.
     */
    private ArrayList<String> list;
    /**
     * Becomes true only when billing setup succeeds; order() and queryInventory skip billing calls
     * while it is false.
     */
    private boolean iap_is_ok = false;
    /**
     * Passed to launchPurchaseFlow; the result for it comes back through onActivityResult, which
     * forwards it to the helper.
     */
    private static final int RC_REQUEST = 888;
    // request code for the purchase flow

    public void onCreate(Object[] params) {
        // Expects params[0] to be the Activity and params[1] the config JSON; other types throw
        // ClassCastException.
        onCreate((Activity) params[0], (JSONObject) params[1]);
    }

    @Override
    public void onCreate(Activity mainActivity, JSONObject jsonObject) {
        Debug.d("初始化params=" + jsonObject);
        list = new ArrayList<String>();
        this.mActivity = mainActivity;
        // Both values default to an empty string when missing; an empty public_key leaves billing
        // uninitialized.
        publicKey = jsonObject.optString("public_key");
        mGoogleClientId = jsonObject.optString("client_id");
        initGooglePay(jsonObject);

        // Facebook logging starts even when billing is not set up.
        FacebookEvent.getInstance().init(mainActivity);
    }

    @SuppressWarnings("ConstantConditions")
    private void initGooglePay(JSONObject jsonObject) {
        // Without a key, mHelper stays null and iap_is_ok stays false, so later pay calls create
        // server orders but never open a purchase.
        if (TextUtils.isEmpty(publicKey)) {
            Debug.d("publicKey is null");
        } else {
            Debug.d("publicKey = " + publicKey);
            mHelper = new IabHelper(mActivity, publicKey);
            // Turn on debug logging.
            mHelper.enableDebugLogging(true);
            Debug.d("开始初始化数据...");
            // Start setup. This is asynchronous and the specified listener
            // will be called once setup completes.
            mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                public void onIabSetupFinished(IabResult result) {
                    Debug.d("初化完成.");
                    if (!result.isSuccess()) {
                        // Oh noes, there was a problem.
                        Debug.d("Problem setting up in-app billing:初始化失败 "
                                + result);
                    } else {
                        iap_is_ok = true;
                        Debug.d("初始化in-app biling成功. 查询我们已购买的物品..");
                        try {
                            // products is read as a string and parsed again, so a missing key
                            // gives an empty string and a JSONException, which is caught and skips
                            // the query.
                            JSONObject products = new JSONObject(jsonObject.optString("products"));
                            String bundle_id = products.optString("bundle_id");
                            // Only when bundle_id equals the running app's package name are the
                            // keys of product_id collected; e.g. a product_id object with keys
                            // gold_100 and gold_500 yields list [gold_100, gold_500] and one
                            // inventory query for both.
                            if (mActivity.getPackageName().equals(bundle_id)) {
                                JSONObject productIds = new JSONObject(products.optString("product_id"));
                                Iterator<String> iterator = productIds.keys();
                                while (iterator.hasNext()) {
                                    list.add(iterator.next());
                                }
                                queryInventory(list);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
    }

    private void handlerGoogleSuccOrder(final Purchase purchase) {
        // The map is filled synchronously from the current order_no and user_id, so later
        // overwrites of those fields don't change this request.
        HashMap<String, Object> map = CommonInfoUtil.getCommonInfoParams(mActivity);
        map.put("order_no", order_no);
        map.put("user_id", user_id);
        map.put("order_id", purchase.getOrderId());
        map.put("package_name", purchase.getPackageName());
        map.put("product_id", purchase.getSku());
        map.put("purchase_token", purchase.getToken());

        HttpUtil.getInstance().post(UserUrl.VERIFGOOGLEORDER, map, new IGameListener() {
            @SuppressWarnings("unused")
            @Override
            public void onSucc(JSONObject initSucc, String message) {
                Debug.d("initSucc = " + initSucc);
                Debug.d("message = " + message);
                Debug.d("purchase.getSku() = " + purchase.getSku());
                Debug.d("sku = " + sku);
                Debug.d("购买的产品是金币， 执行消耗操作。");
                try {
                    // Consumption happens only after the server accepts the purchase; on failure
                    // the item stays owned and is found again by the inventory query at the next
                    // setup.
                    mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @SuppressWarnings("unused")
            @Override
            public void onFail(String messageonFail, int code) {
                Debug.d("googleordermessageonFail = " + messageonFail);
            }
        });
    }

    @Override
    public void onStart() {
    }

    @Override
    @SuppressLint("NewApi")
    public void queryInventory(ArrayList<String> products) {
        // A null or empty list only logs; there is nothing to query.
        if (products == null || products.size() == 0) {

            Debug.d("products is null");
        } else {
            if (iap_is_ok) {
                try {
                    // Results arrive in mGotInventoryListener, which ignores the products argument
                    // and checks the list field.
                    mHelper.queryInventoryAsync(mGotInventoryListener, products);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Debug.i("Google Play初始化失败,当前无法进行支付，请确定您所在地区支持Google Play支付或重启游戏再试！");
            }
        }
    }

    // Listener that's called when we finish querying the items and subscriptions
    // we own
    private IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result,
                                             Inventory inventory) {
            Debug.d("查询操作完成");
            if (!result.isFailure()) {
                Debug.d("查询成功！");
                // Each owned SKU is resubmitted for verification using the order number that
                // order() stored as its developer payload.
                for (int i = 0; i < list.size(); i++) {
                    SkuDetails skuDetails = inventory.getSkuDetails(list.get(i));
                    if (skuDetails != null) {
                        Debug.d("skuDetails my:" + skuDetails);
                    }
                    if (inventory.hasPurchase(list.get(i))) {
                        Purchase purchase = inventory.getPurchase(list.get(i));
                        Debug.d("属于SKU_GAS,查證開始消耗111");
                        order_no = purchase.getDeveloperPayload();
                        // Report the pending purchase to the server, which then consumes it.
                        Debug.d("Purchase order_no=" + order_no);
                        handlerGoogleSuccOrder(purchase);
                    }
                }
                Debug.d("查询完成; 接下来可以操作UI线程了..");
            }

        }
    };
    // Callback for when a purchase is finished
    private IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            Debug.d("购买操作完成: " + result + ", 购买的产品: " + purchase);
            result.getResponse();
            if (result.isFailure()) {
                // Handle error
                Debug.d("购买失败");
            } else {
                Debug.d("购买成功.");
                // The order is saved locally before verification and removed only by the consume
                // listener, so the local record marks purchases not yet consumed.
                OrderDAO.getInstance(mActivity).insertOrder(order_no, purchase.getOrderId());
                handlerGoogleSuccOrder(purchase);
            }
        }
    };

    // Called when consumption is complete
    private IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            Debug.d("消耗操作完成. 产品为: " + purchase + ", 结果: " + result);
            if (result.isSuccess()) {
                Debug.d("消耗成功！");
                try {
                    JSONObject payjs = new JSONObject();
                    // If no pay call has run, productId and amount are null; JSONObject.put drops
                    // null values, so payEvent finds them empty and logs nothing.
                    payjs.put("productId", productId);
                    payjs.put("amount", amount);
                    FacebookEvent.getInstance().payEvent(payjs);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Deleting only on successful consumption keeps unconsumed orders in the local
                // store.
                OrderDAO.getInstance(mActivity).deleteOrder(purchase.getOrderId());
            } else {
                Debug.d("消耗失败！");
            }
        }
    };

    @Override
    public void login(Object[] params) {
        login((ILoginListener) params[0]);
    }

    @Override
    public void login(ILoginListener loginListener) {
        // The listener is handed to ListenerManager before the login screen opens, and the Google
        // client id travels in the intent under LoginActivity.TAG.
        ListenerManager.initLoginListener(loginListener);
        Intent loginIntent = new Intent(mActivity, LoginActivity.class);
        loginIntent.putExtra(LoginActivity.TAG, mGoogleClientId);
        mActivity.startActivity(loginIntent);
    }

    @Override
    public void onDestroy() {
        // After dispose, mHelper is null, which onActivityResult already tolerates.
        if (mHelper != null) {
            mHelper.dispose();
        }
        mHelper = null;
    }

    @Override
    public void pay(TTPayInfo info) {
        // Paying only starts a server order; the purchase flow follows in that request's success
        // callback.
        order(info);
    }

    @Override
    public void setExtData(LoginLogInfo loginLogInfo) {
        // Each call logs a Facebook login event before sending the role data to the login-log
        // endpoint; success sets AppInfo.isLoginLog.
        FacebookEvent.getInstance().loginLogin();
        HashMap<String, Object> map = CommonInfoUtil.getCommonInfoParams(mActivity);
        map.put("user_id", loginLogInfo.getUser_id());
        map.put("server_id", loginLogInfo.getServer_id());
        map.put("server", loginLogInfo.getServer());
        map.put("roleid", loginLogInfo.getRoleid());
        map.put("rolename", loginLogInfo.getRolename());
        map.put("gold", loginLogInfo.getGold());
        map.put("level", loginLogInfo.getLevel());
        map.put("access_token", loginLogInfo.getAccess_token());

        HttpUtil.getInstance().post(UserUrl.LOGINLOG, map, new IGameListener() {
            @SuppressWarnings("unused")
            @Override
            public void onSucc(JSONObject initSucc, String message) {
                Debug.d("initSucc = " + initSucc);
                Debug.d("message = " + message);
                AppInfo.isLoginLog = true;
            }

            @SuppressWarnings("unused")
            @Override
            public void onFail(String messageonFail, int code) {
                Debug.d("initmessageonFail = " + messageonFail);
            }
        });
    }

    private void order(final TTPayInfo payInfo) {
        // These fields are stored before the request so the later consume callback can report this
        // product and amount.
        user_id = payInfo.getUser_id();
        amount = payInfo.getAmount();
        productId = payInfo.getProduct_id();
        HashMap<String, Object> map = CommonInfoUtil.getCommonInfoParams(mActivity);
        map.put("user_id", payInfo.getUser_id());
        map.put("access_token", payInfo.getAccess_token());
        map.put("amount", payInfo.getAmount());
        map.put("player_id", payInfo.getPlayer_id());
        map.put("player_name", payInfo.getPlayer_name());
        map.put("server_id", payInfo.getServer_id());
        map.put("server_name", payInfo.getServer_name());
        map.put("level", payInfo.getLevel());
        map.put("product_id", payInfo.getProduct_id());
        map.put("product_name", payInfo.getProduct_name());
        map.put("product_des", payInfo.getProduct_des());
        map.put("exorderno", payInfo.getExorderno());
        map.put("notifyurl", payInfo.getNotifyurl());
        map.put("ext", payInfo.getExt());
        // Fixed payment type and source sent with every order.
        map.put("paytype", "390");
        map.put("source", "google");
        HttpUtil.getInstance().post(UserUrl.ORDERCREATE, map, new IGameListener() {
            @SuppressWarnings("unused")
            @Override
            public void onSucc(JSONObject initSucc, String message) {
                Debug.d("initSucc = " + initSucc);
                Debug.d("message = " + message);
                // A missing order_no becomes an empty string, which is still sent as the purchase
                // payload.
                order_no = initSucc.optString("order_no");
                sku = payInfo.getProduct_id();
                // If billing setup hasn't succeeded, the server order exists but no purchase is
                // launched and nothing is reported back.
                if (iap_is_ok) {
                    try {
                        mHelper.launchPurchaseFlow(mActivity, payInfo.getProduct_id(), RC_REQUEST, mPurchaseFinishedListener, order_no);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @SuppressWarnings("unused")
            @Override
            public void onFail(String messageonFail, int code) {
                Debug.d("initmessageonFail = " + messageonFail);
            }
        });
    }

    /**
     * The helper gets the first chance at every result; when it is missing or declines, the base
     * class handles it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Pass on the activity result to the helper for handling
        if (mHelper == null || !mHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled, so handle it ourselves (here's where you'd
            // perform any handling of activity results not related to in-app
            // billing...
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            Debug.d("onActivityResult handled by IABUtil.");
        }
    }

}
