/*
 * Records a tracking count event, then reports one order through ReqReportOrder, using the
 * platform's static application context and app info.
 */
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;
import com.xiaomi.gamecenter.sdk.milink.ReqReportOrder;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;

import protect.strings.runtime.codec.decoder.StringDecoder;

public class ReportOrderTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiCommplatform platform;
    public final MiReportOrder order;

    public ReportOrderTask(MiCommplatform platform, MiReportOrder order) {
        this.platform = platform;
        this.order = order;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 190, new Class[0], void.class).isSupported) {
            return;
        }
        try {
            // The tracking event is sent before the report, so it is recorded even when the report
            // fails.
            OneTrackNumBean bean = new OneTrackNumBean.Builder()
                    .num(10000)
                    .eventType(StringDecoder.decode(new byte[]{}, 98))
                    .build();
            DataCollectFactory .getInstance().trackNum(bean);
            MiReportOrder orders = this.order;
            MiAppInfo appInfo = MiCommplatform.appInfo;
            // appInfo is read when the task runs, not when it is created.
            ReqReportOrder.report(MiCommplatform.sApplication, orders, appInfo);
        } catch (Throwable e) {
            return ;
        }
    }
}
