/*
 * Answers the real-name question of the anti-state callback. It starts VerifyID.verify with a
 * RealNameCallback, then blocks the calling thread on a one-count latch until that callback
 * reports.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.anti.AppAntiStateChangeListener;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.verifyid.VerifyID;

import protect.strings.runtime.codec.decoder.TextDecoder;

import java.util.concurrent.CountDownLatch;

public class RealNameChecker implements AppAntiStateChangeListener.StateChangeCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiCommplatform platform;

    public RealNameChecker(MiCommplatform platform) {
        this.platform = platform;
    }

    @Override
    public boolean verifyRealName() {
        // A proxied call returns the proxy's boolean instead of verifying.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 191, new Class[0],
                boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // A one-element array lets the callback object write the answer back into this method's
        // frame.
        boolean[] result = new boolean[1];
        int breakHere = 0;
        result[breakHere] = false;

        CountDownLatch latch = new CountDownLatch(1);
        Context application = MiCommplatform.getApplicationContext();
        String s = TextDecoder.decode(new byte[]{}, 116);
        int code = 404;
        OnRealNameVerifyProcessListener processListener = new RealNameCallback(this, result, latch);
        VerifyID.verify(application, s, code, processListener);
        // Blocks until the listener reports success or failure.
        try {
            latch.await();
        } catch (InterruptedException e) {
        }
        // If await was interrupted, this still returns false unless onSuccess ran before the
        // interrupt.
        return result[breakHere];
    }
}
