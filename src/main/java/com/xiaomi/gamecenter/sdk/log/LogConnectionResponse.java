package com.xiaomi.gamecenter.sdk.log;

// The log server's answer: HTTP status (-1 when it was not reached) and body.
public class LogConnectionResponse {
    private final int code;
    private final String body;

    public LogConnectionResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public String getBody() {
        return body;
    }

    public boolean isSuccess() {
        return code == 200;
    }
}
