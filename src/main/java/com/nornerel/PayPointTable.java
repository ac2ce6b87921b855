/*
 * Reads the pay-point asset once through ConfigParser and returns the first item matching a
 * product and pay type.
 */
package com.nornerel;

import app.core.startup.SdkBridge;
import app.sdk.pay.order.ConfigParser;
import app.sdk.pay.order.ConfigParser.ConfigItem;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** The pay points shipped in the assets, looked up by product and pay type. */
final class PayPointTable {
    static final String ASSET = "pay_points.json";
    private static List<ConfigItem> items;

    static ConfigItem findPayConfig(int productType, int payType) {
        try {
            // Loads lazily; a failed open or parse leaves items null, so this call returns null
            // and the next call retries.
            if (items == null) {
                try (InputStream in = SdkBridge.instance().getContext().getAssets().open(ASSET)) {
                    items = ConfigParser.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                }
            }
        } catch (Exception e) {
            return null;
        }
        // Duplicate pairs resolve to the earliest entry in the file.
        for (ConfigItem item : items) {
            if (item.productType == productType && item.payType == payType) {
                return item;
            }
        }
        return null;
    }
}
