/*
 * Fetches the game's current fault notice and either shows it in a dedicated activity or, when
 * there is none, falls back to the general notice request. run builds an app entry from the stored
 * app info and executes the fault-notice request. On a zero code it starts the viewer activity
 * from the current top activity, passing the notice and the entry as extras. Any exception on this
 * path is caught and only its message is logged, so a failure never escapes the runnable.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Intent;

import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.entry.MiAppEntry;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.notice.NoticeManager;
import com.xiaomi.gamecenter.sdk.protocol.login.FaultInfo;
import com.xiaomi.gamecenter.sdk.protocol.login.MessageRequest_GetFaultNotice;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.fault.ViewFaultNoticeActivity;

import stringcodec.core.runtime.text.decode.StringDecoder;
import stringcodec.core.runtime.text.decode.StringDecoder2;

public class FaultNoticeTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiCommplatform platform;
    public final MiAppInfo info;

    public FaultNoticeTask(MiCommplatform platform, MiAppInfo info) {
        this.platform = platform;
        this.info = info;
    }

    @Override
    public void run() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 208, new Class[0], void.class).a) {
            return;
        }
        try {
            MiAppEntry entry = new MiAppEntry(info);
            // From here on the local named info shadows the field; the field is read only in the
            // line above, to build the entry.
            FaultInfo info = new MessageRequest_GetFaultNotice(MiCommplatform.getApplicationContext(), entry).execute();
            Logger.log(MiCommplatform.TAG, StringDecoder2.decode(new byte[]{}, 102) + info);
            // A null result or any nonzero code counts as no fault notice. In that case the
            // regular notices are requested instead, with a listener that only logs.
            if (info == null || info.getCode() != 0) {
                NoticeManager.getInstance().requestNotices(MiCommplatform.sApplication, new FaultNoticeListener(this));
                return;
            }
            // If there is no top activity, the exception raised here or on launch is caught below
            // and only its message is logged.
            Intent intent = new Intent(MiAntiSDK.getTopActivity(), ViewFaultNoticeActivity.class);
            intent.putExtra(StringDecoder2.decode(new byte[]{}, 0), info);
            intent.putExtra(StringDecoder.decode(new byte[]{}, 64), entry);
            MiAntiSDK.getTopActivity().startActivity(intent);
        } catch (Exception e) {
            Logger.logError(MiCommplatform.TAG, e.getMessage());
        }
    }
}
