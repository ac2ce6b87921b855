/*
 * Wraps one WebView in a FrameLayout, marks itself initialized once any page finishes loading, and
 * hands back-key events to WebViewBackKeyListener. loadPage pushes each URL onto HistoryBridge
 * before loading it, so the history holds the URLs it loaded, newest first.
 */
package com.xiaomi.gamecenter.sdk.web.webview;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import java.util.ArrayDeque;
import java.util.Deque;

// The platform's web page holder: keeps its own page history for the back key.
public class SdkWebView extends FrameLayout {
    public final HistoryBridge historyBridge = new HistoryBridge();
    private final WebView webView;
    private boolean initialized;

    public SdkWebView(Context context) {
        super(context);
        webView = new WebView(context);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                initialized = true;
            }
        });
        webView.setOnKeyListener(new WebViewBackKeyListener(this));
        addView(webView);
    }

    public static boolean isInitialized(SdkWebView view) {
        return view.initialized;
    }

    public void executeCommand(String command) {
        // No result callback is given, so any value the script returns is discarded.
        webView.evaluateJavascript(command, null);
    }

    public void loadPage(String url) {
        historyBridge.pages.push(url);
        webView.loadUrl(url);
    }

    public WebView getWebView() {
        return webView;
    }

    public static class HistoryBridge {
        private final Deque<String> pages = new ArrayDeque<String>();

        // The page before the current one, taken off the history; null when there is none.
        public String gobackHistory() {
            // Under two entries there is nothing behind the current page, and the history stays as
            // it is. With [c, b, a] the pops drop c and return b, leaving [a].
            if (pages.size() < 2) {
                return null;
            }
            pages.pop();
            return pages.pop();
        }
    }
}
