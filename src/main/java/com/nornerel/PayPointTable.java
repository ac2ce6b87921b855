package com.nornerel;

import app.core.startup.SdkBridge;
import app.display.cutout.util.FileUtils;
import app.sdk.pay.order.ConfigParser;
import app.sdk.pay.order.ConfigParser.ConfigItem;

import java.util.List;

/** The pay points shipped in the assets, looked up by product and pay type. */
final class PayPointTable {
    static final String ASSET = "pay_points.json";
    private static List<ConfigItem> items;

    static ConfigItem findPayConfig(int productType, int payType) {
        try {
            if (items == null) {
                items = ConfigParser.parse(FileUtils.readAsset(ASSET, SdkBridge.instance().getContext()));
            }
        } catch (Exception e) {
            return null;
        }
        for (ConfigItem item : items) {
            if (item.productType == productType && item.payType == payType) {
                return item;
            }
        }
        return null;
    }
}
