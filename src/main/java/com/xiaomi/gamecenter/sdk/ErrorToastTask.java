/*
 * Shows a short toast with a decoded text, using the context of the SdkInitTask that created it.
 * SdkInitTask posts it to the main handler when init answers with code 1549.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.widget.Toast;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import protect.strings.runtime.codec.decoder.StringDecoder;

public class ErrorToastTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final SdkInitTask owner;

    public ErrorToastTask(SdkInitTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 187, new Class[0], void.class).isSupported) {
            return;
        }
        Context context = owner.context;
        String xxcc = StringDecoder.decode(new byte[]{}, 136);
        // 0 is Toast.LENGTH_SHORT.
        int breakxxcc = 0;
        Toast.makeText(context, xxcc, breakxxcc).show();
    }
}
