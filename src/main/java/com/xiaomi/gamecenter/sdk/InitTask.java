/*
 * Passes the context and app info to AsyncInitUtils.init, then calls MiCommplatform.access$300 on
 * the platform, but only when HyUtils reports availability for the static sApplication.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.utils.AsyncInitUtils;
import com.xiaomi.gamecenter.sdk.utils.HyUtils;

public class InitTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Context context;
    public final MiAppInfo info;
    public final MiCommplatform platform;

    public InitTask(MiCommplatform platform, Context context, MiAppInfo info) {
        this.platform = platform;
        this.context = context;
        this.info = info;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 185, new Class[0], void.class).isSupported) {
            return;
        }
        AsyncInitUtils.init(this.context, this.info);
        // Availability is checked against the statically held application context, not the context
        // passed in. SdkInitTask makes the same check after a successful init.
        Context hyLibPlugin = MiCommplatform.sApplication;
        boolean h = HyUtils.isAvailable(hyLibPlugin);
        if (h) {
            MiCommplatform commplat = this.platform;
            MiCommplatform.access$300(commplat);
        }
    }
}
