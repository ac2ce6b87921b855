package ad.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.config.view.RemoteConfig;
import app.core.startup.LocaleResolver;
import app.registry.SingletonBase;

@RunWith(RobolectricTestRunner.class)
@Config(application = AdManagerTest.WithRecordingSource.class)
public class AdManagerTest {

    // an ad source as the start registers one: by class name, before the application attaches
    public static class RecordingSource extends AdController {
        public final List<AdInfo> loaded = new ArrayList<>();
        public final List<AdInfo> opened = new ArrayList<>();

        @Override
        public boolean init(Activity activity) {
            return true;
        }

        @Override
        public String getName() {
            return "recording";
        }

        @Override
        public void loadAD(AdInfo adInfo) {
            loaded.add(adInfo);
            adInfo.notifyLoaded();
        }

        @Override
        public void openAD(AdInfo adInfo, AdClickListener listener) {
            opened.add(adInfo);
            adInfo.notifyShown();
        }

        @Override
        public void closeAD(AdInfo adInfo) {
            adInfo.notifyClosed();
        }
    }

    public static class WithRecordingSource extends LocaleResolver {
        @Override
        public void attachBaseContext(Context context) {
            AdManager.adClassNames.add(RecordingSource.class.getName());
            super.attachBaseContext(context);
        }
    }

    @After
    public void endProcess() {
        AdManager.adClassNames.clear();
        SingletonBase.Registry.instances.clear();
        RemoteConfig.instance = null;
    }

    @Test
    public void registeredSourceLoadsAndShowsTheAdsOfItsName() {
        AdManager manager = AdManager.getAdManager();
        RecordingSource source = (RecordingSource) manager.findAdSource("recording");

        manager.addAdInfo("{\"id\":\"7\",\"source\":\"Recording\",\"type\":\"interstitial\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, source.loaded.size());
        assertEquals(AdInfo.STATUS_LOADED, manager.getAdStatus(7));

        assertTrue(manager.showAd(manager.getAdInfo(7), null));
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(manager.getAdInfo(7), source.opened.get(0));
        assertEquals(AdInfo.STATUS_SHOWN, manager.getAdStatus(7));

        manager.closeAd(manager.getAdInfo(7));
        assertEquals(AdInfo.STATUS_CLOSED, manager.getAdStatus(7));
    }

    @Test
    public void noAdContainerOutsideTheGameScreen() {
        AdManager manager = AdManager.getAdManager();
        Robolectric.buildActivity(Activity.class).setup();
        assertNull(manager.getAdContainer(""));
    }

    @Test
    public void adOfAnUnknownSourceReportsTheLoadError() {
        AdManager manager = AdManager.getAdManager();
        manager.addAdInfo("{\"id\":\"8\",\"source\":\"elsewhere\",\"type\":\"banner\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AdInfo.STATUS_ERROR, manager.getAdStatus(8));
        assertEquals(AdInfo.STATE_RETRY, manager.getAdInfo(8).getState());
        assertTrue(((RecordingSource) manager.findAdSource("recording")).loaded.isEmpty());
    }
}
