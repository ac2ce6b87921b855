/*
 * Runnable that detaches the shared MiFloatManager.mFloatView from whatever parent holds it, logs
 * a debug line and marks the manager as not showing; it leaves pending handler messages and the
 * view's own state untouched.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ViewUtils;

import protect.text.text.codec.codec.StringDecoder;

/**
 * 隐藏浮标窗口任务
 */
public class FloatHideTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;

    public FloatHideTask(MiFloatManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1260, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ViewUtils.removeFromParent(MiFloatManager.mFloatView);
        Logger.debug(MiFloatManager.getTag(), StringDecoder.decode(new byte[]{}, 67));
        // Cleared after the removal so the flag matches the view; FloatShowTask sets it back to
        // true.
        MiFloatManager.setShowing(this.manager, false);
    }
}
