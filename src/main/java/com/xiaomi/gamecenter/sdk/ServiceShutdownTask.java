/*
 * Shuts down the SDKConnection singleton while holding MiCommplatform.serviceLock, with a log line
 * before and after.
 */
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import protect.strings.runtime.codec.decoder.StringDecoder;
import protect.strings.runtime.codec.decoder.TextDecoder;

public class ServiceShutdownTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiCommplatform platform;
    
    public ServiceShutdownTask(MiCommplatform platform) {
        this.platform = platform;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 188, new Class[0], void.class).isSupported) {
            return;
        }
        // Holding serviceLock keeps this shutdown from interleaving with any other block
        // synchronized on the same lock.
        synchronized (MiCommplatform.serviceLock) {
            String TAG = MiCommplatform.TAG;
            Logger.info(TAG, TextDecoder.decode(new byte[]{}, 30));
            // If shutdown throws, the second log line is skipped and the exception leaves run.
            SDKConnection.getInstance().shutdown();
            Logger.info(TAG, StringDecoder.decode(new byte[]{}, 202));
        }
    }
}
