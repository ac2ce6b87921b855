/*
 * Registers the shared ConnectivityReceiver with a context for two decoded broadcast actions. init
 * does this once: it keeps the application context and registers from a TaskExecutor task, guarded
 * by the static instance field. register registers right away on the calling thread on every call,
 * without that guard.
 */
package com.xiaomi.onetrack.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.xiaomi.onetrack.util.TaskExecutor;

import strings.guard.runtime.codec.impl.StringDecoder;
import strings.guard.runtime.codec.impl.StringDecoder2;

public class ReceiverRegistrar {
    /**
     * Non-null after the first init, after which later init calls do nothing.
     */
    private static ReceiverRegistrar instance;
    private static final String logTag = StringDecoder2.decode(new byte[]{}, 135);
    /**
     * One receiver object is shared by every registration made through this class.
     */
    private static BroadcastReceiver receiver = new ConnectivityReceiver();

    private ReceiverRegistrar(Context context) {
        // Registering on the application context keeps the receiver from being tied to the
        // lifetime of the caller's Activity.
        final Context applicationContext = context.getApplicationContext();
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                registerReceiver(applicationContext);
            }
        });
    }

    private static void registerReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringDecoder2.decode(new byte[]{}, 83));
        intentFilter.addAction(StringDecoder.decode(new byte[]{}, 146));
        context.registerReceiver(receiver, intentFilter);
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new ReceiverRegistrar(context);
        }
    }

    public static void register(Context context) {
        registerReceiver(context);
    }
}
