/*
 * Covers the program's start and screen handover. The manifest application starts the SDK, the
 * launcher passes to the game screen after the splash duration, and a consent-first config holds
 * the native start until the agreement is accepted. It also holds two helpers other test classes
 * call. resetProcess stops the pay channel's poller and clears singletons, stores, native flags
 * and cached strings, so each test acts as a fresh process. idleMainLooper runs the main looper
 * for a set time without letting a thrown exception end the run.
 */
package app.core.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import app.config.view.RemoteConfig;
import app.ui.dialog.PaySdk;
import app.display.cutout.util.KvStore;
import app.display.cutout.util.SharedPrefs;
import app.registry.SingletonBase;

import com.game.GameActivity;
import com.nativesdk.NativeBridge;
import com.nornerel.XiaomiPaymentHelper;
import com.splash.SplashActivity;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

import com.valvatec.AgreementDialogActivity;

import core.app.ManagerBase;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class LifecycleBridgeTest {

    // the program's start as a config that asks for privacy consent first
    public static class ConsentFirstApplication extends LocaleResolver {
        @Override
        public void attachBaseContext(Context context) {
            // Set before super.attachBaseContext so the start already sees the consent request.
            RemoteConfig.getInstance().setShowPreview(true);
            super.attachBaseContext(context);
        }
    }

    // each test is a new process: no singletons or stores left from the one before
    @After
    public void endProcess() {
        resetProcess();
    }

    public static void resetProcess() {
        // the pay channel's poller thread would die with the process: stop it before its late callback lands on the
        // next test's main looper
        XiaomiPaymentHelper channel =
                (XiaomiPaymentHelper) PaySdk.getSdkInstance().findPluginByCode(XiaomiPaymentHelper.CHANNEL_ID);
        // Null when no pay channel was installed, and then there is no poller to stop.
        if (channel != null) {
            channel.payPollExecutor.shutdownNow();
            try {
                // Waits up to 1 s; reset goes on even if the poller has not ended by then.
                channel.payPollExecutor.awaitTermination(1, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Catching InterruptedException clears the interrupt flag, so it is set again for
                // the caller.
                Thread.currentThread().interrupt();
            }
        }
        // Clearing the registry drops every SingletonBase instance at once; singletons with their
        // own instance field are nulled one by one below.
        SingletonBase.Registry.instances.clear();
        RemoteConfig.instance = null;
        KvStore.prefs = null;
        SharedPrefs.prefs = null;
        // Native state lives in static fields, so each is put back to its start value by hand.
        NativeBridge.resetNative();
        NativeBridge.started = false;
        NativeBridge.initialized = false;
        NativeBridge.foreground = 0;
        NativeBridge.cachedConfig = null;
        NativeBridge.cachedToken = null;
        NativeBridge.localId = null;
        // Plugins are cleared last because the pay channel lookup above needs them.
        PaySdk.getSdkInstance().getPlugins().clear();
    }

    // runs the main looper for the given time; what is thrown on it goes to the default handler and the looper
    // goes on, as the crash handler's main-looper guard does on a device
    public static void idleMainLooper(Duration duration) {
        // The end is fixed once so a retry after an exception only runs the remaining time: with
        // 4000 ms asked and a throw at 1500 ms, 2500 ms are left.
        long end = SystemClock.uptimeMillis() + duration.toMillis();
        while (true) {
            try {
                // idleFor stops at the first exception a task throws, and the loop then resumes
                // with what remains of the duration.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(end - SystemClock.uptimeMillis()));
                return;
            } catch (RuntimeException e) {
                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
            }
        }
    }

    @Test
    public void applicationFromManifestStartsTheSdk() {
        Application application = RuntimeEnvironment.getApplication();
        assertTrue(application instanceof LocaleResolver);
        // The bridge holds the same Application object the test runner created.
        assertSame(application, SdkBridge.getInstance().getApplication());
        assertTrue(RemoteConfig.getInstance().loaded);
        // no consent asked for: the native side starts with the application
        assertTrue(SdkBridge.getInstance().isInitialized());
        assertTrue(NativeBridge.started);
    }

    @Test
    public void launcherHandsOverToTheGameScreen() {
        Application application = RuntimeEnvironment.getApplication();
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        // Idling for exactly the splash duration is enough for the delayed start of the game
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(RemoteConfig.getInstance().getSplashDuration()));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());

        // The splash is paused before the game screen is built and stopped and destroyed only
        // after, so the bridge sees the game resume while the splash is still alive.
        splash.pause();
        ActivityController<GameActivity> gameScreen = Robolectric.buildActivity(GameActivity.class, next).setup();
        GameActivity game = gameScreen.get();
        splash.stop().destroy();
        assertSame(game, SdkBridge.getInstance().getActivity());
        assertTrue(SdkBridge.getInstance().isResumed());
        // The resumed game screen counts as 1 in the foreground count.
        assertEquals(1, NativeBridge.foreground);

        // a closed game screen is no longer handed out as the host of dialogs
        gameScreen.pause().stop().destroy();
        assertNull(SdkBridge.getInstance().getActivity());
    }

    @Test
    @Config(application = ConsentFirstApplication.class)
    public void privacyGateHoldsTheNativeStartUntilConsent() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // 5 s is longer than the 3000 ms default splash duration, so without the gate the game
        // screen would already have been started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(SdkBridge.getInstance().isInitialized());
        assertFalse(NativeBridge.started);
        assertEquals(AgreementDialogActivity.class.getName(),
                shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());

        // Calling the agreement listener's onAccept directly starts the native side at once,
        // before any looper idling.
        ManagerBase.getInstance(splash.get()).listener.onAccept();
        assertTrue(NativeBridge.started);
        // After consent the splash still waits its duration before starting the game screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(RemoteConfig.getInstance().getSplashDuration()));
        assertEquals(GameActivity.class.getName(),
                shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
