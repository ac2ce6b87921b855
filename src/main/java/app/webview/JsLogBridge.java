/*
 * Lets page JavaScript log text: log writes it to Logcat at debug level under a fixed tag, and
 * showSource prints it to standard output after a fixed prefix.
 */
package app.webview;

import android.webkit.JavascriptInterface;

import app.util.text.codec.core.StringDecoder;
import app.util.text.codec.core.StringDecoder2;

public class JsLogBridge {

    public JsLogBridge(WebViewFragment fragment) {}

    @JavascriptInterface
    public void log(String message) {
        android.util.Log.d(StringDecoder.decodeBytes(new byte[0], 36), message);
    }

    @JavascriptInterface
    public void showSource(String message) {
        System.out.println(StringDecoder2.decodeBytes(new byte[0], 169) + message);
    }
}
