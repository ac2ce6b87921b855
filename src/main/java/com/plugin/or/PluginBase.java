/*
 * Base class for a pay channel. Subclasses supply the id, the priority and the support check, and
 * override handleRequest to take orders. The base keeps one initialized flag, which
 * notifyInitSuccess and finish both set. dispatchResult hands a finished order first to an
 * optional listener and then to PaySdk.
 */
package com.plugin.or;

import android.app.Activity;
import android.content.Context;

import app.ui.dialog.PayParams;
import app.ui.dialog.PaySdk;
import sdk.pay.order.core.PayRequest;

/** A pay channel plugin: set up once, then handles the orders that PaySdk routes to it. */
public abstract class PluginBase {
    private boolean initialized;
    private ResultListener resultListener;

    public abstract String getPluginId();

    public abstract int getPriority();

    public abstract boolean isSupported(Context context);

    public int getEngineId() {
        return 0;
    }

    public int getVersionCode() {
        return 0;
    }

    public void handleRequest(Activity activity, PayParams order) {
    }

    /**
     * The cast selects the PayParams overload, so a subclass that overrides only that overload
     * handles both kinds of request.
     */
    public void handleRequest(Activity activity, PayRequest request) {
        handleRequest(activity, (PayParams) request);
    }

    public void onCreate(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Finished and initialized read the same flag; there is no separate finished state.
     */
    public boolean isFinished() {
        return isInitialized();
    }

    public void notifyInitSuccess() {
        initialized = true;
    }

    /**
     * finish only sets the initialized flag, exactly as notifyInitSuccess does.
     */
    public void finish() {
        notifyInitSuccess();
    }

    // A channel can set up only when the host has a context to show it on.
    public boolean isSupportedContext(Context context) {
        return context != null;
    }

    public boolean startDefault(Context context) {
        return isSupportedContext(context);
    }

    public void setResultListener(ResultListener listener) {
        resultListener = listener;
    }

    public void dispatchResult(PayParams order) {
        // The listener is optional. When it is set, it receives the order cast to PayRequest.
        if (resultListener != null) {
            resultListener.onResult((PayRequest) order);
        }
        // PaySdk is told of the result whether or not a listener is set, and always after the
        // listener.
        PaySdk.getSdkInstance().onPayResult(order);
    }

    public interface ResultListener {
        void onResult(PayRequest result);
    }
}
