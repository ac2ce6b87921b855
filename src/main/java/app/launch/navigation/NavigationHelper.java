package app.launch.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.common.util.text.decode.StringDecoder;
import app.common.util.text.decode.StringDecoder2;
import app.display.cutout.util.Logger2;

/**
 * Opens the program's screens: the main (game) screen and web pages.
 */
public class NavigationHelper {
    public static final String MAIN_ACTIVITY = "com.game.GameActivity";
    public static final String WEB_ACTIVITY = "com.sollazo.WebViewActivity";
    // the extra names com.sollazo.WebViewActivity reads
    public static final String EXTRA_URL = StringDecoder2.decode(new byte[]{}, 230);
    public static final String EXTRA_TITLE = StringDecoder2.decode(new byte[]{}, 181);
    public static final String EXTRA_BACK = StringDecoder.decode(new byte[]{}, 84);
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
        // the url goes last: where the names are lost they are one name, and the page needs its address
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_BACK, back);
        intent.putExtra(EXTRA_URL, url);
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
