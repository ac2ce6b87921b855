/*
 * Base for analytics plugins: each hook has an empty body and init returns true, so a subclass
 * overrides only what its backend handles and a caller may invoke any hook on any plugin. It is
 * abstract yet declares no abstract method, so a subclass compiles with no overrides at all. No
 * method here calls another, so state shared between hooks, such as the id given to setAccountId,
 * is kept only by a subclass.
 */
package app.sdk.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

/** 统计插件基类: 应用与界面生命周期、页面、账号、事件和游戏数据，默认什么都不做 */
public abstract class AnalyticsBase {

    public boolean init(Context context) {
        return true;
    }

    public void applicationAttachBaseContext(Application app) {
    }

    public void applicationOnCreate(Application app) {
    }

    public void onCreate(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onPageStart(String page) {
    }

    public void onPageEnd(String page) {
    }

    public void setAccountId(String id) {
    }

    /**
     * The overloads of profileSignIn, event, bonus and pay are independent: overriding one form
     * does not route the others to it, so a subclass covers each form it supports.
     */
    public void profileSignIn(String id) {
    }

    public void profileSignIn(String provider, String id) {
    }

    public void profileSignOff() {
    }

    public void setDebugMode(boolean enabled) {
    }

    public void setOpenGLContext(GL10 gl) {
    }

    public void event(Context context, String eventId) {
    }

    public void event(Context context, String eventId, String label) {
    }

    public void event(Context context, String eventId, HashMap<String, String> params) {
    }

    /**
     * eventValue is separate from the event overloads; nothing here folds its int value into
     * params.
     */
    public void eventValue(Context context, String eventId, HashMap<String, String> params, int value) {
    }

    public void trackCommonParameter(Map<String, Object> params) {
    }

    public void trackCustomParameter(String param) {
    }

    public void setFirstLaunchEvent(Context context, List<String> events) {
    }

    public void buy(String item, int count, double price) {
    }

    public void use(String item, int count, double price) {
    }

    public void bonus(String item, int count, double price, int source) {
    }

    public void bonus(double amount, int source) {
    }

    public void startLevel(String level) {
    }

    public void finishLevel(String level, String result) {
    }

    public void failLevel(String level, String reason) {
    }

    public void setPlayerLevel(int level) {
    }

    public void pay(double cash, String item, int count, double price, int source) {
    }

    public void pay(double cash, double coin, int source) {
    }
}
