package app.launch.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.display.cutout.util.Logger2;

/**
 * Opens the program's screens: the main (game) screen and web pages.
 */
public class NavigationHelper {
    public static final String MAIN_ACTIVITY = "com.game.GameActivity";
    public static final String WEB_ACTIVITY = "com.sollazo.WebViewActivity";
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_BACK = "back";
    public static final String EXTRA_PARAM = "param";

    private static final NavigationHelper instance = new NavigationHelper();

    public static NavigationHelper getDefault() {
        return instance;
    }

    public void openMainActivity(Activity activity, String param) {
        Intent intent = new Intent();
        intent.setClassName(activity, MAIN_ACTIVITY);
        intent.putExtra(EXTRA_PARAM, param);
        activity.startActivity(intent);
    }

    public void openWithParams(Context context, String url, String title, String back) {
        Intent intent = new Intent();
        intent.setClassName(context, WEB_ACTIVITY);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_BACK, back);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // a page without an address is only logged
    public void openOrLogPage(Activity activity, String url, String title, String back) {
        if (TextUtils.isEmpty(url)) {
            Logger2.log("NavigationHelper", "no page for " + title);
            return;
        }
        openWithParams(activity, url, title, back);
    }
}
