/*
 * Collects class literals for 63 of the app's classes into one array, among them this document's
 * feedback screen, exit dialog and analytics reporter. Each entry needs a matching import. The
 * array is an instance field, so the literals are evaluated each time a ClassRegistry is
 * constructed. Evaluating a class literal loads its class but does not run its static
 * initializers, so building the array triggers no setup code in the listed classes. The class
 * declares no methods, and the array is its only member.
 */
package com.seltalor;

import com.ad.AdBanner;
import com.valvatec.AgreementDialogActivity;
import com.talvetro.AnalyticsEventReporter;
import com.midavio.AnalyticsAdapter;
import com.app.analytics.AnalyticsFacade;
import com.app.feedback.FeedbackActivity;
import com.appinfo.AppInfo;
import com.browser.BrowserActivity;
import com.callback.CallbackHolder;
import com.camera.CameraActivity;
import com.chat.ChatActivity;
import com.component.ComponentRegistry;
import app.diagnostics.CrashHandler;
import com.download.DownloadService;
import com.daltarix.ExitDialogActivity;
import com.game.GameActivity;
import com.handler.HandlerRegistry;
import image.cache.ImageLoader;
import com.jni.JniBridge;
import com.listener.ListenerHolder;
import com.login.LoginActivity;
import com.logreceiver.LogReceiver;
import com.app.modules.ModuleRegistry;
import app.core.startup.NativeBridge;
import com.game.log.NativeLog;
import com.nativelog.NativeLogBridge;
import com.telnotix.ykbdjb;
import com.network.NetworkMonitor;
import com.notification.NotificationClickReceiver;
import com.order.pay.OrderPayPlugin;
import com.pay.alipay.AlipayHelper;
import com.nornerel.XiaomiPaymentHelper;
import com.permission.PermissionActivity;
import com.plugin.or.PluginBase;
import com.sdk.plugin.PluginManager;
import com.evrarix.PluginRegistry;
import com.profile.ProfileActivity;
import com.valnelix.ProviderRegistry;
import com.push.PushReceiver;
import com.account.RegisterActivity;
import com.reward.RewardActivity;
import com.scan.ScanActivity;
import com.sdk.manager.SdkManager;
import com.zalvovan.module.SdkModule;
import app.core.startup.SdkBridge;
import com.app.services.ServiceRegistry;
import com.settings.SettingsActivity;
import com.share.ShareActivity;
import com.shop.ShopActivity;
import com.bellevan.SignUpActivity;
import com.z.sdk.SocialManager;
import com.splash.SplashActivity;
import com.ad.adapter.SplashAdapter;
import com.startup.StartupReporter;
import com.g.xg.StubTracker;
import com.bexmpo.TaskLaunchActivity;
import com.tracker.AnalyticsTracker;
import com.unity.sdk.UnitySdkActivity;
import com.update.UpdateActivity;
import com.video.VideoActivity;
import com.webshell.WebActivity;
import com.webchrome.WebChromeHelper;
import com.sollazo.WebViewActivity;

/**
 * Holds no state beyond the array and has only the implicit no-argument constructor, so a caller
 * gets the list by creating an instance and reading clzz directly.
 */
public class ClassRegistry {

    /**
     * Uses the raw Class type, so elements carry no type parameter and mix activities, receivers,
     * services and helper classes. Entries are unique, and their order has no effect within this
     * class. If any listed class is absent at run time, constructing a ClassRegistry fails with a
     * NoClassDefFoundError. The field is public and not final, so callers can replace or modify
     * it, and every instance gets a fresh array. Adding a class means appending its literal here
     * and importing it above.
     */
    public Class[] clzz = {
            FeedbackActivity.class,
            SplashAdapter.class,
            PluginManager.class,
            AlipayHelper.class,
            SdkManager.class,
            SocialManager.class,
            OrderPayPlugin.class,
            PluginBase.class,
            SdkModule.class,
            StubTracker.class,
            ScanActivity.class,
            ImageLoader.class,
            PushReceiver.class,
            ShopActivity.class,
            GameActivity.class,
            TaskLaunchActivity.class,
            BrowserActivity.class,
            WebActivity.class,
            WebChromeHelper.class,
            WebViewActivity.class,
            RegisterActivity.class,
            SignUpActivity.class,
            LoginActivity.class,
            UnitySdkActivity.class,
            SplashActivity.class,
            ExitDialogActivity.class,
            UpdateActivity.class,
            AgreementDialogActivity.class,
            RewardActivity.class,
            NotificationClickReceiver.class,
            SettingsActivity.class,
            CameraActivity.class,
            ProviderRegistry.class,
            ServiceRegistry.class,
            CrashHandler.class,
            PluginRegistry.class,
            ProfileActivity.class,
            AnalyticsAdapter.class,
            ComponentRegistry.class,
            ShareActivity.class,
            HandlerRegistry.class,
            XiaomiPaymentHelper.class,
            DownloadService.class,
            ModuleRegistry.class,
            AdBanner.class,
            SdkBridge.class,
            AnalyticsFacade.class,
            AnalyticsTracker.class,
            CallbackHolder.class,
            LogReceiver.class,
            NativeLogBridge.class,
            JniBridge.class,
            NetworkMonitor.class,
            NativeLog.class,
            StartupReporter.class,
            ChatActivity.class,
            VideoActivity.class,
            ykbdjb.class,
            NativeBridge.class,
            PermissionActivity.class,
            ListenerHolder.class,
            AppInfo.class,
            AnalyticsEventReporter.class
    };
}
