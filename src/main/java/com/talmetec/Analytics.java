/*
 * Static entry points that keep no state of their own and forward each call, mostly one to one, to
 * the AdManager singleton; init2 and reportRawJson reach the PluginManager singleton instead. Any
 * order needed between calls comes from those managers, not from this class. Only reportRawJson,
 * getDeviceIds and submitEvent do work of their own: cleaning and redirecting event JSON, packing
 * a pair of values into a map, and turning a load result into 1 or 0. setProperty and setLogLevel
 * do nothing.
 */
package com.talmetec;

import sdk.base.core.text.codec.StringDecoder;
import sdk.base.core.text.codec.TextDecoder;
import app.core.startup.SdkBridge;
import app.display.cutout.util.Logger2;
import app.display.cutout.util.IntPair;
import app.display.cutout.util.DeviceInfo2;
import ad.manager.AdParams;
import ad.manager.PluginManager;
import ad.manager.AdInfo;
import ad.manager.AdManager;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class Analytics {

    public static void init2() {
        PluginManager.getInstance().init();
    }

    public static void setChannel(String channel) {
        AdManager.getAdManager().addAdInfo(channel);
    }

    public static void setUserId(String uid) {
        AdManager.getAdManager().loadAd(uid);
    }

    public static void setSessionId(String sessionId) {
        AdManager.getAdManager().handleAdMessage(sessionId);
    }

    public static void setUserGroup(String userGroup) {
        AdManager.getAdManager().reloadAd(userGroup);
    }

    /**
     * Does nothing; both arguments are ignored.
     */
    public static void setProperty(String p_key, String p_value) {

    }

    public static void setCounter(String key, int counter) {
        AdManager.getAdManager().onStatusChanged(key, counter);
    }

    /**
     * Returns the value from getAdStatus for this id unchanged.
     */
    public static int getEventCount(int countID) {
        return AdManager.getAdManager().getAdStatus(countID);
    }

    public static void setLogLevel(int levelType) {

    }


    public static void setToken(String token) {
        AdManager.getAdManager().notifyAdEvent(token);
    }

    public static void reportRawJson(int eventID, String eventJson) {
        // replaceAll reads the decoded string as a regular expression, not as literal text, and
        // every match is deleted.
        eventJson = eventJson.replaceAll(
                StringDecoder.decode(new byte[]{}, 181), "");
        eventJson = eventJson.replaceAll(
                TextDecoder.decode(new byte[]{}, 21), "");
        // The logged message uses the JSON after both removals, so it shows exactly the text that
        // is parsed next.
        String message = TextDecoder.decode(new byte[]{}, 181) + eventID + TextDecoder.decode(new byte[]{}, 7) + eventJson;
        Logger2.log(StringDecoder.decode(new byte[]{}, 243),
                message);
        AdInfo adInfo = null;
        // A parse failure is printed and adInfo stays null, so the cleaned JSON is dispatched
        // unchanged.
        try {
            JSONObject jsonObject = new JSONObject(eventJson);
            if (jsonObject.has(TextDecoder.decode(new byte[]{}, 55))) {
                adInfo = AdManager.getAdManager().getAdInfo(Integer.valueOf(jsonObject.getString(StringDecoder.decode(new byte[]{}, 110))));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // When a matching AdInfo is found, its stored event JSON replaces the incoming JSON
        // entirely; otherwise the cleaned JSON goes out with a null AdInfo.
        if (adInfo != null) {
            eventJson = adInfo.getEventJson();
        }
        PluginManager.getInstance().dispatchEvent(eventID, eventJson, adInfo);
    }

    public static void setEventEnabled(String eventId, boolean eventEnabled) {
        AdManager.getAdManager().toggleAdDisplay(eventId, eventEnabled);
    }

    public static HashMap<String, String> getDeviceIds() {
        // The two values come from DeviceInfo2 using the bridge's context and are stored as
        // strings under two keys, giving a map of at most two entries.
        IntPair intPair = DeviceInfo2.readDeviceIds(SdkBridge.instance().getContext());
        HashMap<String, String> deviceIds = new HashMap<>();
        String first = String.valueOf(intPair.getFirst());
        deviceIds.put(TextDecoder.decode(new byte[]{}, 151), first);
        String second = String.valueOf(intPair.getSecond());
        deviceIds.put(TextDecoder.decode(new byte[]{}, 201), second);
        return deviceIds;
    }


    public static int getSessionCount() {
        return AdManager.getAdManager().getLayoutModeCode();
    }


    /**
     * Returns 1 only when the string loads into AdParams and requestAdLoad accepts it; if loading
     * fails, 0 is returned without calling the manager.
     */
    public static int submitEvent(String eventString) {
        AdParams adParams = new AdParams();
        if (adParams.loadFrom(eventString)) {
            boolean result = AdManager.getAdManager().requestAdLoad(adParams);
            return result ? 1 : 0;
        }
        return 0;
    }


    public static void onExit() {
        AdManager.getAdManager().hideAdContainers();
    }


    public static void removeKey(String key) {
        AdManager.getAdManager().destroyAd(key);
    }


    public static void flush() {
        AdManager.getAdManager().updateContainerVisibility();
    }

}
