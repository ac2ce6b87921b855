package com.xiaomi.gamecenter.sdk.protocol.login;

import java.io.Serializable;

// A service outage notice; code 0 means there is one to show.
public class FaultInfo implements Serializable {
    private final int code;
    private final String message;

    public FaultInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "FaultInfo{" + code + ", " + message + "}";
    }
}
