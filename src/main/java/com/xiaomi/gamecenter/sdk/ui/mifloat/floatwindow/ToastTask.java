/*
 * Shows a long toast with a fixed message using the manager's context; duration 1 is
 * Toast.LENGTH_LONG. Toast.makeText needs a thread with a Looper, so the task has to run on one,
 * such as the main thread.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.widget.Toast;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import protect.strings.codec.internal.StringDecoder.StringDecoder2;

public class ToastTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;

    public ToastTask(MiFloatManager miFloatManager) {
        this.manager = miFloatManager;
    }

    @Override
    public void run() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1244, new Class[0], Void.TYPE).a) {
            return;
        }
        Toast.makeText(MiFloatManager.getContext(this.manager), StringDecoder2.decode(new byte[]{}, 50), 1).show();
    }
}
