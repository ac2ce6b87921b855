/*
 * Holds an activity and a crash notice and passes both to MiCommplatform.access$500 when run, so
 * the call can be posted and run later.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.protocol.result.SdkInitResult;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class CrashNoticeTask implements Runnable{
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This is a strong reference, so the activity stays reachable until the task has run or been
     * dropped.
     */
    public final Activity activity;
    public final SdkInitResult.CrashNotice notice;

    public CrashNoticeTask(Activity activity, SdkInitResult.CrashNotice notice) {
        this.activity = activity;
        this.notice = notice;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 189, new Class[0], void.class).isSupported) {
            return;
        }
        MiCommplatform.access$500(activity, notice);
    }
}
