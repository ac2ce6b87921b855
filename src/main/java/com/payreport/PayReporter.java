/*
 * Turns one failed payment into a single analytics event. Its five fields become string values in
 * a map, which is sent as event pay_failure through the shared PluginManager, and that manager
 * forwards the event to each registered provider.
 */
package com.payreport;

import com.sdk.plugin.PluginManager;

import app.core.startup.SdkBridge;

import java.util.HashMap;

/** Reports a payment that did not go through to the analytics providers. */
public class PayReporter {
    public static final String EVENT = "pay_failure";

    public static void reportFailure(int payType, int amount, int lastPayType, String goodsName, String cpOrderId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("payType", String.valueOf(payType));
        params.put("amount", String.valueOf(amount));
        params.put("lastPayType", String.valueOf(lastPayType));
        // goodsName and cpOrderId are stored exactly as given, so a null value is stored as null
        // in the HashMap.
        params.put("goodsName", goodsName);
        params.put("cpOrderId", cpOrderId);
        PluginManager.getInstance().event(SdkBridge.instance().getContext(), EVENT, params);
    }
}
