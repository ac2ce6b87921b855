/*
 * Loads addresses into a WebView, passing network and asset URLs through unchanged and prepending
 * a fixed prefix to anything else.
 */
package app.webview;

import android.webkit.URLUtil;
import android.webkit.WebView;

import app.util.text.codec.core.StringDecoder;

public class UrlLoader {

    public static class Holder {
        /**
         * Holder idiom: the instance is built on the first getInstance call, and class
         * initialization makes that thread-safe.
         */
        public static final UrlLoader instance = new UrlLoader();

        public static UrlLoader getInstance() {
            return instance;
        }
    }

    public UrlLoader() { }

    public static UrlLoader getInstance() {
        return Holder.getInstance();
    }

    public final void loadUrl(WebView webView, String address) {
        if (webView == null) {
            throw new NullPointerException(StringDecoder.decodeBytes(new byte[0], 135));
        }
        webView.loadUrl(address);
    }

    public final void loadUrlFromFragment(WebViewFragment webViewFragment, String address) {
        // getWebView throws when the fragment has no WebView and returns null while detached, and
        // a null view then makes loadUrl throw.
        loadAddress(webViewFragment.getWebView(), address);
    }

    public final void loadAddress(WebView webView, String address) {
        if (URLUtil.isNetworkUrl(address) || URLUtil.isAssetUrl(address)) {
            loadUrl(webView, address);
        } else {
            loadWithPrefix(webView, address);
        }
    }

    public final void loadWithPrefix(WebView webView, String address) {
        loadUrl(webView, StringDecoder.decodeBytes(new byte[0], 155) + address);
    }
}
