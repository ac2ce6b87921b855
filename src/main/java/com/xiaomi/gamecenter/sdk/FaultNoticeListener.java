/*
 * Logs the progress of the general notice request that FaultNoticeTask falls back to. It writes
 * one line when the request starts and one line with the raw result string, both under the
 * platform's shared log tag.
 */
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.notice.RequestListener;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import stringcodec.core.runtime.text.decode.StringDecoder;
import stringcodec.core.runtime.text.decode.StringDecoder2;

public class FaultNoticeListener extends RequestListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final FaultNoticeTask task;

    public FaultNoticeListener(FaultNoticeTask task) {
        this.task = task;
    }

    @Override
    public void onRequestStart() {
        // When the patch proxy reports the call as handled, the body is skipped so that a patched
        // implementation runs instead. The two callbacks use their own proxy indexes, 209 and 210.
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 209, new Class[0], void.class).a) {
            return;
        }
        Logger.log(MiCommplatform.TAG, StringDecoder2.decode(new byte[]{}, 52));
    }

    @Override
    public void onRequestResult(String result) {
        if (PatchProxy.a(new Object[]{result}, this, changeQuickRedirect, false, 210, new Class[]{String.class},
                void.class).a) {
            return;
        }
        Logger.log(MiCommplatform.TAG, StringDecoder.decode(new byte[]{}, 50) + result);
    }

}
