// Stands in for the game data SDK: keeps the header and the reports it is handed, sends nothing.
package com.xiaomi.gamecenter.gamesdk.datasdk.datasdk;

import android.app.Application;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.HBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageBean;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class DataSDK {
    public static final List<PageBean> reports = new CopyOnWriteArrayList<PageBean>();
    private static HBean header = new HBean();
    private static HeaderProvider headerProvider;
    private static String traceId;

    public interface HeaderProvider {
        void updateHeader(HBean header);
    }

    public static void setLogEnabled(boolean enabled) {
    }

    public static void initHeader(HeaderProvider provider) {
        headerProvider = provider;
    }

    public static void initDataSDK(Application application, HBean hBean) {
        header = hBean;
    }

    public static void updataTraceId() {
        traceId = UUID.randomUUID().toString();
    }

    public static HBean getHeader() {
        if (headerProvider != null) {
            headerProvider.updateHeader(header);
        }
        return header;
    }

    public static void track(HBean hBean, PageBean report) {
        reports.add(report);
    }
}
