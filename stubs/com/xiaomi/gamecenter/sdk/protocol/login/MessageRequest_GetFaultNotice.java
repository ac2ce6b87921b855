// Stands in for the platform server's outage-notice request: no server answers (null) unless a test sets the answer.
package com.xiaomi.gamecenter.sdk.protocol.login;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAppEntry;

public class MessageRequest_GetFaultNotice {
    public static FaultInfo answer;

    public MessageRequest_GetFaultNotice(Context context, MiAppEntry entry) {
    }

    public FaultInfo execute() {
        return answer;
    }
}
