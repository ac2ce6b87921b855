/*
 * Registers FeedSource, whose every load yields a NativeAd with a title and a 160 by 90 bitmap,
 * and checks how NativeAdManager builds, holds and closes the template view for that ad. Each test
 * loads through loadOnTheGameScreen, opens the record with no listener and reads the view back by
 * ad id through the manager's proxy. endProcess clears the registration, resets the process and
 * nulls NativeAdManager.instance.
 */
package ad.nativeads.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import app.core.startup.LifecycleBridgeTest;
import app.core.startup.LocaleResolver;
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
            // The NativeAd wraps the AdInfo and onAdLoaded hands it back, which is why
            // findAdRecord returns it and its getRequest is the stored AdInfo.
            NativeAd nativeAd = new NativeAd(AdManager.getAdManager().getApplication(), adInfo);
            nativeAd.setTitle("Spring sale");
            // The template turns this bitmap into the ImageView checked inside the MediaContainer.
            nativeAd.setMediaBitmap(Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888));
            adInfo.onAdLoaded(nativeAd);
        }

        /**
         * Left empty; these tests show and close the ad through AdManager and NativeAdManager
         * instead.
         */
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
            // Added before super.attachBaseContext so the name is already listed while the parent
            // attaches.
            AdManager.adClassNames.add(FeedSource.class.getName());
            super.attachBaseContext(context);
        }
    }

    @After
    public void endProcess() {
        AdManager.adClassNames.clear();
        LifecycleBridgeTest.resetProcess();
        ad.manager.NativeAdManager.instance = null;
    }

    @Test
    public void loadedNativeAdIsHeldForTheGameAndReleasedOnClose() {
        AdManager manager = AdManager.getAdManager();
        AdInfoRef loaded = loadOnTheGameScreen("{\"id\":\"3\",\"source\":\"feed\",\"type\":\"native\",\"position\":\"feed\",\"\":\"120\"}", 3);
        AdInfo adInfo = manager.getAdInfo(3);
        // The record returned for the AdInfo points back to that same AdInfo object.
        assertSame(adInfo, loaded.getRequest());

        // the template is built from the loaded ad; its container on the game screen is lost with a service name
        manager.openAdRecord(loaded, null);
        // The view is the NativeAdLayout; its first child's first child is the MediaContainer,
        // which holds the ImageView made from the bitmap.
        NativeAdLayout view = (NativeAdLayout) templateOf(3);
        MediaContainer media = (MediaContainer) ((ViewGroup) view.getChildAt(0)).getChildAt(0);
        assertTrue(media.getChildAt(0) instanceof ImageView);

        // Closing by id both sets STATUS_CLOSED and removes the record, so findAdRecord then gives
        // null.
        ad.manager.NativeAdManager.getInstance().closeNativeAdById(3);
        assertEquals(AdInfo.STATUS_CLOSED, manager.getAdStatus(3));
        assertNull(manager.findAdRecord(adInfo));
    }

    // the engine (and a feed ad's error) closes a shown native ad by the name of its template
    @Test
    public void shownNativeAdIsClosedByItsTemplateName() {
        AdManager manager = AdManager.getAdManager();
        manager.openAdRecord(loadOnTheGameScreen("{\"id\":\"4\",\"source\":\"feed\",\"type\":\"native\",\"templateId\":\"tpl-1\",\"\":\"120\"}", 4), null);

        // A token naming another template leaves ad 4 up; the token equal to its templateId
        // removes the view and closes the ad.
        com.talmetec.Analytics.setToken("tpl-2");
        assertNotNull(templateOf(4));
        com.talmetec.Analytics.setToken("tpl-1");
        assertNull(templateOf(4));
        assertEquals(AdInfo.STATUS_CLOSED, manager.getAdStatus(4));
    }

    // a second tap on the close mark, before the closed ad has left the screen, finds it closed already
    @Test
    public void closeMarkTappedTwiceClosesTheAdOnce() {
        AdManager manager = AdManager.getAdManager();
        manager.openAdRecord(loadOnTheGameScreen("{\"id\":\"5\",\"source\":\"feed\",\"type\":\"native\",\"msgType\":\"feed\",\"\":\"120\"}", 5), null);
        View close = templateOf(5).findViewById(app.R.id.close_view2);
        // Both clicks run synchronously with no looper idle between them, so the second reaches a
        // mark whose ad is already closed.
        close.performClick();
        close.performClick();
        assertEquals(AdInfo.STATUS_CLOSED, manager.getAdStatus(5));
    }

    // an embedded ad sent without its place, or placed below the screen, is reported as failed
    @Test
    public void embeddedAdWithoutAPlaceOrBelowTheScreenIsReportedFailed() {
        AdManager manager = AdManager.getAdManager();
        // Each failure shows straight after openAdRecord, without an idle.
        manager.openAdRecord(loadOnTheGameScreen("{\"id\":\"6\",\"source\":\"feed\",\"type\":\"native\",\"msgType\":\"feed\"}", 6), null);
        assertEquals(AdInfo.STATUS_ERROR, manager.getAdStatus(6));
        manager.openAdRecord(loadOnTheGameScreen("{\"id\":\"7\",\"source\":\"feed\",\"type\":\"native\",\"msgType\":\"feed\",\"\":\"5000\"}", 7), null);
        assertEquals(AdInfo.STATUS_ERROR, manager.getAdStatus(7));
    }

    // the embedded ad's place comes in its params (x/y/w/h under the keys the game sends)
    private static AdInfoRef loadOnTheGameScreen(String json, int id) {
        // A new GameActivity is built on each call, so the last test's second load runs with a
        // second activity.
        Robolectric.buildActivity(GameActivity.class).setup();
        AdManager.getAdManager().addAdInfo(json);
        // Runs the queued load so the record exists when it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return AdManager.getAdManager().findAdRecord(AdManager.getAdManager().getAdInfo(id));
    }

    private static View templateOf(int id) {
        // Gives null once the ad's template is gone, as the token test checks after closing ad 4.
        return (View) ad.manager.NativeAdManager.getInstance().proxy.getBaseNativeViewById(id);
    }
}
