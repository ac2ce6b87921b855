/*
 * Hosts a WebView in the base WebViewFragment and is its own WebViewConfig. newInstance puts the
 * start URL in the arguments, and bindViews loads it through UrlLoader. The getters give the base
 * class a default chrome client, a page client with no listener, a back-key handler, a download
 * handler and a view passed through EventDispatcher.
 */
package app.webview.client;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.resources4.StringDecoder;
import app.webview.UrlLoader;
import app.webview.WebViewConfig;
import app.webview.WebViewFragment;

public class WebFragment extends WebViewFragment implements WebViewConfig {

    /**
     * Putting the URL in the arguments bundle lets it survive when the system recreates the
     * fragment, which a constructor field would not.
     */
    public static WebFragment newInstance(String url){
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(new byte[]{}, 24), url);
        WebFragment fragment = new WebFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Object getLayoutSource() {
        // The WebView itself is returned as the layout source rather than an inflated layout.
        return getWebView();
    }

    @Override
    public void bindViews(Bundle savedInstanceState, View layout) {
        // With no URL, nothing is loaded and the view stays blank.
        if(getUrl() != null){
            UrlLoader.getInstance().loadUrlFromFragment(this, getUrl());
        }
    }

    @Override
    public void releaseViews() {

    }

    @Override
    public WebViewConfig getWebViewConfig() {
        // Returns this because the overrides below are the configuration.
        return this;
    }

    @Override
    public WebChromeClient getChromeClient() {
        return new ChromeClient();
    }

    @Override
    public WebViewClient getViewClient() {
        WebPageClient wc = new WebPageClient(this);
        // With a null listener, page start and finish reach no callback beyond the platform
        // defaults.
        wc.setListener(null);
        return wc;
    }

    @Override
    public View.OnKeyListener getKeyListener() {
        return new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back moves through the WebView's history while there is one, and returning true
                // consumes the key. Once history is empty, false lets the activity handle back.
                if (keyCode == KeyEvent.KEYCODE_BACK && getWebView().canGoBack()) {
                    getWebView().goBack();
                    return true;
                }
                return false;
            }
        };
    }

    @Override
    public DownloadListener getDownloadListener() {
        // The activity is used as the handler's Context for the download manager and toasts.
        return new DownloadHandler(getActivity());
    }

    @Override
    public WebView configure(WebView view) {
        return new EventDispatcher().attach(view);
    }
}
