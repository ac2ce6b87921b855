/*
 * Keeps the registered payment plugins in one shared list and forwards activity lifecycle calls to
 * each of them. On pay it picks the highest-priority initialized plugin to handle the request. The
 * listener from the latest pay call is stored and receives each result that reaches onPayResult,
 * which also passes the status and amount to the lifecycle PluginManager. When no plugin is ready,
 * the result is reported at once with status -2.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Application;

import com.plugin.or.PluginBase;
import com.sdk.plugin.PluginManager;

import app.core.startup.SdkBridge;
import app.display.cutout.util.MainHandler;
import sdk.core.base.runtime.config.ConfigProvider;
import sdk.pay.order.core.PayRequest;

import java.util.ArrayList;
import java.util.List;

/** The pay host: holds the channel plugins, routes each order to one and hands its result back. */
public class PaySdk {
    public static final String EVENT_LAUNCH = "launch";
    private static final PaySdk instance = new PaySdk();

    /**
     * Registration order is kept and duplicates are allowed; getPlugins returns this same list, so
     * edits made through it change routing.
     */
    private final List<PluginBase> plugins = new ArrayList<>();
    private PluginBase orderPlugin;
    private PayResultListener payResultListener;

    public static PaySdk getSdkInstance() {
        return instance;
    }

    public void register(PluginBase plugin) {
        plugins.add(plugin);
    }

    public List<PluginBase> getPlugins() {
        return plugins;
    }

    public void activityOnCreate(Activity activity) {
        for (PluginBase plugin : plugins) {
            // isSupported runs just before onCreate for each plugin, in registration order.
            plugin.isSupported(activity);
            plugin.onCreate(activity);
        }
    }

    public void activityOnResume(Activity activity) {
        for (PluginBase plugin : plugins) {
            plugin.onResume(activity);
        }
    }

    public void activityOnPause(Activity activity) {
        for (PluginBase plugin : plugins) {
            plugin.onPause(activity);
        }
    }

    public String getPayText(String key) {
        return ConfigProvider.getInstance().getString(key);
    }

    public void post(Runnable runnable) {
        MainHandler.post2(runnable);
    }

    // The game is leaving: the launch is reported to the analytics providers.
    public void reportLaunch() {
        PluginManager.getInstance().event(getApplication(), EVENT_LAUNCH);
    }

    // The order plugin is set up: it shows the order's channels to choose from.
    public void notifyOrderListener(PluginBase plugin) {
        orderPlugin = plugin;
    }


    /**
     * The first match in registration order wins; a plugin matches when either its version code or
     * its engine id equals code, and the result is null when none does.
     */
    public PluginBase findPluginByCode(int code) {
        for (PluginBase plugin : plugins) {
            if (plugin.getVersionCode() == code || plugin.getEngineId() == code) {
                return plugin;
            }
        }
        return null;
    }

    public Application getApplication() {
        return SdkBridge.instance().getApplication();
    }

    public void pay(Activity activity, PayRequest order, PayResultListener listener) {
        payResultListener = listener;
        PluginBase target = null;
        for (PluginBase plugin : plugins) {
            // The strict > keeps the earliest-registered plugin on a priority tie: initialized
            // priorities 2, 5, 5 pick the first 5.
            if (plugin.isInitialized() && (target == null || plugin.getPriority() > target.getPriority())) {
                target = plugin;
            }
        }
        if (target == null) {
            order.setPayStatus(-2);
            onPayResult(order);
            return;
        }
        target.handleRequest(activity, order);
    }

    public void onPayResult(PayParams order) {
        if (payResultListener != null) {
            payResultListener.onPayResult(order);
        }
        // Runs even when no listener is set, so the lifecycle manager sees every reported result.
        sdk.lifecycle.PluginManager.getInstance().onPayResult(order.getResultCode(), order.getAmount());
    }

    public interface PayResultListener {
        void onPayResult(PayParams order);
    }
}
