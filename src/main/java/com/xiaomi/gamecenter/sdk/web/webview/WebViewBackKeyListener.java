/*
 * Handles the hardware back key for an SdkWebView. On a back press it issues a command if the view
 * is not initialised, otherwise it steps back through the view's history bridge, then through the
 * underlying WebView's history, and leaves the key unconsumed when neither can go back.
 */
package com.xiaomi.gamecenter.sdk.web.webview;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import strdecode.core.util.text.codec.ManagerBase;
import strdecode.core.util.text.codec.ConfigParser;

public class WebViewBackKeyListener implements View.OnKeyListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final SdkWebView webView;

    public WebViewBackKeyListener(SdkWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Hot-patch dispatch: a loaded patch may replace this method's behaviour.
        PatchProxyResult proxy = PatchProxy
                .proxy(new Object[]{v, new Integer(keyCode), event
                }, this, changeQuickRedirect, false, 2011, new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Only the key-down of the back key (ACTION_DOWN 0, KEYCODE_BACK 4) is handled, so the
        // matching key-up and all other keys return false.
        if (event.getAction() == 0 && keyCode == 4) {
            if (!SdkWebView.isInitialized(this.webView)) {
                Logger.debug(ManagerBase.decode(new byte[]{}, 35));
                this.webView.executeCommand(ManagerBase.decode(new byte[]{}, 86));
                return true;
            }
            Logger.debugWithTag(ManagerBase.decode(new byte[]{}, 230),
                    ConfigParser.decode(new byte[]{}, 228));
            Logger.debug(ConfigParser.decode(new byte[]{}, 198));
            String backUrl = this.webView.historyBridge.gobackHistory();
            Logger.debug(ConfigParser.decode(new byte[]{}, 195) + backUrl);
            // A URL from the bridge takes priority over native history; a null or empty result
            // falls through to canGoBack.
            if (!TextUtils.isEmpty(backUrl)) {
                this.webView.loadPage(backUrl);
                return true;
            } else if (this.webView.getWebView().canGoBack()) {
                this.webView.getWebView().goBack();
                return true;
            } else {
                // Returning false leaves the back press unconsumed for other handlers.
                return false;
            }
        }
        return false;
    }

}
