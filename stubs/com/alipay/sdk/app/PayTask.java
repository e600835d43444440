/*
 * Stand-in for Alipay's PayTask (com.alipay.sdk:alipaysdk-android). The served SDK pays through
 * Alipay's own servers at fixed addresses that no run here may reach, and no payment can be made
 * from here: every order is answered unpaid, result status 4000 (the order was not paid).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public synchronized Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("memo", "Alipay can't be reached: order not paid");
        result.put("result", "");
        return result;
    }
}
