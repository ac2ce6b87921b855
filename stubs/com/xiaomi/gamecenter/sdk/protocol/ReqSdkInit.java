// Stands in for the platform server's SDK init request: no server answers (null) unless a test sets the answer.
package com.xiaomi.gamecenter.sdk.protocol;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAppEntry;

import org.json.JSONObject;

public class ReqSdkInit {
    public static JSONObject answer;

    public ReqSdkInit(Context context, MiAppEntry entry) {
    }

    public JSONObject execute() {
        return answer;
    }
}
