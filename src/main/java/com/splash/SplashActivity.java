/*
 * Runs the launch screen. Orientation, fullscreen and the splash view come from RemoteConfig. A
 * callback is then registered through SdkBridge.whenPrivacyAgreed; when it fires, it initializes
 * the SDK and, after the configured splash duration, opens the main screen and closes this one.
 * When isShowPreview is true, an agreement dialog appears: accepting calls checkPrivacyDefault and
 * rejecting closes the activity.
 */
package com.splash;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.config.view.RemoteConfig;
import app.core.startup.SdkBridge;
import app.launch.navigation.NavigationHelper;

import com.qq.e.base.IStart;

import core.app.ManagerBase;

/**
 * The launcher: shows the splash, waits for the privacy gate, starts the SDK and opens the main screen.
 */
public class SplashActivity extends Activity implements IStart {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The value returned by getScrollSpeed is used as the requested orientation.
        setRequestedOrientation(RemoteConfig.getInstance().getScrollSpeed());
        RemoteConfig.getInstance().applyFullscreen(this);
        setContentView(RemoteConfig.getInstance().createSplashView(this, false));
        // The callback is registered before any dialog is shown, so it is already in place
        // whatever path later fires it.
        SdkBridge.getInstance().whenPrivacyAgreed(new SdkBridge.PairCallback() {
            @Override
            public void onPair(String data1, String data2) {
                SdkBridge.getInstance().init();
                // The delay is posted to the main looper, so opening the next screen and calling
                // finish both happen on the UI thread.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // SplashActivity.this is used as the context for opening the next screen,
                        // not the anonymous Runnable.
                        NavigationHelper.getDefault().openMainActivity(SplashActivity.this, "");
                        finish();
                    }
                }, RemoteConfig.getInstance().getSplashDuration());
            }
        });
        // When this is false, no dialog is shown here and the flow depends on the SdkBridge
        // callback alone.
        if (RemoteConfig.getInstance().isShowPreview()) {
            ManagerBase.getInstance(this).showAgreement(this, new ManagerBase.Listener() {
                @Override
                public void onAccept() {
                    SdkBridge.getInstance().checkPrivacyDefault();
                }

                @Override
                public void onReject() {
                    finish();
                }
            });
        }
    }
}
