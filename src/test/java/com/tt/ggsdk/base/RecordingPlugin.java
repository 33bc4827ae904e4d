/*
 * Records each SDK call it receives as one entry in the static, thread-safe calls list. Pay calls
 * add the product id and activity results add their first parameter, so tests can check which
 * calls arrived and in what order.
 */
package com.tt.ggsdk.base;

import com.tt.ggsdk.modle.TTPayInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The plugin that the tests' assets/plugin.properties names: it records the SDK calls it receives. */
public class RecordingPlugin extends BaseTTChannelSdk {
    public static final List<String> calls = new CopyOnWriteArrayList<String>();

    public void onCreate(Object[] params) {
        calls.add("onCreate");
    }

    @Override
    public void login(Object[] params) {
        calls.add("login");
    }

    @Override
    public void pay(TTPayInfo info) {
        calls.add("pay " + info.getProduct_id());
    }

    @Override
    public void onResume() {
        calls.add("onResume");
    }

    @Override
    public void onActivityResult(Object[] params) {
        calls.add("onActivityResult " + params[0]);
    }
}
