/*
 * Drives the app's SDK parts through two startup stages and then forwards activity callbacks to
 * them. initSdk, for the attachBaseContext stage, sets up the preference stores, attaches
 * SdkBridge, PluginManager and AdManager, builds the shared services list from four registries
 * plus LifecycleServiceImpl, and gives each service its preload and attach calls. initApplication,
 * for onCreate, installs the crash handler, runs the managers' onCreate hooks, registers two pay
 * channels, calls each service and registers ActivityForwarder. SdkBridge.init and
 * PluginManager.init run only from the callback given to SdkBridge.whenPrivacyAgreed.
 * initApplication and the forwarder read the list that initSdk builds, so initSdk has to run
 * first.
 */
package app.core.startup;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;

import com.app.modules.ModuleRegistry;
import com.nornerel.XiaomiPaymentHelper;
import com.order.pay.OrderPayPlugin;
import com.sdk.plugin.PluginManager;
import com.z.sdk.SocialManager;
import com.app.services.ServiceRegistry;
import com.evrarix.PluginRegistry;
import com.valnelix.ProviderRegistry;

import ad.manager.AdManager;
import ad.mimo.init.MiMoAdController;
import app.diagnostics.CrashHandler;
import app.ui.dialog.PaySdk;
import app.display.cutout.util.KvStore;
import app.display.cutout.util.Logger2;
import app.display.cutout.util.SharedPrefs;
import sdk.core.base.common.service.lifecycle.LifecycleService;
import sdk.lifecycle.LifecycleServiceImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The program's start: sets up the stores, hands the application hooks to the SDK parts,
 * forwards the activity lifecycle to them and starts the native side once privacy allows it.
 */
public final class LifecycleBridge {
    static final String TAG = "LifecycleBridge";
    /**
     * Shared and unsynchronized: loadServices fills it, and both init stages and every
     * ActivityForwarder callback iterate it in insertion order.
     */
    public static final List<LifecycleService> services = new ArrayList<>();

    // The registries would be found by scanning the dex files; there is none here, so they are listed.
    static void loadServices() {
        // Clearing first makes a repeated call rebuild the list instead of adding every service a
        // second time.
        services.clear();
        List<HashMap<Class, SparseArray<Object>>> registries = new ArrayList<>();
        registries.add(new ModuleRegistry().getServices());
        registries.add(new ServiceRegistry().getServices());
        registries.add(new PluginRegistry().getProviders());
        registries.add(new ProviderRegistry().getProviders());
        // No duplicates are removed: an object listed under several interfaces or in several
        // registries is added once per appearance, so its hooks run that many times.
        for (HashMap<Class, SparseArray<Object>> registry : registries) {
            for (SparseArray<Object> impls : registry.values()) {
                for (int i = 0; i < impls.size(); i++) {
                    // Only implementations that are LifecycleService instances are kept; anything
                    // else in the registries is skipped.
                    if (impls.valueAt(i) instanceof LifecycleService) {
                        services.add((LifecycleService) impls.valueAt(i));
                    }
                }
            }
        }
        // @ServiceImpl classes
        services.add(new LifecycleServiceImpl());
    }

    // attachBaseContext: no Activity exists yet
    public static void initSdk(Application application, Context context) {
        // KvStore.init does nothing once prefs is set, and falls back to the given context while
        // no application context exists yet.
        SharedPrefs.init(application);
        KvStore.init(application);
        // SdkBridge is attached before PluginManager and AdManager in this stage.
        SdkBridge.getInstance().applicationAttachBaseContext(application, context);
        PluginManager.getInstance().applicationAttachBaseContext(application);
        // the ad network's source; the ad config that named it is lost
        if (!AdManager.adClassNames.contains(MiMoAdController.class.getName())) {
            AdManager.adClassNames.add(MiMoAdController.class.getName());
        }
        AdManager.getAdManager().applicationAttachBaseContext(application, context);
        // The list is built only here, so initApplication and ActivityForwarder see no services
        // unless initSdk ran first.
        loadServices();
        for (LifecycleService service : services) {
            // Only RuntimeException is caught; when preload throws, that service's attach call is
            // skipped and the loop goes on with the next service.
            try {
                service.preload();
                service.onApplicationAttachBaseContext(application, context);
            } catch (RuntimeException e) {
                // a service that fails does not stop the start
                Logger2.e(TAG, e.toString());
            }
        }
    }

    /**
     * Second stage, for Application.onCreate; it replaces any earlier default uncaught-exception
     * handler with CrashHandler before the other onCreate hooks run.
     */
    public static void initApplication(Application application) {
        // The crash handler's main-looper guard (CrashHandler.install) would take over the host's own looper here.
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler.getInstance());
        // The managers' onCreate order here is SdkBridge, AdManager, then PluginManager.
        SdkBridge.getInstance().applicationOnCreate(application);
        AdManager.getAdManager().applicationOnCreate(application);
        PluginManager.getInstance().applicationOnCreate(application);
        // the pay channels; their list came from a lost config
        PaySdk.getSdkInstance().register(new XiaomiPaymentHelper());
        // ActivityForwarder is registered later, so PaySdk already holds both channels when its
        // first activity call arrives.
        PaySdk.getSdkInstance().register(new OrderPayPlugin());
        // Same guard as in initSdk: onApplicationCreate then init3, and if the first throws, init3
        // is skipped for that service only.
        for (LifecycleService service : services) {
            try {
                service.onApplicationCreate(application);
                service.init3(application);
            } catch (RuntimeException e) {
                Logger2.e(TAG, e.toString());
            }
        }
        // Set after the services' create hooks, so those hooks still run with whatever level was
        // in force before.
        StartupHelper.setLogLevel(1);
        // Registered only after every service got onApplicationCreate; each further call of
        // initApplication adds another forwarder, so every callback would then be delivered twice.
        application.registerActivityLifecycleCallbacks(new ActivityForwarder());
        // Both strings are ignored; the callback only starts SdkBridge.init and
        // PluginManager.init, which therefore wait until SdkBridge invokes it.
        SdkBridge.getInstance().whenPrivacyAgreed(new SdkBridge.PairCallback() {
            @Override
            public void onPair(String data1, String data2) {
                SdkBridge.getInstance().init();
                PluginManager.getInstance().init(application);
            }
        });
    }

    /**
     * Fans each lifecycle step out to the managers and then to every service in list order. Unlike
     * the init loops these have no try/catch, so a service that throws stops the services after it
     * and the exception reaches the framework.
     */
    public static final class ActivityForwarder implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Create order: SdkBridge, AdManager, PluginManager, SocialManager, PaySdk, then the
            // services.
            SdkBridge.getInstance().activityOnCreate(activity);
            AdManager.getAdManager().activityOnCreate(activity);
            PluginManager.getInstance().onCreate(activity);
            SocialManager.getInstance().activityOnCreate(activity);
            PaySdk.getSdkInstance().activityOnCreate(activity);
            for (LifecycleService service : services) {
                service.onActivityCreate(activity);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Start reaches only SocialManager; no other manager and no service gets a start call.
            SocialManager.getInstance().activityonStart(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Resume follows the same order as create, ending with the services.
            SdkBridge.getInstance().activityOnResume(activity);
            AdManager.getAdManager().activityOnResume(activity);
            PluginManager.getInstance().onResume(activity);
            SocialManager.getInstance().activityOnResume(activity);
            PaySdk.getSdkInstance().activityOnResume(activity);
            for (LifecycleService service : services) {
                service.onActivityResume(activity);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Pause follows the same order as create and resume.
            SdkBridge.getInstance().activityOnPause(activity);
            AdManager.getAdManager().activityOnPause(activity);
            PluginManager.getInstance().onPause(activity);
            SocialManager.getInstance().activityOnPause(activity);
            PaySdk.getSdkInstance().activityOnPause(activity);
            for (LifecycleService service : services) {
                service.onActivityPause(activity);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Stop, like start, reaches only SocialManager.
            SocialManager.getInstance().activityOnStop(activity);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            // Only SocialManager is given the state bundle to save into.
            SocialManager.getInstance().activityOnSaveInstanceState(activity, outState);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Destroy leaves out PaySdk, which gets no destroy call from here.
            SdkBridge.getInstance().activityOnDestroy(activity);
            AdManager.getAdManager().activityOnDestroy(activity);
            PluginManager.getInstance().onDestroy(activity);
            SocialManager.getInstance().activityOnDestroy(activity);
            for (LifecycleService service : services) {
                service.onActivityDestroy(activity);
            }
        }
    }
}
