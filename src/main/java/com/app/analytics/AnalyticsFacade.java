package com.app.analytics;

import com.sdk.plugin.PluginManager;

import app.core.framework.startup.runtime.SdkRuntime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public final class AnalyticsFacade {
    public static void setPlayerLevel2(int i) {
        PluginManager.getInstance().setPlayerLevel(i);
    }

    public static void bonusCurrency(double d, int i) {
        PluginManager.getInstance().bonus(d, i);
    }

    public static void recordPayment(double d, String str, int i, double d2, int i2) {
        PluginManager.getInstance().pay(d, str, i, d2, i2);
    }

    public static void finishLevel2(String str, String str2) {
        PluginManager.getInstance().finishLevel(str, str2);
    }

    public static void bonusItem(String str, int i, double d, int i2) {
        PluginManager.getInstance().bonus(str, i, d, i2);
    }

    public static void recordItemUse(String str, int i, double d) {
        PluginManager.getInstance().use(str, i, d);
    }

    public static void signInProfile(String str) {
        PluginManager.getInstance().profileSignIn(str);
    }

    public static void trackEventWithParams(String str, HashMap<String, String> hashMap) {
        PluginManager.getInstance().event(SdkRuntime.instance().getContext(), str, hashMap);
    }

    public static void trackFirstLaunchKeys(HashMap<String, String> hashMap) {
        Set<String> keySet = hashMap.keySet();
        ArrayList<String> arrayList = new ArrayList<String>();
        arrayList.addAll(keySet);
        PluginManager.getInstance().setFirstLaunchEvent(SdkRuntime.instance().getContext(), arrayList);
    }

    public static void failLevel2(String str, String str2) {
        PluginManager.getInstance().failLevel(str, str2);
    }

    public static void trackEventValue(String str, HashMap<String, String> hashMap, int i) {
        PluginManager.getInstance().eventValue(SdkRuntime.instance().getContext(), str, hashMap, i);
    }

    public static void trackPageEnd(String str) {
        PluginManager.getInstance().onPageEnd(str);
    }

    public static void signInProfileWithName(String str, String str2) {
        PluginManager.getInstance().profileSignIn(str, str2);
    }

    public static void signOutProfile() {
        PluginManager.getInstance().profileSignOff();
    }

    public static void trackPageStart(String str) {
        PluginManager.getInstance().onPageStart(str);
    }

    public static void trackEvent(String str) {
        PluginManager.getInstance().event(SdkRuntime.instance().getContext(), str);
    }

    public static void recordPurchase(String str, int i, double d) {
        PluginManager.getInstance().buy(str, i, d);
    }

    public static void trackEventWithLabel(String str, String str2) {
        PluginManager.getInstance().event(SdkRuntime.instance().getContext(), str, str2);
    }

    public static void startLevel2(String str) {
        PluginManager.getInstance().startLevel(str);
    }

    public static void recordPaymentSimple(double d, double d2, int i) {
        PluginManager.getInstance().pay(d, d2, i);
    }
}
