/*
 * Parses the verification answer: code is required, so a missing code throws JSONException, while
 * minor falls back to false and token to an empty string when absent.
 */
package com.xiaomi.gamecenter.sdk.verifyid;

import org.json.JSONException;
import org.json.JSONObject;

// The server's answer to an ID verification.
public class MessageVerifyId {
    private final int code;
    private final boolean minor;
    private final String token;

    public MessageVerifyId(JSONObject json) throws JSONException {
        code = json.getInt("code");
        minor = json.optBoolean("minor");
        token = json.optString("token");
    }

    public int getCode() {
        return code;
    }

    public boolean isMinor() {
        return minor;
    }

    public String getToken() {
        return token;
    }
}
