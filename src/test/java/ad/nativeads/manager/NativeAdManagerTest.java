package ad.nativeads.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ad.core.ads.nativead.NativeAd;
import ad.manager.AdClickListener;
import ad.manager.AdController;
import ad.manager.AdInfo;
import ad.manager.AdManager;
import ads.nativead.layout.NativeAdLayout;
import app.config.view.RemoteConfig;
import app.core.startup.LocaleResolver;
import app.registry.SingletonBase;
import com.admedia.MediaContainer;
import com.game.GameActivity;
import sdk.ads.core.record.AdInfoRef;

@RunWith(RobolectricTestRunner.class)
@Config(application = NativeAdManagerTest.WithFeedSource.class)
public class NativeAdManagerTest {

    // an ad source that loads one native ad: an image
    public static class FeedSource extends AdController {
        @Override
        public boolean init(Activity activity) {
            return true;
        }

        @Override
        public String getName() {
            return "feed";
        }

        @Override
        public void loadAD(AdInfo adInfo) {
            NativeAd nativeAd = new NativeAd(AdManager.getAdManager().getApplication(), adInfo);
            nativeAd.setTitle("Spring sale");
            nativeAd.setMediaBitmap(Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888));
            adInfo.onAdLoaded(nativeAd);
        }

        @Override
        public void openAD(AdInfo adInfo, AdClickListener listener) {
        }

        @Override
        public void closeAD(AdInfo adInfo) {
        }
    }

    public static class WithFeedSource extends LocaleResolver {
        @Override
        public void attachBaseContext(Context context) {
            AdManager.adClassNames.add(FeedSource.class.getName());
            super.attachBaseContext(context);
        }
    }

    @After
    public void endProcess() {
        AdManager.adClassNames.clear();
        SingletonBase.Registry.instances.clear();
        RemoteConfig.instance = null;
        ad.manager.NativeAdManager.instance = null;
    }

    @Test
    public void loadedNativeAdIsHeldForTheGameAndReleasedOnClose() {
        Robolectric.buildActivity(GameActivity.class).setup();
        AdManager manager = AdManager.getAdManager();
        // the embedded ad's place comes in its params (x/y/w/h under the keys the game sends)
        manager.addAdInfo("{\"id\":\"3\",\"source\":\"feed\",\"type\":\"native\",\"position\":\"feed\",\"\":\"120\"}");
        shadowOf(Looper.getMainLooper()).idle();
        AdInfo adInfo = manager.getAdInfo(3);
        AdInfoRef loaded = manager.findAdRecord(adInfo);
        assertSame(adInfo, loaded.getRequest());

        // the template is built from the loaded ad; its container on the game screen is lost with a service name
        manager.openAdRecord(loaded, null);
        NativeAdLayout view = (NativeAdLayout) templateOf(3);
        MediaContainer media = (MediaContainer) ((ViewGroup) view.getChildAt(0)).getChildAt(0);
        assertTrue(media.getChildAt(0) instanceof ImageView);

        ad.manager.NativeAdManager.getInstance().closeNativeAdById(3);
        assertEquals(AdInfo.STATUS_CLOSED, manager.getAdStatus(3));
        assertNull(manager.findAdRecord(adInfo));
    }

    private static View templateOf(int id) {
        return (View) ad.manager.NativeAdManager.getInstance().proxy.getBaseNativeViewById(id);
    }
}
