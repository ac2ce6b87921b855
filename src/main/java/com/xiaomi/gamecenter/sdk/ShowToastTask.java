/*
 * Posted by MiMsgHandler.showToast. It looks up a string resource by a decoded name and shows it
 * as a toast, using the handler's context.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.UiUtils;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;

import protect.strings.runtime.codec.decoder.StringDecoder;

public class ShowToastTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiMsgHandler owner;

    public ShowToastTask(MiMsgHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 184, new Class[0], void.class).isSupported) {
            return;
        }
        try {
            Context context = owner.context;
            // Exceptions from the lookup or the toast are caught and logged at info level, so a
            // failure here is not thrown on the handler's thread.
            String answer = ResourceUtils.getString(context, StringDecoder.decode(new byte[]{}, 26));
            UiUtils.showToast(context, answer, 1);
        } catch (Exception e) {
            String tag = MiCommplatform.TAG;
            Logger.info(tag, Logger.getStackTraceString(e));
            return;
        }
    }
}
