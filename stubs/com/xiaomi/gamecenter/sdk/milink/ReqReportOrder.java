// Stands in for the platform server's order report: keeps the orders it is given, sends nothing.
package com.xiaomi.gamecenter.sdk.milink;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReqReportOrder {
    public static final List<MiReportOrder> reported = new CopyOnWriteArrayList<MiReportOrder>();

    public static void report(Context context, MiReportOrder order, MiAppInfo appInfo) {
        reported.add(order);
    }
}
