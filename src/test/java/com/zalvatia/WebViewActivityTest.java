/*
 * Robolectric tests of the web shell activity that loads a game URL passed in its intent. The
 * loading view covers the web view until the page's JavaScript bridge calls startGame. Back either
 * shows an exit dialog or runs the exit callback held by SdkBridge. Only a failed main-frame load
 * raises the network error dialog.
 */
package com.zalvatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;

import app.core.startup.SdkBridge;
import app.core.util.text.decode.StringDecoder2;

import com.valvatec.AgreementDialogActivityTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @After
    public void endProcess() {
        // Shared reset from another test class runs after each test, since this test changes
        // SdkBridge's exit callback.
        AgreementDialogActivityTest.resetProcess();
    }

    @Test
    public void gameShowsOnStartGameAndBackAsksOrRunsTheChannelExit() {
        String url = "https://example.com/game";
        // The URL is put under the extra key that StringDecoder2.decode returns, the same call
        // each test uses.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra(StringDecoder2.decode(new byte[]{}, 3), url);
        WebViewActivity shell = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // Creating the activity starts the page load, but the web view stays invisible behind the
        // loading view.
        assertEquals(url, shadowOf(shell.webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, shell.loadingView.getVisibility());
        assertEquals(View.INVISIBLE, shell.webView.getVisibility());

        // JsBridge is an inner class, so it is made from the shell and called directly, as page
        // script would call it.
        shell.new JsBridge().startGame();
        // The visibility swap is checked only after the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, shell.webView.getVisibility());
        assertEquals(View.GONE, shell.loadingView.getVisibility());

        // the Xiaomi channel handed its exit action on when the shell was created; without one, back asks
        assertTrue(SdkBridge.getInstance().isSupportExit());
        // With the exit callback cleared, back falls to the shell's own confirm dialog.
        SdkBridge.getInstance().setOpenExitGameCallback(null);
        shell.onBackPressed();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // An array, so the anonymous Runnable can count calls.
        final int[] exits = {0};
        SdkBridge.getInstance().setOpenExitGameCallback(new Runnable() {
            @Override
            public void run() {
                exits[0]++;
            }
        });
        // With a callback set, one back press runs it exactly once.
        shell.onBackPressed();
        assertEquals(1, exits[0]);
    }

    // A failed image or script leaves the game running; only a failed page asks to retry or exit.
    @Test
    public void onlyAFailedPageShowsTheNetworkErrorDialog() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra(StringDecoder2.decode(new byte[]{}, 3), "https://example.com/game");
        WebViewActivity shell = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // The sub-resource case must come first: shell.dialog persists, so a dialog shown by the
        // main-frame case would still be showing and would break the false check.
        for (boolean mainFrame : new boolean[] {false, true}) {
            // Every method of the proxy returns the loop's boolean, so isForMainFrame gives
            // mainFrame.
            WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                    new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> mainFrame);
            // The error itself is passed as null; only the request decides the outcome.
            shell.new PageClient().onReceivedError(shell.webView, request, null);
            assertEquals(mainFrame, shell.dialog != null && shell.dialog.isShowing());
        }
    }

    // A download prompt closed with the back key leaves the next download asking again.
    @Test
    public void downloadPromptClosedWithBackAsksAgainForTheNextDownload() {
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                WebViewActivity.class).putExtra(StringDecoder2.decode(new byte[]{}, 3), "https://example.com/game")).setup().get();
        // Uses the shared check from the same-named test class in another package, hence the full
        // name, and hands it this shell's web view.
        com.sollazo.WebViewActivityTest.assertDownloadPromptClosedWithBackAsksAgain(page.webView);
    }
}
