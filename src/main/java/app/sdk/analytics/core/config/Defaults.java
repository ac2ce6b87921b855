package app.sdk.analytics.core.config;

/** 统计 SDK 的默认配置 */
public class Defaults {
    // 上报地址，设置中没有时使用
    public static String SERVER_URL = "";
}
