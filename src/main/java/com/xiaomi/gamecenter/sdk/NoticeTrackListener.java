/*
 * Reports the life cycle of each notice to the statistics collector. Every callback builds a
 * OneTrackEventBean keyed by a page name and the notice id and sends it through trackClick. The
 * received, pulled, displayed and confirmed callbacks also send a OneTrackNumBean whose number
 * encodes notice type and stage. DialogUtils.getNoticeType supplies the type: types 0, 1 and 2 map
 * to bases 200, 210 and 220, and the last digit marks the stage (0 received, 1 pulled, 2
 * displayed). Only onNoticeReceived starts a report session.
 */
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.protocol.result.NoticeConfig;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackEventBean;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.ui.notice.dialog.DialogUtils;
import com.xiaomi.gamecenter.sdk.ui.notice.listener.NoticeListener;
import com.xiaomi.gamecenter.sdk.utils.ReportData;

import stringcodec.core.runtime.text.decode.StringDecoder;
import stringcodec.core.runtime.text.decode.StringDecoder2;

public class NoticeTrackListener implements NoticeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiCommplatform platform;

    public NoticeTrackListener(MiCommplatform platform) {
        this.platform = platform;
    }

    @Override
    public void onNoticeReceived(NoticeConfig noticeConfig) {
        // This is the same patch-proxy guard as in every callback here; each callback has its own
        // index, from 201 to 207.
        if (PatchProxy.a(new Object[]{noticeConfig}, this, changeQuickRedirect, false, 202,
                new Class[]{NoticeConfig.class}, void.class).a) {
            return;
        }
        int noticeType = DialogUtils.getNoticeType(noticeConfig);
        Logger.log(MiCommplatform.TAG, StringDecoder2.decode(new byte[]{}, 141) + noticeConfig);
        // ReportData.startSession runs before both track calls in this method, and no other
        // callback in this class calls it.
        ReportData.startSession();
        String curpageEventName;
        int num;
        // For example, a type-1 notice gets the second event name and number 210. An unknown type
        // leaves the event name null and still reports -1. The pulled, displayed and confirmed
        // callbacks differ: they skip the number bean when the type is negative.
        switch (noticeType) {
            case 0:
                curpageEventName = StringDecoder2.decode(new byte[]{}, 16);
                num = 200;
                break;
            case 1:
                curpageEventName = StringDecoder.decode(new byte[]{}, 78);
                num = 210;
                break;
            case 2:
                curpageEventName = StringDecoder2.decode(new byte[]{}, 24);
                num = 220;
                break;
            default:
                curpageEventName = null;
                num = -1;
                break;
        }
        // The page name is fixed for this event; only the event name changes with the type.
        OneTrackEventBean eventBean = new OneTrackEventBean.Builder()
                .curpageName(StringDecoder2.decode(new byte[]{}, 113))
                .curpageId(noticeConfig.getNoticeId())
                .curpageEventName(curpageEventName).build();
        DataCollectFactory.getInstance().trackClick(eventBean);
        // The notice id is passed as the step, which ties the number to the notice it belongs to.
        OneTrackNumBean numBean = new OneTrackNumBean.Builder().num(num).step(noticeConfig.getNoticeId()).build();
        DataCollectFactory.getInstance().trackNum(numBean);
    }

    @Override
    public void onNoticePulled(NoticeConfig noticeConfig, boolean isPull) {
        if (PatchProxy.a(new Object[]{noticeConfig, new Byte(isPull ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 201, new Class[]{NoticeConfig.class, boolean.class}, void.class).a) {
            return;
        }
        // Pulled and not-pulled notices differ only in page name and status string; the notice id
        // and the trackClick call are shared.
        OneTrackEventBean.Builder builder = new OneTrackEventBean.Builder();
        String noticeStatus;
        if (isPull) {
            builder = builder.curpageName(StringDecoder.decode(new byte[]{}, 216));
            noticeStatus = StringDecoder.decode(new byte[]{}, 6);
        } else {
            builder = builder.curpageName(StringDecoder2.decode(new byte[]{}, 145));
            noticeStatus = StringDecoder.decode(new byte[]{}, 226);
        }
        OneTrackEventBean eventBean = builder.curpageId(noticeConfig.getNoticeId())
                .curpageEventName(noticeStatus).build();
        DataCollectFactory.getInstance().trackClick(eventBean);
        int noticeType = DialogUtils.getNoticeType(noticeConfig);
        // A negative type sends no number bean. A type above 2 still reaches the switch and
        // reports -1. For example, a pulled type-2 notice reports 221.
        if (noticeType > -1) {
            int culture;
            switch (noticeType) {
                case 0:
                    culture = 201;
                    break;
                case 1:
                    culture = 211;
                    break;
                case 2:
                    culture = 221;
                    break;
                default:
                    culture = -1;
                    break;
            }
            OneTrackNumBean numBean = new OneTrackNumBean.Builder().num(culture).step(noticeConfig.getNoticeId()).build();
            DataCollectFactory.getInstance().trackNum(numBean);
        }
    }

    @Override
    public void onNoticeConfirmed(NoticeConfig noticeConfig) {
        if (PatchProxy.a(new Object[]{noticeConfig}, this, changeQuickRedirect, false, 203,
                new Class[]{NoticeConfig.class}, void.class).a) {
            return;
        }
        // The page and event names here are fixed and do not depend on the notice type.
        OneTrackEventBean eventBean = new OneTrackEventBean.Builder()
                .curpageName(StringDecoder2.decode(new byte[]{}, 192))
                .curpageId(noticeConfig.getNoticeId())
                .curpageEventName(StringDecoder.decode(new byte[]{}, 55))
                .build();
        DataCollectFactory.getInstance().trackClick(eventBean);
        int noticeType = DialogUtils.getNoticeType(noticeConfig);
        // Every non-negative type reports the same number, 2020. Unlike the pulled and displayed
        // callbacks, this one does not tell types apart.
        if (noticeType > -1) {
            OneTrackNumBean numBean = new OneTrackNumBean.Builder()
                    .num(2020)
                    .step(noticeConfig.getNoticeId()).build();
            DataCollectFactory.getInstance().trackNum(numBean);
        }
    }

    @Override
    public void onNoticeDisplayed(NoticeConfig noticeConfig, boolean isDisplay) {
        if (PatchProxy.a(new Object[]{noticeConfig, new Byte(isDisplay ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 204, new Class[]{NoticeConfig.class, boolean.class}, void.class).a) {
            return;
        }
        OneTrackEventBean.Builder builder = new OneTrackEventBean.Builder();
        String noticeStatus;
        // isDisplay picks the page name and status the same way as onNoticePulled. The number
        // below uses the stage-2 suffix, so a type-0 notice reports 202.
        if (isDisplay) {
            builder = builder.curpageName(StringDecoder2.decode(new byte[]{}, 246));
            noticeStatus = StringDecoder.decode(new byte[]{}, 173);
        } else {
            builder = builder.curpageName(StringDecoder2.decode(new byte[]{}, 248));
            noticeStatus = StringDecoder2.decode(new byte[]{}, 177);
        }
        OneTrackEventBean eventBean = builder.curpageId(noticeConfig.getNoticeId())
                .curpageEventName(noticeStatus).build();
        DataCollectFactory.getInstance().trackClick(eventBean);
        int noticeType = DialogUtils.getNoticeType(noticeConfig);
        if (noticeType > -1) {
            int culture;
            switch (noticeType) {
                case 0:
                    culture = 202;
                    break;
                case 1:
                    culture = 212;
                    break;
                case 2:
                    culture = 222;
                    break;
                default:
                    culture = -1;
                    break;
            }
            OneTrackNumBean numBean = new OneTrackNumBean.Builder().num(culture).step(noticeConfig.getNoticeId()).build();
            DataCollectFactory.getInstance().trackNum(numBean);
        }
    }

    @Override
    public void onNoticeClicked(NoticeConfig noticeConfig) {
        if (PatchProxy.a(new Object[]{noticeConfig}, this, changeQuickRedirect, false, 205,
                new Class[]{NoticeConfig.class}, void.class).a) {
            return;
        }
        // Clicked, detail-clicked and dismissed events send only a page name and the notice id.
        // They carry no event name and no number bean.
        OneTrackEventBean eventBean = new OneTrackEventBean.Builder()
                .curpageName(StringDecoder2.decode(new byte[]{}, 216))
                .curpageId(noticeConfig.getNoticeId())
                .build();
        DataCollectFactory.getInstance().trackClick(eventBean);
    }

    @Override
    public void onNoticeDetailClicked(NoticeConfig noticeConfig) {
        if (PatchProxy.a(new Object[]{noticeConfig}, this, changeQuickRedirect, false, 206,
                new Class[]{NoticeConfig.class}, void.class).a) {
            return;
        }
        // Detail clicks get their own page name, so they can be told apart from plain clicks.
        OneTrackEventBean eventBean = new OneTrackEventBean.Builder()
                .curpageName(StringDecoder.decode(new byte[]{}, 254))
                .curpageId(noticeConfig.getNoticeId())
                .build();
        DataCollectFactory.getInstance().trackClick(eventBean);
    }

    @Override
    public void onNoticeDismissed(NoticeConfig noticeConfig) {
        if (PatchProxy.a(new Object[]{noticeConfig}, this, changeQuickRedirect, false, 207,
                new Class[]{NoticeConfig.class}, void.class).a) {
            return;
        }
        // Dismissal is tracked as a click event with its own page name and no type-based number.
        OneTrackEventBean eventBean = new OneTrackEventBean.Builder()
                .curpageName(StringDecoder2.decode(new byte[]{}, 146))
                .curpageId(noticeConfig.getNoticeId())
                .build();
        DataCollectFactory.getInstance().trackClick(eventBean);
    }
}
