package com.sollazo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import app.common.util.text.decode.StringDecoder2;

import com.valvatec.AgreementDialogActivityTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @After
    public void endProcess() {
        AgreementDialogActivityTest.resetProcess();
    }

    @Test
    public void loadsTheUrlExtraAndRetriesAfterAnError() {
        String url = "https://example.com/page";
        // the extra's key is what the screen's own (lost) key decodes to
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra(StringDecoder2.decode(new byte[]{}, 230), url);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals(url, shadowOf(page.webView).getLastLoadedUrl());

        page.new PageClient().onReceivedError(page.webView, -2, "offline", url);
        assertEquals(View.VISIBLE, page.errorLayout.getVisibility());
        page.webView.loadUrl("about:blank");
        page.errorText.performClick();
        assertEquals(View.GONE, page.errorLayout.getVisibility());
        assertEquals(url, shadowOf(page.webView).getLastLoadedUrl());
    }
}
