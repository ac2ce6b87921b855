/*
 * Reacts to two specific broadcast actions by logging and handing the action to a ConnectivityTask
 * on the TaskExecutor, so upload scheduling runs off the thread that delivers broadcasts.
 */
package com.xiaomi.onetrack.storage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.TaskExecutor;

import protection.runtime.core.text.decoder.ConfigParser;
import protection.runtime.core.text.decoder.StringDecoder;

public final class ConnectivityReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Only these two actions pass; any other action returns without queuing work.
        if (action.equals(StringDecoder.decode(new byte[]{}, 162)) || action.equals(StringDecoder.decode(new byte[]{}, 21))) {
            Logger2.log(ConfigParser.decode(new byte[]{}, 33), ConfigParser.decode(new byte[]{}, 241));
            TaskExecutor.execute(new ConnectivityTask(this, action));
        }
    }
}
