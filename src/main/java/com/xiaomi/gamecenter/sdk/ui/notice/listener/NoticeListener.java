/*
 * Callbacks that follow one NoticeConfig from arrival through display and clicks to dismissal; the
 * pull and display callbacks also carry a boolean telling whether that step happened.
 */
package com.xiaomi.gamecenter.sdk.ui.notice.listener;

import com.xiaomi.gamecenter.sdk.protocol.result.NoticeConfig;

public interface NoticeListener {
    void onNoticeReceived(NoticeConfig noticeConfig);

    void onNoticePulled(NoticeConfig noticeConfig, boolean isPull);

    void onNoticeConfirmed(NoticeConfig noticeConfig);

    void onNoticeDisplayed(NoticeConfig noticeConfig, boolean isDisplay);

    void onNoticeClicked(NoticeConfig noticeConfig);

    void onNoticeDetailClicked(NoticeConfig noticeConfig);

    void onNoticeDismissed(NoticeConfig noticeConfig);
}
