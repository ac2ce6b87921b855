// Stand-in for the Umeng analytics SDK's MobclickAgent (not on Maven Central): keeps what it is given, sends nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

    public enum PageMode {
        AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL
    }

    /** One event as it was handed in. */
    public static class Event {
        public final String id;
        public final Map<String, ?> params;
        public final int value;

        public Event(String id, Map<String, ?> params, int value) {
            this.id = id;
            this.params = params;
            this.value = value;
        }
    }

    public static final List<Event> events = Collections.synchronizedList(new ArrayList<Event>());
    public static final List<String> pages = Collections.synchronizedList(new ArrayList<String>());
    public static PageMode pageMode = PageMode.AUTO;
    public static Context resumedContext;
    public static String profileProvider;
    public static String profileId;
    public static List<String> firstLaunchEvents;
    public static boolean killed;

    public static void onEvent(Context context, String eventId) {
        events.add(new Event(eventId, null, 0));
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> params) {
        events.add(new Event(eventId, params, 0));
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> params, int value) {
        events.add(new Event(eventId, params, value));
    }

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    /**
     * The real agent times a usage session between onResume and onPause; this stub only keeps the
     * context, which onPause clears again.
     */
    public static void onResume(Context context) {
        resumedContext = context;
    }

    public static void onPause(Context context) {
        resumedContext = null;
    }

    /**
     * The real agent saves its statistics data before the process dies; this stub only sets
     * killed.
     */
    public static void onKillProcess(Context context) {
        killed = true;
    }

    public static void onPageStart(String page) {
        pages.add(page);
    }

    public static void onPageEnd(String page) {
        pages.remove(page);
    }

    public static void onProfileSignIn(String id) {
        onProfileSignIn(null, id);
    }

    public static void onProfileSignIn(String provider, String id) {
        profileProvider = provider;
        profileId = id;
    }

    public static void onProfileSignOff() {
        profileProvider = null;
        profileId = null;
    }

    public static void setFirstLaunchEvent(Context context, List<String> list) {
        firstLaunchEvents = list;
    }
}
