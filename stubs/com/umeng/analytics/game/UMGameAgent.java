// Stand-in for the Umeng game analytics agent (not on Maven Central): keeps what it is given, sends nothing.
package com.umeng.analytics.game;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class UMGameAgent {
    /** Each call as {method, arguments...}. */
    public static final List<List<Object>> calls = Collections.synchronizedList(new ArrayList<List<Object>>());
    public static Context context;
    public static int playerLevel;

    public static void init(Context ctx) {
        context = ctx;
    }

    public static void setPlayerLevel(int level) {
        playerLevel = level;
    }

    public static void startLevel(String level) {
        keep("startLevel", level);
    }

    public static void finishLevel(String level) {
        keep("finishLevel", level);
    }

    public static void failLevel(String level) {
        keep("failLevel", level);
    }

    public static void pay(double cash, double coin, int source) {
        keep("pay", cash, coin, source);
    }

    public static void pay(double cash, String item, int amount, double price, int source) {
        keep("pay", cash, item, amount, price, source);
    }

    public static void buy(String item, int amount, double price) {
        keep("buy", item, amount, price);
    }

    public static void use(String item, int amount, double price) {
        keep("use", item, amount, price);
    }

    public static void bonus(double coin, int source) {
        keep("bonus", coin, source);
    }

    public static void bonus(String item, int amount, double price, int source) {
        keep("bonus", item, amount, price, source);
    }

    private static void keep(Object... call) {
        calls.add(Arrays.asList(call));
    }
}
