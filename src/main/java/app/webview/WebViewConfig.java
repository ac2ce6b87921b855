/*
 * Supplies the listeners and clients that WebViewFragment installs on a new WebView; configure may
 * adjust or replace that view first.
 */
package app.webview;

import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public interface WebViewConfig {

    View.OnKeyListener getKeyListener();

    WebViewClient getViewClient();

    WebChromeClient getChromeClient();

    DownloadListener getDownloadListener();

    WebView configure(WebView webView);
}
