/*
 * Fans analytics and lifecycle calls out to a fixed list of three providers built in the
 * constructor. Each instance method loops over the providers in insertion order and passes along
 * the same arguments, so one call reaches every provider. getInstance lazily builds one shared
 * dispatcher under the class lock. init records in inited whether any provider's init succeeded,
 * and isPluginUsable exposes that flag. The flag stays false until init has run.
 */
package com.sdk.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.midavio.AnalyticsAdapter;
import com.talvetro.AnalyticsEventReporter;
import com.zj.zfb.UmengAnalytics;

import app.sdk.analytics.AnalyticsBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** 统计插件分发: 把生命周期和统计调用转给每个统计插件 */
public class PluginManager {
    /**
     * Set on the first getInstance call. The field is public, so assigning it directly skips the
     * lazy creation.
     */
    public static PluginManager instance;
    /**
     * Providers receive each forwarded call in this list order. The list is public, so any entry
     * added or removed elsewhere changes every fan-out.
     */
    public ArrayList<AnalyticsBase> providers = new ArrayList<AnalyticsBase>();
    /**
     * Written only by init.
     */
    public boolean inited;

    public PluginManager() {
        // 插件列表原来自配置，这里固定注册
        providers.add(new AnalyticsAdapter());
        // Providers are registered in the constructor, so each new PluginManager starts with these
        // three.
        providers.add(new AnalyticsEventReporter());
        providers.add(new UmengAnalytics());
    }

    /**
     * synchronized makes the null check and the creation one step, so threads racing on the first
     * call still share one instance.
     */
    public static synchronized PluginManager getInstance() {
        if (instance == null) {
            instance = new PluginManager();
        }
        return instance;
    }

    /**
     * Calling this creates the instance if it does not exist yet. It then answers false until init
     * has found a usable provider.
     */
    public static boolean isPluginUsable() {
        return getInstance().inited;
    }

    /** 退出游戏: 关闭界面，插件经生命周期收到 onPause/onDestroy */
    public static void onGameExit(Activity activity) {
        // A null activity makes this method a no-op, and no provider is called from here.
        if (activity != null) {
            activity.finish();
        }
    }

    public void applicationAttachBaseContext(Application app) {
        for (AnalyticsBase provider : providers) {
            provider.applicationAttachBaseContext(app);
        }
    }

    public void applicationOnCreate(Application app) {
        for (AnalyticsBase provider : providers) {
            provider.applicationOnCreate(app);
        }
    }

    public void init(Context context) {
        boolean usable = false;
        for (AnalyticsBase provider : providers) {
            // This OR does not short-circuit, so every provider's init runs even after one has
            // returned true. One success is enough. Example: results false, true, false give
            // usable = true.
            usable |= provider.init(context);
        }
        // The flag is assigned after the loop. A later init in which every provider fails sets
        // inited back to false.
        inited = usable;
    }

    public void onCreate(Activity activity) {
        for (AnalyticsBase provider : providers) {
            provider.onCreate(activity);
        }
    }

    public void onResume(Activity activity) {
        for (AnalyticsBase provider : providers) {
            provider.onResume(activity);
        }
    }

    public void onPause(Activity activity) {
        for (AnalyticsBase provider : providers) {
            provider.onPause(activity);
        }
    }

    public void onDestroy(Activity activity) {
        for (AnalyticsBase provider : providers) {
            provider.onDestroy(activity);
        }
    }

    /**
     * The call is passed to every provider unfiltered, whatever requestCode it carries.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (AnalyticsBase provider : providers) {
            provider.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void onPageStart(String page) {
        for (AnalyticsBase provider : providers) {
            provider.onPageStart(page);
        }
    }

    public void onPageEnd(String page) {
        for (AnalyticsBase provider : providers) {
            provider.onPageEnd(page);
        }
    }

    public void profileSignIn(String id) {
        for (AnalyticsBase provider : providers) {
            provider.profileSignIn(id);
        }
    }

    /**
     * Here provider is the string argument being forwarded; the loop variable is named item so it
     * does not hide it.
     */
    public void profileSignIn(String provider, String id) {
        for (AnalyticsBase item : providers) {
            item.profileSignIn(provider, id);
        }
    }

    public void profileSignOff() {
        for (AnalyticsBase provider : providers) {
            provider.profileSignOff();
        }
    }

    public void event(Context context, String eventId) {
        for (AnalyticsBase provider : providers) {
            provider.event(context, eventId);
        }
    }

    public void event(Context context, String eventId, String label) {
        for (AnalyticsBase provider : providers) {
            provider.event(context, eventId, label);
        }
    }

    /**
     * The same map instance goes to each provider in turn, so a provider that changes it changes
     * what the later providers see.
     */
    public void event(Context context, String eventId, HashMap<String, String> params) {
        for (AnalyticsBase provider : providers) {
            provider.event(context, eventId, params);
        }
    }

    /**
     * Like event with params, but it also carries an int value to every provider.
     */
    public void eventValue(Context context, String eventId, HashMap<String, String> params, int value) {
        for (AnalyticsBase provider : providers) {
            provider.eventValue(context, eventId, params, value);
        }
    }

    public void setFirstLaunchEvent(Context context, List<String> events) {
        for (AnalyticsBase provider : providers) {
            provider.setFirstLaunchEvent(context, events);
        }
    }

    /**
     * buy, use and the item form of bonus each forward an item name, a count and a unit price
     * unchanged.
     */
    public void buy(String item, int count, double price) {
        for (AnalyticsBase provider : providers) {
            provider.buy(item, count, price);
        }
    }

    public void use(String item, int count, double price) {
        for (AnalyticsBase provider : providers) {
            provider.use(item, count, price);
        }
    }

    public void bonus(String item, int count, double price, int source) {
        for (AnalyticsBase provider : providers) {
            provider.bonus(item, count, price, source);
        }
    }

    /**
     * This bonus overload carries only an amount and a source, with no item.
     */
    public void bonus(double amount, int source) {
        for (AnalyticsBase provider : providers) {
            provider.bonus(amount, source);
        }
    }

    public void startLevel(String level) {
        for (AnalyticsBase provider : providers) {
            provider.startLevel(level);
        }
    }

    public void finishLevel(String level, String result) {
        for (AnalyticsBase provider : providers) {
            provider.finishLevel(level, result);
        }
    }

    public void failLevel(String level, String reason) {
        for (AnalyticsBase provider : providers) {
            provider.failLevel(level, reason);
        }
    }

    public void setPlayerLevel(int level) {
        for (AnalyticsBase provider : providers) {
            provider.setPlayerLevel(level);
        }
    }

    /**
     * This pay overload carries an item purchase. The two-number overload below carries cash and
     * coin amounts only.
     */
    public void pay(double cash, String item, int count, double price, int source) {
        for (AnalyticsBase provider : providers) {
            provider.pay(cash, item, count, price, source);
        }
    }

    public void pay(double cash, double coin, int source) {
        for (AnalyticsBase provider : providers) {
            provider.pay(cash, coin, source);
        }
    }
}
