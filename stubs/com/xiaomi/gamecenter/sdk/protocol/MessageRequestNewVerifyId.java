// Stands in for the platform server's ID verification request: no server answers (null) unless a test sets the answer.
package com.xiaomi.gamecenter.sdk.protocol;

import android.content.Context;

public class MessageRequestNewVerifyId {
    public static String answer;
    public static String lastIdNumber;

    public MessageRequestNewVerifyId(Context context, String idNumber, String appId, String userId, String session,
            String openId) {
        lastIdNumber = idNumber;
    }

    public String execute() {
        return answer;
    }
}
