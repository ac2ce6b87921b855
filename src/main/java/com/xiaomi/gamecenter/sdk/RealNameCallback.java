/*
 * Connects the verification listener to a waiting thread. onSuccess writes true into slot 0 of the
 * shared array and releases the latch. onFailure only releases it, and closeProgress does nothing.
 * The waiter in RealNameChecker therefore returns false unless success was reported.
 */
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import java.util.concurrent.CountDownLatch;

public class RealNameCallback implements OnRealNameVerifyProcessListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final RealNameChecker owner;
    public final boolean[] result;
    public final CountDownLatch latch;

    public RealNameCallback(RealNameChecker owner, boolean[] result, CountDownLatch latch) {
        this.owner = owner;
        this.result = result;
        this.latch = latch;
    }

    @Override
    public void closeProgress() {

    }

    @Override
    public void onFailure() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 193, new Class[0], void.class).isSupported) {
            return;
        }
        latch.countDown();
    }

    @Override
    public void onSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 192, new Class[0], void.class).isSupported) {
            return;
        }
        // true is written before countDown, so the thread returning from await sees it.
        result[0] = true;
        latch.countDown();
    }
}
