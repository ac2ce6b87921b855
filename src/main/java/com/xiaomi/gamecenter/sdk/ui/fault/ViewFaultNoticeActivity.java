/*
 * Gives ForceInterceptActivity its notice text by scanning the intent extras for a FaultInfo and
 * returning that object's message. It returns null when there are no extras or none holds a
 * FaultInfo.
 */
package com.xiaomi.gamecenter.sdk.ui.fault;

import android.os.Bundle;

import com.xiaomi.gamecenter.sdk.protocol.login.FaultInfo;
import com.xiaomi.gamecenter.sdk.ui.ForceInterceptActivity;

// Shows the platform's outage notice (the FaultInfo among the extras).
public class ViewFaultNoticeActivity extends ForceInterceptActivity {
    @Override
    protected String getNoticeText() {
        Bundle extras = getIntent().getExtras();
        // An empty set stands in for missing extras, so the loop simply does not run.
        for (String key : extras == null ? new java.util.HashSet<String>() : extras.keySet()) {
            if (extras.get(key) instanceof FaultInfo) {
                return ((FaultInfo) extras.get(key)).getMessage();
            }
        }
        return null;
    }
}
