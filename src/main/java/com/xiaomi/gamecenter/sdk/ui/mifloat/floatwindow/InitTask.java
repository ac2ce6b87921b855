/*
 * Initialises the float view with the manager's context and then shows it, both through
 * MiFloatManager.getInstance() rather than the manager field. Show runs only if init returned
 * without throwing, and any Throwable, including Errors, is caught and logged with its stack trace
 * so it does not escape run.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import protect.strings.codec.internal.StringDecoder.ManagerBase;

public class InitTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;

    public InitTask(MiFloatManager miFloatManager) {
        this.manager = miFloatManager;
    }

    @Override
    public void run() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1243, new Class[0], Void.TYPE).a) {
            return;
        }
        try {
            MiFloatManager.getInstance().initFloatView(MiFloatManager.getContext(this.manager));
            MiFloatManager.getInstance().showFloatView();
        } catch (Throwable th) {
            Logger.error(MiFloatManager.getTag(), ManagerBase.decode(new byte[]{}, 70) + Logger.getStackTraceString(th));
        }
    }
}
