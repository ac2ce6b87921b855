/*
 * Connects the app's application and activity lifecycle to a native SDK layer, and keeps the
 * startup state that the rest of the app reads. applicationAttachBaseContext stores the
 * Application and loads cached configs from an XML file. The activity hooks keep the current and
 * top activities and the foreground flag up to date. init() runs once: it records a service state,
 * starts the native side and, if an IStart activity already asked for it, calls scheduleExit to
 * run native init and start the readiness timer. Ad status events refresh the cached configs and
 * fan out to ActivityCallback listeners and to ResultCallback waiters through notifyCallbacks.
 * Most setters pass straight through to NativeBridge or other static hubs.
 */
package app.core.startup;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import app.config.view.FeedParser;
import app.config.view.RemoteConfig;
import app.config.view.XmlConfig;
import app.core.sdk.config.view.ConfigParser;
import app.core.startup.ads.AdKind;
import app.core.startup.ads.AdStatus;
import app.diagnostics.CrashDialog;
import app.diagnostics.ShareConfig;
import app.display.cutout.util.DigestUtil;
import app.display.cutout.util.Logger2;
import app.display.cutout.util.MainHandler;
import app.display.cutout.util.PrefStore;
import app.display.cutout.util.UiThreadRunner;
import app.download.work.DownloadManager;
import app.launch.navigation.AdDialog;
import app.launch.navigation.NavigationHelper;
import app.meta.MetaReader;
import app.registry.SingletonBase;
import app.resources4.StringDecoder;
import app.resources4.TextDecoder;
import app.runtime.AppRuntime;
import app.ui.dialog.PayFacade;
import app.setup.EnvironmentSetup;

import com.game.log.NativeLog;
import com.appinfo.AppInfo;
import com.bootstrap.Bootstrap;
import com.cache.CacheHelper;
import com.links.LinkResolver;
import com.nativesdk.NativeBridge;
import com.network.NetworkHub;
import com.nativelog.NativeLogBridge;
import com.qq.e.base.IBase;
import com.qq.e.base.IInApp;
import com.qq.e.base.IOutApp;
import com.qq.e.base.IStart;
import com.report.StartupReporter;
import com.user.UserHub;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONObject;
import org.w3c.dom.Element;

/**
 * Obtained through SingletonBase.getInstance(SdkBridge.class), so every caller shares one set of
 * these public fields. The lifecycle hooks, init() and the native status callback all write the
 * same fields.
 */
public class SdkBridge extends SingletonBase {

    /**
     * Final and filled in place, both from the cached XML in loadConfigs and when an INTERSTITIAL
     * LOADED event arrives.
     */
    public final FeedParser settings = new FeedParser();
    /**
     * Null until applicationAttachBaseContext runs. readXmlValue dereferences it outside its try
     * block, so loadConfigs must not run earlier.
     */
    public android.app.Application application = null;
    /**
     * Holds only activities that implement IBase. activityOnDestroy clears it when that same
     * instance is destroyed.
     */
    public Activity currentActivity = null;
    /**
     * Holds whichever activity was last created, attached or resumed, whatever its type.
     */
    public Activity topActivity = null;
    /**
     * Set in init() before the native start is attempted, so a second init() call returns at once
     * even if the first failed partway.
     */
    public boolean initialized = false;
    /**
     * Guards scheduleExit so that NativeBridge.initNative runs at most once per process.
     */
    public boolean pluginLoaded = false;
    public boolean firstLaunch = false;
    /**
     * Set by startOrInit when an IStart activity appears before init(). init() checks it at its
     * end and calls scheduleExit.
     */
    public boolean autoStart = false;
    /**
     * Becomes true only after NativeBridge.startNative returned without throwing. isReady and
     * isEnabled both report it.
     */
    public boolean ready = false;
    public ArrayList<ActivityCallback> listeners = new ArrayList<>();
    /**
     * A non-null value means the splash config was loaded. Late ActivityCallback listeners are
     * told SPLASH LOADED on registration.
     */
    public ConfigParser splashConfig = null;
    /**
     * A non-null value means the native config is loaded. whenReady then answers 1 immediately
     * instead of queuing the callback.
     */
    public XmlConfig nativeConfig = null;
    /**
     * Posted to NativeBridge on the next resume of an IBase activity, then cleared in place.
     */
    public HashMap<String, String> pendingParams = null;
    public boolean debugMode = false;
    public boolean resumed = false;
    public Vector<PairCallback> pairCallbacks = new Vector<>();
    /**
     * Waiters for a status code. notifyCallbacks empties this list only after delivering status 1.
     */
    public Vector<ResultCallback> resultCallbacks = new Vector<>();
    /**
     * Together with Log.isLoggable, decides the native log level passed in init().
     */
    public boolean logEnabled = true;


    /**
     * Forwards straight to NativeBridge. Like the other one-line setters here, it keeps no copy in
     * this object.
     */
    public void setAppKey(String pValue) {
        NativeBridge.setAppKeyNative(pValue);
    }

    public void setAdParams(String pKey, String pValue2, String pValue3, String pValue4, String pValue5, int pValue6) {
        NativeBridge.setAdParamsNative(pKey, pValue2, pValue3, pValue4, pValue5, pValue6);
    }

    public void setAdSlotConfig(int pValue1, String pValue2, String pValue3, String pValue4, String pValue5, int pValue6,
            int pValue7, int pValue8, int pValue9, String pValue10, String pValue11, String pValue12, String pValue13) {
        NativeBridge.setAdSlotNative(pValue1, pValue2, pValue3, pValue4, pValue5, pValue6, pValue7, pValue8, pValue9,
                pValue10, pValue11, pValue12, pValue13);
    }

    public void setChannel(String pValue) {
        NativeBridge.setChannelNative(pValue);
    }

    public void setAgeLevel(int pValue) {
        AppInfo.setAgeLimit(pValue);
    }

    /**
     * Both share calls use the same item count from RemoteConfig. This one passes it to
     * shareImage, while showBanner uses share.
     */
    public void showInterstitial() {
        ShareConfig.getInstance().shareImage(getActivity(), RemoteConfig.getInstance().getItemCount());
    }

    public void clearSession() {
        NativeBridge.clearSessionNative();
    }

    public void setPlatformConfig(int pValue1, String pValue2, int pValue3, int pValue4, int pValue5, String pValue6, String pValue7, String pValue8) {
        NativeBridge.setPlatformNative(pValue1, pValue2, pValue3, pValue4, pValue5, pValue6, pValue7, pValue8);
    }

    /**
     * Records a login pair, may start the readiness timer, reports startup and notifies every
     * PairCallback. The order matters: the stored value is read before any write, so the first
     * successful call can be told apart from later ones.
     */
    public void recordLogin(String pValue1, String pValue2, int pValue3) {
        String lStringBuilder = new StringBuilder().append(TextDecoder.decode(new byte[]{}, 211)).append(pValue1).append(StringDecoder.decode(new byte[]{}, 171)).append(pValue3).toString();
        Logger2.log(StringDecoder.decode(new byte[]{}, 166), lStringBuilder);
        // Read before the writes below. An empty result means no earlier call stored a value,
        // which both the timer start and the choice of report name depend on.
        String lCharSequence = PrefStore.getString(StringDecoder.decode(new byte[]{}, 165), "");
        // Starts getSdkConfigAndReady only on the first call that brings a non-empty pValue1.
        // Later calls find the stored value and skip it.
        if (TextUtils.isEmpty(lCharSequence) && !TextUtils.isEmpty(pValue1)) {
            getSdkConfigAndReady();
        }
        // Empty arguments never overwrite previously stored values.
        if (!TextUtils.isEmpty(pValue1)) {
            PrefStore.putString(TextDecoder.decode(new byte[]{}, 24), pValue1);
        }
        if (!TextUtils.isEmpty(pValue2)) {
            PrefStore.putString(TextDecoder.decode(new byte[]{}, 137), pValue2);
        }
        String lStringBuilder2 = new StringBuilder().append(StringDecoder.decode(new byte[]{}, 37)).append(pValue1).append(TextDecoder.decode(new byte[]{}, 179)).append(RemoteConfig.getInstance().isShowPreview()).toString();
        Logger2.log(TextDecoder.decode(new byte[]{}, 246), lStringBuilder2);
        if (RemoteConfig.getInstance().isShowPreview()) {
            HashMap<String, Object> params = new HashMap<>();
            String deviceModel = AppInfo.getDeviceModel();
            params.put(StringDecoder.decode(new byte[]{}, 24), deviceModel);
            String deviceId = AppInfo.getDeviceId();
            params.put(TextDecoder.decode(new byte[]{}, 248), deviceId);
            String imei = AppInfo.getImei();
            params.put(StringDecoder.decode(new byte[]{}, 215), imei);
            String lCharSequence2 = PrefStore.getString(TextDecoder.decode(new byte[]{}, 58), "");
            // pValue3 is added as text only when a stored flag equals a fixed decoded value. For
            // example, pValue3 = 4 becomes the string "4".
            if (TextUtils.equals(lCharSequence2, StringDecoder.decode(new byte[]{}, 202))) {
                String lStringBuilder3 = new StringBuilder().append("").append(pValue3).toString();
                params.put(TextDecoder.decode(new byte[]{}, 92), lStringBuilder3);
            }
            // The report name is picked by lCharSequence, the value read before this call wrote
            // anything. A first login and a repeat login therefore send different names.
            StartupReporter.reportStartup(TextUtils.isEmpty(lCharSequence) ? TextDecoder.decode(new byte[]{}, 148) : StringDecoder.decode(new byte[]{}, 75), params);
        }
        String lStringBuilder4 = PrefStore.getString(StringDecoder.decode(new byte[]{}, 62), "");
        // The native flush and cache clear happen only when a stored value exists and differs from
        // a fixed decoded value. An empty stored value never triggers them.
        if (!TextUtils.isEmpty(lStringBuilder4) && !TextUtils.equals(lStringBuilder4, StringDecoder.decode(new byte[]{}, 7))) {
            NativeBridge.flushNative();
            CacheHelper.clear();
        }
        // Null entries are skipped. Each callback gets two stored strings, and pValue2 is the
        // fallback when a key has no stored value.
        for (PairCallback callback : pairCallbacks) {
            if (callback != null) {
                callback.onPair(PrefStore.getString(TextDecoder.decode(new byte[]{}, 1), pValue2), PrefStore.getString(StringDecoder.decode(new byte[]{}, 131), pValue2));
            }
        }
    }

    public String getSdkVersion() {
        return NativeBridge.getNativeVersion();
    }

    /**
     * Reads three tags from the cached XML file. A tag is parsed only when its text is non-null
     * and non-empty, so a missing file leaves all three targets unchanged.
     */
    public void loadConfigs() {
        String lXmlValue = readXmlValue(StringDecoder.decode(new byte[]{}, 158));
        if (lXmlValue != null && lXmlValue.length() > 0) {
            splashConfig = ConfigParser.fromJson(lXmlValue);
        }
        String lXmlValue2 = readXmlValue(TextDecoder.decode(new byte[]{}, 55));
        if (lXmlValue2 != null && lXmlValue2.length() > 0) {
            settings.parseItems(lXmlValue2);
        }
        String lXmlValue3 = readXmlValue(StringDecoder.decode(new byte[]{}, 98));
        if (lXmlValue3 != null && lXmlValue3.length() > 0) {
            nativeConfig = XmlConfig.parse(lXmlValue3);
        }
        // Each listener registered so far hears LOADED for every config that is now present,
        // including configs loaded by earlier events.
        for (ActivityCallback callback : listeners) {
            if (splashConfig != null) {
                callback.onStatus(AdKind.SPLASH, AdStatus.LOADED);
            }
            if (nativeConfig != null) {
                callback.onStatus(AdKind.NATIVE, AdStatus.LOADED);
            }
        }
        // Status 1 releases whenReady waiters and then empties resultCallbacks.
        if (nativeConfig != null) {
            notifyCallbacks(1);
        }
    }

    public void reportActivity() {
        CrashDialog.show(getActivity());
    }

    /**
     * The callback is stored without a null check. onAdStatusChanged later invokes every stored
     * entry unconditionally, so a null would throw there.
     */
    public void addActivityListener(ActivityCallback callback) {
        listeners.add(callback);
        // Replays the current state, so a listener added after loading still learns that the
        // splash and native configs are present.
        if (splashConfig != null) {
            callback.onStatus(AdKind.SPLASH, AdStatus.LOADED);
        }
        if (nativeConfig != null) {
            callback.onStatus(AdKind.NATIVE, AdStatus.LOADED);
        }
    }

    /**
     * Runs native init once, guarded by pluginLoaded. The readiness timer starts only if a device
     * id is already known; otherwise the first recordLogin with a non-empty value starts it.
     */
    public final void scheduleExit() {
        if (!pluginLoaded) {
            pluginLoaded = true;
            NativeBridge.initNative();
            if (!TextUtils.isEmpty(AppInfo.getDeviceId())) {
                getSdkConfigAndReady();
            }
        }
    }

    public void setCustomParam(String pValue) {
        NativeBridge.setCustomParamNative(pValue);
    }

    public void setExtraParam(String pValue) {
        NativeBridge.setExtraParamNative(pValue);
    }

    public void setLogCallback(NativeBridge.ValueCallback callback) {
        NativeBridge.setValueCallback(callback);
    }

    /**
     * Compares by identity and clears only the fields that still point at the destroyed activity.
     * A newer activity stored meanwhile is kept.
     */
    public void activityOnDestroy(Activity pActivity) {
        if (pActivity == currentActivity) {
            currentActivity = null;
        }
        if (pActivity == topActivity) {
            topActivity = null;
        }
    }

    public String getParam(String pKey) {
        return NativeBridge.getParamNative(pKey);
    }

    public String getStoredValue(String pValue) {
        return NativeBridge.getStoredNative(pValue);
    }

    public void setOaid(String pValue) {
        AppInfo.setOaidValue(pValue);
    }

    /**
     * Every created activity becomes topActivity. IBase activities also become currentActivity,
     * and IStart activities go through startOrInit before or after init().
     */
    public void activityOnCreate(Activity pActivity) {
        if (pActivity instanceof IBase) {
            currentActivity = pActivity;
        }
        topActivity = pActivity;
        if (pActivity instanceof IStart) {
            startOrInit();
        }
        Logger2.log(StringDecoder.decode(new byte[]{}, 201), StringDecoder.decode(new byte[]{}, 101));
    }

    public void attachActivity(Activity pActivity) {
        if (pActivity instanceof IBase) {
            currentActivity = pActivity;
        }
        topActivity = pActivity;
    }

    public void reportDeviceInfoDefault() {
        reportDeviceInfo("");
    }

    public void resetSession() {
        NativeBridge.resetSessionNative();
    }

    /**
     * Opens pKey as a URL unless the parsed JSON pairs match the activity per
     * AppInfo.matchesParams. For example, pValue {"a":"1"} builds {a=1}; if the match succeeds,
     * nothing opens.
     */
    public void handleJsonResult(String pKey, String pValue) {
        if (!TextUtils.isEmpty(pValue) && getActivity() != null) {
            try {
                // A decoded substring is replaced before parsing. Any parse or getString failure
                // falls through to the unconditional openUrl below.
                pValue = pValue.replace(TextDecoder.decode(new byte[]{}, 245), TextDecoder.decode(new byte[]{}, 20));
                JSONObject lJSONObject = new JSONObject(pValue);
                Iterator<String> lKeys = lJSONObject.keys();
                HashMap<String, String> params = new HashMap<>();
                while (lKeys.hasNext()) {
                    String next = lKeys.next();
                    params.put(next, lJSONObject.getString(next));
                }
                if (!AppInfo.matchesParams(getActivity(), params)) {
                    openUrl(pKey);
                }
                // The early return stops the fallback openUrl from running a second time after a
                // successful parse.
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        openUrl(pKey);
    }

    public void setPendingParams(HashMap<String, String> pValue) {
        pendingParams = pValue;
    }

    /**
     * Null callbacks are ignored. A callback stays registered for later recordLogin calls, and if
     * a stored value already exists it is also called at once with the stored pair.
     */
    public void addInitListener(PairCallback callback) {
        if (callback != null) {
            pairCallbacks.add(callback);
            if (!TextUtils.isEmpty(PrefStore.getString(TextDecoder.decode(new byte[]{}, 252), ""))) {
                String lStringBuilder = PrefStore.getString(TextDecoder.decode(new byte[]{}, 125), "");
                String lStringBuilder2 = PrefStore.getString(TextDecoder.decode(new byte[]{}, 95), "");
                callback.onPair(lStringBuilder, lStringBuilder2);
            }
        }
    }

    public ConfigParser getSplashConfig() {
        return splashConfig;
    }

    /**
     * The status -1 delivered after 4000 ms is not 1, so notifyCallbacks keeps all waiters
     * registered for a later 1.
     */
    public final void getSdkConfigAndReady() {
        Logger2.log(TextDecoder.decode(new byte[]{}, 134), StringDecoder.decode(new byte[]{}, 114));

        // give the native side time to load, then report a timeout status
        MainHandler.postDelayed2(() -> {
            dispatchStatus(SdkBridge.this, -1);
        }, 4000L);
    }

    public static void dispatchStatus(SdkBridge bridge, int status) {
        bridge.notifyCallbacks(status);
    }

    /**
     * resumed is cleared on every pause, but the native foreground flag is touched only after
     * init() has run.
     */
    public void activityOnPause(Activity pActivity) {
        resumed = false;
        if (initialized) {
            NativeBridge.setForeground(0);
            Logger2.log(StringDecoder.decode(new byte[]{}, 90), TextDecoder.decode(new byte[]{}, 234));
        }
    }

    public void bindCallback(NativeBridge.EventCallback callback) {
        NativeBridge.setEventCallback(callback);
    }

    /**
     * instance() and get() below are aliases that return this same shared object.
     */
    public static SdkBridge getInstance() {
        return SingletonBase.getInstance(SdkBridge.class);
    }

    public static SdkBridge instance() {
        return getInstance();
    }

    public static SdkBridge get() {
        return getInstance();
    }

    public boolean isEnabled() {
        return ready;
    }

    public Activity getHost() {
        return getActivity();
    }

    // the pay channel's exit action, kept by PayFacade
    public void setOpenExitGameCallback(Runnable callback) {
        PayFacade.getInstance().setOpenExitGameCallback(callback);
    }

    /**
     * True when PayFacade holds a non-null exit callback. openExitGame does nothing otherwise.
     */
    public boolean isSupportExit() {
        return PayFacade.getInstance().getOpenExitGameCallback() != null;
    }

    public void openExitGame() {
        if (isSupportExit()) {
            PayFacade.getInstance().getOpenExitGameCallback().run();
        }
    }

    /**
     * finishAffinity runs only when an activity is known. The process is killed in either case, so
     * nothing after this call runs.
     */
    public void applicationExit() {
        if (getActivity() != null) {
            getActivity().finishAffinity();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public void openMoreGame() {
        showBanner();
    }

    public void setDisplayMode(int pValue) {
        NativeBridge.setDisplayModeNative(pValue);
    }

    public void clearAdCache() {
        NativeBridge.clearAdCacheNative();
    }

    /**
     * topActivity is updated for every activity before the IBase check. The resumed flag and
     * native foreground state change only for IBase activities that are not IOutApp, or that are
     * also IInApp.
     */
    public void activityOnResume(Activity pActivity) {
        String lStringBuilder = new StringBuilder().append(StringDecoder.decode(new byte[]{}, 151)).append(pActivity.getLocalClassName()).toString();
        Logger2.log(TextDecoder.decode(new byte[]{}, 196), lStringBuilder);
        topActivity = pActivity;
        if (pActivity instanceof IBase) {
            currentActivity = pActivity;
            // Worked cases: IBase alone sets resumed; IBase with IOutApp and IInApp sets it; IBase
            // with IOutApp only leaves it unchanged.
            if (!(pActivity instanceof IOutApp) || pActivity instanceof IInApp) {
                resumed = true;
                if (initialized) {
                    NativeBridge.setForeground(1);
                    Logger2.log(TextDecoder.decode(new byte[]{}, 160), TextDecoder.decode(new byte[]{}, 147));
                }
            }
            // The map is posted and then cleared in place. The field stays non-null, so later
            // IBase resumes post the now-empty map.
            HashMap<String, String> params = pendingParams;
            if (params != null) {
                NativeBridge.postReport(params);
                pendingParams.clear();
            }
        }
    }

    public void trackPage(String pValue) {
        if (getActivity() != null) {
            NavigationHelper.getDefault().openMainActivity(getActivity(), pValue);
        }
    }

    public void resetState() {
        NativeBridge.resetNative();
    }

    /**
     * Queues a download of pValue with retry and byte-range support enabled, using the current
     * activity as the context source.
     */
    public void showMessage(String pValue) {
        DownloadManager downloadManager = DownloadManager.getInstance(getActivity());
        DownloadManager.TaskInfo taskInfo = new DownloadManager.TaskInfo(pValue);
        taskInfo.setAutoRetry(true);
        taskInfo.setAcceptRanges(true);
        downloadManager.enqueue(taskInfo);
    }

    /**
     * Status codes seen here are 1 from a native config load, 0 from native shown, closed or
     * clicked events, and -1 from the readiness timer. A Throwable from one callback is swallowed
     * so the others still run.
     */
    public final void notifyCallbacks(int status) {
        for (ResultCallback callback : resultCallbacks) {
            if (callback != null) {
                try {
                    callback.onResult(status);
                } catch (Throwable ignored) {
                }
            }
        }

        // a successful load is delivered only once
        if (status == 1) {
            resultCallbacks.clear();
        }
    }

    public String transformParam(String pValue) {
        return NativeBridge.transformNative(pValue);
    }

    public void setUserId(String pValue) {
        NativeBridge.setUserIdNative(pValue);
    }

    public boolean isResumed() {
        return resumed;
    }

    /**
     * The intent action is a decoded constant and the data is Uri.parse(pValue). Nothing is
     * started while no activity is known.
     */
    public void openUrl(String pValue) {
        if (getActivity() != null) {
            Intent intent = new Intent();
            intent.setAction(StringDecoder.decode(new byte[]{}, 162));
            intent.setData(Uri.parse(pValue));
            getActivity().startActivity(intent);
        }
    }

    public void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    /**
     * Persists the flag so that applicationOnCreate can restore firstLaunch from a stored boolean
     * on a later start.
     */
    public void markFirstLaunch() {
        firstLaunch = true;
        PrefStore.putBoolean(TextDecoder.decode(new byte[]{}, 56), true);
    }

    public void addListener(NativeBridge.ResponseCallback callback) {
        NativeBridge.registerResponse(callback);
    }

    public void onSessionStart() {
    }

    /**
     * Answers 1 at once if the native config is already loaded. Otherwise the callback is queued
     * and also receives the 0 and -1 statuses that arrive before a 1.
     */
    public void whenReady(ResultCallback callback) {
        if (nativeConfig != null) {
            callback.onResult(1);
        } else {
            resultCallbacks.add(callback);
        }
    }

    public Activity getTopActivity() {
        return topActivity;
    }

    /**
     * After init() this triggers scheduleExit immediately. Before init() it only sets autoStart,
     * and init() calls scheduleExit after the native start.
     */
    public void startOrInit() {
        if (initialized) {
            scheduleExit();
        } else {
            setAutoStart(true);
        }
    }

    /**
     * With preview off, the callback fires right away with two fixed decoded strings. With preview
     * on, it waits for recordLogin through addInitListener, or fires immediately from stored
     * values.
     */
    public void whenPrivacyAgreed(PairCallback callback) {
        if (!RemoteConfig.getInstance().isShowPreview()) {
            if (callback != null) {
                callback.onPair(TextDecoder.decode(new byte[]{}, 44), TextDecoder.decode(new byte[]{}, 60));
            }
        } else {
            addInitListener(callback);
        }

    }

    public XmlConfig getRemoteConfig() {
        return nativeConfig;
    }

    public void registerActivityListener(ActivityCallback callback) {
        addActivityListener(callback);
    }

    /**
     * application is assigned first because loadConfigs reads files through it.
     */
    public void applicationAttachBaseContext(Application application, Context context) {
        this.application = application;
        AppInfo.attachApplication(application);
        RemoteConfig.getInstance().attachApplication(application);
        loadConfigs();
    }

    public void applicationOnCreate(Application application) {
        firstLaunch = PrefStore.getBoolean(TextDecoder.decode(new byte[]{}, 242), false);
        AppRuntime.getInstance().onCreate(application);
    }

    public FeedParser getSettings() {
        return settings;
    }

    /**
     * Returns false for a null or empty OS name; otherwise it checks for a decoded substring.
     * isOsMatched, by contrast, needs exact equality.
     */
    public boolean isSimulator() {
        String osName = AppInfo.getOsName();
        if (TextUtils.isEmpty(osName)) {
            return false;
        }
        return osName.contains(StringDecoder.decode(new byte[]{}, 130));
    }

    public final boolean isOsMatched() {
        if (TextUtils.equals(AppInfo.getOsName(), StringDecoder.decode(new byte[]{}, 62))) {
            return true;
        }
        return false;
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    /**
     * The activity check runs on the calling thread. The runnable calls getActivity() again when
     * it executes on the UI thread.
     */
    public void showDialogAsync(String title, String message) {
        Activity activity = getActivity();
        if (activity != null) {
            UiThreadRunner.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AdDialog adDialog = new AdDialog(getActivity(), message, title);
                    adDialog.setListener(new AdDialog.Listener() {
                        @Override
                        public void onClick(View view) {
                        }

                        @Override
                        public void onDismiss(AdDialog adDialog) {
                        }

                        @Override
                        public void onAction(String clickUrl, String token) {
                            // Routes the token to the ad event or the page event by comparing
                            // clickUrl with two decoded values. Any other clickUrl is ignored.
                            if (clickUrl.equals(StringDecoder.decode(new byte[]{}, 247))) {
                                NativeBridge.onAdEvent(token);
                            } else if (clickUrl.equals(TextDecoder.decode(new byte[]{}, 243))) {
                                NativeBridge.onPageEvent(token);
                            }

                        }
                    });
                    adDialog.show();
                }
            });
        }
    }

    public void showPrivacyDialog() {
        NavigationHelper.getDefault().openWithParams(getContext(), LinkResolver.resolve(TextDecoder.decode(new byte[]{}, 113)), TextDecoder.decode(new byte[]{}, 23), StringDecoder.decode(new byte[]{}, 146));
    }

    public void saveServiceState(String pValue) {
        PrefStore.putString(StringDecoder.decode(new byte[]{}, 177), pValue);
    }

    public void setDebugMode(boolean enabled) {
        debugMode = enabled;
    }

    public void showPrivacyPolicy() {
        trackEvent(LinkResolver.resolve(TextDecoder.decode(new byte[]{}, 250)), TextDecoder.decode(new byte[]{}, 79));
    }

    /**
     * Opens the page through NavigationHelper with an empty last argument. It is a no-op while no
     * activity is known.
     */
    public void trackEvent(String pValue, String pValueevent) {
        if (getActivity() != null) {
            NavigationHelper.getDefault().openWithParams(getActivity(), pValue, pValueevent, "");
        }
    }

    public void setAutoStart(boolean enabled) {
        autoStart = enabled;
    }

    public void addPushListener(NativeLogBridge.LogListener callback) {
        NativeLogBridge.setLogListener(callback);
    }

    public void addAdListener(NativeLog.LogListener callback) {
        NativeLog.setLogListener(callback);
    }

    public void setAdListener(NativeBridge.TraceCallback callback) {
        NativeBridge.setTraceCallback(callback);
    }

    public void setUserListener(UserHub.UserListener callback) {
        UserHub.setListener(callback);
    }

    public void addNetworkListener(NetworkHub.Listener callback) {
        NetworkHub.setListener(callback);
    }

    public Application getApplication() {
        return application;
    }

    /**
     * Prefers the IBase activity and falls back to the top activity. The result can be null before
     * any activity is created.
     */
    public Activity getActivity() {
        return currentActivity != null ? currentActivity : getTopActivity();
    }

    /**
     * Uses currentActivity only while it is neither destroyed nor finishing. Otherwise it returns
     * the Application, which is null before applicationAttachBaseContext.
     */
    public Context getContext() {
        return currentActivity != null && !currentActivity.isDestroyed() && !currentActivity.isFinishing() ? currentActivity : application;
    }

    /**
     * Joins app version, device model, session, OS version, OS name, network type and region with
     * decoded separators. It then prefixes a digest of that text and opens the result through
     * trackEvent. reportDeviceInfoDefault passes an empty session.
     */
    public void reportDeviceInfo(String session) {
        String query = new StringBuilder().append(TextDecoder.decode(new byte[]{}, 81)).append(AppInfo.getAppVersion()).append(TextDecoder.decode(new byte[]{}, 58)).append(AppInfo.getDeviceModel()).append(TextDecoder.decode(new byte[]{}, 25)).append(session).append(StringDecoder.decode(new byte[]{}, 3)).append(AppInfo.getOsVersion()).append(StringDecoder.decode(new byte[]{}, 209)).append(AppInfo.getOsName()).append(StringDecoder.decode(new byte[]{}, 209)).append(AppInfo.getNetworkType()).append(StringDecoder.decode(new byte[]{}, 39)).append(TextDecoder.decode(new byte[]{}, 66)).append(AppInfo.getRegion()).toString();
        String queryLog = new StringBuilder().append(StringDecoder.decode(new byte[]{}, 36)).append(query).toString();
        Logger2.logEvent(StringDecoder.decode(new byte[]{}, 206), queryLog);
        String signedQuery = new StringBuilder().append(StringDecoder.decode(new byte[]{}, 42)).append(DigestUtil.digest(query)).toString();
        String signedLog = new StringBuilder().append(StringDecoder.decode(new byte[]{}, 99)).append(signedQuery).toString();
        Logger2.logEvent(StringDecoder.decode(new byte[]{}, 108), signedLog);
        trackEvent(signedQuery, StringDecoder.decode(new byte[]{}, 79));
    }

    public void reportLaunch() {
        trackEvent(LinkResolver.resolve(StringDecoder.decode(new byte[]{}, 77)), StringDecoder.decode(new byte[]{}, 184));
    }

    /**
     * Calls recordLogin with two fixed decoded strings only while AppInfo has no privacy flag.
     * checkPrivacyDefault passes 4.
     */
    public void checkPrivacy(int pValue1) {
        if (TextUtils.isEmpty(AppInfo.getPrivacyFlag())) {
            recordLogin(TextDecoder.decode(new byte[]{}, 206), StringDecoder.decode(new byte[]{}, 122), pValue1);
        }
    }

    public void checkPrivacyDefault() {
        checkPrivacy(4);
    }

    public void showBanner() {
        ShareConfig.getInstance().share(getActivity(), RemoteConfig.getInstance().getItemCount());
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public boolean isFirstLaunch() {
        return firstLaunch;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * The steps run in order: the once-only guard, the first-launch mark, the optional service
     * check, the initialized flag, AppInfo.beginInit, the optional bootstrap, the native start,
     * and finally ready and autoStart. Every exit after beginInit calls AppInfo.endInit.
     */
    public void init() {
        if (initialized) {
            return;
        }
        Logger2.log(StringDecoder.decode(new byte[]{}, 219), StringDecoder.decode(new byte[]{}, 16));
        if (!isSimulator()) {
            markFirstLaunch();
        }
        // Runs only when the OS name matches exactly and AppInfo reports check state 0. state
        // starts at a default decoded value.
        if (isOsMatched() && AppInfo.getCheckState() == 0) {
            String state = TextDecoder.decode(new byte[]{}, 116);
            // look up a service class by reflection and ask it for its availability code
            try {
                Class serviceClass = Class.forName(TextDecoder.decode(new byte[]{}, 115));
                if (serviceClass != null) {
                    // The first method is invoked with no arguments, and its return value becomes
                    // the receiver for the second method, which takes the Application. Only an
                    // Integer result of 0 changes state; any Throwable keeps the default.
                    Object instance = serviceClass.getDeclaredMethod(StringDecoder.decode(new byte[]{}, 189)).invoke(serviceClass);
                    Method method = serviceClass.getMethod(StringDecoder.decode(new byte[]{}, 37), Context.class);
                    if (method != null) {
                        Object result = method.invoke(serviceClass.cast(instance), application);
                        if (result instanceof Integer && ((Integer) result).intValue() == 0) {
                            state = TextDecoder.decode(new byte[]{}, 214);
                        }
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            String stateLog = TextDecoder.decode(new byte[]{}, 108) + state;
            Logger2.log(TextDecoder.decode(new byte[]{}, 233), stateLog);
            saveServiceState(state);
        }
        // Set before the risky steps, so failures below still leave init() marked as done.
        initialized = true;
        String bootstrapKey = null;
        try {
            AppInfo.beginInit();
            EnvironmentSetup.prepare();
            if (RemoteConfig.getInstance().isBootstrapEnabled()) {
                try {
                    String value = MetaReader.getInstance().read(TextDecoder.decode(new byte[]{}, 74));
                    // strip the three-character markers around the key
                    if (value.startsWith(TextDecoder.decode(new byte[]{}, 106))
                            && value.endsWith(TextDecoder.decode(new byte[]{}, 212))) {
                        // For example, a 10-character value becomes 7 characters after
                        // substring(3) and a 4-character key after dropping the last 3. A null
                        // read throws inside the inner try and leaves bootstrapKey null.
                        String trimmed = value.substring(3);
                        value = trimmed.substring(0, trimmed.length() - 3);
                    }
                    bootstrapKey = value;
                } catch (Exception e) {
                    // bootstrap is skipped when the key cannot be read
                }
            }
        } catch (Exception e) {
            AppInfo.endInit();
            return;
        }
        if (bootstrapKey != null) {
            String bootstrapTag = StringDecoder.decode(new byte[]{}, 33);
            try {
                Logger2.log(bootstrapTag, StringDecoder.decode(new byte[]{}, 112) + bootstrapKey);
                Bootstrap.init(bootstrapKey);
            } catch (Exception e) {
            }
        }
        try {
            NativeBridge.startNative();
            // Level 0 only when logEnabled is false and Log.isLoggable reports DEBUG (3) off for
            // the tag. With logEnabled true the level is always 1.
            NativeBridge.setLogLevel(!logEnabled
                    && !Log.isLoggable(StringDecoder.decode(new byte[]{}, 43), 3) ? 0 : 1);
        } catch (Exception e) {
            AppInfo.endInit();
            return;
        }
        String readyTag = TextDecoder.decode(new byte[]{}, 241);
        try {
            Logger2.log(readyTag, TextDecoder.decode(new byte[]{}, 62) + autoStart);
            // Bootstrap failures above do not block this point. Native start failures return
            // before it.
            ready = true;
            if (autoStart) {
                scheduleExit();
            }
        } catch (Exception e) {
        }
        AppInfo.endInit();
    }


    /**
     * kind and status are ordinals of AdKind and AdStatus. Values outside those enums throw in the
     * listener loop at the end, after any config update and notifyCallbacks.
     */
    public void onAdStatusChanged(int kind, int status) {
        String lStringBuilder = new StringBuilder().append(TextDecoder.decode(new byte[]{}, 134)).append(kind).append(StringDecoder.decode(new byte[]{}, 43)).append(status).toString();
        Logger2.log(StringDecoder.decode(new byte[]{}, 31), lStringBuilder);
        String token;
        int flag;
        if (status == AdStatus.LOADED.ordinal()) {
            // Splash and native configs are replaced only when native returns a non-empty token,
            // so an empty token keeps the previous config.
            if (kind == AdKind.SPLASH.ordinal()) {
                token = NativeBridge.readCachedToken();
                if (!TextUtils.isEmpty(token)) {
                    splashConfig = ConfigParser.fromJson(token);
                }
            } else if (kind == AdKind.INTERSTITIAL.ordinal()) {
                settings.parseItems(NativeBridge.readLocalId());
            } else if (kind == AdKind.NATIVE.ordinal()) {
                token = NativeBridge.readCachedConfig();
                if (!TextUtils.isEmpty(token)) {
                    nativeConfig = XmlConfig.parse(token);
                }

                // Status 1 is sent even when the token was empty and nativeConfig is unchanged.
                // Waiters are then released and the list is cleared.
                flag = 1;
                notifyCallbacks(flag);
            }
        } else if (kind == AdKind.NATIVE.ordinal() && (status == AdStatus.SHOWN.ordinal() || status == AdStatus.CLOSED.ordinal() || status == AdStatus.CLICKED.ordinal())) {
            flag = 0;
            notifyCallbacks(flag);
        }

        for (ActivityCallback callback : listeners) {
            callback.onStatus(AdKind.values()[kind], AdStatus.values()[status]);
        }

    }

    // reads the text of the first element with the given tag from the cached config file
    public final String readXmlValue(String tagName) {
        // The file name is a decoded constant under the app's files directory. This line
        // dereferences application outside the try, so a null application throws here.
        String filePath = application.getFilesDir().getAbsolutePath() + File.separator + StringDecoder.decode(new byte[]{}, 84);
        File xmlFile = new File(filePath);
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            FileInputStream fis = new FileInputStream(xmlFile);
            // Only the first element with tagName is used. A missing file, a parse error or an
            // absent tag all return null.
            Element item = (Element) factory.newDocumentBuilder().parse(fis).getDocumentElement()
                    .getElementsByTagName(tagName).item(0);
            if (item != null) {
                return item.getTextContent();
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Receives enum values. It is replayed with LOADED on registration and called for every native
     * status event.
     */
    public interface ActivityCallback {
        void onStatus(AdKind adKind, AdStatus adStatus);
    }

    /**
     * Gets 1, 0 or -1 as described at notifyCallbacks.
     */
    public interface ResultCallback {
        void onResult(int result);
    }

    /**
     * Receives two stored or fixed strings from recordLogin, addInitListener or whenPrivacyAgreed.
     */
    public interface PairCallback {
        void onPair(String data1, String data2);
    }
}
