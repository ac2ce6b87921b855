package com.xiaomi.gamecenter.sdk.ui.notice.dialog;

import com.xiaomi.gamecenter.sdk.protocol.result.NoticeConfig;

public class DialogUtils {
    // The dialog kind of a notice (0, 1 or 2), -1 for one no dialog shows.
    public static int getNoticeType(NoticeConfig config) {
        int type = config.getType();
        return type >= 0 && type <= 2 ? type : -1;
    }
}
