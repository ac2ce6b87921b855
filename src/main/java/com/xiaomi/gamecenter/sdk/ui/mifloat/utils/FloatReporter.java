package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

// The float ball's report settings from the server's init answer.
public class FloatReporter {
    private static final FloatReporter instance = new FloatReporter();
    private volatile String config;

    public static FloatReporter getInstance() {
        return instance;
    }

    public void update(String value) {
        config = value;
    }

    public String getConfig() {
        return config;
    }
}
