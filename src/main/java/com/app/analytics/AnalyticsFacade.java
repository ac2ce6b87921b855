/*
 * Forwards analytics calls for levels, payments, purchases, item use, currency bonuses, page
 * views, profile sign-in and custom events to the PluginManager singleton through static one-line
 * methods. Each method looks up PluginManager.getInstance() on every call and keeps no state of
 * its own, so calls may come in any order the plugin accepts. Only the event-style methods also
 * read the current context from SdkRuntime.instance(), so SdkRuntime needs a context before those
 * are used.
 */
package com.app.analytics;

import com.sdk.plugin.PluginManager;

import app.core.framework.startup.runtime.SdkRuntime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public final class AnalyticsFacade {
    public static void setPlayerLevel2(int level) {
        PluginManager.getInstance().setPlayerLevel(level);
    }

    /**
     * Routes to the bonus overload that takes a numeric amount, while bonusItem reaches a
     * different overload chosen by its String first argument.
     */
    public static void bonusCurrency(double amount, int source) {
        PluginManager.getInstance().bonus(amount, source);
    }

    public static void recordPayment(double cash, String item, int count, double price, int source) {
        PluginManager.getInstance().pay(cash, item, count, price, source);
    }

    public static void finishLevel2(String level, String result) {
        PluginManager.getInstance().finishLevel(level, result);
    }

    public static void bonusItem(String item, int count, double price, int source) {
        PluginManager.getInstance().bonus(item, count, price, source);
    }

    public static void recordItemUse(String item, int count, double price) {
        PluginManager.getInstance().use(item, count, price);
    }

    public static void signInProfile(String id) {
        PluginManager.getInstance().profileSignIn(id);
    }

    /**
     * The params map is handed on as the same object, together with the runtime context.
     */
    public static void trackEventWithParams(String eventId, HashMap<String, String> params) {
        PluginManager.getInstance().event(SdkRuntime.instance().getContext(), eventId, params);
    }

    public static void trackFirstLaunchKeys(HashMap<String, String> params) {
        // Only the keys of params become first-launch event names and the values are ignored. A
        // null map throws NullPointerException here. The list follows HashMap iteration order
        // rather than insertion order, so {a=1, b=2} may yield [b, a].
        Set<String> keySet = params.keySet();
        ArrayList<String> events = new ArrayList<String>();
        events.addAll(keySet);
        PluginManager.getInstance().setFirstLaunchEvent(SdkRuntime.instance().getContext(), events);
    }

    public static void failLevel2(String level, String reason) {
        PluginManager.getInstance().failLevel(level, reason);
    }

    public static void trackEventValue(String eventId, HashMap<String, String> params, int value) {
        PluginManager.getInstance().eventValue(SdkRuntime.instance().getContext(), eventId, params, value);
    }

    public static void trackPageEnd(String page) {
        PluginManager.getInstance().onPageEnd(page);
    }

    public static void signInProfileWithName(String provider, String id) {
        PluginManager.getInstance().profileSignIn(provider, id);
    }

    public static void signOutProfile() {
        PluginManager.getInstance().profileSignOff();
    }

    public static void trackPageStart(String page) {
        PluginManager.getInstance().onPageStart(page);
    }

    public static void trackEvent(String eventId) {
        PluginManager.getInstance().event(SdkRuntime.instance().getContext(), eventId);
    }

    public static void recordPurchase(String item, int count, double price) {
        PluginManager.getInstance().buy(item, count, price);
    }

    public static void trackEventWithLabel(String eventId, String label) {
        PluginManager.getInstance().event(SdkRuntime.instance().getContext(), eventId, label);
    }

    public static void startLevel2(String level) {
        PluginManager.getInstance().startLevel(level);
    }

    /**
     * Selects the three-argument pay overload, which takes a coin amount instead of the item,
     * count and price that recordPayment sends.
     */
    public static void recordPaymentSimple(double cash, double coin, int source) {
        PluginManager.getInstance().pay(cash, coin, source);
    }
}
