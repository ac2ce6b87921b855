/*
 * Detaches the float view from the manager's container and attaches it again, sized to the
 * manager's window bounds. It then reapplies the manager's saved float state and reschedules
 * handler message 1008 to arrive 500 ms later.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.ViewGroup;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import strings.protect.runtime.codec.decoder.StringDecoder2;

/**
 * 重新添加浮标视图
 */
public class ReattachViewRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;

    public ReattachViewRunnable(MiFloatManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1235, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The view is removed first because addView on a view that still has a parent throws
        // IllegalStateException, and the parent check below logs that case before the add.
        MiFloatManager.getContainer(manager).removeView(MiFloatManager.getFloatView(manager));
        // The layout size comes straight from the window bounds: bounds of 1080 by 1920 give the
        // float view a 1080x1920 layout.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                manager.windowBounds.width, manager.windowBounds.height);
        if (MiFloatManager.getFloatView(manager).getParent() != null) {
            Logger.error(MiFloatManager.getLogTag(), StringDecoder2.decode(new byte[]{}, 147));
        }
        MiFloatManager.getContainer(manager).addView(MiFloatManager.getFloatView(manager), params);
        // The saved state is reapplied after the new attach, so the view shows it in its new
        // layout.
        MiFloatManager.getFloatView(manager).applyState(MiFloatManager.getFloatState(manager));
        // Any pending 1008 is removed first, so repeated reattaches leave a single delayed 1008
        // timed from the latest run.
        MiFloatManager.getHandler(manager).removeMessages(1008);
        // 延迟500ms执行
        MiFloatManager.getHandler(manager).sendEmptyMessageDelayed(1008, 500);
    }
}
