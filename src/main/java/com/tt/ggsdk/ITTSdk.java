/*
 * Contract for the SDK entry point: login, attaching login log data, payment, and product lookup
 * by id list.
 */
package com.tt.ggsdk;

import com.tt.ggsdk.modle.LoginLogInfo;
import com.tt.ggsdk.modle.TTPayInfo;

import java.util.ArrayList;

public interface ITTSdk {

    void login(ILoginListener loginListener);

    void setExtData(LoginLogInfo loginLogInfo);

    void pay(TTPayInfo params);

    void queryInventory(ArrayList<String> productIdList);
}
