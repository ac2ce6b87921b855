/*
 * Packs five device values into one array in constructor order (imei, oaid, androidId, model, os);
 * getIds hands out that same array, not a copy.
 */
package com.xiaomi.gamecenter.sdk.anti.bean;

public class DeviceInfo {
    private final String[] ids;

    public DeviceInfo(String imei, String oaid, String androidId, String model, String os) {
        ids = new String[]{imei, oaid, androidId, model, os};
    }

    public String[] getIds() {
        return ids;
    }
}
