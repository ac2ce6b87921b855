/*
 * Loads ad sources, tracks ads by id, and manages each activity's ad containers, all through one
 * instance obtained from SingletonBase. At application attach it reads controller class names from
 * asset XML files and instantiates each class as an AdController source; lifecycle calls from the
 * application and activities are then forwarded to every source. Ad requests arrive as JSON
 * strings that are parsed to maps, and an id key in the map selects an AdInfo from adInfos. Work
 * on that ad (load, show, close, destroy) is posted to the UI thread and routed either to the
 * source whose name matches the ad's source name or to NativeAdManager for certain ad types. For
 * each activity a set of FrameLayouts is added lazily and cached by position, and layoutMode,
 * layoutWidth, bannerHeight and displayMode are shared by the methods that hide, collapse and
 * restore those containers.
 */
package ad.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.ikyjfc.lqcumo;
import com.qq.e.base.IInApp;

import app.core.startup.SdkBridge;
import app.config.view.RemoteConfig;
import app.config.store.ConfigSnapshot;
import sdk.ads.common.app.store.AssetConfig;
import app.registry.SingletonBase;
import app.display.cutout.util.Logger2;
import app.display.cutout.util.MainHandler;
import app.display.cutout.util.UiThreadRunner;
import adsdk.core.impl.util.JsonRangeUtils;
import sdk.ads.core.record.AdInfoRef;
import sdk.res.text.codec.strings.StringDecoder;
import sdk.res.text.codec.strings.StringDecoder2;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * AdManager 广告管理器：加载广告源、维护广告信息，并管理各 Activity 上的广告容器。
 */
public final class AdManager extends SingletonBase {

    /**
     * Class names collected by readAdConfig; the list is static, so it is shared across instances,
     * and readAdConfig adds a name only when it is not already present.
     */
    public static final List<String> adClassNames = new ArrayList<>();

    /**
     * Set by both application entry points; readAdConfig opens assets through it, so it must be
     * assigned before that call.
     */
    public Application application = null;

    /**
     * Only controllers whose init returned true are added, in load order; findAdSource searches
     * this list by name.
     */
    public List<AdController> adSources = new ArrayList<>();

    /**
     * Registry keyed by ad id; getAdInfo, resolveAdInfo, showAd and closeAd find only ads put here
     * by addAdInfo or route.
     */
    public ConcurrentHashMap<Integer, AdInfo> adInfos = new ConcurrentHashMap<>();

    /**
     * -3 means no width is remembered. switchToNormal stores the container's width here before
     * collapsing it to 1x1, and switchToFullscreen applies it and resets the field to -3.
     */
    public int layoutWidth = -3;

    /**
     * In the switch methods, 1 means resize the container, 2 means resize and toggle visibility,
     * and any other value toggles visibility only.
     */
    public int layoutMode = 0;

    /**
     * Set to 1 by switchToFullscreen and to 0 by switchToNormal; each method returns early when
     * already in its target mode, so with the initial value 1 the first switchToFullscreen does
     * nothing.
     */
    public int displayMode = 1;

    /**
     * Pixel size computed when containers are first built; it is passed as the width argument of a
     * container's layout params, where -1 equals MATCH_PARENT.
     */
    public int bannerHeight = -1;

    public boolean enabled = true;

    /**
     * The activity from SdkBridge wins; ApiBridge's value, which activityOnCreate sets, is only a
     * fallback, and the result can be null.
     */
    public Activity getCurrentActivity() {
        Activity activity = SdkBridge.instance().getActivity();
        return activity == null ? ApiBridge.getInstance().getCurrentActivity() : activity;
    }

    /**
     * Outer key is the activity's hash code as a decimal string; the inner map goes from position
     * to container, and several positions can share one container.
     */
    public ConcurrentHashMap<String, HashMap<String, FrameLayout>> adLayoutCache = new ConcurrentHashMap<>();

    public static AdManager getAdManager() {
        return SingletonBase.getInstance(AdManager.class);
    }

    /**
     * Passes updateParams true, so a parsed map with more than five entries replaces the stored
     * params of the found ad.
     */
    public final AdInfo findAdInfo(HashMap<String, String> params) {
        return resolveAdInfo(params, true);
    }

    /**
     * An unknown or negative id gives 0 rather than a status.
     */
    public int getAdStatus(int adId) {
        AdInfo adInfo = getAdInfo(adId);
        return adInfo != null ? adInfo.getStatus() : 0;
    }

    /**
     * Each name is loaded on its own, so a class that fails to load is logged and the rest still
     * load.
     */
    public final void loadAdClasses() {
        for (String it : adClassNames) {
            loadAdSourceClass(it);
        }
    }

    /**
     * The order is needed: application must be set before readAdConfig reads assets, and classes
     * must be loaded before attach is forwarded, or there are no sources to receive it.
     */
    public void applicationAttachBaseContext(Application application, Context context) {
        this.application = application;
        readAdConfig();
        loadAdClasses();
        if (adSources.size() > 0) {
            for (int i = 0; i < adSources.size(); i++) {
                adSources.get(i).applicationAttachBaseContext(application, context);
            }
        }
    }

    /**
     * Container callback bound to one ad; its activity comes from getCurrentActivity and its
     * parent from the container registered for that ad's position.
     */
    private final class AdClickEventImpl implements AdContainer {

        final AdInfo val$ad;

        public AdClickEventImpl(AdInfo adInfo) {
            super();
            this.val$ad = adInfo;
        }

        @Override
        public Activity getActivity() {
            return AdManager.this.getCurrentActivity();
        }

        @Override
        public ViewGroup getParent() {
            // May be null when there is no current activity or when the position requires an
            // IInApp activity.
            return AdManager.this.getAdContainer(this.val$ad.getPosition());
        }

        @Override
        public void onViewClick(View view, String position) {
            AdInfo adInfo = this.val$ad;
            // Only two ad types, or one position, mark the ad clicked; the view is attached in
            // every case.
            if (adInfo != null && (adInfo.getAdType().equals(StringDecoder2.decode(new byte[0], 43)) || this.val$ad.getAdType().equals(StringDecoder.decode(new byte[0], 49)) || this.val$ad.getPosition().equals(StringDecoder.decode(new byte[0], 37)))) {
                this.val$ad.markClicked();
            }
            // Goes through the singleton accessor rather than the enclosing instance.
            AdManager.getAdManager().attachViewToContainer(view, position);
        }
    }

    public void onLoadError(String message) {
    }

    public AdInfo getAdInfo(int adId) {
        // A negative id returns null without touching the map.
        if (adId < 0) {
            return null;
        }
        return adInfos.get(adId);
    }

    /**
     * Only forwards to sources that already exist; no classes are loaded here, so sources come
     * only from the attach step.
     */
    public void applicationOnCreate(Application application) {
        this.application = application;
        if (adSources.size() > 0) {
            for (int i = 0; i < adSources.size(); i++) {
                adSources.get(i).applicationOnCreate(application);
            }
        }
    }

    public boolean canShowAd(AdInfo adInfo) {
        return NativeAdManager.getInstance().closeEmbeddedAd(adInfo);
    }

    /**
     * 通过反射实例化配置的类并调用其无参方法。
     */
    public int[] invokeInitMethod() {
        // The returned array is never changed, so callers always get {0, 0} whatever the
        // reflection call does.
        int[] result = new int[]{0, 0};
        try {
            // Loads a class by name, creates it through its no-arg constructor and calls one
            // declared no-arg method; exceptions are printed and any other Throwable is swallowed.
            Class<?> cls = Class.forName(StringDecoder2.decode(new byte[0], 171));
            String methodName = StringDecoder2.decode(new byte[0], 69);
            cls.getDeclaredMethod(methodName).invoke(cls.newInstance());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e2) {
            e2.printStackTrace();
        } catch (Exception e3) {
            e3.printStackTrace();
        } catch (Throwable unused) {
        }
        return result;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Linear, case-insensitive match on getName; the first match wins, null entries are skipped,
     * and no match gives null, which callers treat as a missing source.
     */
    public AdController findAdSource(String sourceName) {
        for (AdController adSource : adSources) {
            if (adSource != null && adSource.getName().equalsIgnoreCase(sourceName)) {
                return adSource;
            }
        }
        return null;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public boolean isShowing() {
        return false;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Static accessors such as this one are what the anonymous Runnables below use to read and
     * write the shared layout fields.
     */
    public static int getBannerHeight(AdManager manager) {
        return manager.bannerHeight;
    }

    public static int getLayoutWidth(AdManager manager) {
        return manager.layoutWidth;
    }

    /**
     * Only records the activity so getCurrentActivity has a fallback; containers are built later
     * on demand.
     */
    public void activityOnCreate(final Activity activity) {
        ApiBridge.getInstance().setCurrentActivity(activity);
    }

    /**
     * Every source gets onDestroy, not only those tied to this activity; the activity's container
     * map is then dropped, so a new activity instance gets fresh containers.
     */
    public void activityOnDestroy(final Activity activity) {
        int i = 0;
        while (true) {
            if (i >= adSources.size()) {
                break;
            }
            if (adSources.get(i) != null) {
                adSources.get(i).onDestroy();
            }
            i++;
        }
        // The key format must match the one in getAdContainer, or the cached map would never be
        // removed.
        String activityKey = "" + activity.hashCode();
        if (adLayoutCache.containsKey(activityKey)) {
            adLayoutCache.remove(activityKey);
        }
    }

    /**
     * Forwards the pause to every non-null source in list order.
     */
    public void activityOnPause(final Activity activity) {
        int i = 0;
        while (true) {
            if (i >= adSources.size()) {
                break;
            }
            if (adSources.get(i) != null) {
                adSources.get(i).onPause();
            }
            i++;
        }
    }

    /**
     * Logs, then forwards the resume to every non-null source in list order.
     */
    public void activityOnResume(final Activity activity) {
        Logger2.i(StringDecoder2.decode(new byte[0], 13), StringDecoder2.decode(new byte[0], 166));
        int i = 0;
        while (true) {
            if (i >= adSources.size()) {
                break;
            }
            if (adSources.get(i) != null) {
                adSources.get(i).onResume();
            }
            i++;
        }
    }

    public void notifyAdEvent(String eventName) {
        dispatchAdEvent(eventName);
    }

    public void setLayoutModeCode(int layoutMode) {
        this.layoutMode = layoutMode;
    }

    /**
     * Each call returns a new callback bound to the given ad.
     */
    public AdClickListener createAdContext(AdInfo adInfo) {
        return new AdClickEventImpl(adInfo);
    }

    /**
     * Finds the ad by parsed id, which may also refresh its params, then asks its source to check
     * it on the UI thread; a missing source is only logged.
     */
    public void loadAd(String adJson) {
        final AdInfo adInfo = findAdInfo(JsonRangeUtils.parseJsonToMap(adJson));
        if (adInfo != null) {
            // The lock covers only posting the Runnable, not its later run on the UI thread.
            synchronized (this) {
                UiThreadRunner.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String sourceName = adInfo.getSourceName();
                        AdController controller = AdManager.this.findAdSource(sourceName);
                        if (controller != null) {
                            controller.checkAD(adInfo);
                            return;
                        }
                        String s = StringDecoder.decode(new byte[0], 149) + sourceName;
                        Logger2.i(StringDecoder2.decode(new byte[0], 30), s);
                    }
                });
            }
        }
    }

    /**
     * Returns the width it stored, so it can be used inside an expression.
     */
    public static int setLayoutWidth(AdManager manager, int width) {
        manager.layoutWidth = width;
        return width;
    }

    public void onStatusChanged(String key, int value) {
    }

    public void toggleAdDisplay(String adJson, boolean visible) {
        // Resolves without updating params, so the JSON only needs to carry the id.
        AdInfo adInfo = resolveAdInfo(JsonRangeUtils.parseJsonToMap(adJson), false);
        if (adInfo == null) {
            return;
        }
        if (visible) {
            adInfo.show();
        } else {
            adInfo.hide();
        }
    }

    /**
     * Merges the incoming copy into the registered record, then picks a close path:
     * NativeAdManager by id for some ad types, otherwise the source's closeAD, otherwise a log
     * line. An unregistered id is ignored.
     */
    public void closeAd(AdInfo adInfo) {
        String s = StringDecoder.decode(new byte[0], 114) + adInfo;
        Logger2.i(StringDecoder2.decode(new byte[0], 148), s);
        AdInfo registered = getAdInfo(adInfo.getId());
        if (registered == null) {
            return;
        }
        registered.copyFrom(adInfo);
        String sourceName = registered.getSourceName();
        AdController controller = findAdSource(sourceName);
        String s2 = StringDecoder2.decode(new byte[0], 0) + sourceName + StringDecoder.decode(new byte[0], 190) + adInfo.getIndex() + StringDecoder.decode(new byte[0], 48) + adInfo.getAdType() + StringDecoder2.decode(new byte[0], 211) + adInfo.getPosition();
        Logger2.i(StringDecoder.decode(new byte[0], 109), s2);
        // The third branch also needs a native record, and findAdRecord has a side effect: it
        // rebinds that record's request to adInfo.
        if (registered.getAdType().equalsIgnoreCase(StringDecoder.decode(new byte[0], 28)) || TextUtils.equals(registered.getAdType(), StringDecoder.decode(new byte[0], 11)) || (TextUtils.equals(registered.getAdType(), StringDecoder.decode(new byte[0], 246)) && findAdRecord(adInfo) != null)) {
            NativeAdManager.getInstance().closeNativeAdById(registered.getId());
        } else if (controller != null) {
            controller.closeAD(registered);
        } else {
            String s3 = StringDecoder.decode(new byte[0], 178) + sourceName;
            Logger2.i(StringDecoder2.decode(new byte[0], 125), s3);
        }
    }

    public AdManager() {
        new Handler(Looper.getMainLooper());
    }

    /**
     * Removes only ads in the pending or retry state, releasing each one first; iterator.remove on
     * the keySet view removes the entry from the ConcurrentHashMap itself.
     */
    public void removeExpiredAds() {
        synchronized (this) {
            Iterator<Integer> iterator = adInfos.keySet().iterator();
            while (iterator.hasNext()) {
                AdInfo adInfo = adInfos.get(iterator.next());
                if (adInfo != null && (adInfo.getState() == AdInfo.STATE_PENDING || adInfo.getState() == AdInfo.STATE_RETRY)) {
                    adInfo.release();
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Returns false for a null ref or request and for any exception in the steps below; otherwise
     * the result is NativeAdManager.openEmbeddedAd.
     */
    public boolean openAdRecord(final AdInfoRef adInfoRef, final AdClickListener adClickListener) {
        if (adInfoRef == null || adInfoRef.getRequest() == null) {
            return false;
        }
        try {
            AdInfo adInfo = adInfoRef.getRequest();
            AdInfo registered = getAdInfo(adInfo.getId());
            final HashMap<String, String> params = adInfo.getParams();
            // The config snapshot takes the incoming ad's params unless its position equals one
            // constant.
            if (!adInfo.getPosition().equals(StringDecoder2.decode(new byte[0], 70))) {
                ConfigSnapshot.update(params);
            }
            // If the id is not in adInfos, registered is null here and the exception ends in the
            // catch, which returns false.
            registered.copyFrom(adInfo);
            // The sweep runs only above 30 entries; for example, 31 entries triggers it, but only
            // pending and retry ads are dropped, so the map can stay above 30.
            if (adInfos.size() > 30) {
                removeExpiredAds();
            }
            String s = StringDecoder2.decode(new byte[0], 126) + adInfo;
            Logger2.i(StringDecoder2.decode(new byte[0], 228), s);
            scheduleLoadCheck(adInfo);
            return NativeAdManager.getInstance().openEmbeddedAd(adInfoRef, adClickListener);
        } catch (Exception e) {
            return false;
        }
    }

    public AdInfo parseAdInfo(String adJson) {
        // Null or empty JSON gives null before any parsing.
        if (TextUtils.isEmpty(adJson)) {
            return null;
        }
        return findAdInfo(JsonRangeUtils.parseJsonToMap(adJson));
    }

    /**
     * Reads the native data that addAdInfo's load callback stored under the ad's id; on a hit, its
     * request is pointed at adInfo so later reads see the caller's values.
     */
    public AdInfoRef findAdRecord(AdInfo adInfo) {
        if (adInfo == null) {
            Logger2.i(StringDecoder.decode(new byte[0], 184), StringDecoder.decode(new byte[0], 232));
            return null;
        }
        String s = StringDecoder2.decode(new byte[0], 27) + adInfo.getId() + StringDecoder.decode(new byte[0], 106) + adInfo.getAdType();
        Logger2.w(StringDecoder2.decode(new byte[0], 246), s);
        AdInfoRef adInfoRef = (AdInfoRef) NativeAdManager.getInstance().getNativeData(adInfo.getId());
        if (adInfoRef != null) {
            adInfoRef.getRequest().setRequest(adInfo);
        }
        return adInfoRef;
    }

    /**
     * Shows the ad on the UI thread with a fresh click context after replacing its params with the
     * full parsed map.
     */
    public void handleAdMessage(String adJson) {
        HashMap<String, String> params = JsonRangeUtils.parseJsonToMap(adJson);
        final AdInfo adInfo = findAdInfo(params);
        if (adInfo != null) {
            // Unlike findAdInfo, this assigns the params whatever the size of the map.
            adInfo.setParams(params);
            synchronized (this) {
                UiThreadRunner.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AdManager.this.showAd(adInfo, AdManager.this.createAdContext(adInfo));
                    }
                });
            }
        }
    }

    /**
     * Same as createAdRecord with zero size and zero position.
     */
    public AdInfoRef createDefaultAdRecord(String unitId) {
        return createAdRecord(unitId, 0, 0, 0, 0);
    }

    public AdInfoRef createAdRecord(String unitId, int width, int height, int x, int y) {
        // JSON is produced by lqcumo.naCL with the given size, position and a trailing 0; a record
        // is looked up only when the parsed map has one required key.
        HashMap<String, String> params = JsonRangeUtils.parseJsonToMap(lqcumo.naCL(unitId, width, height, x, y, 0));
        if (params.containsKey(StringDecoder2.decode(new byte[0], 36))) {
            // A new AdInfo is built only to carry the id for findAdRecord; it is not registered in
            // adInfos.
            return findAdRecord(new AdInfo(params));
        }
        String s = StringDecoder.decode(new byte[0], 240) + unitId;
        Logger2.i(StringDecoder.decode(new byte[0], 140), s);
        return null;
    }

    /**
     * Parses JSON into a new ad; on success it registers the ad and, on the UI thread, loads it
     * through its source. Invalid JSON is dropped silently.
     */
    public void addAdInfo(String adJson) {
        final AdInfo adInfo = new AdInfo();
        if (adInfo.parse(adJson)) {
            synchronized (this) {
                // Registration happens before the load is posted, so lookups by id already work
                // while loading; an existing id is overwritten.
                adInfos.put(adInfo.getId(), adInfo);
                UiThreadRunner.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String sourceName = adInfo.getSourceName();
                        AdController controller = AdManager.this.findAdSource(sourceName);
                        if (controller != null) {
                            // Three exact type matches and one substring match get a callback that
                            // stores the loaded native data under the ad id, where findAdRecord
                            // and showAd look for it.
                            if (adInfo.getAdType().equals(StringDecoder2.decode(new byte[0], 244)) || adInfo.getAdType().equals(StringDecoder2.decode(new byte[0], 140)) || adInfo.getAdType().contains(StringDecoder.decode(new byte[0], 134)) || adInfo.getAdType().equals(StringDecoder2.decode(new byte[0], 50))) {
                                adInfo.setLoadCallback(new AdInfo.AdLoadCallback() {
                                    @Override
                                    public void onLoaded(AdInfoRef adInfoRef) {
                                        NativeAdManager.getInstance().putNativeData(adInfo.getId(), adInfoRef);
                                        String s = StringDecoder2.decode(new byte[0], 147) + adInfo.getId();
                                        Logger2.i(StringDecoder2.decode(new byte[0], 197), s);
                                    }

                                    @Override
                                    public void onError(String code, String message) {
                                        String s = StringDecoder.decode(new byte[0], 70) + adInfo.getId();
                                        Logger2.i(StringDecoder.decode(new byte[0], 186), s);
                                    }
                                });
                            }
                            // prepare runs before loadAD, and the event is throttled by ad type
                            // only after the load has been requested.
                            adInfo.prepare();
                            controller.loadAD(adInfo);
                            EventTracker.getInstance3().throttleEvent(adInfo.getAdType());
                            return;
                        }
                        // A missing source is reported on the ad itself as a load error carrying
                        // the source name.
                        adInfo.setLoadError("", StringDecoder.decode(new byte[0], 43) + sourceName);
                        String s = StringDecoder2.decode(new byte[0], 112) + sourceName;
                        Logger2.i(StringDecoder2.decode(new byte[0], 79), s);
                    }
                });
            }
        }
    }

    public static int getLayoutMode(AdManager manager) {
        return manager.layoutMode;
    }

    /**
     * For two positions, invokeInitMethod runs on the main handler 2000 ms later; other positions
     * do nothing.
     */
    public final void scheduleLoadCheck(AdInfo adInfo) {
        if ((adInfo != null && adInfo.getPosition().equals(StringDecoder.decode(new byte[0], 235))) || adInfo.getPosition().equals(StringDecoder.decode(new byte[0], 177))) {
            MainHandler.postDelayed2(new Runnable() {
                @Override
                public void run() {
                    AdManager.this.invokeInitMethod();
                }
            }, 2000L);
        }
    }

    /**
     * The source is chosen by event key, not by source name; true means the load was posted, not
     * that it succeeded.
     */
    public boolean requestAdLoad(final AdParams adParams) {
        final AdController controller = findAdSource(adParams.getEventKey());
        if (controller != null) {
            UiThreadRunner.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    controller.loadAdSource(adParams);
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Destroys the ad and removes it from ApiBridge at once; the source cleanup runs later on the
     * UI thread and is skipped when no source matches.
     */
    public void destroyAd(String adJson) {
        final AdInfo adInfo = findAdInfo(JsonRangeUtils.parseJsonToMap(adJson));
        if (adInfo == null) {
            return;
        }
        adInfo.destroy();
        ApiBridge.getInstance().removeAd(adInfo);
        final AdController controller = findAdSource(adInfo.getSourceName());
        if (controller != null) {
            UiThreadRunner.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String adType = adInfo.getAdType();
                        // Native data is removed only for two ad types; the later sweep drops the
                        // ad from adInfos only if it is pending or retry.
                        if (adType.equalsIgnoreCase(StringDecoder.decode(new byte[0], 169)) || adType.equalsIgnoreCase(StringDecoder.decode(new byte[0], 129))) {
                            NativeAdManager.getInstance().removeNativeData(adInfo.getId());
                        }
                        controller.clearTimeOutAd(adInfo);
                        AdManager.this.removeExpiredAds();
                    } catch (Throwable unused) {
                        // Any failure in this cleanup is logged, so the remaining steps after it
                        // are skipped.
                        Logger2.e(StringDecoder2.decode(new byte[0], 158), StringDecoder2.decode(new byte[0], 154));
                    }
                }
            });
        }
    }

    /**
     * The event name is handed directly to NativeAdManager as the key of the native ad to close.
     */
    public void dispatchAdEvent(String eventName) {
        NativeAdManager.getInstance().closeNativeAdByName(eventName);
    }

    /**
     * Reads the id under one key. A null map or a missing key gives null, and a non-numeric id
     * makes Integer.parseInt throw to the caller.
     */
    public final AdInfo resolveAdInfo(HashMap<String, String> params, boolean updateParams) {
        if (params == null) {
            return null;
        }
        String adId = params.get(StringDecoder2.decode(new byte[0], 195));
        if (adId == null) {
            return null;
        }
        AdInfo adInfo = adInfos.get(Integer.parseInt(adId));
        // For example, a three-key map that only carries the id leaves the stored params
        // unchanged, while a six-key map replaces them.
        if (updateParams && adInfo != null && params.size() > 5) {
            adInfo.setParams(params);
        }
        return adInfo;
    }

    public int getLayoutModeCode() {
        return layoutMode;
    }

    /**
     * Unregisters the id, drops native data for two ad types and releases the ad; the source
     * controller is not told.
     */
    public void removeAdInfo(AdInfo adInfo) {
        if (adInfo != null) {
            int id = adInfo.getId();
            if (adInfos.containsKey(id)) {
                adInfos.remove(id);
            }
            String adType = adInfo.getAdType();
            if (adType.equalsIgnoreCase(StringDecoder2.decode(new byte[0], 46)) || adType.equalsIgnoreCase(StringDecoder.decode(new byte[0], 92))) {
                NativeAdManager.getInstance().removeNativeData(id);
            }
            adInfo.release();
        }
    }

    public Application getApplication() {
        return application;
    }

    /**
     * Only closes the found ad on the UI thread; no new load is requested here.
     */
    public void reloadAd(String adJson) {
        final AdInfo adInfo = findAdInfo(JsonRangeUtils.parseJsonToMap(adJson));
        if (adInfo != null) {
            synchronized (this) {
                UiThreadRunner.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AdManager.this.closeAd(adInfo);
                    }
                });
            }
        }
    }

    /**
     * On the UI thread, collapses one container: in mode 1 it is shrunk to 1x1 pixels, otherwise
     * it is made invisible. Looking the container up may first build the activity's containers.
     */
    public void hideAdContainers() {
        UiThreadRunner.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FrameLayout frameLayout = getAdContainer(StringDecoder.decode(new byte[0], 93));
                String s = StringDecoder.decode(new byte[0], 253) + AdManager.getLayoutMode(AdManager.this);
                Log.i(StringDecoder2.decode(new byte[0], 20), s);
                if (frameLayout != null) {
                    if (AdManager.getLayoutMode(AdManager.this) != 1) {
                        frameLayout.setVisibility(View.INVISIBLE);
                        return;
                    }
                    final ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
                    layoutParams.height = 1;
                    layoutParams.width = 1;
                    frameLayout.setLayoutParams(layoutParams);
                }
            }
        });
    }

    /**
     * Returns null with no activity, or when the position is one of two values and the activity is
     * not IInApp. The first request for an activity builds the shared containers; later requests
     * are cache hits.
     */
    public FrameLayout getAdContainer(String position) {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            return null;
        }
        if (position.equals(StringDecoder.decode(new byte[0], 95)) || position.equals(StringDecoder.decode(new byte[0], 202))) {
            if (!(activity instanceof IInApp)) {
                return null;
            }
        }
        String activityKey = "" + activity.hashCode();
        HashMap<String, FrameLayout> containers = adLayoutCache.get(activityKey);
        if (containers != null) {
            if (containers.containsKey(position)) {
                return containers.get(position);
            }
        } else {
            containers = new HashMap<>();
            FrameLayout frameLayout2 = new FrameLayout(activity);
            frameLayout2.setTag(StringDecoder.decode(new byte[0], 189));
            // Each addContentView stacks the new layer above earlier ones, so later containers
            // draw over earlier ones.
            activity.addContentView(frameLayout2, new FrameLayout.LayoutParams(-1, -1));
            containers.put(StringDecoder2.decode(new byte[0], 131), frameLayout2);
            FrameLayout frameLayout3 = new FrameLayout(activity);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
            // 81 is Gravity.BOTTOM | CENTER_HORIZONTAL (80 | 1).
            layoutParams.gravity = 81;
            frameLayout3.setTag(StringDecoder2.decode(new byte[0], 176));
            activity.addContentView(frameLayout3, layoutParams);
            // Two positions map to the same container, so content attached for one shows in the
            // other.
            containers.put(StringDecoder2.decode(new byte[0], 87), frameLayout3);
            containers.put(StringDecoder2.decode(new byte[0], 184), frameLayout3);
            FrameLayout frameLayout = new FrameLayout(activity);
            frameLayout.setTag(StringDecoder.decode(new byte[0], 229));
            WindowManager windowManager = (WindowManager) activity.getSystemService(StringDecoder.decode(new byte[0], 193));
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            // Swapping makes longSide the larger dimension whatever the orientation.
            int longSide = displayMetrics.widthPixels;
            int shortSide = displayMetrics.heightPixels;
            if (longSide < shortSide) {
                int swap = longSide;
                longSide = shortSide;
                shortSide = swap;
            }
            // Portrait 1080x1920 gives 0.5625, so the size is -1 unless scroll speed is 0;
            // 1600x1920 gives 0.833, so the size is 1920*3/5 = 1152.
            if ((float) shortSide / longSide > 0.8 || RemoteConfig.getInstance().getScrollSpeed() == 0) {
                bannerHeight = (longSide * 3) / 5;
            } else {
                bannerHeight = -1;
            }
            String s = StringDecoder2.decode(new byte[0], 102) + bannerHeight + StringDecoder.decode(new byte[0], 103) + displayMetrics.heightPixels;
            Logger2.i(StringDecoder.decode(new byte[0], 5), s);
            // bannerHeight is used as the width here, with WRAP_CONTENT height.
            FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(bannerHeight, -2);
            layoutParams2.gravity = 81;
            activity.addContentView(frameLayout, layoutParams2);
            containers.put(StringDecoder2.decode(new byte[0], 84), frameLayout);
            containers.put(StringDecoder2.decode(new byte[0], 39), frameLayout);
            FrameLayout frameLayout4 = new FrameLayout(activity);
            FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(-1, -1);
            frameLayout4.setTag(StringDecoder2.decode(new byte[0], 243));
            activity.addContentView(frameLayout4, layoutParams3);
            containers.put(StringDecoder2.decode(new byte[0], 92), frameLayout4);
            containers.put(StringDecoder2.decode(new byte[0], 161), frameLayout4);
            FrameLayout frameLayout5 = new FrameLayout(activity);
            FrameLayout.LayoutParams layoutParams4 = new FrameLayout.LayoutParams(-1, -1);
            frameLayout5.setTag(StringDecoder2.decode(new byte[0], 123));
            activity.addContentView(frameLayout5, layoutParams4);
            containers.put(StringDecoder2.decode(new byte[0], 179), frameLayout5);
            containers.put(StringDecoder.decode(new byte[0], 181), frameLayout5);
            adLayoutCache.put(activityKey, containers);
            // Positions outside the prebuilt set fall through and get their own container below,
            // using the fresh map.
            if (containers.get(position) != null) {
                return containers.get(position);
            }
        }
        // Reached on a cache miss for the position; the new full-screen layer is tagged with the
        // position and cached with the map.
        FrameLayout container = new FrameLayout(activity);
        FrameLayout.LayoutParams layoutParams5 = new FrameLayout.LayoutParams(-1, -1);
        container.setTag(position);
        activity.addContentView(container, layoutParams5);
        containers.put(position, container);
        adLayoutCache.put(activityKey, containers);
        return container;
    }

    public void attachViewToContainer(View view, String position) {
        final FrameLayout adContainer = getAdContainer(position);
        if (adContainer != null) {
            // Two positions keep adding views; every other position clears the container first, so
            // it holds only the latest view.
            if (!StringDecoder2.decode(new byte[0], 172).equals(position) && !StringDecoder.decode(new byte[0], 68).equals(position)) {
                adContainer.removeAllViews();
            }
            if (!StringDecoder2.decode(new byte[0], 12).equals(position) && !StringDecoder2.decode(new byte[0], 177).equals(position)) {
                // An empty listener makes the view clickable, so taps are consumed there and do
                // not reach views beneath.
                if (StringDecoder.decode(new byte[0], 183).equals(position) || StringDecoder2.decode(new byte[0], 55).equals(position)) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
                }
            } else {
                try {
                    // The cast throws when the view has a different params type; that case is
                    // logged and the view is still added.
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                    if (layoutParams == null) {
                        // Default for a view without params: full width, wrapped height, gravity
                        // 17 (CENTER).
                        layoutParams = new FrameLayout.LayoutParams(-1, -2);
                        layoutParams.gravity = 17;
                    }
                    view.setLayoutParams(layoutParams);
                } catch (Exception e) {
                    String message = e.getMessage();
                    Logger2.w(StringDecoder2.decode(new byte[0], 225), message);
                }
            }
            // A view that already has a parent is added through that parent instead of directly.
            adContainer.addView(view.getParent() != null ? (View) view.getParent() : view);
        }
    }

    /**
     * Reverses hideAdContainers: mode 1 restores match-parent size, other modes make the container
     * visible and relayout it.
     */
    public void updateContainerVisibility() {
        UiThreadRunner.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FrameLayout frameLayout = getAdContainer(StringDecoder.decode(new byte[0], 91));
                if (frameLayout != null) {
                    if (AdManager.getLayoutMode(AdManager.this) != 1) {
                        frameLayout.setVisibility(View.VISIBLE);
                        frameLayout.requestLayout();
                    } else {
                        final ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
                        layoutParams.height = -1;
                        layoutParams.width = -1;
                        frameLayout.setLayoutParams(layoutParams);
                    }
                    // A filled container while displayMode is 1 triggers switchToNormal.
                    if (frameLayout.getChildCount() > 0 && getDisplayMode() == 1) {
                        switchToNormal();
                    }
                }
            }
        });
    }

    /**
     * Main show path; the ad must already be registered. After merging, sweeping, scheduling and
     * layout adjustment, the ad goes to one of three routes: error, NativeAdManager dispatch, or
     * the source's openAD.
     */
    public boolean showAd(AdInfo adInfo, final AdClickListener adClickListener) {
        final AdInfo registered = getAdInfo(adInfo.getId());
        if (registered == null) {
            Logger2.e(StringDecoder2.decode(new byte[0], 52), StringDecoder2.decode(new byte[0], 249));
            return false;
        }
        // Params are read from the stored record before copyFrom, so the snapshot uses the
        // registered params, unlike openAdRecord, which uses the incoming ones.
        HashMap<String, String> params = registered.getParams();
        if (!adInfo.getPosition().equals(StringDecoder2.decode(new byte[0], 79))) {
            ConfigSnapshot.update(params);
        }
        registered.copyFrom(adInfo);
        final String sourceName = registered.getSourceName();
        if (adInfos.size() > 30) {
            removeExpiredAds();
        }
        String s = StringDecoder.decode(new byte[0], 210) + registered;
        Logger2.i(StringDecoder2.decode(new byte[0], 103), s);
        scheduleLoadCheck(registered);
        final AdController controller = findAdSource(sourceName);
        String adType = registered.getAdType();
        adjustAdLayout(registered);
        // Without a source, the ad gets an error, its native data is removed, and false is
        // returned.
        if (controller == null) {
            registered.setError("", StringDecoder2.decode(new byte[0], 157) + sourceName);
            String s2 = StringDecoder2.decode(new byte[0], 94) + sourceName;
            Logger2.i(StringDecoder.decode(new byte[0], 137), s2);
            NativeAdManager.getInstance().removeNativeData(registered.getId());
            return false;
        } else if (adType.equalsIgnoreCase(StringDecoder.decode(new byte[0], 12)) || adType.equalsIgnoreCase(StringDecoder.decode(new byte[0], 205))) {
            return NativeAdManager.getInstance().dispatchNativeAd(registered, adClickListener);
        } else {
            // Calling findAdRecord also rebinds the stored record's request to adInfo, even when
            // the type check below fails.
            if (findAdRecord(adInfo) != null) {
                String currentType = registered.getAdType();
                if (TextUtils.equals(StringDecoder2.decode(new byte[0], 132), currentType)) {
                    return NativeAdManager.getInstance().dispatchNativeAd(registered, adClickListener);
                }
            }
            // The ad is marked showing and shown before the source opens it, and true is returned
            // before openAD actually runs on the main handler.
            registered.markShowing();
            registered.markShown();
            MainHandler.post2(new Runnable() {
                @Override
                public void run() {
                    // A supplied listener is preferred; null falls back to a fresh container
                    // context for this ad.
                    if (adClickListener != null) {
                        controller.openAD(registered, adClickListener);
                    } else {
                        controller.openAD(registered, AdManager.this.createAdContext(registered));
                    }
                }
            });
            return true;
        }
    }

    /**
     * Enters mode 1 and restores one container. The width comes from the remembered layoutWidth,
     * or from bannerHeight when none is remembered (-3); the field is then reset to -3.
     */
    public void switchToFullscreen() {
        if (displayMode == 1) {
            return;
        }
        Logger2.i(StringDecoder.decode(new byte[0], 54), StringDecoder.decode(new byte[0], 92));
        displayMode = 1;
        UiThreadRunner.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FrameLayout frameLayout = getAdContainer(StringDecoder2.decode(new byte[0], 57));
                FrameLayout frameLayout1 = getAdContainer(StringDecoder2.decode(new byte[0], 144));
                // If either of two containers already holds views, the switch is undone;
                // displayMode was set to 1 just above, so switchToNormal passes its guard.
                if ((frameLayout != null && frameLayout.getChildCount() > 0) || (frameLayout1 != null && frameLayout1.getChildCount() > 0)) {
                    switchToNormal();
                    return;
                }
                FrameLayout frameLayout2 = getAdContainer(StringDecoder2.decode(new byte[0], 123));
                if (frameLayout2 != null) {
                    int mode = AdManager.getLayoutMode(AdManager.this);
                    // Mode 2 resizes and shows, other non-1 modes only show, and mode 1 resizes
                    // without touching visibility.
                    if (mode != 1) {
                        if (mode == 2) {
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) frameLayout2.getLayoutParams();
                            layoutParams.height = -2;
                            // Trace: after switchToNormal stored 1152, this sets width 1152 and
                            // wrap height, and layoutWidth returns to -3.
                            layoutParams.width = AdManager.getLayoutWidth(AdManager.this) != -3 ? AdManager.getLayoutWidth(AdManager.this)
                                    : AdManager.getBannerHeight(AdManager.this);
                            AdManager.setLayoutWidth(AdManager.this, -3);
                            frameLayout2.setLayoutParams(layoutParams);
                        }
                        frameLayout2.setVisibility(View.VISIBLE);
                    } else {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) frameLayout2.getLayoutParams();
                        String s = StringDecoder2.decode(new byte[0], 206) + AdManager.getBannerHeight(AdManager.this)
                                + StringDecoder2.decode(new byte[0], 186) + layoutParams.width
                                + StringDecoder2.decode(new byte[0], 170) + AdManager.getLayoutWidth(AdManager.this);
                        Logger2.i(StringDecoder2.decode(new byte[0], 211), s);
                        layoutParams.height = -2;
                        layoutParams.width = AdManager.getLayoutWidth(AdManager.this) != -3 ? AdManager.getLayoutWidth(AdManager.this)
                                : AdManager.getBannerHeight(AdManager.this);
                        AdManager.setLayoutWidth(AdManager.this, -3);
                        frameLayout2.setLayoutParams(layoutParams);
                    }
                }
            }
        });
    }

    public ConcurrentHashMap<Integer, AdInfo> getAdInfos() {
        return adInfos;
    }

    /**
     * Lists one asset folder named by AssetConfig and parses each file with a given suffix, with
     * entity expansion disabled. The text of the first element with one tag is added as a class
     * name.
     */
    public void readAdConfig() {
        try {
            String assetPath = AssetConfig.getInstance().getValue(StringDecoder.decode(new byte[0], 6));
            String[] files = application.getAssets().list(assetPath);
            if (files != null && files.length > 0) {
                for (String fileName : files) {
                    if (fileName.endsWith(StringDecoder2.decode(new byte[0], 235))) {
                        InputStream open = application.getAssets().open(assetPath + StringDecoder2.decode(new byte[0], 95) + fileName);
                        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                        factory.setExpandEntityReferences(false);
                        Element documentElement = factory.newDocumentBuilder().parse(open).getDocumentElement();
                        if (documentElement != null) {
                            Element element = (Element) documentElement.getElementsByTagName(StringDecoder2.decode(new byte[0], 155)).item(0);
                            if (element != null) {
                                if (!adClassNames.contains(element.getTextContent())) {
                                    adClassNames.add(element.getTextContent());
                                }
                            }
                        }
                    }
                }
            }
        } catch (IOException | ParserConfigurationException | SAXException e) {
            // The catch wraps the whole loop, so an I/O or parse error in one file stops the files
            // after it from being read.
            e.printStackTrace();
        }
    }

    /**
     * Uses this class's loader; only AdController subtypes are instantiated through a no-arg
     * constructor, and they are kept only if init with the current activity returns true.
     */
    public final void loadAdSourceClass(String className) {
        if (className == null) {
            return;
        }
        ClassLoader classLoader = AdManager.class.getClassLoader();
        try {
            assert classLoader != null;
            Class<?> cls = classLoader.loadClass(className);
            if (AdController.class.isAssignableFrom(cls)) {
                AdController adController = (AdController) cls.newInstance();
                if (adController.init(getCurrentActivity())) {
                    adSources.add(adController);
                }
            }
        } catch (Exception e) {
            // A class that is missing or cannot be created is printed and skipped without
            // affecting other sources.
            e.printStackTrace();
        }
    }

    /**
     * Enters mode 0 and, on the UI thread, hides one container: mode 1 shrinks it to 1x1, mode 2
     * shrinks it and sets GONE, other modes only set GONE.
     */
    public void switchToNormal() {
        Logger2.i(StringDecoder2.decode(new byte[0], 112), StringDecoder2.decode(new byte[0], 135));
        if (displayMode == 0) {
            return;
        }
        Logger2.i(StringDecoder2.decode(new byte[0], 114), StringDecoder.decode(new byte[0], 109));
        displayMode = 0;
        UiThreadRunner.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FrameLayout frameLayout = getAdContainer(StringDecoder2.decode(new byte[0], 38));
                if (frameLayout != null) {
                    int mode = AdManager.getLayoutMode(AdManager.this);
                    if (mode != 1) {
                        if (mode == 2) {
                            ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
                            // The width is saved only when none is remembered, so a repeated
                            // collapse cannot overwrite a real width with 1.
                            if (AdManager.getLayoutWidth(AdManager.this) == -3) {
                                AdManager.setLayoutWidth(AdManager.this, layoutParams.width);
                            }
                            layoutParams.height = 1;
                            layoutParams.width = 1;
                            frameLayout.setLayoutParams(layoutParams);
                        }
                        frameLayout.setVisibility(View.GONE);
                        return;
                    }
                    final ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
                    if (AdManager.getLayoutWidth(AdManager.this) == -3) {
                        AdManager.setLayoutWidth(AdManager.this, layoutParams.width);
                    }
                    layoutParams.height = 1;
                    layoutParams.width = 1;
                    frameLayout.setLayoutParams(layoutParams);
                }
            }
        });
    }

    /**
     * For two ad types or two positions, places one shared container at the bottom or top centre
     * according to the ad's offset. Any failure, such as a missing container, is logged.
     */
    public final void adjustAdLayout(AdInfo adInfo) {
        String adType = adInfo.getAdType();
        String position = adInfo.getPosition();
        String s = StringDecoder2.decode(new byte[0], 222) + adType + StringDecoder.decode(new byte[0], 157) + position + StringDecoder.decode(new byte[0], 178) + adInfo.getOffset();
        Logger2.i(StringDecoder.decode(new byte[0], 53), s);
        if (TextUtils.equals(adType, StringDecoder.decode(new byte[0], 181)) || TextUtils.equals(adType, StringDecoder.decode(new byte[0], 116)) || TextUtils.equals(position, StringDecoder2.decode(new byte[0], 148)) || TextUtils.equals(position, StringDecoder2.decode(new byte[0], 255))) {
            try {
                int offset = adInfo.getOffset();
                FrameLayout adContainer = getAdContainer(StringDecoder.decode(new byte[0], 206));
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) adContainer.getLayoutParams();
                // 偏移量不小于 100 时贴顶显示，超出部分写回参数
                if (offset < 100) {
                    layoutParams.gravity = 81;
                } else {
                    // For example, offset 160 gives gravity 49 (TOP | CENTER_HORIZONTAL) and
                    // writes "60" back into the ad's params.
                    int topOffset = offset - 100;
                    adInfo.putParam(StringDecoder.decode(new byte[0], 69), "" + topOffset);
                    layoutParams.gravity = 49;
                }
                adContainer.setLayoutParams(layoutParams);
            } catch (Exception e) {
                Logger2.e(StringDecoder2.decode(new byte[0], 40), StringDecoder.decode(new byte[0], 239), e);
            }
        }
    }

    // ---- RequestRouter：按请求对象路由（AdSlot、RequestDispatcher 与原生分发使用） ----

    public boolean show(AdInfo adInfo, AdClickListener adClickListener) {
        // Adapters in this section add no logic of their own and reuse the JSON, lookup and show
        // paths above.
        return showAd(adInfo, adClickListener);
    }

    public AdRequest findRequest(String adJson) {
        AdInfo adInfo = parseAdInfo(adJson);
        // Gives a result only when the registered object is an AdRequest, which route stores;
        // other ads give null.
        return adInfo instanceof AdRequest ? (AdRequest) adInfo : null;
    }

    public AdInfo queryAdInfo(String adJson) {
        return parseAdInfo(adJson);
    }

    public AdInfo getAdInfo(AdInfo adInfo) {
        // A null argument gives null; otherwise the lookup is by the argument's id only.
        return adInfo == null ? null : getAdInfo(adInfo.getId());
    }

    public AdInfoRef getNativeData(AdInfo adInfo) {
        return findAdRecord(adInfo);
    }

    public AdClickListener getClickListener(AdInfo adInfo) {
        return createAdContext(adInfo);
    }

    /**
     * Registers or overwrites the request under its id without loading it.
     */
    public void route(AdRequest adRequest) {
        adInfos.put(adRequest.getId(), adRequest);
    }

    /**
     * Registers, then loads on the UI thread; unlike addAdInfo there is no native load callback
     * and no event throttling, and a missing source sets a load error whose message is just the
     * source name.
     */
    public void load(final AdRequest adRequest, AdClickListener adClickListener) {
        route(adRequest);
        UiThreadRunner.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdController controller = AdManager.this.findAdSource(adRequest.getSourceName());
                if (controller == null) {
                    adRequest.setLoadError("", adRequest.getSourceName());
                    return;
                }
                adRequest.prepare();
                controller.loadAD(adRequest);
            }
        });
    }
}
