/*
 * Base fragment that owns one WebView across its lifecycle. onCreate reads the URL argument and
 * builds the WebView from the subclass's WebViewConfig, onCreateView inflates and binds the
 * subclass layout, onDestroyView releases views, and onDestroy destroys the WebView. The WebView
 * outlives view recreation. webViewAttached tracks whether a view hierarchy currently exists, and
 * getWebView hands the WebView out only then.
 */
package app.webview;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

import app.util.text.codec.core.StringDecoder;
import app.util.text.codec.core.StringDecoder2;
import compat.fragment.base.BaseFragment;

public abstract class WebViewFragment extends BaseFragment {
    public static final String TAG = null;
    public WebView webView = null;
    public final ReferenceQueue<WebView> referenceQueue = new ReferenceQueue<>();
    public String url = null;
    public boolean webViewAttached = false;

    public abstract void bindViews(Bundle bundle, View view);

    public abstract Object getLayoutSource();

    public abstract WebViewConfig getWebViewConfig();

    public abstract void releaseViews();

    public String getUrl() {
        String str = this.url;
        if (str == null) {
            throw new NullPointerException(StringDecoder.decodeBytes(new byte[0], 18));
        }
        return str;
    }

    @SuppressLint({"JavascriptInterface"})
    public final void initWebView() {
        // When a WebView already exists, this only clears and destroys it and returns; no new one
        // is built and the field keeps the old reference.
        if (this.webView != null) {
            this.webView.removeAllViews();
            this.webView.destroy();
            return;
        }
        WebViewConfig webViewConfig = getWebViewConfig();
        if (webViewConfig == null) {
            throw new NullPointerException(StringDecoder.decodeBytes(new byte[0], 184));
        }
        // get() returns the new view at once, and the field then holds it strongly.
        this.webView = new WeakReference<>(new WebView(getContext()), this.referenceQueue).get();
        // configure's result replaces the field, so it must not return null or the next line
        // throws.
        this.webView = webViewConfig.configure(this.webView);
        this.webView.setWebViewClient(webViewConfig.getViewClient());
        this.webView.setWebChromeClient(webViewConfig.getChromeClient());
        this.webView.setOnKeyListener(webViewConfig.getKeyListener());
        this.webView.setDownloadListener(webViewConfig.getDownloadListener());
        // Exposes JsLogBridge's annotated methods to page scripts under a fixed name.
        this.webView.addJavascriptInterface(new JsLogBridge(this), StringDecoder2.decodeBytes(new byte[0], 237));
        this.webViewAttached = true;
    }

    public WebView getWebView() {
        // Throws if no WebView was built, and returns null between onDestroyView and the next
        // onCreateView.
        if (this.webView == null) {
            throw new NullPointerException(StringDecoder2.decodeBytes(new byte[0], 158));
        } else if (this.webViewAttached) {
            return this.webView;
        } else {
            return null;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Needs arguments set on the fragment, or getArguments() returns null and this throws. A
        // missing key leaves url null, which makes getUrl throw.
        this.url = getArguments().getString(StringDecoder2.decodeBytes(new byte[0], 5));
        initWebView();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.webViewAttached = this.webView != null;
        View view = null;
        Object layoutSource = getLayoutSource();
        // The layout source is either a layout resource id or a ready View; anything else returns
        // a null view and skips bindViews.
        if (layoutSource instanceof Integer) {
            view = layoutInflater.inflate(((Integer) layoutSource).intValue(), viewGroup, false);
        } else if (layoutSource instanceof View) {
            view = (View) layoutSource;
        }
        if (view != null) {
            bindViews(bundle, view);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.webView != null) {
            this.webView.removeAllViews();
            this.webView.destroy();
            this.webView = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseViews();
        this.webViewAttached = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.webView != null) {
            this.webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.webView != null) {
            this.webView.onResume();
        }
    }
}
