/*
 * Tears down the manager's menu: it releases the menu root view and the menu window, clears the
 * current view and marks the manager as not attached. When built with resetFloatView true it also
 * refreshes the float view, and a float view that is still showing is restored. An Exception from
 * any step is logged with its stack trace and ends the run, so the steps after it are skipped.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewUtils;

import protect.strings.codec.internal.StringDecoder.ManagerBase;

public class ResetTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;
    /**
     * Fixed at construction; false leaves the float view unrefreshed, though a showing view is
     * still restored.
     */
    public final boolean resetFloatView;

    public ResetTask(MiFloatManager miFloatManager, boolean isResetFloatView) {
        this.manager = miFloatManager;
        this.resetFloatView = isResetFloatView;
    }

    @Override
    public void run() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1242, new Class[0], Void.TYPE).a) {
            return;
        }
        try {
            FloatViewUtils.release(MiFloatManager.getMenuRootView(this.manager));
            FloatViewUtils.release(MiFloatManager.getMenuWindow(this.manager));
            MiFloatManager.setCurrentView(this.manager, null);
            MiFloatManager.setAttached(this.manager, false);
            if (this.resetFloatView) {
                MiFloatManager.refreshFloatView(this.manager);
            }
            if (MiFloatManager.isFloatViewShowing(this.manager)) {
                MiFloatManager.mFloatView.restore();
            }
        } catch (Exception e) {
            Logger.error(MiFloatManager.getTag(), ManagerBase.decode(new byte[]{}, 198) + Logger.getStackTraceString(e));
        }
    }
}
