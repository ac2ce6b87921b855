/*
 * Static front end to DataSDK reporting: it builds the report header, starts sessions and hands
 * each tracking request as a task object to one background HandlerThread. initSdk fills a fresh
 * HBean with OS, locale, time zone, device identifiers and version strings and passes it to
 * DataSDK.initDataSDK. startSession then renews the trace id, creates an empty page queue and
 * caches DataSDK's header. The track overloads pass null for the arguments they lack and end in a
 * method that posts TrackLogTask, TrackPageTask, TrackEventTask or TrackValueTask, so the work
 * runs off the caller's thread in posting order.
 */
package com.xiaomi.gamecenter.sdk.utils;

import android.app.Application;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.HBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;
import com.xiaomi.gamecenter.sdk.SdkDeviceInfo;
import com.xiaomi.gamecenter.sdk.log.DebugUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import protect.text.text.codec.codec.ManagerBase;

import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ReportData {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Built from Logger.TAG_PREFIX plus a decoded suffix; it also names workerThread, and because
     * it is declared first, static initialization sets it before the thread is created.
     */
    private static final String tag = Logger.TAG_PREFIX + ManagerBase.decode(new byte[]{}, 9);

    /**
     * Cached by startSession from DataSDK.getHeader and updated in place by fillHeader; it is null
     * until startSession has run, so refreshHeader needs a session first.
     */
    private static HBean header;
    /**
     * Current and previous page beans, written through setPage and setLastPage and read through
     * their getters.
     */
    private static PageBean page, lastPage;
    private static EventBean event;
    /**
     * Replaced by a new empty queue on each startSession, so after a new session this field no
     * longer points to pages queued earlier; null before the first session.
     */
    private static ConcurrentLinkedQueue<PageBean> pageQueue;

    /**
     * One background thread on which every posted track task runs, one at a time, in posting
     * order.
     */
    private static HandlerThread workerThread = new HandlerThread(tag);
    private static Handler workerHandler;

    private static String fuid;
    /**
     * Defaults to 2; startSession(int) overwrites it, and initSdk and fillHeader copy it into a
     * header.
     */
    private static int sdkType = 2;
    private static String channel;
    private static String appVersion;
    private static String deviceModel;

    static {
        // The thread must be started before getLooper, which returns null for a thread that is not
        // alive; this lets callers post as soon as the class is loaded.
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
    }

    /**
     * Stored as a decimal string; it reaches the header only when fillHeader next runs through
     * refreshHeader.
     */
    public static void setFuid(long fuid) {
        if (PatchProxy.proxy(new Object[]{new Long(fuid)}, null, changeQuickRedirect, true, 1707, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ReportData.fuid = String.valueOf(fuid);
    }

    /**
     * Any Throwable thrown while filling the header is printed and swallowed, and the finally
     * block still calls initDataSDK with whatever fields were set, so a failure partway through
     * still initializes the SDK, with a partial header.
     */
    public static void initSdk(Application application, String appId,
                               String jarVersion, String serviceVersion, String clientVersion) {
        if (PatchProxy.proxy(new Object[]{application, appId, jarVersion, serviceVersion, clientVersion}, null, changeQuickRedirect, true, 1708, new Class[]{Application.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A local header, separate from the static field of the same name; the static one is set
        // only later, by startSession, from DataSDK.getHeader.
        final HBean header = new HBean();
        try {
            DataSDK.setLogEnabled(DebugUtils.isDebug());
            DataSDK.initHeader(new ReportHeaderProvider());
            header.setSdkType(sdkType);
            header.setAndroid(android.os.Build.VERSION.RELEASE);

            OSUtils.ROM rom = OSUtils.getRom();
            // The OS string is the ROM enum name, then a decoded separator and the base version if
            // that is not negative, then another decoded separator and the version if it is not
            // null; for example, a base version of -1 and a null version leave only the name.
            header.setOs(rom.name() +
                    (rom.getBaseVersion() < 0 ? "" : ManagerBase.decode(new byte[]{}, 211) + rom.getBaseVersion()) +
                    (rom.getVersion() != null ? ManagerBase.decode(new byte[]{}, 7) + rom.getVersion() : ""));

            Configuration config = application.getResources().getConfiguration();
            // Language and country come from the application's configuration locale; the time zone
            // is the default zone's short standard-time name, since the daylight flag passed is
            // false.
            Locale locale = config.locale;
            header.setLang(locale.getLanguage());
            header.setRegion(locale.getCountry());
            TimeZone defaultTimeZone = TimeZone.getDefault();
            String timeZone = defaultTimeZone.getDisplayName(false, TimeZone.SHORT);
            header.setTimeZone(timeZone);

            header.setImeiMd5(SdkDeviceInfo.imeiMd5);
            header.setImeiSha1(SdkDeviceInfo.imeiSha1);
            header.setImeiSha2(SdkDeviceInfo.imeiSha2);

            header.setUa(SdkDeviceInfo.userAgent);
            header.setOaid(SdkDeviceInfo.oaid);

            header.setDevAppId(appId);
            header.setSdkJarVersion(jarVersion);
            header.setSdkServiceVersion(serviceVersion);
            header.setClientVersion(clientVersion);

            Logger.info(tag, ManagerBase.decode(new byte[]{}, 206) + application);
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            try {
                // Runs even after a failure above; any Exception thrown here is printed rather
                // than passed to the caller.
                DataSDK.initDataSDK(application, header);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts a session by renewing the trace id in DataSDK, replacing the page queue and
     * re-reading the header; this overload also replaces sdkType, which fillHeader then copies
     * into the header.
     */
    public static void startSession(int sdkType) {
        if (PatchProxy.proxy(new Object[]{new Integer(sdkType)}, null, changeQuickRedirect, true, 1710, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        DataSDK.updataTraceId();
        pageQueue = new ConcurrentLinkedQueue<PageBean>();
        header = DataSDK.getHeader();
        ReportData.sdkType = sdkType;
    }

    /**
     * Same steps as startSession(int), but the current sdkType is kept.
     */
    public static void startSession() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1709, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DataSDK.updataTraceId();
        pageQueue = new ConcurrentLinkedQueue<PageBean>();
        header = DataSDK.getHeader();
    }

    /**
     * Stamps the cached header with the current time in milliseconds, the network from
     * SdkDeviceInfo, fuid and sdkType; header must be non-null.
     */
    private static void fillHeader() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1715, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        header.setLocalTime(System.currentTimeMillis());
        header.setNetwork(SdkDeviceInfo.network);
        header.setFuid(fuid);
        header.setSdkType(sdkType);
    }

    /**
     * These setters return their argument, so a caller can assign the bean and use it in one
     * expression.
     */
    public static EventBean setEvent(EventBean ev) {
        ReportData.event = ev;
        return ev;
    }

    public static PageBean setPage(PageBean pg) {
        ReportData.page = pg;
        return pg;
    }

    public static PageBean setLastPage(PageBean pg) {
        ReportData.lastPage = pg;
        return pg;
    }

    /**
     * The second argument is isfullscreen, not a tab; it goes to the seven-argument trackLog with
     * the tab and every other value null.
     */
    public static void trackLog(String curpageEventId, String isfullscreen) {
        if (PatchProxy.proxy(new Object[]{curpageEventId, isfullscreen}, null, changeQuickRedirect, true, 1729, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        trackLog(curpageEventId, null, isfullscreen, null, null, null, null);
    }

    /**
     * Forwards the tab as well and ends in the seven-argument trackLog, so it posts a
     * TrackLogTask.
     */
    public static void sendLog(String curpageEventId, String scurpageEventTab, String isfullscreen) {
        if (PatchProxy.proxy(new Object[]{curpageEventId, scurpageEventTab, isfullscreen}, null, changeQuickRedirect, true, 1730, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        trackLog(curpageEventId, scurpageEventTab, isfullscreen, null, null, null, null);
    }

    /**
     * This three-argument form routes to trackPage rather than trackLog, with isfullscreen in
     * trackPage's pageTab position, so it posts a TrackPageTask.
     */
    public static void trackLog(String curpageEventId, String scurpageEventTab, String isfullscreen) {
        if (PatchProxy.proxy(new Object[]{curpageEventId, scurpageEventTab, isfullscreen}, null, changeQuickRedirect, true, 1723, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        trackPage(curpageEventId, scurpageEventTab, isfullscreen, null, null, null, null);
    }

    /**
     * Also posts a TrackPageTask; clientTimestamp moves to the last position and isfullscreen
     * lands in pageTab.
     */
    public static void trackLog(String curpageEventId, String scurpageEventTab, String clientTimestamp, String isfullscreen) {
        if (PatchProxy.proxy(new Object[]{curpageEventId, scurpageEventTab, clientTimestamp, isfullscreen}, null, changeQuickRedirect, true, 1725, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        trackPage(curpageEventId, scurpageEventTab, isfullscreen, null, null, null, clientTimestamp);
    }

    /**
     * Adds a null item list and delegates to the eight-argument trackLog.
     */
    public static void trackLog(String curpageEventId, String scurpageEventTab, String isfullscreen, String refccurpageId, String eventId, String eventVal, String clientTimestamp) {
        if (PatchProxy.proxy(new Object[]{curpageEventId, scurpageEventTab, isfullscreen, refccurpageId, eventId, eventVal, clientTimestamp}, null, changeQuickRedirect, true, 1716, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        trackLog(curpageEventId, scurpageEventTab, isfullscreen, refccurpageId, eventId, eventVal, clientTimestamp, null);
    }

    public static void trackLog(final String curpageEventId, final String scurpageEventTab, final String isfullscreen, final String refccurpageId, final String eventId, final String eventVal, final String clientTimestamp, final List<ItemBean> itemList) {
        if (PatchProxy.proxy(new Object[]{curpageEventId, scurpageEventTab, isfullscreen, refccurpageId, eventId, eventVal, clientTimestamp, itemList}, null, changeQuickRedirect, true, 1717, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // post returns at once; the task runs later on workerThread, after any tasks posted
        // earlier.
        workerHandler.post(new TrackLogTask(curpageEventId, scurpageEventTab, isfullscreen, refccurpageId, eventId, eventVal, clientTimestamp, itemList));
    }

    /**
     * This one-argument form goes through trackLog rather than the page path, so it posts a
     * TrackLogTask with page as curpageEventId.
     */
    public static void trackPage(String page) {
        if (PatchProxy.proxy(new Object[]{page}, null, changeQuickRedirect, true, 1731, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        trackLog(page, null, null, null, null, null, null);
    }

    /**
     * pageTab is passed in the third position, so pageref is null.
     */
    public static void trackPage(String page, String pageTab) {
        if (PatchProxy.proxy(new Object[]{page, pageTab}, null, changeQuickRedirect, true, 1728, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        trackPage(page, null, pageTab, null, null, null, null);
    }

    public static void trackPage(String page, String pageref, String pageTab, String pageVal) {
        if (PatchProxy.proxy(new Object[]{page, pageref, pageTab, pageVal}, null, changeQuickRedirect, true, 1724, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        trackPage(page, pageref, pageTab, pageVal, null, null, null);
    }

    public static void trackPage(String page, String pageref, String pageTab) {
        if (PatchProxy.proxy(new Object[]{page, pageref, pageTab}, null, changeQuickRedirect, true, 1722, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        trackPage(page, pageref, pageTab, null, null, null, null);
    }

    /**
     * pageref and pageTab go straight into the seven-argument trackEvent, where they fill the
     * curpageEventId and eventId positions.
     */
    public static void trackEvent(String page, String pageref, String pageTab, String pageVal) {
        if (PatchProxy.proxy(new Object[]{page, pageref, pageTab, pageVal}, null, changeQuickRedirect, true, 1721, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        trackEvent(page, pageref, pageTab, pageVal, null, null, null);
    }

    public static void trackEvent(String page, String curpageEventId, String eventId, String eventVal, String refTab, String refVal, String clientTimestamp) {
        if (PatchProxy.proxy(new Object[]{page, curpageEventId, eventId, eventVal, refTab, refVal, clientTimestamp}, null, changeQuickRedirect, true, 1711, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        trackEvent(page, curpageEventId, eventId, eventVal, refTab, refVal, clientTimestamp, null);
    }

    public static void trackEvent(String page, String pageref, String pageTab) {
        if (PatchProxy.proxy(new Object[]{page, pageref, pageTab}, null, changeQuickRedirect, true, 1720, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        trackEvent(page, pageref, pageTab, null, null, null, null);
    }

    /**
     * pageTab lands in the eventId position of the seven-argument trackEvent.
     */
    public static void trackEvent(String page, String pageTab) {
        if (PatchProxy.proxy(new Object[]{page, pageTab}, null, changeQuickRedirect, true, 1719, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        trackEvent(page, null, pageTab, null, null, null, null);
    }

    /**
     * This one-argument form posts a TrackPageTask through trackPage, not a TrackEventTask.
     */
    public static void trackEvent(String page) {
        if (PatchProxy.proxy(new Object[]{page}, null, changeQuickRedirect, true, 1727, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        trackPage(page, null, null, null, null, null, null);
    }

    /**
     * Also goes to trackPage, posting a TrackPageTask that carries the item list.
     */
    public static void trackEvent(String page, List<ItemBean> itemList) {
        if (PatchProxy.proxy(new Object[]{page, itemList}, null, changeQuickRedirect, true, 1726, new Class[]{String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        trackPage(page, null, null, null, null, null, null, itemList);
    }

    /**
     * pageTab is passed in the eventId position, together with the item list, to the
     * eight-argument trackEvent.
     */
    public static void trackEvent(String page, String pageTab, List<ItemBean> itemList) {
        if (PatchProxy.proxy(new Object[]{page, pageTab, itemList}, null, changeQuickRedirect, true, 1718, new Class[]{String.class, String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        trackEvent(page, null, pageTab, null, null, null, null, itemList);
    }

    public static void trackPage(String page, String pageref, String pageTab, String pageVal, String refTab, String refVal, String clientTimestamp) {
        // Holds the class lock around both the proxy check and the nested call; the nested
        // trackPage takes the same lock again, which Java monitors allow on the same thread.
        synchronized (ReportData.class) {
            if (PatchProxy.proxy(new Object[]{page, pageref, pageTab, pageVal, refTab, refVal, clientTimestamp}, null, changeQuickRedirect, true, 1713, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            trackPage(page, pageref, pageTab, pageVal, refTab, refVal, clientTimestamp, null);
        }
    }

    public static void trackPage(final String page, final String pageref, final String pageTab, final String pageVal, final String refTab, final String refVal, final String clientTimestamp, final List<ItemBean> itemList) {
        synchronized (ReportData.class) {
            if (PatchProxy.proxy(new Object[]{page, pageref, pageTab, pageVal, refTab, refVal, clientTimestamp, itemList}, null, changeQuickRedirect, true, 1714, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, List.class}, Void.TYPE).isSupported) {
                return;
            }
            // The lock serializes these posts with those of trackEvent(type, key, value); the
            // trackLog and other trackEvent paths post without taking it.
            workerHandler.post(new TrackPageTask(page, pageref, pageTab, pageVal, refTab, refVal, clientTimestamp, itemList));
        }
    }

    /**
     * Posts a TrackValueTask that carries a numeric value with a type and a key; the long is boxed
     * only for the proxy call.
     */
    public static void trackEvent(String type, String key, long value) {
        synchronized (ReportData.class) {
            if (PatchProxy.proxy(new Object[]{type, key, new Long(value)}, null, changeQuickRedirect, true, 1732, new Class[]{String.class, String.class, Long.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            workerHandler.post(new TrackValueTask(value, type, key));
        }
    }

    /**
     * Public entry to fillHeader; it runs on the caller's thread rather than being posted to the
     * worker.
     */
    public static void refreshHeader() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1733, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ReportData.fillHeader();
    }

    public static void trackEvent(String page, String curpageEventId, String eventId, String eventVal, String refTab, String refVal, String clientTimestamp, List<ItemBean> itemList) {
        if (PatchProxy.proxy(new Object[]{page, curpageEventId, eventId, eventVal, refTab, refVal, clientTimestamp, itemList}, null, changeQuickRedirect, true, 1712, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }

        // Posts a TrackEventTask with all eight values; every trackEvent overload except the
        // one-argument, (page, itemList) and value forms ends here.
        workerHandler.post(new TrackEventTask(page, curpageEventId, eventId, eventVal, refTab, refVal, clientTimestamp, itemList));
    }

    /**
     * Returns the header cached by the last startSession, or null if no session has started.
     */
    public static HBean getHeader() {
        return header;
    }

    public static PageBean getPage() {
        return page;
    }

    public static PageBean getLastPage() {
        return lastPage;
    }

    /**
     * Raw-typed access to the current session's queue; it is null before startSession, and a
     * reference kept across a new session still points to the old queue.
     */
    public static ConcurrentLinkedQueue getPageQueue() {
        return pageQueue;
    }

    public static EventBean getEvent() {
        return event;
    }

    public static String getTag() {
        return tag;
    }


}
