/*
 * Page-level WebView client. It passes page start and finish events to an optional listener and
 * decides which URLs stay in the WebView. URLs starting with one decoded prefix load in place. Any
 * other URL is wrapped in an intent with a decoded action and started from the host fragment's
 * activity.
 */
package app.webview.client;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.display.cutout.util.MainHandler;
import app.resources4.StringDecoder2;
import app.webview.WebViewFragment;

public class WebPageClient extends WebViewClient {

    public final WebViewFragment host;

    /**
     * Null by default; while null, page events reach no listener.
     */
    public PageListener listener = null;

    public WebPageClient(WebViewFragment host) {
        MainHandler.getHandler();
        this.host = host;
    }

    public void setListener(PageListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (this.listener != null) {
            listener.pageFinished();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (this.listener != null) {
            listener.pageStarted();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView load this URL itself.
        if (url.startsWith(StringDecoder2.decode(new byte[]{}, 246))) {
            return false;
        }
        // Any other URL is handed to an external activity
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(StringDecoder2.decode(new byte[]{}, 254),uri);

            // Any exception here, such as no activity resolving the intent or a host that is
            // detached, is caught and printed.
            this.host.getActivity().startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
        // True is returned even when starting the activity failed, so the WebView never loads
        // these URLs itself.
        return true;
    }

    /**
     * Callbacks fired after the platform's own page start and finish handling.
     */
    public interface PageListener {
        void pageStarted();
        void pageFinished();
    }
}
