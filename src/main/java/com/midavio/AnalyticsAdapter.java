/*
 * Maps AnalyticsBase callbacks onto the SessionTracker singleton, and each forwarding method makes
 * one call on it. Application and activity lifecycle hooks start, resume, pause and flush the
 * tracker's session. Level progress becomes numbered events, and the event overloads pass through
 * one another into trackEvents. Methods for purchases, profiles, rewards, payments, player level,
 * timed events, debug mode and OpenGL are empty and record nothing.
 */
package com.midavio;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.sdk.analytics.AnalyticsBase;
import app.analytics.session.SessionTracker;

import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

public class AnalyticsAdapter extends AnalyticsBase {

    @Override
    public void applicationAttachBaseContext(Application app) {
        // Initialises the tracker with the Application before any other call reaches it.
        SessionTracker.getInstance().init(app);
    }

    @Override
    public void applicationOnCreate(Application app) {
        SessionTracker.getInstance().recordFirstLaunch();
    }

    @Override
    public void onCreate(Activity activity) {
        // Activity creation calls the tracker's onResume, and activity resume only calls
        // ensureStartTime.
        SessionTracker.getInstance().onResume();
    }

    @Override
    public void onResume(Activity activity) {
        SessionTracker.getInstance().ensureStartTime();
    }

    @Override
    public void onPause(Activity activity) {
        SessionTracker.getInstance().onPause();
    }

    @Override
    public void onDestroy(Activity activity) {
        SessionTracker.getInstance().flushPending();
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public boolean init(Context context) {
        // Sends cached data and always reports success by returning true.
        SessionTracker.getInstance().sendCached();
        return true;
    }

    @Override
    public void setAccountId(String id) {
        // The account id is stored through saveReferrer.
        SessionTracker.getInstance().saveReferrer(id);
    }

    @Override
    public void profileSignIn(String id) {
    }

    @Override
    public void profileSignIn(String provider, String id) {
    }

    @Override
    public void profileSignOff() {
    }

    @Override
    public void buy(String item, int count, double price) {
    }

    @Override
    public void use(String item, int count, double price) {
    }

    @Override
    public void bonus(String item, int count, double amount, int reason) {
    }

    @Override
    public void bonus(double amount, int reason) {
    }

    @Override
    public void pay(double amount, String item, int count, double itemPrice, int channel) {
    }

    @Override
    public void pay(double amount, double itemPrice, int count) {
    }

    @Override
    public void startLevel(String level) {
        // Level events use the codes 0 for start, 1 for finish and -1 for fail. A start passes an
        // empty string as the detail.
        SessionTracker.getInstance().trackEvent(0, level, "");
    }

    @Override
    public void finishLevel(String level, String status) {
        SessionTracker.getInstance().trackEvent(1, level, status);
    }

    @Override
    public void failLevel(String level, String reason) {
        SessionTracker.getInstance().trackEvent(-1, level, reason);
    }

    @Override
    public void setPlayerLevel(int level) {
    }

    @Override
    public void event(Context context, String eventId) {
        // Passes an empty label, so the event is recorded with an empty map.
        event(context, eventId, "");
    }

    @Override
    public void event(Context context, String eventId, String label) {
        HashMap<String, String> map = new HashMap<>();
        // A non-empty label is stored under the event id as its key. For example, event(ctx,
        // "open", "menu") records the map {open=menu}.
        if (!TextUtils.isEmpty(label)) {
            map.put(eventId, label);
        }
        event(context, eventId, map);
    }

    @Override
    public void event(Context context, String eventId, HashMap<String, String> params) {
        // Copies the String map into an Object-valued map because trackEvents takes Map<String,
        // Object>.
        HashMap<String, Object> map = new HashMap<>();
        map.putAll(params);
        trackEvents(eventId, map);
    }

    @Override
    public void eventValue(Context context, String eventId, HashMap<String, String> params, int duration) {
    }

    @Override
    public void trackCommonParameter(Map<String, Object> params) {
        SessionTracker.getInstance().addExtras(params);
    }

    @Override
    public void trackCustomParameter(String param) {
        // The custom parameter is passed to the tracker's setChannel.
        SessionTracker.getInstance().setChannel(param);
    }

    /**
     * Static entry point shared by all the event overloads. It can also be called without an
     * adapter instance.
     */
    public static void trackEvents(String name, Map<String, Object> data) {
        SessionTracker.getInstance().recordEvent(name, data);
    }

    @Override
    public void setDebugMode(boolean enabled) {
    }

    @Override
    public void setOpenGLContext(GL10 gl) {
    }
}
