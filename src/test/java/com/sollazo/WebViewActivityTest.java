/*
 * Exercises WebViewActivity's web callbacks by calling its inner client and bridge classes
 * directly on a started screen, reading the results through Robolectric shadows of the activity
 * and its web view. openPage builds the launch intent with the page URL under the key
 * StringDecoder2 returns, then runs the screen through setup. The tests cover the first load and
 * its retry, main-frame versus sub-resource errors, the script reward bridge, file chooser results
 * and the download prompt. The After hook resets process-wide state through
 * AgreementDialogActivityTest, so each test starts from a fresh process state.
 */
package com.sollazo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebResourceRequest;

import app.common.util.text.decode.StringDecoder2;

import com.valvatec.AgreementDialogActivityTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @After
    public void endProcess() {
        AgreementDialogActivityTest.resetProcess();
    }

    private WebViewActivity openPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra(StringDecoder2.decode(new byte[]{}, 230), "https://example.com/offer");
        // setup() runs create, start, resume and visible, so the web view has already been handed
        // the URL when get() returns.
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void loadsTheUrlExtraAndRetriesAfterAnError() {
        String url = "https://example.com/page";
        // the extra's key is what the screen's own (lost) key decodes to
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra(StringDecoder2.decode(new byte[]{}, 230), url);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals(url, shadowOf(page.webView).getLastLoadedUrl());

        // The four-argument overload carries no request to check, and it shows the error layer.
        page.new PageClient().onReceivedError(page.webView, -2, "offline", url);
        assertEquals(View.VISIBLE, page.errorLayout.getVisibility());
        // Loading another URL first makes the later check meaningful: the last loaded URL is the
        // original again only if the click reloaded it.
        page.webView.loadUrl("about:blank");
        page.errorText.performClick();
        assertEquals(View.GONE, page.errorLayout.getVisibility());
        assertEquals(url, shadowOf(page.webView).getLastLoadedUrl());
    }

    // A failed image or script leaves the page as it is; only a failed page shows the error layer.
    @Test
    public void onlyAFailedPageShowsTheError() {
        WebViewActivity page = openPage();
        // The sub-resource case runs first, while the layer is still hidden, so GONE proves it was
        // not shown; the main-frame pass then makes it visible.
        for (boolean mainFrame : new boolean[] {false, true}) {
            // The proxy answers every method with mainFrame, so isForMainFrame() gives false on
            // the first pass and true on the second.
            WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                    new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> mainFrame);
            page.new PageClient().onReceivedError(page.webView, request, null);
            assertEquals(mainFrame ? View.VISIBLE : View.GONE, page.errorLayout.getVisibility());
        }
    }

    // The page's script hands the reward back as the screen's result, and its back call closes the screen.
    @Test
    public void scriptBridgeGivesTheRewardResultAndGoesBack() {
        WebViewActivity page = openPage();
        // The JSON string comes back unparsed, as a string extra under "", together with the
        // screen's RESULT_REWARD code.
        page.new RewardBridge().giveReward("{\"coins\":5}");
        assertEquals(WebViewActivity.RESULT_REWARD, shadowOf(page).getResultCode());
        assertEquals("{\"coins\":5}", shadowOf(page).getResultIntent().getStringExtra(""));
        page.new RewardBridge().goback();
        assertTrue(page.isFinishing());
    }

    // A file input opens the system picker; the picked file, or nothing when cancelled, goes back to the page.
    @Test
    public void fileChooserHandsThePickedFileToThePage() {
        WebViewActivity page = openPage();
        // Both slots start as empty arrays, so null in slot 1 shows the callback ran and was given
        // null, not that it never ran.
        final Uri[][] answers = {new Uri[0], new Uri[0]};
        Uri picked = Uri.parse("content://media/external/images/7");
        for (int i = 0; i < 2; i++) {
            final int answer = i;
            page.new ChromeClient().onShowFileChooser(page.webView, new ValueCallback<Uri[]>() {
                @Override
                public void onReceiveValue(Uri[] value) {
                    answers[answer] = value;
                }
            }, null);
            // The chooser was started for a result; receiveResult routes the answer back to the
            // screen by matching this intent.
            ShadowActivity.IntentForResult chooser = shadowOf(page).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
            // The first pass answers OK with the picked URI as data; the second cancels with the
            // same data, which the page must not receive.
            shadowOf(page).receiveResult(chooser.intent, i == 0 ? Activity.RESULT_OK : Activity.RESULT_CANCELED,
                    new Intent().setData(picked));
        }
        assertArrayEquals(new Uri[] {picked}, answers[0]);
        assertNull(answers[1]);
    }

    // A download prompt closed with the back key leaves the next download asking again.
    @Test
    public void downloadPromptClosedWithBackAsksAgainForTheNextDownload() {
        assertDownloadPromptClosedWithBackAsksAgain(openPage().webView);
    }

    // Also used by com.zalvatia.WebViewActivityTest: the other web screen has the same download prompt.
    public static void assertDownloadPromptClosedWithBackAsksAgain(WebView webView) {
        // This is the listener the screen set on its web view; the empty strings fill user agent,
        // content disposition and MIME type, and 1 is the content length.
        DownloadListener downloads = shadowOf(webView).getDownloadListener();
        downloads.onDownloadStart("https://example.com/a.apk", "", "", "", 1);
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        // Back closes the dialog; idling the main looper runs the callbacks that the close queued
        // before the next download starts.
        first.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        downloads.onDownloadStart("https://example.com/b.apk", "", "", "", 1);
        // A different dialog object shows that the prompt was built again rather than skipped
        // after the back-key close.
        assertNotSame(first, ShadowAlertDialog.getLatestAlertDialog());
    }
}
