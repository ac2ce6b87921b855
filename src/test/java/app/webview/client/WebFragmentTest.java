/*
 * Attaches WebFragment to a bare activity's content area and checks that its web view loaded the
 * URL given to newInstance and uses compatibility mixed-content mode. A second test covers the
 * fragment's view after another fragment replaces it and the back stack is popped.
 */
package app.webview.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.webkit.WebSettings;

import com.valvatec.AgreementDialogActivityTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebFragmentTest {

    @After
    public void endProcess() {
        AgreementDialogActivityTest.resetProcess();
    }

    @Test
    public void fragmentShowsItsWebViewWithTheUrl() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WebFragment fragment = WebFragment.newInstance("https://example.com/help");
        // commitNow attaches the fragment synchronously, so its view exists and the URL is loaded
        // before the assertions.
        host.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The shadow records the last URL passed to loadUrl.
        assertEquals("https://example.com/help", shadowOf(fragment.getWebView()).getLastLoadedUrl());
        // a secure page loads no plain-http scripts or frames
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, fragment.getWebView().getSettings().getMixedContentMode());
    }

    // back from a screen that replaced it, the fragment shows its web view again
    @Test
    public void fragmentShowsItsWebViewAgainWhenItComesBack() {
        FragmentManager fragments = Robolectric.buildActivity(Activity.class).setup().get().getFragmentManager();
        WebFragment fragment = WebFragment.newInstance("https://example.com/help");
        fragments.beginTransaction().add(android.R.id.content, fragment).commitNow();
        // addToBackStack makes the replace undoable; commit is asynchronous, hence the
        // executePendingTransactions call.
        fragments.beginTransaction().replace(android.R.id.content, new Fragment()).addToBackStack(null).commit();
        fragments.executePendingTransactions();
        // Popping brings the fragment back and has it build its view again.
        fragments.popBackStackImmediate();
        // The view it returns must be the same webView object it already held, not a new one.
        assertSame(fragment.webView, fragment.getView());
    }
}
