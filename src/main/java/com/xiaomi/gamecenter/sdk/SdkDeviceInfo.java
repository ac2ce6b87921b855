package com.xiaomi.gamecenter.sdk;

// Device fields the reports carry; filled at init.
public class SdkDeviceInfo {
    public static String imeiMd5;
    public static String imeiSha1;
    public static String imeiSha2;
    public static String userAgent;
    public static String oaid;
    public static String network;
}
