/*
 * Screen facts for placing the ball: size from display metrics, navigation bar presence and
 * height, and notch support. metrics and orientation are static; metrics are fetched on the first
 * size query, and both are reloaded only when refreshDisplayMetrics or updateOrientation runs.
 * After a rotation one of those must be called, or isNavigationBarHidden goes on using the old
 * orientation.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.ViewConfiguration;

import app.display.cutout.util.DisplayCutoutHelper;

public class ScreenUtils {
    private static int orientation;
    private static DisplayMetrics metrics;

    private static DisplayMetrics metrics(Context context) {
        if (metrics == null) {
            refreshDisplayMetrics(context);
        }
        return metrics;
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static boolean hasNavigationBar(Context context) {
        // A device without a hardware menu key is taken to have an on-screen bar.
        return !ViewConfiguration.get(context).hasPermanentMenuKey();
    }

    public static boolean isNotchScreen(Context context) {
        return DisplayCutoutHelper.hasNotchFeature(context);
    }

    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        // Looks the platform dimen up by name; an id of 0 means it is absent, so the height is 0.
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id == 0 ? 0 : res.getDimensionPixelSize(id);
    }

    // In landscape the bar sits at the side, not under the game.
    public static boolean isNavigationBarHidden(Context context) {
        return !hasNavigationBar(context) || orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static void updateOrientation(Context context) {
        orientation = context.getResources().getConfiguration().orientation;
    }

    public static void refreshDisplayMetrics(Context context) {
        metrics = context.getResources().getDisplayMetrics();
        updateOrientation(context);
    }
}
