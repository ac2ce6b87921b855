/*
 * Base class for a social login and share channel. Subclasses must supply an id, initialization
 * with a ready callback, login, logout, a signed-in check and the login result. Optional features
 * default to no-ops or fixed answers: inited and supported answer true, and invite enabled answers
 * false. The activity lifecycle hooks do nothing by default, so a subclass overrides only the
 * hooks it needs.
 */
package com.social.agent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import app.monitor.info.DeviceInfo2;
import app.monitor.info.InfoConsumer;

import java.util.HashMap;

/** A social login/share channel, loaded by class name from the plugin config. */
public abstract class SocialAgent {

    public abstract int getId();

    public abstract void initialize(Context context, Runnable onReady);

    public abstract void login(InfoConsumer informer);

    /**
     * By default the login type is ignored and only login(informer) is called.
     */
    public void login(int loginType, InfoConsumer informer) {
        login(informer);
    }

    public abstract void logout();

    public abstract boolean isLogined();

    public abstract DeviceInfo2 getLoginResult();

    public boolean isInited() {
        return true;
    }

    public boolean isSupported() {
        return true;
    }

    public boolean isInviteEnabled() {
        return false;
    }

    /**
     * invite and share do nothing by default and never call informer, so a caller waits with no
     * reply unless a subclass overrides them.
     */
    public void invite(HashMap<String, String> params, InfoConsumer informer) {
    }

    public void share(HashMap<String, String> params, InfoConsumer informer) {
    }

    /**
     * By default this answers at once with getUserInfo. That returns null unless overridden, so
     * the consumer receives null.
     */
    public void updateUserInfo(InfoConsumer informer) {
        informer.accept(getUserInfo());
    }

    /**
     * sel is ignored; this behaves the same as the one-argument form.
     */
    public void updateUserInfo(InfoConsumer informer, int sel) {
        updateUserInfo(informer);
    }

    public DeviceInfo2 getUserInfo() {
        return null;
    }

    public void setUserInfo(HashMap<String, String> userInfo) {
    }

    public void openApplication() {
    }

    /**
     * This is a no-op by default, and informer is never called.
     */
    public void requestPermissions(int requestCode, String[] permissions, String title, String describe, InfoConsumer informer) {
    }

    public void launchMiniProgram(String id, String userName) {
    }

    /**
     * Answers at once with null, so a caller gets a reply even from a channel that does not offer
     * this feature.
     */
    public void openWxCustomer(String id, String kfUrl, InfoConsumer informer) {
        informer.accept(null);
    }

    public void onCreate(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
