/*
 * Logs a debug message when a broadcast with one of two decoded actions arrives, and ignores every
 * other action. ReceiverRegistrar registers one shared instance of this receiver for two actions.
 */
package com.xiaomi.onetrack.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.onetrack.util.Logger2;

import strings.guard.runtime.codec.impl.StringDecoder;
import strings.guard.runtime.codec.impl.StringDecoder2;

public final class ConnectivityReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Only these two actions produce a log line. The check below compares the action again to
        // choose which of two decoded messages is logged.
        if (action.equals(StringDecoder.decode(new byte[]{}, 132)) || action.equals(StringDecoder2.decode(new byte[]{}, 27))) {
            String d;
            if (action.equals(StringDecoder2.decode(new byte[]{}, 159))) {
                d = StringDecoder.decode(new byte[]{}, 107);
            } else {
                d = StringDecoder.decode(new byte[]{}, 54);
            }
            Logger2.debug(StringDecoder2.decode(new byte[]{}, 224), d);
        }
    }
}
