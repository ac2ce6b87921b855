// Stands in for the platform's notice service: hands the notices a test puts in to the game's listener (no server here).
package com.xiaomi.gamecenter.sdk.notice;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.protocol.result.NoticeConfig;
import com.xiaomi.gamecenter.sdk.ui.notice.listener.NoticeListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NoticeManager {
    private static final NoticeManager instance = new NoticeManager();
    public final List<NoticeConfig> notices = new CopyOnWriteArrayList<NoticeConfig>();
    private NoticeListener noticeListener;

    public static NoticeManager getInstance() {
        return instance;
    }

    public void setNoticeListener(NoticeListener listener) {
        noticeListener = listener;
    }

    public void requestNotices(Context context, RequestListener listener) {
        listener.onRequestStart();
        for (NoticeConfig notice : notices) {
            if (noticeListener != null) {
                noticeListener.onNoticeReceived(notice);
            }
        }
        listener.onRequestResult(notices.toString());
    }
}
